/*
 * Recolors images by drawing them through a SRC_IN color filter, and converts between Drawable and
 * Bitmap, with optional resizing to a Size. Each public method returns null, or returns early,
 * when given a null input.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elrafen.mainset.camera.Size;

public class DrawableHelper {

    public static void changeDrawableColor(ImageView imgView, int colorResId){
        Drawable drawable = imgView == null ? null : imgView.getDrawable();

        if(drawable == null)
            return;

        // Replaces the view's drawable with a recolored bitmap copy; returns early when the view
        // or its drawable is null.
        imgView.setImageDrawable(changeDrawableColor(imgView.getContext(), drawable, colorResId));
    }

    public static Drawable changeDrawableColor(Context context, Drawable drawable, int colorResId){
        if(drawable == null)
            return null;

        Bitmap src = convertDrawableToBitmap(drawable);
        Bitmap dest = changeImageColor(src, colorResId);

        return new BitmapDrawable(context.getResources(), dest);
    }

    public static Bitmap changeImageColor(Bitmap sourceBitmap, int colorResId){
        if(sourceBitmap == null)
            return null;

        Bitmap resultBitmap = sourceBitmap;
        // The bitmap is copied as mutable so that a Canvas can draw into it and the source stays
        // unchanged.
        resultBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
        Paint paint = new Paint();

        // colorResId is passed straight through as an ARGB color value and is not resolved as a
        // resource. SRC_IN keeps each pixel's alpha and replaces its color, so the shape is tinted
        // one flat color.
        ColorFilter filter = new PorterDuffColorFilter(colorResId,
                PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        return resultBitmap;
    }

    public static Drawable covertBitmapToDrawable(Context context, Bitmap bitmap){
        if(bitmap == null)
            return null;
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap convertDrawableToBitmap(Drawable drawable){
        if (drawable == null)
            return null;
        return convertDrawableToBitmap(drawable, null);
    }

    public static Bitmap convertDrawableToBitmap(Drawable drawable, Size destSize){
        if (drawable == null)
            return null;
        // A BitmapDrawable without a target size returns its own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable) {
            if (destSize != null)
                return resizeBitmap(((BitmapDrawable) drawable).getBitmap(), destSize);
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size, such as a plain color, can be rendered only when
            // destSize gives the dimensions; otherwise null is returned.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                if (destSize == null)
                    return null;
            }

            Bitmap bitmap = Bitmap.createBitmap(destSize != null ? destSize.getWidth() : drawable.getIntrinsicWidth(),
                    destSize != null ? destSize.getHeight() : drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Setting the bounds to the full canvas makes the drawable scale to fill the new
            // bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static Bitmap resizeBitmap(Bitmap srcBitmap, Size destSize){
        if(srcBitmap == null || destSize == null)
            return null;
        // Scales to exactly the given width and height, ignoring aspect ratio; passing false turns
        // off bilinear filtering.
        return Bitmap.createScaledBitmap(srcBitmap, destSize.getWidth(), destSize.getHeight(), false);
    }
}
