package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IImageView;
import com.vn.daltenor.iinterface.IProgressWatcher;

/**
 * Image view that loads its image from a url through the image loader it supplies
 * (getImageLoader), showing defaultImage until the image arrives. The watcher, when set, follows
 * each load.
 */
public class ImageView extends AppCompatImageView implements IImageView {
    private String imageSource;
    private IProgressWatcher watcher;

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The loader used by setImageSource; subclasses supply it. Without one the default image is
     * shown.
     */
    public IImageLoader getImageLoader() {
        return null;
    }

    public void setWatcher(IProgressWatcher watcher) {
        this.watcher = watcher;
    }

    public IProgressWatcher getWatcher() {
        return watcher;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
        IImageLoader imageLoader = getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(this, 0, watcher);
        } else {
            Drawable defaultImage = defaultImage();
            if (defaultImage != null) {
                setImageDrawable(defaultImage);
            }
        }
    }

    @Override
    public android.widget.ImageView provide() {
        return this;
    }

    @Override
    public String imageSource() {
        return imageSource;
    }

    @Override
    public Drawable defaultImage() {
        return null;
    }
}
