package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Scanner;

/**
 * HtmlTextView is a TextView capable of displaying HTML-formatted
 * text via the setHtmlFromRawResource or setHtmlFromString methods.
 */
public class ODHtmlTextView extends ODJellyBeanSpanFixTextView {
    public static final String TAG = "HtmlTextView";

    /**
     * Marker type: only the concrete class passed in decides which image getter setHtmlFromString
     * builds.
     */
    public interface ImageGetter {
    }

    public static class LocalImageGetter implements ImageGetter {

    }

    /**
     * baseUrl may be null. Image sources must then be absolute.
     */
    public static class RemoteImageGetter implements ImageGetter {
        public String baseUrl;

        public RemoteImageGetter() {

        }

        public RemoteImageGetter(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    /***
     * Create a new ODHtmlTextView
     *
     * @param context Context for view
     */
    public ODHtmlTextView(Context context) {
        super(context);
    }

    /***
     * Create a new ODHtmlTextView
     *
     * @param context Context for view
     * @param attrs   Attributes
     */
    public ODHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * Create a new ODHtmlTextView
     *
     * @param context      Context for view
     * @param attrs        Attributes
     * @param defStyleAttr Default style
     */
    public ODHtmlTextView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtmlFromRawResource(Context context, int resId, ImageGetter imageGetter) {
        // The whole raw resource is read into one string before parsing.
        String contents = convertStreamToString(context.getResources()
                .openRawResource(resId));
        setHtmlFromString(contents, imageGetter);
    }

    /***
     * Parses text as HTML. Uses an ImageGetter to populate images.
     *
     * @param text        String of HTML text
     * @param imageGetter ImageGetter to use to load images
     */
    public void setHtmlFromString(String text, ImageGetter imageGetter) {
        android.text.Html.ImageGetter im = null;

        // Any other ImageGetter implementation, or null, is logged and leaves the current text
        // unchanged.
        if (imageGetter instanceof LocalImageGetter) {
            im = new ODHtmlLocalImageGetter(getContext());
        }else if(imageGetter instanceof RemoteImageGetter){
            im = new ODHtmlRemoteImageGetter(this, getContext(), ((RemoteImageGetter)imageGetter).baseUrl);
        }else{
            Log.e(TAG, "Wrong imageGetter!");
            return;
        }

        this.setText(Html.fromHtml(text, im, new ODHtmlTagHandler()));
        this.setMovementMethod(ODLocalLinkMovementMethod.getInstance());
    }

    public void setHtmlFromRawResource(Context context, int resId, boolean isLocalImageGetter) {
        if(isLocalImageGetter){
            setHtmlFromRawResource(context, resId, new LocalImageGetter());
        }
        else{
            // No base URL is given, so remote image sources must be absolute.
            setHtmlFromRawResource(context, resId, new RemoteImageGetter());
        }
    }

    public void setHtmlFromString(String text, boolean isLocalImageGetter) {
        if(isLocalImageGetter){
            setHtmlFromString(text, new LocalImageGetter());
        }
        else{
            // No base URL is given, so remote image sources must be absolute.
            setHtmlFromString(text, new RemoteImageGetter());
        }
    }

    /***
     * Reads in a String from a file in an InputStream
     *
     * @param inputStream InputStream containing HTML file
     * @return String version of the HTML file
     */
    private static String convertStreamToString(InputStream inputStream) {
        // "\A" matches only at the start of input, so next() returns the entire stream. An empty
        // stream yields "".
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        try {
            return s.hasNext() ? s.next() : "";
        } finally {
            s.close();
        }
    }

    /***
     * If set to true, the TextView will not consume non-URL click events.
     * Default is true.
     */
    boolean mDontConsumeNonUrlClicks = true;

    boolean mLinkHit;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before each event so a link hit from an earlier event is not reported again.
        mLinkHit = false;
        boolean res = super.onTouchEvent(event);

        // When the flag is true, the event counts as consumed only if a link was hit. Other taps
        // fall through to parent views.
        return mDontConsumeNonUrlClicks ? mLinkHit : res;
    }

    /***
     * Debug logging flag.
     */
    public static final boolean DEBUG = false;
}
