/*
 * Shows the news list with two tab buttons, one for current and one for archived news, each
 * showing a count. currentMode starts as CURRENT; the tab buttons change it, and showListView and
 * setTabSelection read it. onStart calls showListView, which passes the mode to NewsListView, asks
 * it to show data, and refreshes both counts from the NewsDataManager lists. The NewsListView
 * listener sends the user to the detail view, the add/edit screen or sharing. On return, request
 * code 108 clears the cached news list and the tab buttons are re-synced with currentMode.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.NewsHeading;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.NewsListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public class NewsFragment extends BaseFragment {
    private ODCompoundButton btnCurrentNews;
    private ODCompoundButton btnArchiveNews;
    private NewsListView newsListView;
    /**
     * Shared between the tab buttons, showListView and setTabSelection; it is not reset when the
     * view is recreated.
     */
    private NEWS_LIST_MODE currentMode;
    public NewsFragment() {
        this.viewName = NewsFragment.class.getSimpleName();
        this.currentMode = NEWS_LIST_MODE.CURRENT;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        this.newsListView = (NewsListView) view.findViewById(R.id.newsListView);
        this.newsListView.setListener(new NewsListView.NewsListViewListener() {
            @Override
            public void displayWaitingMessage(String msg) {
                NewsFragment.this.displayWaitingScreen(msg);
            }

            @Override
            public void dismissWaitingMessage() {
                NewsFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onNewsListRetrieved() {
                // Both counts are the sizes of the lists NewsDataManager currently holds.
                NewsFragment.this.dismissWaitingScreen();
                NewsFragment.this.btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size());
                NewsFragment.this.btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size());
            }

            @Override
            public void onNewsShared(News news) {
                String subject = getString(R.string.title_news_email_subject);
                subject = String.format(subject, news.getTitle());
                shareNews(subject, news);
            }

            @Override
            public void onArchivedNewsFilterChanged(int archivedNewsCount) {
                NewsFragment.this.btnArchiveNews.setCount(archivedNewsCount);
            }

            @Override
            public void gotoNewsDetail(News id) {
                showNewsDetailView(id);
            }

            @Override
            public void onAddNewsButtonClicked() {
                // blSupported is true below Android 5.0, in which case adding is blocked with a
                // warning.
                boolean blSupported = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
                if (blSupported) {
                    DialogHelper.displayWarningDialog(getActivity(), "This feature is not supported on Android OS earlier than 5.0");
                    return;
                }
                Bundle bundle = new Bundle();
                // Code 108 is checked in viewWithSuccessResult, and a new empty News is passed as
                // the item to fill in.
                bundle.putInt("RequestCode", 108);
                showAddEditNewsView(bundle, new News());
            }

            @Override
            public void onEditNewsButtonClicked(News news) {
                Bundle bundle = new Bundle();
                // Editing passes code 109 and the existing item, with no Android version check
                // here.
                bundle.putInt("RequestCode", 109);
                showAddEditNewsView(bundle, news);
            }
        });
        this.btnCurrentNews = view.findViewById(R.id.btnCurrentNews);
        this.btnCurrentNews.setCaptionCenter();
        this.btnCurrentNews.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Each tab button sets the mode, refreshes its own count, selects itself,
                // deselects the other and reloads the list, so exactly one tab is selected.
                currentMode = NEWS_LIST_MODE.CURRENT;
                NewsFragment.this.btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size());
                NewsFragment.this.btnArchiveNews.setStatus(false);
                NewsFragment.this.btnCurrentNews.setStatus(true);
                showListView();
            }
        });
        this.btnArchiveNews = view.findViewById(R.id.btnArchiveNews);
        this.btnArchiveNews.setCaptionCenter();
        this.btnArchiveNews.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                currentMode = NEWS_LIST_MODE.ARCHIVE;
                NewsFragment.this.btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size());
                NewsFragment.this.btnArchiveNews.setStatus(true);
                NewsFragment.this.btnCurrentNews.setStatus(false);
                showListView();
            }
        });
    }
    protected void showNewsDetailView(News news){
        // The detail view is opened through the app-wide main activity with no bundle.
        CoreAppService.getInstance().getMainActivity().showNewsDetailView(null, news);
    }
    protected void showAddEditNewsView(Bundle bundle, News news) {
        getMainActivity().showAddEditNewsView(bundle, news);
    }

    @Override
    public void onStart() {
        super.onStart();

        this.showListView();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // 108: returned from adding a news
        if (this.getFragmentCodeRequest() == 108) {
            // Only a return from adding clears the stored list; the tab buttons are then re-synced
            // with the current mode in either case.
            NewsDataManager.clearNewsList();
        }
        this.setTabSelection();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Restoring the view state re-applies the tab selection, since the buttons are recreated
        // with the view.
        this.setTabSelection();
    }
    private void setTabSelection(){
        if(this.currentMode == NEWS_LIST_MODE.CURRENT){
            this.btnArchiveNews.setStatus(false);
            this.btnCurrentNews.setStatus(true);
        }else{
            this.btnArchiveNews.setStatus(true);
            this.btnCurrentNews.setStatus(false);
        }
    }
    private void showListView() {
        // The mode is set before showData so that the list renders the matching tab.
        this.newsListView.setSelectedTabMode(this.currentMode);
        this.newsListView.showData();

        // The counts are read after showData, from whatever lists NewsDataManager holds at that
        // moment.
        this.btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size());
        this.btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size());
    }

    public enum NEWS_LIST_MODE {
        CURRENT,
        ARCHIVE,
    }

    @Override
    public void notifyAllSelectOptionsLoaded() {
        // Guarded because the options can arrive before onCreateView creates the list view; the
        // title is null when there is no news heading.
        if (this.newsListView != null) {
            NewsHeading newsHeading = CacheDataManager.getSelectOptions().getNewsHeading();
            String title = newsHeading == null ? null : newsHeading.getName();
            this.newsListView.setTitle(title);
        }
    }
}
