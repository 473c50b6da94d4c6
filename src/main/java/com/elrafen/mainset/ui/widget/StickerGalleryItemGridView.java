/*
 * Two-column grid of stickers from one category that starts a drag-and-drop when a sticker is
 * long-pressed. Each cell is sized from the gallery's element width and the category's item ratio,
 * and its image is loaded from the URL the category resolves, with a placeholder while loading. A
 * drag stores the sticker and its category in static fields shared by every instance, collapses
 * the owning gallery view and starts the drag from the root view. setCategory and
 * setStickerGalleryView must be called before cells bind or a drag begins.
 */
package com.elrafen.mainset.ui.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.model.StickerInfo;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.UUID;

public class StickerGalleryItemGridView extends ModernListView<StickerInfo> {

    private StickerCategory category;
    /**
     * Static, so the dragged sticker and category can be read without a reference to this view;
     * the clip data itself carries only an empty text item. Each new drag overwrites them.
     */
    private static StickerInfo draggedStickerInfo;
    private static StickerCategory draggedStickerCategory;
    private StickerGalleryView stickerGalleryView;

    /**
     * The only MIME type declared on the drag clip.
     */
    public static final String DRAG_MIME = "application/sticker.node";

    public static StickerInfo getDraggedStickerInfo() {
        return draggedStickerInfo;
    }

    public static void setDraggedStickerInfo(StickerInfo draggedStickerInfo) {
        StickerGalleryItemGridView.draggedStickerInfo = draggedStickerInfo;
    }

    public static StickerCategory getDraggedStickerCategory() {
        return draggedStickerCategory;
    }

    public static void setDraggedStickerCategory(StickerCategory draggedStickerCategory) {
        StickerGalleryItemGridView.draggedStickerCategory = draggedStickerCategory;
    }

    public StickerGalleryItemGridView(Context context) {
        this(context, null);
    }

    public StickerGalleryItemGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerGalleryItemGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Position 0 and the other even positions form the left column. Even positions get
                // a left gap of gap and odd ones gap/2, every cell gets a top gap, and only the
                // last two positions get a bottom gap. Example: gap 16 px and 6 items give
                // position 1 a left offset of 8 and positions 4 and 5 a bottom of 16.
                int gap = getResources().getDimensionPixelSize(R.dimen.sb_sticker_gallery_gap);
                int position = parent.getChildLayoutPosition(view);
                outRect.set(position % 2 == 0 ? gap : gap / 2, gap, 0, position >= getItems().size() - 2 ? gap : 0);
            }
        });

        setPreferredColumns(2);
        showMode(ListView.DisplayMode.Grid);
        // A long press starts a drag of that sticker, using its imageView as the shadow source,
        // and consumes the event.
        setOnItemLongClicked(new ListView.OnItemLongClicked() {
            @Override
            public boolean longClicked(int position, Object object, View view) {
                initiateDrag((StickerInfo) object, (ImageView)view.findViewById(R.id.imageView));
                return true;
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return new SimpleViewHolder<StickerInfo>(getContext(), R.layout.sb_sticker_gallery_item_view) {
            @Override
            public void init(StickerInfo element) {
                LinearLayout container = ((LinearLayout) itemView);
                ImageView imageView = itemView.findViewById(R.id.imageView);

                // Before the first layout getWidth() is 0, so the measured width is used instead.
                int layoutWidth = getWidth() == 0 ? getMeasuredWidth() : getWidth();
                LogUtil.d("Sticker view width: " + layoutWidth);
                int itemWidth = StickerGalleryView.calculateElementWidth(StickerGalleryItemGridView.this.getContext(), layoutWidth);
                // The height keeps the category's width-to-height ratio. Example: item width 300
                // and ratio 1.5 give height 200.
                int itemHeight = Math.round(itemWidth / category.getPreferredItemRatio());

                LogUtil.d("sticker item Height: " + itemHeight);
                container.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));

                String imageURL = category.resolveURL(element.getFileName());

                // A placeholder icon is set when loading begins; the progress and end callbacks do
                // nothing.
                CoreAppService.getInstance().getImageLoader().load(imageView, imageURL, 0, new IProgressWatcher() {
                    @Override
                    public void onTaskBegins() {
                        imageView.setImageDrawable(UIHelper.getVectorDrawable(StickerGalleryItemGridView.this.getContext(), R.drawable.ic_more_horiz_black_24dp));
                    }

                    @Override
                    public void onInfo(float progress, String message) {

                    }

                    @Override
                    public void onTaskEnds() {

                    }
                });
            }
        };
    }

    public StickerCategory getCategory() {
        return category;
    }

    public void setCategory(StickerCategory category) {
        this.category = category;
    }

    public void initiateDrag(StickerInfo stickerData, ImageView imageView) {
        // Stored before the drag starts, so the static getters already return this sticker and
        // category by the time drag events arrive.
        draggedStickerInfo = stickerData;
        draggedStickerCategory = this.category;

        ClipData.Item item = new ClipData.Item((CharSequence) "");
        // The clip label is a random UUID and its single item is empty text.
        ClipData dragData = new ClipData(UUID.randomUUID().toString(), new String[]{DRAG_MIME}, item);

        // The shadow is the image view's default shadow with a stroked rectangle drawn around its
        // full size. size is recorded in onProvideShadowMetrics, which the framework calls before
        // onDrawShadow.
        View.DragShadowBuilder imageViewShadowBuilder = new View.DragShadowBuilder(imageView) {
            private Point size;
            @Override
            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
                size = new Point(outShadowSize);
            }

            @Override
            public void onDrawShadow(Canvas canvas) {
                super.onDrawShadow(canvas);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.sb_dnd_item_color));
                paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.sb_dnd_stroke_width));
                paint.setStyle(Paint.Style.STROKE);
                paint.setFilterBitmap(true);
                paint.setDither(true);

                canvas.drawRect(0, 0, size.x, size.y, paint);
            }
        };

        // The gallery is collapsed first, then the drag starts from the root view with no local
        // state and no flags.
        stickerGalleryView.collapseView();
        getRootView().startDragAndDrop(dragData, imageViewShadowBuilder, null, 0);
    }

    public void setStickerGalleryView(StickerGalleryView stickerGalleryView) {
        this.stickerGalleryView = stickerGalleryView;
    }
}
