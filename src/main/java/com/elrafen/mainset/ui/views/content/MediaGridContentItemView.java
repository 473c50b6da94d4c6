/*
 * Lays out one to four media previews in a grid inside a FrameLayout, adding absolutely positioned
 * child views by top and left margins. prepare() stores the models and picks a LayoutSpec from a
 * static map keyed by item count and the orientations of the first two items. render() then walks
 * that spec's tree of Container and Item nodes, splitting the width and height among them, and
 * each Item adds its image, play, "+N" or remove overlays and starts a thumbnail load. Pending
 * loads are kept in loadingTargets by URL so that destroy() can cancel them. prepare() must run
 * before render(), getPreferredHeight() or isInEditMode().
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.WistiaProvider;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.util.SimpleArrayMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view also acts as its own IRenderContext: it gives the layout tree its spacing, edit mode
 * and itself as the view that Items add children to.
 */
public class MediaGridContentItemView extends FrameLayout implements IBaseContentItemView, IRenderContext, IMediaItemClickAware {
    private static final float SQUARE_THRESHOLD = 0.1f;
    /**
     * At most four cells are laid out; a fifth or later model only raises the "+N" count on the
     * fourth cell.
     */
    private static final int MAX_DEFINED = 4;


    /**
     * Values are either LayoutSpec instances or String aliases naming another key; it is filled
     * once in the static block.
     */
    private static SimpleArrayMap<String, Object> LAYOUT_MAP;

    /**
     * The lookup string is the count capped at 4, the first item's orientation, then the second
     * item's orientation or "#". For example, three items with a portrait first and a landscape
     * second give "3PL", which the key "3P" matches. The list must not be empty, because
     * models.get(0) is read without a check.
     */
    public static LayoutSpec findLayoutSpec(List<ContentItemWithPreviewModel> models) {
        int numberOfItems = Math.min(models.size(), MAX_DEFINED);
        String orientation = numberOfItems + getOrientation(models.get(0), models.size()) + (models.size() > 1? getOrientation(models.get(1), models.size()): "#");
        for(String key: SimpleArrayMapUtil.toKeys(LAYOUT_MAP)) {
            // A key matches when it is a prefix of the lookup string, so "1L" matches "1L#" and
            // "2S" matches any two-item string that starts with a square.
            if(orientation.indexOf(key) != 0) continue;
            Object refObj = LAYOUT_MAP.get(key);
            // string values are aliases of other layout keys
            while(refObj instanceof String) {
                refObj = LAYOUT_MAP.get(refObj.toString());
                refObj.toString();
            }
            return (LayoutSpec) refObj;
        }
        // Reached only when no key is a prefix of the lookup string.
        return null;
    }

    /**
     * LScheme
     *
     * ---------------------
     * |                   |
     * |                   |
     * |                   |
     * ---------------------
     * P
     *
     * ---------
     * |    | |
     * |    | |
     * ---------
     * S
     *
     * --------
     * |  |  |
     * |  |  |
     * --------
     */
    public static class LayoutSpec {
        Container layout;
        private String id;
        public LayoutSpec(Container layout) {
            this.layout = layout;
        }

        public Container getLayout() {
            return layout;
        }

        /**
         * The default makes the grid square. The specs in the static block override it where the
         * cells need another aspect.
         */
        public int height(IRenderContext rc, int width, ContentItemWithPreviewModel firstModel) {
            return width;
        }
    }

    /**
     * The measured width handed to prepare(); render() falls back to it before the view has been
     * laid out.
     */
    private int preparedWidth = 0;
    private List<ContentItemWithPreviewModel> models = null;
    private int spacing = 2;
    /**
     * Image-loader targets still in flight, keyed by the width-based URL; entries are removed on
     * success or failure and cancelled in destroy().
     */
    private SimpleArrayMap<String, Target> loadingTargets = new SimpleArrayMap<>();
    private IContentItemEditListener editListener;
    /**
     * Pixels per dp, rounded to a whole number in prepare(); used to cap the play button at 68dp.
     */
    float dp = 0;
    private LayoutSpec layoutSpec = null;
    private MediaItemClickListener mediaItemClickListener;
    private boolean renderRequested = false;
    ContentViewRenderingOptions renderingOptions;

    @Override
    public void setMediaItemClickListener(MediaItemClickListener listener) {
        this.mediaItemClickListener = listener;
    }

    public MediaGridContentItemView(Context context) {
        super(context);
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int measuredWidth, ContentViewRenderingOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
        this.models = new ArrayList<>();
        for(Object m: models) {
            this.models.add((ContentItemWithPreviewModel) m);
        }
        this.preparedWidth = measuredWidth;
        dp = (int)Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        spacing = (int)Math.round(getResources().getDimensionPixelSize(R.dimen.teamfeed_item_media_list_item_gap));
        this.renderRequested = false;
        this.layoutSpec = findLayoutSpec();
    }

    /**
     * S - Square
     * P - Portrait
     * L - Landscape
     */
    public static String getOrientation(ContentItemWithPreviewModel m, int numberOfItems) {
        String orientation = "S";
        if(m.getWidth() == 0 || m.getHeight() == 0) return orientation;
        float r = (float)m.getWidth() / m.getHeight();
        if(r < 1 - SQUARE_THRESHOLD) orientation = "P";
        else if(r > 1 + SQUARE_THRESHOLD) orientation = "L";
        // a single portrait video is treated as square
        if("P" == orientation && m instanceof VideoContentItemModel && numberOfItems == 1) orientation = "S";
        return orientation;
    }

    private LayoutSpec findLayoutSpec() {
        return findLayoutSpec(models);
    }

    @Override
    public int getMinimumHeight() {
        return getPreferredHeight();
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        // A zero height is reported until prepare() has found a spec and stored at least one
        // model.
        if(layoutSpec == null || models == null || models.isEmpty()) return 0;
        return layoutSpec.height(this, preparedWidth, models.get(0));
    }

    @Override
    public boolean isInEditMode() {
        // Overrides View.isInEditMode() with the rendering option, so the remove buttons in
        // Item.render follow renderingOptions; it needs prepare() to have run first.
        return renderingOptions.editMode;
    }


    static {
        LAYOUT_MAP = new SimpleArrayMap<>();
        LAYOUT_MAP.put("1L", new LayoutSpec(Container.row(new Item(0))) {
            @Override
            public int height(IRenderContext rc, int width, ContentItemWithPreviewModel firstModel) {
                // The height follows the image's own aspect. For example, a 1000-pixel width with
                // a 1600x900 image gives about 562.
                if(firstModel.getWidth() <= 0) return 0;
                return (int)Math.round(width * firstModel.getHeight() / firstModel.getWidth()) ;
            }
        });
        LAYOUT_MAP.put("1P", new LayoutSpec(Container.row(new Item(0))) {
            @Override
            public int height(IRenderContext rc, int width, ContentItemWithPreviewModel firstModel) {
                // Tall images are capped at 1.5 times the width. For example, with a width of
                // 1000, a 1080x1920 image (ratio about 1.78) gets a height of 1500.
                if(firstModel.getWidth() <= 0) return 0;
                return (int)Math.round(
                        width * Math.min(3.0 / 2, (float) firstModel.getHeight() / firstModel.getWidth()));
            }
        });
        LAYOUT_MAP.put("1S", new LayoutSpec(Container.row(new Item(0))));
        LAYOUT_MAP.put("2S", new LayoutSpec(Container.row(new Item(0), new Item(1))) {
            @Override
            public int height(IRenderContext rc, int width, ContentItemWithPreviewModel firstModel) {
                // Makes each of the two side-by-side cells square. For example, a width of 1000
                // with a spacing of 4 gives 498.
                return (int)Math.round((width - rc.getSpacing()) / 2);
            }
        });
        LAYOUT_MAP.put("2PP", new LayoutSpec(Container.row(new Item(0), new Item(1))));
        LAYOUT_MAP.put("2LL", new LayoutSpec(Container.col(new Item(0), new Item(1))));
        // Mixed pairs, and pairs that start with a square, reuse the side-by-side "2S" layout;
        // findLayoutSpec follows these aliases.
        LAYOUT_MAP.put("2LP", "2S");
        LAYOUT_MAP.put("2PL", "2S");
        LAYOUT_MAP.put("2LS", "2S");
        LAYOUT_MAP.put("2PS", "2S");
        LAYOUT_MAP.put("3L", new LayoutSpec(Container.col(new Item(0), Container.row(new Item(1), new Item(2)))));
        LAYOUT_MAP.put("3P", new LayoutSpec(Container.row(new Item(0), Container.col(new Item(1), new Item(2)))));
        LAYOUT_MAP.put("3S",
                new LayoutSpec(Container.row(new Item(0), new Item(1), new Item(2))) {
                    @Override
                    public int height(IRenderContext rc, int width, ContentItemWithPreviewModel firstModel) {
                        // Makes each of the three cells square. For example, (1000 - 2*4) / 3
                        // gives 330.
                        return (int)Math.round((width - rc.getSpacing()*2) / 3);
                    }
                });

        // The first item spans two units, so it gets about two thirds of the height above a row of
        // three smaller cells; "4P" mirrors this across the width.
        LAYOUT_MAP.put("4L", new LayoutSpec(Container.col(new Item(0, 2), Container.row(new Item(1), new Item(2), new Item(3)))));
        LAYOUT_MAP.put("4P", new LayoutSpec(Container.row(new Item(0, 2), Container.col(new Item(1), new Item(2), new Item(3)))));
        LAYOUT_MAP.put("4S", new LayoutSpec(Container.col(Container.row(new Item(0), new Item(1)), Container.row(new Item(2), new Item(3)))));
        // Only real specs get an id, their own key; aliases resolve to the "2S" spec and so carry
        // the id "2S", which onLoadSuccess compares against "1S".
        for(String key: SimpleArrayMapUtil.toKeys(LAYOUT_MAP)) {
            Object value = LAYOUT_MAP.get(key);
            if(value instanceof LayoutSpec) {
                ((LayoutSpec)value).id = key;
            }
        }
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Layout node: a single item or a container of items
     */
    public abstract static class BaseItem {
        /**
         * The number of spacing units a node takes along its parent's axis; only the Item(index,
         * span) constructor changes it from 1.
         */
        int span = 1;
        public abstract void render(int x, int y, int width, int height, IRenderContext rc);
    }
    public static class Container extends BaseItem {
        boolean horizontal = true;
        BaseItem[] items;

        public Container(boolean horizontal, BaseItem... items) {
            this.horizontal = horizontal;
            this.items = items;
        }

        public static Container row(BaseItem... items) {
            return new Container(true, items);
        }

        public static Container col(BaseItem... items) {
            return new Container(false, items);
        }

        @Override
        public void render(int x0, int y0, int width, int height, IRenderContext rc) {
            // A zero-sized box renders nothing, and neither its children nor their Items report a
            // result.
            if(width == 0 || height == 0) return;
            int totalSpan = 0;
            for(BaseItem it: items) totalSpan += it.span;
            if(horizontal){
                // The space left after the gaps is split into equal units, each node takes span
                // units plus the gaps it spans, and the last node takes whatever remains so that
                // integer rounding never leaves a gap at the edge. For example, with width 1000,
                // spacing 4 and spans 2 and 1: the unit is (1000-4*2)/3 = 330, the first node gets
                // 2*330+4 = 664, and the last gets 1000-668 = 332.
                int unitWidth = (width - rc.getSpacing() * (totalSpan - 1))/ totalSpan;
                int offsetX = x0;
                for(int i=0; i<items.length; i++) {
                    BaseItem it = items[i];
                    int itemWidth = i < items.length - 1 ? it.span * unitWidth + (it.span - 1) * rc.getSpacing() : x0 + width - offsetX;
                    it.render(offsetX, y0, itemWidth, height, rc);
                    offsetX += itemWidth + rc.getSpacing();
                }
            } else {
                // Same split as the horizontal case, applied to the height and the y offsets.
                int unitHeight = (height - rc.getSpacing() * (totalSpan - 1))/ totalSpan;
                int offsetY = y0;
                for(int i=0; i<items.length; i++) {
                    BaseItem it = items[i];
                    int itemHeight = i < items.length - 1 ? it.span * unitHeight + (it.span - 1) * rc.getSpacing() : y0 + height - offsetY;
                    it.render(x0, offsetY, width, itemHeight, rc);
                    offsetY += itemHeight + rc.getSpacing();
                }
            }
        }
    }
    public static class Item extends BaseItem {
        private int dataIndex = 0;
        public Item(int dataIndex, int span) {
            super();
            this.dataIndex = dataIndex;
            this.span = span;
        }
        public Item(int dataIndex) {
            this(dataIndex, 1);
        }
        @Override
        public void render(int x0, int y0, int width, int height, IRenderContext rc) {
            // The result is reported before any view work, so an IRenderContext whose
            // getContainerView() returns null still receives the geometry.
            rc.setItemRenderResult(dataIndex, x0, y0, width, height);
            MediaGridContentItemView v = rc.getContainerView();
            if(v == null) {
                return;
            }
            ContentItemWithPreviewModel m = v.models.get(dataIndex);
            final String itemURL = m.getBitmapURL();
            // image view first, overlays are added on top of it
            ImageView imageView = new ImageView(v.getContext());
            final LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.setMargins(x0, y0, 0, 0);
            imageView.setMaxWidth(width);
            imageView.setMaxHeight(height);
            imageView.setMinimumWidth(width);
            imageView.setMinimumHeight(height);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.teamfeed_list_media_bg));
            v.addView(imageView, layoutParams);
            // last image but there are more, add more text
            final boolean moreText = dataIndex == 3 && v.models.size() > MAX_DEFINED;
            if(m instanceof VideoContentItemModel) {
                ImageButton btnPlay = new ImageButton(v.getContext());
                // The button is a third of the cell's shorter side, but no more than 68dp. For
                // example, a 300x200 cell at 3 pixels per dp gives min(66, 204) = 66, which is
                // then centred by the margins.
                int btnSize = Math.min(Math.min(width, height) / 3, Math.round(68 * v.dp));
                LayoutParams btnLayoutParams = new LayoutParams(btnSize, btnSize);
                btnLayoutParams.setMargins(x0 + (width - btnSize) / 2, y0 + (height - btnSize) / 2, 0, 0);
                btnPlay.setMaxWidth(btnSize);
                btnPlay.setMaxHeight(btnSize);
                btnPlay.setMinimumWidth(btnSize);
                btnPlay.setMinimumHeight(btnSize);
                btnPlay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                btnPlay.setImageResource(R.drawable.btn_preview);
                TypedValue tv = new TypedValue();
                v.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.selectableItemBackgroundBorderless, tv, true);
                if(tv.resourceId > 0) {
                    btnPlay.setBackgroundResource(tv.resourceId);
                }
                // When the "+N" text covers the cell, the play button gets no click handler.
                if(!moreText){
                    btnPlay.setTag(R.id.relatedTag, m);
                    // The model is read back from the tag, and playback starts only when it
                    // carries a non-empty Wistia id; the event is posted before the player is
                    // shown.
                    btnPlay.setOnClickListener(v1 -> {
                        Object tag = v1.getTag(R.id.relatedTag);
                        if(!(tag instanceof VideoContentItemModel)) return;
                        VideoContentItemDetail content = ((VideoContentItemModel) tag).getContent();
                        if(content == null) return;
                        String wistiaId = content.getWistiaId();
                        if(TextUtils.isEmpty(wistiaId)) return;
                        EventBus.getDefault().post(new MessageEvent("PLAY_FEED_VIDEO"));
                        VideoPlayerView.showVideoView(v1.getContext(), wistiaId, null);
                    });
                }
                v.addView(btnPlay, btnLayoutParams);
            }
            if(moreText) {
                // + N
                String textContent = "+" + (v.models.size() - MAX_DEFINED + 1);
                TextView textView = new TextView(v.getContext());
                float fontSize = v.getResources().getDimension(R.dimen.teamfeed_item_media_more_fs);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                textView.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.teamfeed_list_item_media_more_bg));
                textView.setTextColor(ContextCompat.getColor(v.getContext(), R.color.teamfeed_list_item_media_more_fg));
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                textView.setText(textContent);
                v.addView(textView, layoutParams);
            } else if (rc.isInEditMode() && rc instanceof MediaGridContentItemView) {
                ImageView imgButton = new ImageView(v.getContext());
                int iconSize = v.getResources().getDimensionPixelSize(R.dimen.teamfeed_edit_remove_button_size);
                int iconGap = v.getResources().getDimensionPixelSize(R.dimen.teamfeed_edit_remove_button_gap);
                final LayoutParams buttonLayoutParams = new LayoutParams(iconSize, iconSize);
                buttonLayoutParams.setMargins(x0 + width - iconSize - iconGap, y0 + iconGap, 0, 0);
                imgButton.setMaxWidth(iconSize);
                imgButton.setMaxHeight(iconSize);
                imgButton.setMinimumWidth(iconSize);
                imgButton.setMinimumHeight(iconSize);
                imgButton.setScaleType(ImageView.ScaleType.FIT_XY);
                imgButton.setImageResource(R.drawable.close);
                v.addView(imgButton, buttonLayoutParams);
                imgButton.setTag(m);
                imgButton.setOnClickListener(((MediaGridContentItemView)rc).itemCloseButtonClickListener);
            }

            // Without a URL, the broken-image icon is shown, no load starts and the image gets no
            // click handler.
            if(itemURL == null) {
                v.onLoadImageError(imageView);
                return;
            }
            // Scaling by the smaller of the two ratios makes the requested size cover the cell on
            // both axes, like centre-crop. For example, a 1600x900 image in a 500x500 cell has
            // ratios 3.2 and 1.8, so it scales to 889x500. A zero image dimension makes the ratio
            // 0, and 0/0 gives NaN, which rounds to 0 and leads to the error branch below.
            float ratio = Math.min((float)m.getWidth() / (float)width, (float)m.getHeight() / (float)height);
            final int scaledW = Math.round(m.getWidth() / ratio);
            final int scaledH = Math.round(m.getHeight() / ratio);
            if(scaledW <= 0 || scaledH <= 0) {
                v.onLoadImageError(imageView);
                return;
            }


            String originalURL = WistiaProvider.fixWistiaThumbnailURL(m.getWidth(), m.getHeight(), itemURL);

            ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();

            // The URL asks for the scaled width. It is also the key in loadingTargets, which both
            // the callbacks and destroy() use.
            final String url = GuiUtil.generateWidthBasedURL(originalURL, scaledW);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    LogUtil.d("TEAMFEED, URL = " + url);
                    LogUtil.d("TEAMFEED, specid = " + v.layoutSpec.id);
                    LogUtil.d("TEAMFEED, orientation = " + getOrientation(v.models.get(0), v.models.size()));
                    // The container's listener is read at click time, so setting it after render
                    // still takes effect.
                    if(rc.getContainerView().mediaItemClickListener != null)
                        rc.getContainerView().mediaItemClickListener.onItemClicked(v, m);
                }
            });
            IExtendedImageStatusListener listener = new IExtendedImageStatusListener() {
                @Override
                public void build(RequestCreator creator) {
                    // The resize asks the loader for the cover size from above. onlyScaleDown
                    // keeps a smaller source from being enlarged, which onLoadSuccess then handles
                    // through the scale type.
                    if(scaledW > 0 && scaledH > 0) {
                        creator.resize(scaledW, scaledH);
                    }
                    creator.onlyScaleDown();
                }

                @Override
                public void loadWithTarget(Target target) {
                    // The target is kept so that destroy() can cancel this load while it is still
                    // pending.
                    v.loadingTargets.put(url, target);
                }

                @Override
                public void onGot(Bitmap bitmap) {
                    v.loadingTargets.remove(url);
                    // The cell's width and height are passed on as the size to compare with the
                    // bitmap.
                    v.onLoadSuccess(imageView, bitmap, width, height);
                }

                @Override
                public void loading() {
                    v.onLoadingImageFor(imageView);
                }

                @Override
                public void failed() {
                    v.loadingTargets.remove(url);
                    v.onLoadImageError(imageView);
                }

                @Override
                public int width() {
                    return scaledW;
                }

                @Override
                public int height() {
                    return scaledH;
                }
            };
            imageLoader.load(listener, url);
        }

    }


    @Override
    public void destroy() {
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        if(loadingTargets.size() > 0) {
            // Each pending target is cancelled through the shared image loader. The map is then
            // cleared, so a later destroy() finds nothing left to cancel.
            for(String url: SimpleArrayMapUtil.toKeys(loadingTargets)) {
                Target target = loadingTargets.get(url);
                // cancel loading
                imageLoader.cancel(target);
                LogUtil.d("Cancel " + target + " of " + url);
            }
        }
        loadingTargets.clear();
    }

    @Override
    public void render() {
        renderRequested = true;
        // Before layout, the size falls back first to the measured values, then to the prepared
        // width and the preferred height.
        int width = getWidth() == 0? getMeasuredWidth(): getWidth();
        if(width == 0) width = preparedWidth;
        int height = getHeight() == 0? getMeasuredHeight(): getHeight();
        if(height == 0) height = getPreferredHeight();
        // Children are dropped first so that a repeated render does not stack a second set of
        // images and overlays.
        removeAllViews();
        // Bottom padding equal to the gap separates this grid from whatever follows it.
        setPadding(0, 0, 0, getSpacing());
        layoutSpec.layout.render(0, 0, width, height, this);
    }

    @Override
    public void updateModel() {
    }

    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    @Override
    public MediaGridContentItemView getContainerView() {
        return this;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // A copy is returned, so callers cannot change the list that render() indexes into.
        return new ArrayList<>(models);
    }

    @Override
    public void setItemRenderResult(int dataIndex, int x0, int y0, int width, int height) {
        // nothing to do here
    }

    /**
     * Called after a load succeeds or fails, or a cell ends up showing the error placeholder; it
     * is not called when loading starts.
     */
    protected void onImageLoadStatusChange(MediaGridContentItemView v) {
        // for override by subclasses
    }

    /**
     * While a load is in progress, the cell shows a centred "more" icon instead of a cropped
     * image.
     */
    private void onLoadingImageFor(ImageView imgView) {
        resetImageView(imgView);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_48dp));
    }

    private void onLoadImageError(ImageView imgView) {
        resetImageView(imgView);
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp));
        onImageLoadStatusChange(this);
    }

    /**
     * reset image view
     */
    private void resetImageView(ImageView imgView) {
        // The drawable, the resource and the bitmap are all cleared, so no earlier image remains
        // under the new content.
        imgView.setImageDrawable(null);
        imgView.setImageResource(0);
        imgView.setImageBitmap(null);
    }
    private void onLoadSuccess(ImageView imgView, Bitmap bitmap, int originalWidth, int originalHeight) {
        resetImageView(imgView);
        // scale image
        if(layoutSpec != null && "1S".equals(layoutSpec.id) && models.get(0) instanceof VideoContentItemModel) {
            if(originalWidth > bitmap.getWidth()) {
                imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            imgView.setImageBitmap(bitmap);
        } else {
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setImageBitmap(bitmap);
        }
        onImageLoadStatusChange(this);
    }

    /**
     * Shared by all remove buttons. The tag holds the model set in Item.render, and it is handed
     * to the edit listener to request deletion.
     */
    private OnClickListener itemCloseButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ContentItemBaseModel m = (ContentItemBaseModel) v.getTag();
            editListener.onDeleteRequested(m);
        }
    };
}
