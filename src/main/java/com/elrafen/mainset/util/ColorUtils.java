package com.elrafen.mainset.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colors for HTML text.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The color resource as six hex digits RRGGBB without the '#', e.g. "1a73e8" (the alpha is
     * dropped), for font color attributes.
     */
    public static String hexColorFromColorId(Context context, int colorId) {
        int color = ContextCompat.getColor(context, colorId);
        return String.format("%06x", color & 0xFFFFFF);
    }
}
