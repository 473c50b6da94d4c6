/*
 * Displays one news item: NewsDetailView loads and renders it, a toolbar offers edit, archive and
 * remove, a full-screen PhotoPagingView shows its images, and a play button downloads and plays
 * its voice note. onCreateView calls initUIControls, which wires every listener and builds the
 * toolbar. onStart then hands currentNews to the detail view, whose onNewsDetailRetrieved callback
 * replaces currentNews and refreshes the play button and toolbar. currentNews is shared by toolbar
 * decoration, archive, delete, edit, share, audio and the image-URL helper, and most of these
 * expect it to be non-null. Playback state is kept in isPlaying, which the AudioHelper callbacks
 * set and the play button reads; playback is stopped in onStop.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NewsDetailView;
import com.elrafen.ondeck.ui.views.PhotoPagingView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsDetailFragment extends BaseFragment {
    /**
     * The action items are fields, so the same instances, with the click handlers set in
     * initUIControls, are reused by every setItems call in invalidateItems.
     */
    MsToolBar.ActionItem archiveAction = new MsToolBar.ActionItem(R.string.label_archive, R.drawable.icn_swipe_archive);
    MsToolBar.ActionItem removeAction = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
    MsToolBar.ActionItem editAction = new MsToolBar.ActionItem(R.string.label_edit, R.drawable.mono_pen_white);

    private NewsDetailView newsDetailView;
    private MsToolBar toolBar;
    private ScrollView scrollContent;
    private PhotoPagingView viewImage;
    private TextView lblVoiceNote;
    private View icPlayVoiceNote;
    private View btnPlay;
    private TimeTickerView ttvPlayTime;
    private AudioHelper audioHelper;
    /**
     * True from onStreamReady until onStopPlaying or onPlayError; playAudio reads it to choose
     * between stopping and starting playback.
     */
    private boolean isPlaying;

    /**
     * Stays null after the no-argument constructor until the caller or onNewsDetailRetrieved
     * supplies an item.
     */
    protected News currentNews;
    public NewsDetailFragment() {
        this.viewName = NewsDetailFragment.class.getSimpleName();
    }
    public NewsDetailFragment(News news) {
        this.viewName = NewsDetailFragment.class.getSimpleName();
        this.currentNews = news;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_detail_fm, container, false);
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
        toolBar = view.findViewById(R.id.toolBar);
        scrollContent = view.findViewById(R.id.scrollContent);

        viewImage = view.findViewById(R.id.viewImage);
        lblVoiceNote = view.findViewById(R.id.lblVoiceNote);
        this.newsDetailView = (NewsDetailView) view.findViewById(R.id.newsDetailView);
        this.newsDetailView.setListener(new NewsDetailView.NewsDetailViewListener() {
            @Override
            public void displayWaitingMessage(String msg) {
                NewsDetailFragment.this.displayWaitingScreen(msg);
            }

            @Override
            public void dismissWaitingMessage() {
                NewsDetailFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onNewsDetailRetrieved(News news) {
                // The new item is stored first so that updateNewsInfo and invalidateItems read it.
                // The toolbar is rebuilt only while visible, which is decided once in
                // initUIControls.
                NewsDetailFragment.this.currentNews = news;
                NewsDetailFragment.this.updateNewsInfo();
                if (NewsDetailFragment.this.toolBar.getVisibility() == View.VISIBLE) {
                    NewsDetailFragment.this.invalidateItems();
                }
            }

            @Override
            public void onNewsContentLoaded(WebView view, String url) {
                // With a WebView the scroll is reset at once. Without one, the reset is posted to
                // newsDetailView's queue so that it runs after pending layout work.
                if (NewsDetailFragment.this.scrollContent != null) {
                    if (view != null) {
                        NewsDetailFragment.this.scrollContent.scrollTo(0, 0);
                    } else {
                        newsDetailView.post(new Runnable() {
                            @Override
                            public void run() {
                                NewsDetailFragment.this.scrollContent.scrollTo(0, 0);
                            }
                        });
                    }
                }
            }

            @Override
            public void onImageClicked(String imageUrl, int index) {
                // Clicks without a URL are ignored; the index is passed to the pager as its
                // starting page.
                if (!TextUtils.isEmpty(imageUrl)) {
                    displayImage(index);
                }
            }
        });

        removeAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Deletion only runs after the user confirms; cancelling does nothing.
                DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_news), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteNews();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
            }
        });

        archiveAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // archiveNews toggles the archived state, then invalidateItems rebuilds the items
                // so the decoration below can relabel the archive button.
                archiveNews();
                invalidateItems();
            }
        });
        toolBar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() { // declare ItemDecoration class for toolbar button item. It helps to dynamically change the data of the button item
            @Override
            public void decorate(View view, int index, MsToolBar.ActionItem item, boolean selected) {
                // Items are matched by label resource, so only the archive button is redecorated.
                // It shows the restore icon and label when currentNews is archived, and the
                // archive ones otherwise, including when currentNews is null.
                if(item.getLabel() == R.string.label_archive){ // the action item need to decorate
                    TextView text = view.findViewById(R.id.bottomBar_text);
                    ImageView image = view.findViewById(R.id.bottomBar_image);
                    boolean blInArchiveState = currentNews != null && currentNews.isArchived();
                    image.setImageResource(blInArchiveState ? R.drawable.icn_swipe_unarchive : R.drawable.icn_swipe_archive);
                    text.setText(blInArchiveState ? R.string.label_restore: R.string.label_archive);
                }
            }
        });
        editAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                editNews();
            }
        });
        icPlayVoiceNote = view.findViewById(R.id.icPlayVoiceNote);
        btnPlay = view.findViewById(R.id.btnNewsPlay);
        UIHelper.setControlElevation(getActivity(), btnPlay);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio();
            }
        });
        // The play-time ticker always shows the hour field, hides percentages and sizes its digits
        // to their content.
        ttvPlayTime = (TimeTickerView) view.findViewById(R.id.ttvPlayTime);
        ttvPlayTime.setDigitsWrapContent();
        ttvPlayTime.setForceShowHour(true);
        ttvPlayTime.setHidePercentages(true);
        View btnShare = view.findViewById(R.id.btnNewsShare);
        UIHelper.setControlElevation(getActivity(), btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareNews();
            }
        });
        // These callbacks drive the voice-note UI. Preparing shows a waiting screen; a ready
        // stream hides it and swaps the label for a running timer and a pause icon. Stopping
        // reverses this, and an error shows a warning and clears isPlaying.
        audioHelper = new AudioHelper(new AudioHelper.AudioPlayerListener() {
            @Override
            public void onStreamReady(int totalDuration) {
                dismissWaitingScreen();
                isPlaying = true;
                lblVoiceNote.setVisibility(View.GONE);
                ttvPlayTime.setVisibility(View.VISIBLE);
                ttvPlayTime.reset();
                ttvPlayTime.startTimer();
                UIHelper.setImageBackground(icPlayVoiceNote, UIHelper.getDrawable(getActivity(), R.drawable.pause_icon_small));
            }

            @Override
            public void onPreparePlaying() {
                displayWaitingScreen(getString(R.string.message_loading));

            }

            @Override
            public void onPlayError() {
                dismissWaitingScreen();
                isPlaying = false;
                DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
            }

            // Pausing changes nothing in the UI.
            @Override
            public void onPausePlaying() {

            }

            @Override
            public void onStopPlaying() {
                ttvPlayTime.stopTimer();
                UIHelper.setImageBackground(icPlayVoiceNote, UIHelper.getDrawable(getActivity(), R.drawable.ic_newsdetail_voice_white));
                isPlaying = false;
                ttvPlayTime.setVisibility(View.GONE);
                lblVoiceNote.setVisibility(View.VISIBLE);
            }
        });
        // The toolbar is shown only to users who are neither NAA nor email-print users; for the
        // others it stays GONE and its items are never built.
        boolean blElementsVisible = !CacheDataManager.isNAAUser() && !CacheDataManager.isEmailPrintUser();
        this.toolBar.setVisibility(blElementsVisible ? View.VISIBLE : View.GONE);
        if (blElementsVisible) {
            invalidateItems();
        }
    }

    /**
     * A null or expired item gets edit and remove only; any other item also gets archive, between
     * them. For example, an expired item shows two buttons and a current one shows three.
     */
    private void invalidateItems() {
        boolean blInExpired = currentNews == null || currentNews.isExpired();
        List<MsToolBar.ActionItem> actions;
        if (!blInExpired) {
            actions = Arrays.asList(editAction, archiveAction, removeAction);
        } else {
            actions = Arrays.asList(editAction, removeAction);
        }
        toolBar.setItems(actions);
        toolBar.refreshView();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.showDetailView();
    }

    @Override
    public void viewWithSuccessResult() {
        // 109: returned from editing this news
        if (this.getFragmentCodeRequest() == Constants.EDIT_NEWS_REQUEST_CODE) {
            // After an edit, the loader's cached copy of each of the item's image URLs is dropped
            // so that the images are fetched again.
            List<String> urls = getImageUrlsOfNews();
            ImageLoader imgLoader = CoreAppService.getInstance().getImageLoader();
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                imgLoader.invalidateCache(url);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // audioHelper is created in initUIControls, so playback is stopped whenever the fragment
        // leaves the screen.
        audioHelper.stopPlaying();
    }

    private void showDetailView() {
        // The photo pager is hidden each time the view starts, and the item is given to the detail
        // view before showData renders it.
        viewImage.setVisibility(View.GONE);
        this.newsDetailView.setCurrentNews(currentNews);
        toolBar.refreshView();
        this.newsDetailView.showData();
    }

    private void archiveNews() {
        // The call toggles the current state. Both callbacks are null, so no result or error is
        // handled here.
        if (this.currentNews.isArchived()) {
            NewsDataManager.dearchiveNews(this.currentNews.getId(), null, null);
        } else {
            NewsDataManager.archiveNews(this.currentNews.getId(), null, null);
        }
        toolBar.refreshView();
    }

    private void editNews() {
        // Despite its name, blSupported is true below Android 5.0 (API 21); in that case only a
        // warning is shown.
        boolean blSupported = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        if (blSupported) {
            DialogHelper.displayWarningDialog(getActivity(), "This feature is not supported on Android OS earlier than 5.0");
            return;
        }
        Bundle bundle = new Bundle();
        // The request code lets viewWithSuccessResult recognise the return from the edit screen.
        bundle.putInt("RequestCode", Constants.EDIT_NEWS_REQUEST_CODE);
        this.getMainActivity().showAddEditNewsView(bundle, this.currentNews);
    }

    private void deleteNews() {
        // The id is sent as a string. Only a successful response acts, by going back to the parent
        // screen, and errors are ignored. The progress watcher shows the deleting message
        // meanwhile.
        NewsDataManager.deleteNews(String.valueOf(this.currentNews.getId()), new BaseDataManager.DataManagerListener<String>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onResponse(String data) {
                    NewsDetailFragment.this.getMainActivity().backToParent();
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_deleting_news)));
    }

    private void playAudio() {
        // The same button toggles playback: it stops when playing, and otherwise downloads the
        // remote note to a per-item local path and plays it.
        if (isPlaying) {
            this.audioHelper.stopPlaying();
        } else {
            String voiceNoteUrl = this.currentNews.getAvailableRemoteVoiceNote();
            String voiceNotePath = Utils.getNewsVoiceNoteFilePath(getActivity(), this.currentNews.getId());
            this.audioHelper.downloadAndPlayAudio(voiceNoteUrl, voiceNotePath);
        }
    }

    private void shareNews() {
        if (this.currentNews == null) {
            return;
        }
        // The subject template is formatted with the item's title as its argument.
        String subject = String.format(this.getString(R.string.title_news_email_subject), this.currentNews.getTitle());
        this.shareNews(subject, this.currentNews);
    }

    private void updateNewsInfo() {
        // INVISIBLE keeps the button's layout space, unlike GONE; the button is shown only when
        // the item has a voice-note REST URL.
        if (TextUtils.isEmpty(this.currentNews.getVoiceNoteRestURL())) {
            this.btnPlay.setVisibility(View.INVISIBLE);
        } else {
            this.btnPlay.setVisibility(View.VISIBLE);
        }
        if (this.scrollContent != null) {
            this.scrollContent.scrollTo(0, 0);
        }
    }

    private void displayImage(int index) {
        this.viewImage.setVisibility(View.VISIBLE);

        List<String> urls = getImageUrlsOfNews();
        this.viewImage.showData(urls, index);
    }

    private List<String> getImageUrlsOfNews(){
        List<String> result = new ArrayList<>();
        // Image slots 0 to 4 are read, empty ones are skipped, and the others are prefixed with
        // the server URL and a slash. For example, slots "a.jpg", "", "b.jpg", "", "" give two
        // URLs: server/a.jpg and server/b.jpg.
        for (int i = 0; i < 5; i++) {
            if (TextUtils.isEmpty(currentNews.getDisplayedImageURLAt(i))) {
                continue;
            }
            result.add(URLConfiguration.Companion.getServerUrl() + "/" + currentNews.getDisplayedImageURLAt(i));
        }
        return result;
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes an open photo pager and returns true to consume the press; otherwise
        // false lets the caller handle it.
        if (this.viewImage.getVisibility() == View.VISIBLE) {
            this.viewImage.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
