/*
 * Loads a remote image into an ImageView through the app-wide ImageLoader. It switches the view's
 * scaling and drawable as the request moves from loading to success or failure. The URL is first
 * rewritten from the view width by GuiUtil. A text summary of URL and size is stored in the
 * imageLoaderInfo tag for logDebugInfo. The request's Picasso Target is kept in the
 * attached_object tag while pending, so the view holds a reference to it, since Picasso keeps
 * targets weakly. The tag is cleared when a bitmap or failure arrives.
 */
package com.elrafen.mainset.ui.views.content;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase;

public class LoadImageSupport {
    public static void load(final ImageView imageView, String imageUrlStr, final int viewWidth, final int viewHeight,
                            int loadingIconId, final int errorIconId, final boolean lightTheme) {
        // This overload defaults isRectLayout to true, so a loaded bitmap is center-cropped.
        load(imageView, imageUrlStr, viewWidth, viewHeight, loadingIconId, errorIconId, lightTheme, true);
    }

    public static void load(final ImageView imageView, String imageUrlStr, final int viewWidth, final int viewHeight,
                            int loadingIconId, final int errorIconId, final boolean lightTheme, final boolean isRectLayout) {
        String url = GuiUtil.generateWidthBasedURL(imageUrlStr, viewWidth);

        // The stored summary uses the rewritten URL, not the one passed in.
        imageView.setTag(R.id.imageLoaderInfo, String.format("URL: %s, viewWidth: %d, viewHeight: %d", url, viewWidth, viewHeight));
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        imageLoader.load(new IExtendedImageStatusListener() {
            @Override
            public void loadWithTarget(Target target) {
                // Holding the target on the view keeps it reachable until onGot or failed clears
                // the tag.
                imageView.setTag(R.id.attached_object, target);
            }

            @Override
            public void onGot(Bitmap bitmap) {
                imageView.setTag(R.id.attached_object, null);
                // Zoomable views are set through their display type rather than setScaleType;
                // loaded images fit to the screen.
                if (imageView instanceof ImageViewTouchBase) {
                    ((ImageViewTouchBase) imageView).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                } else {
                    // A rectangular layout fills and crops the view. Otherwise the whole bitmap is
                    // shown inside the bounds.
                    imageView.setScaleType(isRectLayout ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                }
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void loading() {
                if (imageView instanceof ImageViewTouchBase) {
                    ((ImageViewTouchBase) imageView).setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                Drawable loadingDrawable = UIHelper.getVectorDrawable(imageView.getContext(), loadingIconId);
                // On a dark theme the loading icon is tinted white. On a light theme it keeps its
                // own colour.
                imageView.setImageDrawable(lightTheme ?
                        loadingDrawable :
                        DrawableHelper.changeDrawableColor(imageView.getContext(), loadingDrawable, ContextCompat.getColor(imageView.getContext(), R.color.white)));
            }

            @Override
            public void failed() {
                // Failure releases the target just as success does, so neither result leaves it
                // attached.
                imageView.setTag(R.id.attached_object, null);
                if (imageView instanceof ImageViewTouchBase) {
                    ((ImageViewTouchBase) imageView).setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                Drawable errorDrawable = UIHelper.getVectorDrawable(imageView.getContext(), errorIconId);
                // The error icon follows the same theme rule as the loading icon: white tint
                // unless lightTheme is true.
                imageView.setImageDrawable(lightTheme ?
                        errorDrawable :
                        DrawableHelper.changeDrawableColor(imageView.getContext(), errorDrawable, ContextCompat.getColor(imageView.getContext(), R.color.white)));
            }

            @Override
            public int width() {
                // Reports the requested view size, not the size of any decoded bitmap.
                return viewWidth;
            }

            @Override
            public int height() {
                return viewHeight;
            }

            @Override
            public void build(RequestCreator requestCreator) {
            }
        }, url);
    }

    public static void logDebugInfo(ImageView imageView) {
        // The cast expects the tag to hold the String stored by load, or null.
        String info = (String) imageView.getTag(R.id.imageLoaderInfo);
    }
}
