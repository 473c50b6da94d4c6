/*
 * Shows the items as a RecyclerView grid of square cells inside this LinearLayout.
 * AbstractSelectionView.render reads the items and passes them to renderItems, which copies them
 * into shownItems and refreshes the adapter; the adapter fills each cell through render and then
 * postSetup. A tap on a cell calls toggle with the adapter position, which equals the item index
 * because shownItems mirrors the base's items. Each selection change rebinds every cell before the
 * listener is told. The column count follows the view's width, and several items can be picked by
 * default because the view type is CHECKBOX.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.daltenor.fragment.MediaBrowseFragment;
import com.vn.daltenor.iinterface.IImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Grid of photo and video thumbnails to pick from. Photos load through the image loader from their
 * thumbnail url (a file path or a url); videos show their thumbnail bitmap and duration. A tap
 * selects or unselects an item by the selection mode; a check box marks the selected ones.
 */
public class MediaView extends AbstractSelectionView<MediaView.MediaItem> {
    /**
     * Narrowest cell allowed, in dp; onSizeChanged fits as many columns of at least this width as
     * the width holds.
     */
    private static final int MIN_CELL_WIDTH_DP = 100;

    private final RecyclerView gridView;
    private final GridLayoutManager layoutManager;
    /**
     * Copy of the base class's items that the adapter reads; it is replaced only in renderItems,
     * so positions in it equal indexes in the items.
     */
    private final List<MediaItem> shownItems = new ArrayList<>();
    private IImageLoader imageLoader;
    /**
     * Zero means unset, for this id and errorResId alike; render checks for zero before using
     * either.
     */
    private int defaultResId = 0;
    private int errorResId = 0;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new RecyclerView(context);
        // Three columns until the first size change derives the count from the width.
        layoutManager = new GridLayoutManager(context, 3);
        gridView.setLayoutManager(layoutManager);
        // 1 dp on each side of every cell, so neighbouring thumbnails sit 2 dp apart.
        gridView.addItemDecoration(new ItemOffsetDecoration((int) dp(1)));
        gridView.setAdapter(new MediaAdapter());
        addView(gridView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Drawable shown while a thumbnail loads.
     */
    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    /**
     * Drawable shown for an item that has no thumbnail.
     */
    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    @Override
    public SelectionViewType getSelectionViewType() {
        // CHECKBOX makes MultiSelection the default mode in getSelectionMode; setSelectionMode can
        // still override it.
        return SelectionViewType.CHECKBOX;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            // Integer division of the width by the cell width in pixels, at least 1. At 3x
            // density, 1080 px / 300 px = 3.6 gives 3 columns, and 200 px gives 0, which is raised
            // to 1. A width of 0 is skipped, so an unmeasured view does not force the count to 1.
            int columns = Math.max(1, (int) (w / dp(MIN_CELL_WIDTH_DP)));
            if (columns != layoutManager.getSpanCount()) {
                layoutManager.setSpanCount(columns);
            }
        }
    }

    @Override
    protected void renderItems(List<MediaItem> items) {
        // The base passes its own items list, so it is copied rather than kept, and the whole grid
        // is rebound because any item may have changed.
        shownItems.clear();
        shownItems.addAll(items);
        RecyclerView.Adapter<?> adapter = gridView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSelectionItemChanged(boolean fromUser) {
        // Every cell is rebound because one change can alter other cells' boxes too: in exclusive
        // mode a tap unselects the previous item. While gridView is still null, only the listener
        // is told.
        RecyclerView.Adapter<?> adapter = gridView == null ? null : gridView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        super.onSelectionItemChanged(fromUser);
    }

    @Override
    protected void render(ViewGroup container, int index, MediaItem item) {
        // CellHolder's constructor stored the holder as the cell's tag.
        CellHolder holder = (CellHolder) container.getTag();
        android.widget.ImageView thumbnailView = holder.thumbnailView;

        Bitmap thumbnail = item.getThumbnail();
        String url = item.getThumbnailUrl();
        // Cells are recycled, so every branch sets the image. An in-memory bitmap wins; next comes
        // a url fetched by the loader, showing the default drawable meanwhile; then the error
        // drawable. Otherwise the image is cleared so a previous item's picture does not remain.
        if (thumbnail != null) {
            thumbnailView.setImageBitmap(thumbnail);
        } else if (!TextUtils.isEmpty(url) && imageLoader != null) {
            if (defaultResId != 0) {
                thumbnailView.setImageResource(defaultResId);
            } else {
                thumbnailView.setImageDrawable(null);
            }
            // The path is handed over in its file: uri form, and the default and error ids are
            // passed on as they are, zero included.
            imageLoader.load(thumbnailView, toUri(url), defaultResId, errorResId, null);
        } else if (errorResId != 0) {
            thumbnailView.setImageResource(errorResId);
        } else {
            thumbnailView.setImageDrawable(null);
        }

        boolean isVideo = item.getMediaType() == MediaBrowseFragment.MediaType.Video;
        // Set on every bind, so a recycled cell that showed a video hides the duration when it
        // shows a photo.
        holder.durationView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            holder.durationView.setText(formatDuration(item.getDuration()));
        }

        // The box is hidden in None mode; otherwise it shows isSelected for this index, which
        // matches against the selection through the base's equals.
        boolean selectable = getSelectionMode() != SectionListView.SelectionMode.None;
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isSelected(index));
    }

    /**
     * A plain file path is turned into a file: uri for the loader.
     */
    private static String toUri(String url) {
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url)).toString();
        }
        return url;
    }

    private static String formatDuration(long durationMs) {
        // Counts whole seconds, rounded down. 3725000 ms is 3725 s, or 1 h 2 min 5 s, shown as
        // "1:02:05"; 65000 ms has no hours and shows as "1:05".
        long totalSeconds = durationMs / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private static class CellHolder extends RecyclerView.ViewHolder {
        final android.widget.ImageView thumbnailView;
        final CheckBox checkBox;
        final TextView durationView;

        CellHolder(FrameLayout cell, android.widget.ImageView thumbnailView, CheckBox checkBox, TextView durationView) {
            super(cell);
            this.thumbnailView = thumbnailView;
            this.checkBox = checkBox;
            this.durationView = durationView;
            // The tag lets render, which receives only the cell view, reach the cell's child
            // views.
            cell.setTag(this);
        }
    }

    /**
     * A square cell.
     */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both dimensions, so each cell is as tall as its column
            // is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<CellHolder> {
        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new SquareFrameLayout(context);
            // The WRAP_CONTENT height is overridden by SquareFrameLayout's measure.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            android.widget.ImageView thumbnailView = new android.widget.ImageView(context);
            thumbnailView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            cell.addView(thumbnailView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            TextView durationView = new TextView(context);
            durationView.setTextColor(Color.WHITE);
            durationView.setShadowLayer(2, 1, 1, Color.BLACK);
            int gap = (int) dp(4);
            durationView.setPadding(gap, gap, gap, gap);
            cell.addView(durationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

            CheckBox checkBox = new CheckBox(context);
            // The cell takes the taps; the box only shows the state.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

            final CellHolder holder = new CellHolder(cell, thumbnailView, checkBox, durationView);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because the holder may have been rebound or
                    // moved since; NO_POSITION, seen during an update, is ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        toggle(position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder holder, int position) {
            // render finds the holder through the cell's tag, then postSetup lets subclasses style
            // the filled cell.
            MediaItem item = shownItems.get(position);
            render((ViewGroup) holder.itemView, position, item);
            postSetup(holder.itemView, item);
        }

        @Override
        public int getItemCount() {
            return shownItems.size();
        }
    }

    /**
     * One photo or video on the device (or picked elsewhere): its file, dates, size, duration and
     * thumbnail.
     */
    public static class MediaItem {
        /**
         * Not read by the grid; toString prints it.
         */
        private String path;
        /**
         * A file path or a url; render turns a path into a file: uri before loading.
         */
        private String thumbnailUrl;
        /**
         * When set, it is shown instead of loading thumbnailUrl.
         */
        private Bitmap thumbnail;
        private long size;
        private long duration;
        private Date dateTaken;
        private Date dateAdded;
        private Date lastModified;
        /**
         * Only Video shows a duration in the grid.
         */
        private MediaBrowseFragment.MediaType mediaType;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public Bitmap getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        /**
         * Length of a video in milliseconds.
         */
        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public Date getDateTaken() {
            return dateTaken;
        }

        public void setDateTaken(Date dateTaken) {
            this.dateTaken = dateTaken;
        }

        public Date getDateAdded() {
            return dateAdded;
        }

        public void setDateAdded(Date dateAdded) {
            this.dateAdded = dateAdded;
        }

        public Date getLastModified() {
            return lastModified;
        }

        public void setLastModified(Date lastModified) {
            this.lastModified = lastModified;
        }

        public MediaBrowseFragment.MediaType getMediaType() {
            return mediaType;
        }

        public void setMediaType(MediaBrowseFragment.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        @Override
        public String toString() {
            // Prints the type, path, modification date and size; the thumbnail fields are left
            // out.
            return "MediaItem{" + mediaType + ", " + path + ", modified " + lastModified + ", size " + size + "}";
        }
    }
}
