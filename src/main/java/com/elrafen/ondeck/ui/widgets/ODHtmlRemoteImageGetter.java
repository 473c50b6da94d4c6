package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

/**
 * Html.fromHtml calls getDrawable synchronously. This getter returns an empty placeholder at once
 * and fills it in when the download finishes.
 */
public class ODHtmlRemoteImageGetter implements Html.ImageGetter {
    URI baseUri;
    Context context;
    View container;

    /***
     * Construct the image getter which will execute AsyncTask and refresh the container
     */
    public ODHtmlRemoteImageGetter(View container, Context context, String baseUrl) {
        this.context = context;
        this.container = container;

        // With no base URL, image sources are used as given and must be absolute.
        if (baseUrl != null) {
            baseUri = URI.create(baseUrl);
        }
    }



    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();

        // get the actual source
        JavaAsyncTask<String, Void, Drawable> getter = new ImageGetterAsyncTask(
                urlDrawable);

        // Every image tag starts its own background fetch.
        getter.execute(source);

        // return reference to UrlDrawable which will be updated with the actual image from
        // the src tag
        return urlDrawable;
    }

    /***
     * Async Task to download new image on the fly
     *
     */
    public  class ImageGetterAsyncTask extends JavaAsyncTask<String, Void, Drawable> {
        UrlDrawable urlDrawable;
        String source;

        public ImageGetterAsyncTask(UrlDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            source = params[0];
            return fetchDrawable(source);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // On failure the placeholder keeps no inner drawable, so it draws nothing.
            if (result == null) {
                Log.w(ODHtmlTextView.TAG, "Drawable result is null! (source: " + source + ")");
                return;
            }
            // set the correct bound according to the result from HTTP call
            urlDrawable.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());

            // change the reference of the current drawable to the result
            // from the HTTP call
            urlDrawable.drawable = result;

            // redraw the image by invalidating the container
            ODHtmlRemoteImageGetter.this.container.invalidate();
            // re-apply the text so the layout picks up the new image size
            if (ODHtmlRemoteImageGetter.this.container instanceof TextView) {
                TextView textView = (TextView) ODHtmlRemoteImageGetter.this.container;
                textView.setText(textView.getText());
            }
        }

        /***
         * Get the Drawable from URL, or null on failure
         */
        public Drawable fetchDrawable(String urlString) {
            try (InputStream is = fetch(urlString)) {
                Drawable drawable = Drawable.createFromStream(is, "src");
                // The inner drawable gets its own bounds so it draws at natural size on the
                // wrapper's canvas.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            } catch (Exception e) {
                return null;
            }
        }

        private InputStream fetch(String urlString) throws IOException {
            URL url;

            if (baseUri != null) {
                URI relativeUri = URI.create(urlString);
                // A relative source such as img/a.png is resolved against the base URI's path. An
                // absolute source replaces the base entirely.
                URI absoluteUri = baseUri.resolve(relativeUri);
                url = absoluteUri.toURL();
            } else {
                url = URI.create(urlString).toURL();
            }

            Object content = url.getContent();
            // This expects getContent to return a stream. Any other content type throws here and
            // ends up as null in fetchDrawable.
            return (InputStream) content;
        }
    }

    /***
     * Create a Drawable instance that will hold the image fetched from URL. The
     * UrlDrawable initially has 0,0 bounds until the image is loaded.
     *
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until a fetched drawable has been assigned.
            if (this.drawable != null) {
                this.drawable.draw(canvas);
            }

        }
    }
}
