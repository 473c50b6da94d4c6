package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Resolves an img src as a drawable resource name. It tries the app package first, then the
 * platform "android" package.
 */
public class ODHtmlLocalImageGetter implements Html.ImageGetter {
    Context context;

    public ODHtmlLocalImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {


        int id;
        // getIdentifier returns 0 when no resource matches, which the checks below rely on.
        id = context.getResources().getIdentifier(source, "drawable", this.context.getPackageName());

        //If the source couldn't be found in the app package, let's search on the Android package
        if (0 == id) {
            id = context.getResources().getIdentifier(source, "drawable", "android");
        }

        if (0 == id) {
            //no source found - we output a log message and abort the get
            Log.e(ODHtmlTextView.TAG, "source could not be found: " + source);
            return null;
        }

        Drawable d = UIHelper.getDrawable(context, id);

        // Bounds are set to the intrinsic size so the image draws at its natural dimensions
        // instead of empty bounds.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        return d;
    }
}
