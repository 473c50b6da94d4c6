/*
 * Shows a scrapbook as a content card with its title, a description and a preview image that is
 * scaled to the card's width and loaded through the app's ImageLoader. Callers must call prepare
 * and setViewportMaxHeight before render, because render reads the model, the rendering options
 * and the height limit. render stores the Scrapbook as a tag on this view, the preview and the
 * view-more container so the click handlers can read it back. The preview is sized twice: first
 * from the stored scrapbook dimensions, then again from the loaded bitmap. While attached, the
 * view listens on EventBus to show the in-progress pane, and destroy cancels the pending load.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.model.ScrapbookExtras;
import com.elrafen.mainset.ui.fragments.ScrapbookDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrapbookContentItemView extends LinearLayout
    implements IBaseContentItemView, IViewportHeightAwareView {
    /**
     * Stays null until prepare runs; the close button passes it to the listener as it is.
     */
    private ScrapbookContentItemModel model = null;
    /**
     * The width portion given to prepare. render subtracts ancestor paddings from it to get the
     * width of the preview image.
     */
    private int preparedWidth = 0;
    private ImageView contentScrapbookPreview;
    ContentViewRenderingOptions renderingOptions;
    LinearLayout contentScrapbookViewMoreText;
    private IContentItemEditListener editListener;
    private FrameLayout contentScrapbookImageFrame;
    /**
     * The Target handed back by the loader, kept so destroy can cancel the load.
     */
    private Target imageLoadingTarget = null;
    private View viewMoreContainer;
    ImageView closeButton;
    ImageButton editButton;
    LinearLayout generatingInprogressPane;
    /**
     * Stays 0 until setViewportMaxHeight is called; outside edit mode, setupPreviewView clips the
     * image frame to this height.
     */
    private int viewportMaxHeight = 0;

    public ScrapbookContentItemView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.content_scrapbook_item, this);
        contentScrapbookPreview = findViewById(R.id.contentScrapbookPreview);
        contentScrapbookViewMoreText = findViewById(R.id.contentScrapbookViewMoreText);
        contentScrapbookImageFrame = findViewById(R.id.contentScrapbookImageFrame);
        closeButton = findViewById(R.id.closeButton);
        editButton = findViewById(R.id.editButton);
        generatingInprogressPane = findViewById(R.id.generatingInprogressPane);
        // Forwards the current model to the edit listener; the click does nothing if no listener
        // is set.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onDeleteRequested(model);
                }
            }
        });

        viewMoreContainer = findViewById(R.id.viewMoreContainer);
        // The container and the whole card share one listener; openScrapbook reads the Scrapbook
        // tag from whichever view was clicked.
        viewMoreContainer.setOnClickListener(scrapbookDetailClickListener);
        setOnClickListener(scrapbookDetailClickListener);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the Scrapbook that render stored on this view; before the first render
                // there is no tag and the tap is ignored.
                Object tagObject = getTag(R.id.relatedTag);
                if (tagObject == null) return;
                if (tagObject instanceof Scrapbook) {
                    Scrapbook scrapbook = (Scrapbook) tagObject;
                    ScrapbookDetailFragment.open(getContext(),
                        scrapbook,
                        new ScrapbookDetailFragment.IScrapbookEditResultHandler() {
                            @Override
                            public boolean useForPickup() {
                                return false;
                            }

                            @Override
                            public void handleResult(boolean done, Scrapbook dataObject) {
                                // Swaps the edited scrapbook into the model and renders again so
                                // the title, description and preview match the edit.
                                if (dataObject != null) {
                                     model.setContent(dataObject);
                                    render();
                                }
                            }

                            @Override
                            public boolean alwaysReturnSavedScrapbook() {
                                return true;
                            }

                            @Override
                            public void onDismissed() {

                            }
                        }
                    );
                }
            }
        });
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int widthPortion, ContentViewRenderingOptions options) {
        this.renderingOptions = options;
        // Only the first model is used; an empty list or a model of another type throws here.
        model = (ScrapbookContentItemModel)models.get(0);
        preparedWidth = widthPortion;
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        // Returns 0, so the card reports no preferred height of its own; the height comes from the
        // layout.
        return 0;
    }

    /**
     * The in-progress pane and the image frame are never visible together.
     */
    private void showGeneratingInprogress(boolean show) {
        generatingInprogressPane.setVisibility(show ? VISIBLE : GONE);
        contentScrapbookImageFrame.setVisibility(show ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on attach and unregisters on detach, so a detached card receives no image
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoadingEvent(ImageLoader.ImageLoadingEvent imageLoadingEvent) {
        // This tag holds the width-based URL that render requested, so events for other images are
        // ignored.
        Object tagObject = contentScrapbookPreview.getTag(R.id.original_content);
        if (tagObject == null) return;
        String urlOrFileContent = (String)tagObject;

        // Only Inprogress events show the pane; onGot and failed in render hide it again.
        if (imageLoadingEvent.type ==
            ImageLoader.ImageLoadingEvent.EventType.Inprogress &&
            urlOrFileContent.equals(imageLoadingEvent.url)
        ) {
            showGeneratingInprogress(true);
        }
    }

    /**
     * Scales the full image to the preview width. Example: 1200x1800 with previewWidth 600 gives
     * ratio 2.0 and previewHeight 900; with viewportMaxHeight 500 outside edit mode, the frame
     * becomes 600x500 and "view more" is shown.
     */
    private void setupPreviewView(int fullWidth, int fullHeight, int previewWidth) {
        float ratio = (float)fullWidth / previewWidth;
        int previewHeight = Math.round(fullHeight / ratio);
        // Recomputed through the ratio, which gives back the input width up to float rounding.
        previewWidth = Math.round(fullWidth / ratio);
        int requestedHeight = previewHeight;
        LogUtil.d("TEAMFEED, scrapbook preview height: "
            + previewHeight + ", viewport max: " + viewportMaxHeight
        );
        if (previewHeight > viewportMaxHeight &&
            !renderingOptions.editMode // always show full view for edit mode
            ) {
            requestedHeight = viewportMaxHeight;
            contentScrapbookViewMoreText.setVisibility(VISIBLE);
        } else {
            contentScrapbookViewMoreText.setVisibility(GONE);
        }

        // The frame takes the clipped height while the image inside keeps its full scaled height,
        // so the frame crops the image.
        LinearLayout.LayoutParams previewFrameLP = new LinearLayout.LayoutParams(
            previewWidth,
            requestedHeight
        );
        contentScrapbookImageFrame.setLayoutParams(previewFrameLP);

        FrameLayout.LayoutParams previewLP = new FrameLayout.LayoutParams(
            previewWidth,
            previewHeight
        );
        contentScrapbookPreview.setLayoutParams(previewLP);
    }

    @Override
    public void render() {
        // Must follow prepare: model and renderingOptions are read here.
        Scrapbook scrapbook = model.getContent();
        // The edit button's handler reads this tag.
        setTag(R.id.relatedTag, scrapbook);
        if (renderingOptions.editMode) {
            closeButton.setVisibility(VISIBLE);
            editButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
            editButton.setVisibility(GONE);
        }

        // An empty title falls back to the generic scrapbook label.
        UIUtil.setTextInto(
            this,
            R.id.contentScrapbookTitle,
            TextUtils.isEmpty(scrapbook.getTitle()) ?
                getContext().getString(R.string.label_scrapbook) :
                scrapbook.getTitle()
        );

        TextView descriptionTextView = findViewById(R.id.contentScrapbookDescription);
        // An empty description falls back to the last-modified date and time.
        descriptionTextView.setText(
            TextUtils.isEmpty(scrapbook.getDescription()) ?
                Utils.dateToDateTimeString(scrapbook.getLastModifiedDate()) :
                scrapbook.getDescription()
        );


        String previewImagURL = scrapbook.getScrapbookPreview();
        // With no preview URL, nothing is loaded; the preview and the view-more text are hidden.
        if (TextUtils.isEmpty(previewImagURL)) {
            contentScrapbookPreview.setVisibility(GONE);
            contentScrapbookViewMoreText.setVisibility(GONE);
            return;
        }
        // subtract the horizontal paddings of the ancestors up to this view
        ViewParent parentWalker = contentScrapbookPreview.getParent();
        int totalPadding = 0;
        // Adds the left and right padding of each ancestor from the preview's parent up to and
        // including this view. Example: a frame with 8+8 inside this view with 16+16 gives 48, so
        // a preparedWidth of 720 becomes 672.
        while(parentWalker instanceof ViewGroup) {
            ViewGroup parentWalkerViewGroup = (ViewGroup)parentWalker;
            totalPadding += parentWalkerViewGroup.getPaddingLeft() +
                parentWalkerViewGroup.getPaddingRight();
            if (parentWalker == this) break;
            parentWalker = parentWalker.getParent();
        }
        int fixedPreferredWidth = preparedWidth - totalPadding;
        contentScrapbookPreview.setVisibility(VISIBLE);
        contentScrapbookPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        contentScrapbookPreview.setOnClickListener(scrapbookDetailClickListener);
        // Tags the preview and the view-more container so taps on them open this scrapbook.
        contentScrapbookPreview.setTag(R.id.relatedTag, scrapbook);
        viewMoreContainer.setTag(R.id.relatedTag, scrapbook);
        //Clear before load
         contentScrapbookPreview.setImageBitmap(null);
         contentScrapbookPreview.setImageDrawable(null);
         contentScrapbookPreview.setImageResource(R.drawable.default_image);
        final ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        // Requests an image sized to the padded width, not to the full prepared width.
        String imageUrl =
            GuiUtil.generateWidthBasedURL(previewImagURL, fixedPreferredWidth);
        ScrapbookExtras extra = scrapbook.getScrapbookExtras();
        // Sizes the layout from the stored scrapbook dimensions before the bitmap arrives.
        setupPreviewView(extra.getWidth(), extra.getHeight(), fixedPreferredWidth);
        // Shows the pane at once if the loader already has this URL pending.
        showGeneratingInprogress(ImageLoader.isPending(imageUrl));

        // onImageLoadingEvent compares incoming events with this URL.
        contentScrapbookPreview.setTag(R.id.original_content, imageUrl);
        final ImageView imageView = contentScrapbookPreview;
        imageLoader.load(new IExtendedImageStatusListener() {
            @Override
            public void build(RequestCreator creator) { }

            @Override
            public void loadWithTarget(Target target) {
                // Kept so destroy can cancel the load.
                imageLoadingTarget = target;
            }

            @Override
            public void onGot(Bitmap bitmap) {
                // Sizes the preview again from the real bitmap, whose dimensions may differ from
                // the stored ones.
                setupPreviewView(bitmap.getWidth(), bitmap.getHeight(), fixedPreferredWidth);
                showGeneratingInprogress(false);
                onLoadSuccess(imageView, bitmap);
            }

            @Override
            public void loading() {
                onLoadingImageFor(imageView);
            }

            @Override
            public int width() { return -1; }

            @Override
            public int height() { return -1; }

            @Override
            public void failed() {
                showGeneratingInprogress(false);
                onLoadImageError(imageView);
            }
        }, imageUrl);
    }

    /**
     * In edit mode, taps do not open the detail view; the edit and close buttons are used instead.
     */
    OnClickListener scrapbookDetailClickListener =
    new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (renderingOptions.editMode) return;
            openScrapbook(view);
        }
    };

    /**
     * An analytics failure is caught and printed, so it never stops the detail view from opening.
     */
    private void openScrapbookDetail(Scrapbook scrapbook) {
        try {
            CoreAppService.getInstance()
                .sendGoogleAnalyticsActionTracking(
                    "scrapbook", "share_click", "feed");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        ScrapbookDetailFragment.open(getContext(), scrapbook);
    }

    private void openScrapbook(View view) {
        // Ignores views that have no Scrapbook tag.
        Object tagObject = view.getTag(R.id.relatedTag);
        if (tagObject == null) return;
        if (tagObject instanceof Scrapbook) {
            Scrapbook scrapbook = (Scrapbook) tagObject;
            if (scrapbook == null) return;
            openScrapbookDetail(scrapbook);
        }
    }

    /**
     * Shows a placeholder icon while the image loads.
     */
    private void onLoadingImageFor(ImageView imageView) {
        resetImageView(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(
            UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_48dp)
        );
    }

    private void onLoadImageError(ImageView toImageView) {
        resetImageView(toImageView);
        toImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        toImageView.setImageDrawable(
            UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp)
        );
    }

    /**
     * Clears the drawable, the resource and the bitmap, so no earlier image is left behind the new
     * one.
     */
    private void resetImageView(ImageView toImageView) {
        toImageView.setImageDrawable(null);
        toImageView.setImageResource(0);
        toImageView.setImageBitmap(null);
    }

    private void onLoadSuccess(ImageView toImageView, Bitmap bitmap) {
        resetImageView(toImageView);
        // FIT_XY does not distort the image, because setupPreviewView has already given the view
        // the bitmap's aspect ratio.
        toImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        toImageView.setImageBitmap(bitmap);
    }

    @Override
    public void setViewportMaxHeight(int maxImageHeight) {
        // Must be set before render so setupPreviewView can apply the limit.
        viewportMaxHeight = maxImageHeight;
    }

    @Override
    public void destroy() {
        // Cancels any pending load; errors are swallowed, and the target is cleared only when the
        // cancel succeeds.
        if (imageLoadingTarget != null) {
            try {
                CoreAppService.getInstance().getImageLoader().cancel(imageLoadingTarget);
                imageLoadingTarget = null;
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void setEditEventListener(IContentItemEditListener editEventListener) {
        editListener = editEventListener;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // A one-element list holding the single model.
        return Arrays.asList(new ContentItemBaseModel[]{model});
    }

    @Override
    public void updateModel() {

    }
}
