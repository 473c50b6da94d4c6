/*
 * Shows one news item. The caller sets a News with setCurrentNews, and showData then fetches the
 * full item by its id. When the fetch succeeds, the field is replaced and displayNewsDetail fills
 * the title, date, a header photo, a grid of up to four further photos and the HTML body. The body
 * goes into one of two WebViews, chosen by whether the device is a tablet. Relative href links in
 * the body are rewritten to absolute server URLs, and http or https link clicks open an external
 * app chooser. Results go to a NewsDetailViewListener: the fetched item, image clicks with their
 * index, and the moment the content finishes loading. The adapter created in initVariables is
 * attached to the grid in inflateContentView, so it must exist before inflation.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.adapters.NewsPhotoAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailView extends BaseView {
    public static final Pattern RELATIVE_PATH_PATTERN = Pattern.compile("href=\\\"\\/(.*?)\\\"");
    /**
     * Set by the caller and then replaced by the fully fetched item when loadNewsDetail succeeds.
     */
    private News currentNews;

    private GridView gridPhoto;
    private TextView txtTitle, txtDate;
    private WebView webShortContent, webContent;
    private RelativeLayout ltMainPhoto;

    private NewsPhotoAdapter adapter;

    public NewsDetailView(Context context) {
        super(context);
    }

    public NewsDetailView(Context context, Person person) {
        super(context);
    }

    public NewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Grid clicks are reported with position + 1 because the header photo uses index 0. Grid
     * position 0 therefore arrives as index 1.
     */
    @Override
    public void initVariables() {
        adapter = new NewsPhotoAdapter(getActivity());
        adapter.setListener(new NewsPhotoAdapter.NewsPhotoAdapterListener() {
            @Override
            public void onItemClicked(String imageUrl, int position) {
                if(getListener() != null){
                    getListener().onImageClicked(imageUrl, position + 1);
                }
            }
        });
        adapter.setReadOnly(true);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.news_detail_view, this);

        gridPhoto = (GridView) rootView.findViewById(R.id.gridPhoto);
        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtDate = (TextView) rootView.findViewById(R.id.txtDate);
        ltMainPhoto = (RelativeLayout) rootView.findViewById(R.id.ltMainPhoto);

        webContent = (WebView) rootView.findViewById(R.id.webContent);
        webShortContent = (WebView) rootView.findViewById(R.id.webShortContent);
        // On tablets the short-content view consumes drag moves (true for ACTION_MOVE), so
        // dragging does not scroll it; all other touch actions pass through.
        if(UIHelper.isRunningOnTablet(getContext())){
            webShortContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }

        gridPhoto.setAdapter(adapter);
        return rootView;
    }

    public News getCurrentNews() {
        return currentNews;
    }

    public void setCurrentNews(News currentNews) {
        this.currentNews = currentNews;
    }

    /**
     * Does nothing without a current item. On success the field is replaced before
     * displayNewsDetail reads it, and the listener hears about the item before the waiting message
     * is dismissed; an error only dismisses the message.
     */
    private void loadNewsDetail() {
        if(currentNews == null) { return; }
        NewsDataManager.getNewsDetail(currentNews.getId(), new BaseDataManager.DataManagerListener<News>() {
            @Override
            public void onResponse(News news) {
                currentNews = news;
                displayNewsDetail();

                if(getListener() != null){
                    getListener().onNewsDetailRetrieved(news);
                    getListener().dismissWaitingMessage();
                }
            }

            @Override
            public void onPrepare() {
                if(getListener() != null){
                    getListener().displayWaitingMessage(getContext().getString(R.string.message_loading_data));
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(getListener() != null){
                    getListener().dismissWaitingMessage();
                }
            }
        }, null);
    }

    /**
     * Displaying data means fetching it first; show() is empty, so this is the only path that
     * fills the view.
     */
    @Override
    public void showData() {
        loadNewsDetail();
    }

    @Override
    public void customizeUIControls() {

    }

    public void restoreInstantState() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    /**
     * Casts the base listener, so a listener of any other type causes a ClassCastException here.
     */
    @Override
    public NewsDetailViewListener getListener() {
        return (NewsDetailViewListener) super.getListener();
    }

    /**
     * Requires currentNews to be non-null. The view's visibilities are set from scratch each time,
     * so calling it again for a new item hides sections that are now empty.
     */
    private void displayNewsDetail() {
        // Emptiness is judged on the raw content, while the decoded content is what gets shown.
        boolean emptyContent = TextUtils.isEmpty(currentNews.getContent());
        if(emptyContent){
            webShortContent.setVisibility(GONE);
            webContent.setVisibility(GONE);
        }else{
            String htmlContent = UIHelper.getDisplayHtml(currentNews.getDecodeContent(), true);
            htmlContent = replaceLinkInATag(htmlContent);
            // Tablets use webContent and phones use webShortContent; the unused view is hidden.
            if(UIHelper.isRunningOnTablet(getContext())){
                webShortContent.setVisibility(GONE);
                webContent.setVisibility(VISIBLE);
                new UIHelper.CustomWebViewClient(webContent, false){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        NewsDetailView.this.onPageFinished(view, url);
                    }

                    @Override
                    protected boolean handleUri(String uri) {
                        if (uri != null && uri.matches("^https?://.*")) {
                            return showWebOnBrowser(uri);
                        }
                        return super.handleUri(uri);
                    }
                };

                // With a null base URL, relative links would not resolve, which is why they were
                // made absolute above.
                webContent.loadDataWithBaseURL(null, htmlContent, UIHelper.HTML_MIME, "UTF-8", null);
                webContent.requestDisallowInterceptTouchEvent(false);
            }else{
                webContent.setVisibility(GONE);
                webShortContent.setVisibility(VISIBLE);
                new UIHelper.CustomWebViewClient(webShortContent, false){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        NewsDetailView.this.onPageFinished(view, url);
                    }
                    @Override
                    protected boolean handleUri(String uri) {
                        if (uri != null && uri.matches("^https?://.*")) {
                            return showWebOnBrowser(uri);
                        }
                        return super.handleUri(uri);
                    }
                };

                webShortContent.loadDataWithBaseURL(null, htmlContent, UIHelper.HTML_MIME, "UTF-8", null);
                webShortContent.requestDisallowInterceptTouchEvent(false);
            }
        }

        txtTitle.setText(currentNews.getTitle());
        txtDate.setText(Utils.dateToShortDateString(currentNews.getNewsDateValue()));

        // The header uses image slot 0. It is hidden when there is no URL, and hidden again later
        // if the load result is anything other than Boolean true.
        String headerImageUrl = currentNews.getDisplayedImageURLAt(0);
        if(TextUtils.isEmpty(headerImageUrl)){
            ltMainPhoto.setVisibility(GONE);
        }else {
            ltMainPhoto.setVisibility(View.VISIBLE);
            UIHelper.displayNewsPhoto(getContext(), ltMainPhoto, headerImageUrl, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getListener() != null){
                        getListener().onImageClicked(headerImageUrl, 0);
                    }
                }
            }, R.drawable.default_image, R.drawable.no_image, new IExtendedProgressWatcher() {
                @Override
                public void onTaskBegins() {

                }

                @Override
                public void onTaskEnds() {

                }

                @Override
                public void onResult(Object found) {
                    // A null result, a result of another type, or Boolean false all hide the
                    // header.
                    if(found != null && found instanceof Boolean && (Boolean) found){
                        ltMainPhoto.setVisibility(View.VISIBLE);
                    }else{
                        ltMainPhoto.setVisibility(GONE);
                    }
                }

                @Override
                public void onInfo(float progress, String message) {

                }
            });
        }
        List<String> imageList = new ArrayList<>();
        // Checks slots 1 to 4 and skips empty ones. For example, if only slots 1 and 3 have URLs,
        // the list holds two entries and clicks report index 1 and 2, not 1 and 3.
        for(int nIdx = 1; nIdx < 5; nIdx++){
            String imageUrl = currentNews.getDisplayedImageURLAt(nIdx);
            if(TextUtils.isEmpty(imageUrl)){ continue; }
            imageList.add(imageUrl);
        }
        // With no extra images the grid is only hidden and the adapter keeps its previous list.
        if(imageList.isEmpty()){
            gridPhoto.setVisibility(GONE);
        }else{
            gridPhoto.setVisibility(View.VISIBLE);
            adapter.setImageList(imageList);
        }
        // No web content is loaded, so report the content as finished here
        if(emptyContent){
            onPageFinished(null, null);
        }
    }

    /**
     * Copies the text between matches and replaces each match with an absolute link. For example,
     * href="/a/b" with server URL S becomes href="S/a/b". Null input returns null, and text with
     * no match comes back unchanged.
     */
    private String replaceLinkInATag(String htmlContent) {
        if(htmlContent == null) { return null; }
        Matcher matcher = RELATIVE_PATH_PATTERN.matcher(htmlContent);
        StringBuffer sb = new StringBuffer();
        int nLastIndex = 0;
        while (matcher.find()){
            String word = matcher.group();
            // Removes the prefix and every quote, leaving just the path without its leading slash.
            word = word.replace("href=\"/", "");
            word = word.replace("\"", "");
            String newLink = String.format("href=\"%s\"", URLConfiguration.Companion.getServerUrl() + "/" + word);
            sb.append(htmlContent.substring(nLastIndex, matcher.start()));
            sb.append(newLink);
            nLastIndex = matcher.end();
        }
        // Appends whatever follows the last match, or the whole text if nothing matched.
        sb.append(htmlContent.substring(nLastIndex));
        return sb.toString();
    }

    /**
     * Always returns true, so the web view client treats the link as handled and does not load it
     * itself.
     */
    private boolean showWebOnBrowser(String uri) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Intent chooserIntent = Intent.createChooser(browserIntent, "Complete Action Using");
        getActivity().startActivity(chooserIntent);
        return true;
    }

    /**
     * Both arguments are null when the item has no body and no web view was loaded.
     */
    protected void onPageFinished(WebView webView, String url) {
        NewsDetailViewListener listener = getListener();
        if(listener != null){
            listener.onNewsContentLoaded(webView, url);
        }
    }

    private void setWebViewAccelerator(WebView webView) {
        // KitKat and later get a hardware layer; older versions get a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Callbacks for this view: onImageClicked receives index 0 for the header and 1 or more for
     * grid photos.
     */
    public interface NewsDetailViewListener extends BaseViewListener {
        void onNewsDetailRetrieved(News news);
        void onImageClicked(String url, int index);

        void onNewsContentLoaded(WebView webView, String url);
    }
}
