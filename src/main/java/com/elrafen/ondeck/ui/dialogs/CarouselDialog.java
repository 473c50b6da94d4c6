/*
 * Shows a cover-flow carousel of ten bundled JPEG assets and reports the one the user taps.
 * onCreateView builds the layout and a CoverFlow with an adapter that has no images yet. onStart
 * replaces it with an ImageAdapter whose ImageViews createReflectedImages has already built, each
 * asset decoded and downsampled to fit 768 by 540. A tap maps the zero-based position to the
 * one-based asset name, passes that name to the listener and dismisses the dialog.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.CoverAdapterView;
import com.elrafen.ondeck.ui.views.CoverFlow;

import java.io.IOException;
import java.io.InputStream;

public class CarouselDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private CoverFlow coverFlow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dlg = inflater.inflate(R.layout.carousel_dlg, container, false);
        ltContainer = dlg.findViewById(R.id.content);

        coverFlow = new CoverFlow(getContext());
        // The adapter set here has no ImageViews created; onStart replaces it with one on which
        // createReflectedImages has run, so images appear only after onStart.
        coverFlow.setAdapter(new ImageAdapter(getContext()));
        coverFlow.setOnItemClickListener(new CoverAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(CoverAdapterView<?> parent, View view, int position, long id) {
                // Position is zero-based while asset names start at 1, so tapping position 0
                // reports news_default_image_1.jpg, without the images/ folder prefix used when
                // loading. The listener is read without a null check, so setListener must be
                // called before any tap.
                getListener().onPhotoPicked(String.format("news_default_image_%d.jpg", position + 1));
                dismiss();
            }
        });
        ltContainer.addView(coverFlow);

        expandViewByWidth(dlg, 0, 0);
        expandViewByHeight(dlg, 0, 0);

        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();

        CarouselDialog.ImageAdapter adapter = new CarouselDialog.ImageAdapter(getContext());
        // Builds all ten ImageViews up front, so getView only hands back stored views and ignores
        // convertView.
        adapter.createReflectedImages();
        coverFlow.setAdapter(adapter);
        coverFlow.setSpacing(20);
        // Starts centred on the third image, index 2.
        coverFlow.setSelection(2, true);
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before super.onAttach so it is already set when the base class
        // attach runs.
        dialogName = "CarouselDialog";
        super.onAttach(activity);
    }

    public interface CarouselDialogListener {
        public void onPhotoPicked(String name);
    }
    private CarouselDialogListener listener;

    public CarouselDialogListener getListener() {
        return listener;
    }

    public void setListener(CarouselDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }

    public class ImageAdapter extends BaseAdapter
    {
        private static final int TOTAL_IMAGES = 10;

        /**
         * Filled by createReflectedImages; entries stay null until that has run.
         */
        private ImageView[] mImages;
        private Context mContext;


        public ImageAdapter(Context ctx)
        {
            mContext = ctx;
            mImages = new ImageView[TOTAL_IMAGES];
        }

        //returns the number of images
        public int getCount() {
            return TOTAL_IMAGES;
        }

        //returns the item at a position
        public Object getItem(int position) {
            return position;
        }

        //returns the ID of an item
        public long getItemId(int position) {
            return position;
        }

        //returns an ImageView view
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return mImages[position];
        }

        //loads and resizes the images
        public boolean createReflectedImages() {
            for (int i = 0; i < TOTAL_IMAGES; ++i) {
                final int COVER_WIDTH = 768;
                final int COVER_HEIGHT = 540;
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new CoverFlow.LayoutParams(COVER_WIDTH, COVER_HEIGHT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                try {
                    // The same asset is opened twice because the first stream is used up reading
                    // only the bounds, and the second is read for the pixels.
                    imageView.setImageBitmap(decode(CoreAppService.getInstance().getCurrentActivity().getAssets().open("images/" + String.format("news_default_image_%d.jpg", i + 1)), COVER_WIDTH, COVER_HEIGHT,
                            CoreAppService.getInstance().getCurrentActivity().getAssets().open("images/" + String.format("news_default_image_%d.jpg", i + 1))
                    ));
                    imageView.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImages[i] = imageView;
            }

            return true;
        }

        public float getScale(boolean focused, int offset) {
            // Halves the scale for each step away from the centre: offset 0 gives 1, offset 1 or
            // -1 gives 0.5, offset 2 gives 0.25.
            return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
        }

        /**
         * The first pass with inJustDecodeBounds fills outWidth and outHeight without allocating
         * pixels. Those sizes feed calculateInSampleSize, and then the second stream is decoded at
         * that sample size. Both streams are closed here, so the caller must not reuse them.
         */
        private Bitmap decode(InputStream inputStream, int w, int h, InputStream inputStream2) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inJustDecodeBounds = false;

            int ratio = calculateInSampleSize(options.outWidth, options.outHeight, w, h);
            options.inSampleSize = ratio;
            options.inPurgeable = true;
            options.outHeight = h;
            options.outWidth = w;
            try {
                inputStream.close();
            } catch (IOException e) {
                // Do nothing
            }
            Bitmap b = BitmapFactory.decodeStream(inputStream2, null, options);
            inputStream2.close();

            return b;
        }

        private int calculateInSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
            float dw = (float) actualWidth / desiredWidth;
            float dh = (float) actualHeight / desiredHeight;
            float multiplier = Math.max(dw, dh);
            // Images no larger than the target keep sample size 1, so decoding never scales them
            // up.
            int inSampleSize = 1;
            if (multiplier > 1) {
                // Rounds the larger shrink ratio to the nearest power of two, so the result can
                // fall below the ratio. 1536x1080 to 768x540 gives ratio 2 and sample size 2.
                // Ratio 3 has log2 1.58, which rounds to 2, giving 4. Ratio 1.3 rounds to exponent
                // 0, giving 1.
                inSampleSize = (int) Math.pow(2, Math.round(Math.log(multiplier) / Math.log(2)));
            }

            return (int) Math.floor(inSampleSize);
        }
    }
}
