/*
 * A swipeable pager of zoomable images loaded from URLs, with a circle indicator.
 * inflateContentView inflates the layout, keeps the container and indicator and styles the
 * indicator, so it must run before showData. Each showData call builds a new pager, hides the
 * indicator for a single image, sets the URLs and selects the requested page after a short delay.
 * As each page is set up, bindData loads its URL into an ImageViewTouch with a loading image, a
 * fallback image and a background for transparency.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.RequestCreator;
import com.elrafen.core.R;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.vn.daltenor.widget.PageIndicator;
import com.vn.daltenor.widget.ViewPager;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagingView extends BaseView {
    LinearLayout container;
    ViewPager<String> imageViewPager;
    CirclePageIndicator pageIndicator;

    public PhotoPagingView(Context context) {
        super(context);
    }

    public PhotoPagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.news_photo_paging_view, this);
        // container and pageIndicator are used later by createViewPager and showData without null
        // checks.
        container = findViewById(R.id.viewSwitchContainer);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
        pageIndicator.setCentered(true);
        pageIndicator.setSnap(true);
        pageIndicator.setPageColor(UIHelper.getResourceColor(getContext(), R.color.page_unactive));
        pageIndicator.setFillColor(UIHelper.getResourceColor(getContext(), R.color.page_active));
        pageIndicator.setStrokeColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        return inflate;
    }

    private void createViewPager() {
        // Removing the old pager means each showData starts from an empty container instead of
        // stacking pagers.
        container.removeAllViews();
        // An anonymous subclass lets each page, after the base setup, load its own URL through
        // bindData.
        imageViewPager = new ViewPager<String>(getContext()) {
            @Override
            protected void setupView(int position, String data, View view) {
                super.setupView(position, data, view);
                bindData(view, data);
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.simple_image_item;
            }
        };
        // Keeps up to three pages on each side of the current one alive.
        imageViewPager.setOffscreenPageLimit(3);
        // Adapter that passes the underlying androidx pager to the circle indicator.
        imageViewPager.setPageIndicator(new PageIndicator() {
            @Override
            public void setViewPager(androidx.viewpager.widget.ViewPager view) {
                pageIndicator.setViewPager(view);
            }
        });

        container.addView(imageViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void restoreInstantState() {
    }

    public void show() {

    }

    public void setTitle(String title) {
    }

    public void showData(final List<String> pagingData, final int imageIndex) {
        createViewPager();
        // One image gives no indicator; two or more show it. An empty list also hides it.
        pageIndicator.setVisibility(pagingData.size() > 1 ? VISIBLE : GONE);

        imageViewPager.setItems(pagingData);
        // Selection runs 200 ms after the items are set, not straight after setItems.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                imageViewPager.setSelection(imageIndex, true);
            }
        }, 200L);
    }

    public void showData(final String imageUrl) {
        // Wraps a single URL into a one-item list shown at index 0.
        List<String> ls = new ArrayList<>();
        ls.add(imageUrl);
        showData(ls, 0);
    }

    private void bindData(View view, String imageUrl) {
        ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(getContext());
        final ImageViewTouch imv = (ImageViewTouch) view.findViewById(R.id.imageView);
        // Layouts without an R.id.imageView child are skipped.
        if (imv == null) {
            return;
        }
        imv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        imageLoader.load(imv, imageUrl,
                R.drawable.default_image,
                null,
                R.drawable.no_image, new IExtendedProgressWatcher() {
                    @Override
                    public void onTaskBegins() {

                    }

                    @Override
                    public void onTaskEnds() {

                    }

                    @Override
                    public void onInfo(float percent, String additionalInfo) {

                    }

                    @Override
                    public void onResult(Object resultCode) {
                        // resultCode is cast to Boolean: true means the image loaded, false shows
                        // the no_image drawable.
                        if ((Boolean) resultCode) {
                            // Assumes a BitmapDrawable. Without a bitmap the background is
                            // cleared, the same as for an opaque image, and the image is then
                            // zoomed to scale 1.
                            BitmapDrawable drawable = (BitmapDrawable) imv.getDrawable();
                            Bitmap image = drawable == null ? null : drawable.getBitmap();
                            // transparent images get a tiled background
                            if (image != null && image.hasAlpha()) {
                                UIHelper.setImageBackground(imv, UIHelper.getDrawable(getContext(), R.drawable.tile));
                            } else
                                imv.setBackground(null);

                            imv.zoomTo(1, 100);
                        } else {
                            imv.setImageResource(R.drawable.no_image);
                        }
                    }
                }, new IRequestCreatorBuilder() {
                    @Override
                    public void build(RequestCreator rq) {
                        // Picasso's fetch() only warms its cache for this request, in addition to
                        // the load into the view.
                        rq.fetch();
                    }
                });
    }

}
