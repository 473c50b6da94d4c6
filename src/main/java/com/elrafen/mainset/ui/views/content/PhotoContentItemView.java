/*
 * Shows one photo content item, either as a sized image with a caption in a feed or as a
 * full-screen, pinch-zoomable image with a caption overlay in theater mode. Callers must call
 * prepare first, which stores the rendering options, model and target width, sizes the image view
 * and records the preferred height. render then loads the bitmap and draws the caption, and
 * destroy cancels the pending load. Caption edits go through updateModel or updateModelCaption
 * into the model and are reported to the edit listener with onItemUpdated, while the close button
 * asks for deletion through onDeleteRequested.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemBitmapBaseModel;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase;

import java.util.Arrays;
import java.util.List;

/**
 * Works on exactly one ContentItemBitmapBaseModel: prepare keeps only the first model of its list,
 * and getAssociatedModels returns that model alone.
 */
public class PhotoContentItemView extends LinearLayout implements IZoomableContentItemView, IMediaItemClickAware {
    private IContentItemEditListener editListener;
    protected MediaItemClickListener listener;
    protected ContentItemBitmapBaseModel model = null;
    /**
     * Null until prepare runs, yet the click, focus, caption and render paths read it directly, so
     * prepare must come before any of them.
     */
    ContentViewRenderingOptions renderingOptions;
    /**
     * Target width passed to prepare. It is the base of the scale ratio, the reported preferred
     * width and the width limit for the brief caption.
     */
    private int preparedWidth = 0;
    /**
     * Height scaled to preparedWidth, computed in prepare and returned by getPreferredHeight
     * unless heightHint is positive.
     */
    private int preferredHeight = 0;
    /**
     * A positive value replaces the computed preferred height. In theater mode it also becomes the
     * zoom view's minimum height in render.
     */
    private int heightHint = 0;
    protected ImageView imageView = null;
    protected View rootView = null;

    protected FrameLayout mediaContainer;
    private ImageViewTouch imageViewTouch;

    private ImageView closeButton;

    protected EditText contentPhotoCaptionEditText;
    protected ImageButton contentPhotoSaveCaptionButton;
    /**
     * Seeded from the options in prepare. In theater mode it is flipped by tapping "See more" or
     * by tapping the full caption.
     */
    protected boolean useBriefCaption = true;
    protected TextView contentPhotoCaptionTheaterModeTextView;
    protected TextView contentPhotoCaptionTheaterModeEditCaptionTextView;
    protected LinearLayout contentPhotoCaptionTheaterModeTextContainer;
    protected TextView contentPhotoCaptionTextView;

    public void setHeightHint(int heightHint) {
        this.heightHint = heightHint;
    }

    /**
     * Theater mode strips padding and background, makes this view, the root and the media
     * container fill the parent with weight 1, and puts the media on black. Feed mode restores
     * 10dp top padding, the feed background and wrap-content height. Either way, exactly one of
     * the two image views is left visible.
     */
    private void setInTheaterMode(boolean inTheaterMode) {
        if(inTheaterMode) {
            rootView.setPadding(0, 0, 0, 0);
            rootView.setBackground(null);
            rootView.setBackgroundResource(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            rootView.setLayoutParams(layoutParams);
            setLayoutParams(layoutParams);
            mediaContainer.setLayoutParams(layoutParams);
            mediaContainer.setBackgroundResource(R.color.black);
        } else {
            rootView.setPadding(0, (int)UIHelper.dpToPixel(10), 0, 0);
            rootView.setBackgroundResource(R.drawable.teamfeed_item_reverse_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(layoutParams);
            mediaContainer.setLayoutParams(layoutParams);
            mediaContainer.setBackground(null);

        }
        // When called from the constructor renderingOptions is still null, so supportPinchToZoom
        // is false and the plain imageView is shown.
        imageView.setVisibility(supportPinchToZoom() ? GONE : VISIBLE);
        imageViewTouch.setVisibility(supportPinchToZoom() ? VISIBLE : GONE);
    }

    public PhotoContentItemView(Context context) {
        super(context);
        LayoutInflater
                .from(context)
                .inflate(getLayoutId(), this, true);

        rootView = findViewById(R.id.rootView);
        mediaContainer = findViewById(R.id.mediaContainer);

        imageView = findViewById(R.id.imageView);
        imageViewTouch = findViewById(R.id.imageViewTouch);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Zoom changes reach the registered IZoomListener through onZoom, together with this view.
        imageViewTouch.setZoomListener(new ImageViewTouch.OnZoomListener() {
            @Override
            public void onZoom(float zoomLevel) {
                PhotoContentItemView.this.onZoom(zoomLevel);
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Taps do nothing without a listener or in theater mode, where this view is hidden
                // behind the zoomable one.
                if(listener == null || renderingOptions.inTheaterMode) {
                    return;
                }
                LoadImageSupport.logDebugInfo(imageView);
                listener.onItemClicked(PhotoContentItemView.this, model);
            }
        });

        contentPhotoCaptionEditText = findViewById(R.id.contentPhotoCaptionEditText);
        contentPhotoCaptionEditText.setVisibility(GONE);
        contentPhotoCaptionEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While editing is allowed, focusing the field scrolls the enclosing
                // NestedScrollView to it after a 350 ms delay. Nothing happens if no such ancestor
                // exists.
                if(hasFocus && (renderingOptions.allowCaptionEdit || renderingOptions.editMode)) {
                    final NestedScrollView scrollView = GuiUtil.findParentViewByClass(contentPhotoCaptionEditText, NestedScrollView.class);
                    if (scrollView != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIUtil.scrollToView(scrollView, contentPhotoCaptionEditText);
                            }
                        }, 350);
                    }
                }
                // Applies only to inline caption editing (allowCaptionEdit without editMode).
                // Gaining focus shows the save button, and losing focus saves only when the
                // trimmed text differs from the stored caption. For example, with a stored "Beach"
                // and field text "Beach " nothing is saved, and an empty stored caption with "  "
                // in the field also saves nothing.
                if(renderingOptions.allowCaptionEdit && !renderingOptions.editMode) {
                    String currentValue = contentPhotoCaptionEditText.getText().toString().trim();
                    if(hasFocus) {
                        contentPhotoSaveCaptionButton.setVisibility(VISIBLE);
                    } else {
                        String captionText = getCaption();
                        if(TextUtils.isEmpty(captionText)) {
                            if(!TextUtils.isEmpty(currentValue)) {
                                signalSave();
                            }
                        } else {
                            if(!captionText.equals(currentValue)) {
                                signalSave();
                            }
                        }
                    }
                }
            }
        });
        contentPhotoCaptionEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final NestedScrollView scrollView = GuiUtil.findParentViewByClass(contentPhotoCaptionEditText, NestedScrollView.class);
                if (scrollView != null) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIUtil.scrollToView(scrollView, contentPhotoCaptionEditText);
                        }
                    }, 350);
                }
            }
        });
        contentPhotoSaveCaptionButton = findViewById(R.id.contentPhotoSaveCaptionButton);
        contentPhotoCaptionEditText.setVisibility(GONE);
        // The button itself saves nothing. The save comes from the focus-change handler when the
        // field loses focus.
        contentPhotoSaveCaptionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftKeyboard(contentPhotoCaptionEditText);
            }
        });

        contentPhotoCaptionTheaterModeTextView = (TextView) findViewById(R.id.contentPhotoCaptionTheaterModeTextView);
        contentPhotoCaptionTheaterModeEditCaptionTextView = (TextView) findViewById(R.id.contentPhotoCaptionTheaterModeEditCaptionTextView);
        contentPhotoCaptionTheaterModeTextContainer = (LinearLayout) findViewById(R.id.contentPhotoCaptionTheaterModeTextContainer);
        contentPhotoCaptionTheaterModeTextContainer.setVisibility(GONE);

        contentPhotoCaptionTextView = (TextView) findViewById(R.id.contentPhotoCaptionTextView);

        // This view only shows still photos, so the layout's play button stays hidden.
        findViewById(R.id.playButton).setVisibility(GONE);
        setInTheaterMode(false);
        closeButton = findViewById(R.id.closeButton);
        // Asks the edit listener to delete this item's model. render shows the button only in
        // editMode.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editListener != null) {
                    editListener.onDeleteRequested(model);
                }
            }
        });
        UIUtil.setupFocusLostKeyboardHandler(rootView);
    }

    /**
     * Saves only for inline caption editing: it copies the field into the model and then notifies
     * the listener.
     */
    private void signalSave() {
        if (renderingOptions.editMode || !renderingOptions.allowCaptionEdit) {
            return;
        }
        updateModel();
        if (editListener != null) {
            editListener.onItemUpdated(model);
        }
    }

    protected void onZoom(float zoomLevel) {
        if(this.zoomListener != null) {
            this.zoomListener.onZoom(this, zoomLevel);
        }
    }

    /**
     * Subclasses may supply another layout, but it must contain every id looked up in the
     * constructor.
     */
    protected int getLayoutId() {
        return R.layout.content_photo_item;
    }

    @Override
    public void setMediaItemClickListener(MediaItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves the model untouched unless editMode or allowCaptionEdit is set. Otherwise it stores
     * the trimmed field text as the caption.
     */
    @Override
    public void updateModel() {
        if (!renderingOptions.editMode && !renderingOptions.allowCaptionEdit) {
            return;
        }
        updateModelCaption(contentPhotoCaptionEditText.getText().toString().trim());
    }

    /**
     * Only a PhotoContentItemModel gets its caption and description set. The caption views are
     * re-rendered in every case.
     */
    protected void updateModelCaption(String caption) {
        if(this.model instanceof PhotoContentItemModel) {
            PhotoContentItemModel photoModel = (PhotoContentItemModel) this.model;
            photoModel.getContent().setCaption(caption);
            photoModel.setDescription(caption);
        }
        renderCaption();
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int preferredWidth, ContentViewRenderingOptions options) {
        this.renderingOptions = options;
        setInTheaterMode(options.inTheaterMode);
        this.model = (ContentItemBitmapBaseModel) models.get(0);
        this.preparedWidth = preferredWidth;
        this.useBriefCaption = renderingOptions.useBriefCaption;
        // scale factor that fits the bitmap width into the prepared width
        float ratioFactor = 1.0f * model.getWidth() / preparedWidth;

        int properWidth = Math.round(model.getWidth() / ratioFactor);
        int properHeight = calculateHeight(ratioFactor);

        // The zoom view fills its container and only gets a minimum width, because it scales the
        // bitmap itself. The plain view gets the exact computed size.
        if(supportPinchToZoom()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            imageViewTouch.setMinimumWidth(properWidth);
            imageViewTouch.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(properWidth, properHeight);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
        }
        // Without a separator, the padding and background set by setInTheaterMode are removed
        // again.
        if(!renderingOptions.withSeparator) {
            rootView.setPadding(0, 0, 0, 0);
            rootView.setBackground(null);
            rootView.setBackgroundResource(0);

        }
        preferredHeight = properHeight;
    }

    /**
     * Default height keeps the bitmap's aspect ratio. Subclasses can override it to change the
     * laid-out height.
     */
    protected int calculateHeight(float ratioFactor) {
        int properHeight = Math.round(model.getHeight() / ratioFactor);
        return properHeight;
    }

    protected boolean supportPinchToZoom() {
        return renderingOptions != null && renderingOptions.inTheaterMode;
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    /**
     * A positive heightHint wins over the height computed in prepare.
     */
    @Override
    public int getPreferredHeight() {
        if(heightHint <= 0) {
            return preferredHeight;
        }
        return heightHint;
    }

    /**
     * Shows the close button only in editMode and loads the bitmap into whichever image view is
     * active. It passes placeholder and broken-image drawables, the theme flag and the center-crop
     * choice, then draws the caption.
     */
    @Override
    public void render() {
        if(renderingOptions.editMode) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }

        if(supportPinchToZoom()) {
            if(heightHint > 0) {
                imageViewTouch.setMinimumHeight(heightHint);
            }
        }
        // Load height is recomputed straight from the aspect ratio, not through calculateHeight.
        // An override of calculateHeight therefore changes the layout size but not the requested
        // load size.
        float ratioFactor = 1.0f * model.getWidth() / preparedWidth;
        int properHeight = Math.round(model.getHeight() / ratioFactor);
        LoadImageSupport.load(supportPinchToZoom() ? imageViewTouch : imageView, getBitmapURL(), preparedWidth, properHeight, R.drawable.ic_more_horiz_black_48dp, R.drawable.ic_broken_image_black_48dp, renderingOptions.lightTheme, useCenterCrop());
        renderCaption();
    }

    protected boolean supportCaption() {
        return true;
    }

    protected String getBitmapURL() {
        return model.getBitmapURL();
    }

    protected boolean useCenterCrop() {
        return true;
    }

    /**
     * Picks one of three caption presentations. In theater mode it uses the overlay container,
     * with an "Add"/"Edit caption" link whose text and colour depend on whether the caption is
     * empty. When editing is allowed it uses the edit text. Otherwise it uses a read-only text
     * view, hidden when the caption is empty and cut to two lines with "See more" when brief
     * captions are on.
     */
    protected void renderCaption() {
        String captionText = getCaption();
        boolean empty = TextUtils.isEmpty(captionText);
        if (renderingOptions.inTheaterMode) {
            contentPhotoCaptionEditText.setVisibility(GONE);
            contentPhotoCaptionTextView.setVisibility(GONE);
            contentPhotoCaptionTheaterModeTextContainer.setVisibility(VISIBLE);
            setCaptionInTheaterMode(captionText);
            if (supportCaption() && (renderingOptions.editMode || renderingOptions.allowCaptionEdit)) {
                contentPhotoCaptionTheaterModeEditCaptionTextView.setVisibility(VISIBLE);
                contentPhotoCaptionTheaterModeEditCaptionTextView.setOnClickListener(editCaptionClickListener);
                if (empty) {
                    contentPhotoCaptionTheaterModeEditCaptionTextView.setText("Add a caption...");
                } else {
                    contentPhotoCaptionTheaterModeEditCaptionTextView.setText("\u2e3b Edit caption");
                }
                contentPhotoCaptionTheaterModeEditCaptionTextView.setTextColor(ContextCompat.getColor(getContext(), empty ? R.color.primary_white : R.color.blue_ocean));
            } else {
                contentPhotoCaptionTheaterModeEditCaptionTextView.setVisibility(GONE);
                contentPhotoCaptionTheaterModeEditCaptionTextView.setOnClickListener(null);
            }
        } else {
            contentPhotoCaptionTheaterModeTextContainer.setVisibility(GONE);
            if (supportCaption() && (renderingOptions.editMode || renderingOptions.allowCaptionEdit)) {
                contentPhotoCaptionEditText.setVisibility(VISIBLE);
                // A null caption leaves whatever text the field already holds.
                if (captionText != null) contentPhotoCaptionEditText.setText(TextUtils.isEmpty(captionText) ? "" : captionText);
                contentPhotoCaptionTextView.setVisibility(GONE);
            } else {
                contentPhotoCaptionEditText.setVisibility(GONE);
                if (empty) {
                    contentPhotoCaptionTextView.setVisibility(GONE);
                } else {
                    contentPhotoCaptionTextView.setText(captionText);
                    contentPhotoCaptionTextView.setVisibility(VISIBLE);
                    if (renderingOptions.useBriefCaption) {
                        // Captured for the "See more" action, which replaces the two-line text
                        // with the full caption.
                        String caption = captionText;
                        GuiUtil.setTextWithLengthLimitation(contentPhotoCaptionTextView, captionText, getPreferredWidth(), 2, "See more", ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()), new Runnable() {
                            @Override
                            public void run() {
                                contentPhotoCaptionTextView.setText(caption);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string when the model has no detail object. Otherwise it returns the
     * detail's caption as is, which is why callers still check for null.
     */
    protected String getCaption() {
        PhotoContentItemDetail photoContentItemDetail = ((PhotoContentItemModel) model).getContent();
        return photoContentItemDetail == null ? "" : photoContentItemDetail.getCaption();
    }

    /**
     * Opens a multiline editor titled "ADD CAPTION" for a blank caption and "EDIT CAPTION"
     * otherwise. On save it rechecks the edit flags, writes the caption into the model, notifies
     * the edit listener and redraws the caption.
     */
    private OnClickListener editCaptionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String captionText = getCaption();
            String title = captionText == null || captionText.trim().isEmpty() ? "ADD CAPTION" : "EDIT CAPTION";
            GuiUtil.editMultilineText(getContext(), title, getResources().getString(R.string.label_save), getCaption(), new IHandler<String>() {
                @Override
                public void handle(String edittedCaption) {
                    if (!renderingOptions.editMode && !renderingOptions.allowCaptionEdit) {
                        return;
                    }
                    updateModelCaption(edittedCaption);
                    setCaptionInTheaterMode(edittedCaption);
                    if (editListener != null) {
                        editListener.onItemUpdated(model);
                    }
                    renderCaption();
                }
            });
        }
    };

    /**
     * In brief mode the limiting runs in a posted task, so the text view's measured width is
     * known. "See more" clears useBriefCaption and re-renders with the full text. In full mode,
     * tapping the text sets brief mode again and re-renders.
     */
    private void setCaptionInTheaterMode(String caption) {
        if (useBriefCaption) {
            contentPhotoCaptionTheaterModeTextView.setOnClickListener(null);
            post(new Runnable() {
                @Override
                public void run() {
                    GuiUtil.setTextWithLengthLimitation(contentPhotoCaptionTheaterModeTextView, caption, contentPhotoCaptionTheaterModeTextView.getMeasuredWidth(), 2, "See more", ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getContext().getTheme()), new Runnable() {
                        @Override
                        public void run() {
                            useBriefCaption = false;
                            renderCaption();
                        }
                    });
                }
            });
        } else {
            contentPhotoCaptionTheaterModeTextView.setText(caption);
            contentPhotoCaptionTheaterModeTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    useBriefCaption = true;
                    renderCaption();
                }
            });
        }

    }

    /**
     * Reads the Picasso Target stored under the attached_object tag of the image view that is
     * active now, and cancels it with the shared image loader.
     */
    @Override
    public void destroy() {
        Target target = (Target) (supportPinchToZoom() ? imageViewTouch : imageView).getTag(R.id.attached_object);
        CoreAppService.getInstance().getImageLoader().cancel(target);
    }

    /**
     * Receives zoom events from onZoom. It stays null until set, and then zoom events are dropped.
     */
    protected IZoomableContentItemView.IZoomListener zoomListener = null;
    @Override
    public void setZoomListener(IZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    /**
     * Returns a one-element list holding the single model set by prepare.
     */
    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        return Arrays.asList(model);
    }
}
