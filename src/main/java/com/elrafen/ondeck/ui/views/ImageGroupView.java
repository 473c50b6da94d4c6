package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.ImageLoader;

/**
 * Avatar of a person (or picture of an item): the image at url, cut to a circle over a disc of the
 * given color, which shows while the image loads or when there is none. RectangleImageGroupView
 * keeps the image square-cornered.
 */
public class ImageGroupView extends FrameLayout {
    protected ImageView imageView;
    protected String url;
    private int circleResourceColorId;

    public ImageGroupView(Context context) {
        super(context);
        init();
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCircle()) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
    }

    /** Whether the image is cut to a circle. */
    protected boolean isCircle() {
        return true;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Shows the image at url; colorResId (a color resource) fills the view until the image is
     * there, and stays when url is empty or the image cannot be loaded.
     */
    public void setUrl(String url, int colorResId) {
        this.url = url;
        if (colorResId != 0) {
            setCircleResourceColorId(colorResId);
        }
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(imageView, url, colorResId, null);
        }
    }

    /** The color (resource) of the disc behind the image. */
    public void setCircleResourceColorId(int colorResId) {
        this.circleResourceColorId = colorResId;
        GradientDrawable background = new GradientDrawable();
        background.setShape(isCircle() ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        background.setColor(ContextCompat.getColor(getContext(), colorResId));
        setBackground(background);
    }

    public int getCircleResourceColorId() {
        return circleResourceColorId;
    }

    /** Loads the image again, for when it changed on the server under the same url. */
    public void invalidateImage() {
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        if (imageLoader != null && url != null) {
            imageLoader.invalidateCache(url);
            imageLoader.load(imageView, url, circleResourceColorId, null);
        }
    }

    /**
     * The picture of an item (a product), not cut to a circle.
     */
    public static class RectangleImageGroupView extends ImageGroupView {
        public RectangleImageGroupView(Context context) {
            super(context);
        }

        public RectangleImageGroupView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RectangleImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected boolean isCircle() {
            return false;
        }
    }
}
