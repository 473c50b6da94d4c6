// Stand-in for the onegravity Android-RTEditor (fonts.FontManager): the editor uses the system fonts, so there is nothing
// to load ahead.
package com.onegravity.rteditor.fonts;

import android.content.Context;

public final class FontManager {
    private FontManager() {
    }

    public static void preLoadFonts(Context context) {
    }
}
