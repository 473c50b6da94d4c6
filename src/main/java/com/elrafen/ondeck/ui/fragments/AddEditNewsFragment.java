/*
 * Drives a screen for creating or editing one news item. The embedded AddEditNewsView collects the
 * fields, and this fragment routes its callbacks to dialogs, the camera, the gallery, bundled
 * asset photos and the host activity's rich text and voice note screens. Saving reads the news
 * back from the view. A news with id 0 is appended at once, while any other id first has its
 * images and voice note deleted through NewsDataManager and is then appended. currentNews is
 * shared by lifecycle callbacks and listeners and is kept in the instance state bundle together
 * with the camera output URI.
 */
package com.elrafen.ondeck.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.dialogs.CarouselDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PhotoActionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.news.editor.AddEditNewsView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class AddEditNewsFragment extends BaseFragment {
    /**
     * The news shown by the screen; onStart leaves the screen when it is null, and saveNews and
     * restored state replace it.
     */
    private News currentNews;
    private AddEditNewsView newsInfoView;
    /**
     * Recipient filter chosen in the view; only the news constructor seeds it with the cached
     * default, so the no-argument constructor leaves it null.
     */
    private CustomizedFilter currentEmailOption;
    /**
     * Request code captured on first show and put back after a voice note result, so the final
     * backToParent reports this screen's own code.
     */
    private int persistRequestCode;
    /**
     * Holds the camera output as a URI string, not a file path; it is written before the camera
     * starts and read back in handleCameraPhoto.
     */
    private String mCurrentPhotoPath;
    /**
     * Time in milliseconds of the last accepted menu save; starts at 0, so the first click always
     * passes the two-second check.
     */
    private long lastTimeClick;

    public AddEditNewsFragment(){
        // Leaves currentNews null, so the screen closes in onStart unless restored state supplies
        // a news.
        viewName = AddEditNewsFragment.class.getSimpleName();
    }

    public AddEditNewsFragment(News news){
        viewName = AddEditNewsFragment.class.getSimpleName();
        currentNews = news;
        currentEmailOption = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View rootView = inflater.inflate(R.layout.add_edit_news_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialized here and read back in onViewStateRestored; the photo URI is read back in
        // onCreate instead.
        outState.putSerializable("currentNews", currentNews);
        outState.putString("currentPhotoPath", mCurrentPhotoPath);
        System.out.println("put current news to outSate = " + currentNews);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored news replaces currentNews only when the bundle holds one; otherwise the news
        // given to the constructor is kept.
        News restoreNews = savedInstanceState == null ? null :(News)savedInstanceState.getSerializable("currentNews");
        System.out.println("restored current news = "+ currentNews);
        if(restoreNews != null)
            currentNews = restoreNews;

        // newsInfoView is set in onCreateView, which runs before this callback, so the view is
        // normally re-seeded with the news and filter here.
        if(newsInfoView != null) {
            System.out.println("Reset currentNews for view = "+ currentNews);
            newsInfoView.setCurrentNews(currentNews);
            newsInfoView.setEmailOption(currentEmailOption);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recovers the pending camera URI, so handleCameraPhoto can still find the image if the
        // fragment is rebuilt while the camera app runs.
        if(savedInstanceState != null)
            mCurrentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        // Without this flag onCreateOptionsMenu would not be called and the save action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_edit_news_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Repeat saves within two seconds are dropped: with the last save at 8,500 ms, a click at
        // 10,000 gives 1,500 and falls through to super, while one at 10,600 gives 2,100 and
        // saves.
        if (menuItem.getItemId() == R.id.action_menu_save && (System.currentTimeMillis()-lastTimeClick)> 2*1000) {
            lastTimeClick = System.currentTimeMillis();
            saveNews();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        newsInfoView = rootView.findViewById(R.id.newsInfoView);
        // Forwards view events to the fragment's waiting screen, dialogs, host activity screens
        // and picture sources.
        newsInfoView.setListener( new AddEditNewsView.AddEditNewsViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
                displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                dismissWaitingScreen();
            }

            @Override
            public void onRichTextEditorClicked() {
                synchronized (currentNews) {
                    // Sends the decoded content to the host's rich editor; the edited text comes
                    // back through updateRTEContent.
                    getMainActivity().showRichEditorView(currentNews != null ? currentNews.getDecodeContent() : "");
                }
            }
            
            @Override
            public void onImageClicked(final int imageIndex, final String imageUrl, boolean allowRemove) {
                DialogHelper.displayNewsPhotoActionDialog(getActivity(),
                        new PhotoActionDialog.PhotoActionDialogListener() {
                    @Override
                    public void onTakePictureClicked() {
                        dispatchTakePictureIntent();
                    }

                    @Override
                    public void onRemovePictureClicked() {
                        // The deletion is marked both on currentNews and on the news held by the
                        // view, and then the view is redrawn.
                        if(currentNews != null)
                            currentNews.markRemoteImageDeleted(imageIndex, imageUrl);
                        newsInfoView.getCurrentNews().markRemoteImageDeleted(imageIndex, imageUrl);
                        newsInfoView.showData();
                    }

                    @Override
                    public void  onStocksPictureClicked() {
                        dispatchPickCarouselPhotoIntent();
                    }

                    @Override
                    public void onChooseGalleryClicked() {
                        dispatchPhotoLibraryIntent();
                    }
                }, allowRemove);
            }

            @Override
            public void onSendMailOptionChanged(CustomizedFilter customizedFilter) {
                currentEmailOption = customizedFilter;
            }

            @Override
            public void onRecordButtonClicked(News news) {
                Bundle data = new Bundle();
                // The request code travels with the data, so viewWithSuccessResult can recognise
                // the voice note result.
                data.putInt("RequestCode",Constants.ADD_EDIT_NEWS_RECORD_REQUEST_CODE);
                data.putSerializable("voicenote", news);
                getMainActivity().showRecordVoiceNoteView(data, news);

            }

            @Override
            public void onDatePickerButtonClicked(Date date) {
                displayDatePickerDialog(date);
            }
        });
        View btnSave = rootView.findViewById(R.id.btnSave);
        // This button calls saveNews directly, without the two-second check used by the menu
        // action.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNews();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a news there is nothing to show, so it returns to the parent before setting
        // the title.
        if(currentNews == null) {
            getMainActivity().backToParent();
            return;
        }
        // An id above 0 means an existing news, so the title reads as edit; 0 or below reads as
        // create.
        if(currentNews != null && currentNews.getId() > 0)
            setTitle(getString(R.string.label_edit_news));
        else
            setTitle(getString(R.string.label_create_news));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the view to store its title before the fragment stops.
        newsInfoView.saveNewsTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or gallery pick leaves the news
        // unchanged.
        if (requestCode == Constants.REQUEST_CODE_ACTION_TAKE_PHOTO) {
            if(resultCode == Activity.RESULT_OK) {
                handleCameraPhoto(data);
            }
        } else if(requestCode == Constants.REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY) {
            if(resultCode == Activity.RESULT_OK) {
                handlePickPhotoFromGallery(data);
            }
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Must run before any child screen overwrites the request code, because
        // viewWithSuccessResult restores from this value.
        persistRequestCode = getFragmentCodeRequest();
        newsInfoView.setCurrentNews(currentNews);
        showDetailView();
    }

    @Override
    public void viewWithSuccessResult() {
        Bundle data = getFragmentResultBundle();
        // The voice note arrives under the "voicenote" key. For an existing news, the old file at
        // its id-based path is removed once the new note is set.
        if(getFragmentCodeRequest() == Constants.ADD_EDIT_NEWS_RECORD_REQUEST_CODE) {
            if(data != null && data.getSerializable("voicenote")!= null){
                newsInfoView.setVoiceNote((VoiceNoteObject)data.getSerializable("voicenote"));
                
                //if news is edited (id > 0), delete old voice note file
                if(currentNews != null && currentNews.getId() > 0) {
                    Utils.deleteFile(Utils.getNewsVoiceNoteFilePath(getContext(), this.currentNews.getId()));
                }
            }
            // Puts back the request code captured in viewFirstShown, which the voice note screen
            // replaced.
            setFragmentCodeRequest(persistRequestCode);
        }
        showDetailView();
    }

    @Override
    public void restoreViewState() {
        showDetailView();
    }

    private void showDetailView() {
        newsInfoView.showData();
    }

    private void appendNews(final News news) {
        // An empty response string is treated as failure. On success, confirming the dialog
        // returns to the parent with this screen's request code and the success result.
        NewsDataManager.appendNews(new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onResponse(String response) {
                dismissWaitingScreen();
                if(TextUtils.isEmpty(response)) {
                    // Picks the edit or create failure text by id, matching the wording used in
                    // onPrepare and onError.
                    int messageResId = news.getId() > 0 ? R.string.message_news_edit_failed : R.string.message_news_created_failed;
                    DialogHelper.displayWarningDialog(getActivity(),
                            getResources().getString(messageResId), new InfoDialog.InfoDialogListener() {
                                @Override
                                public void onOKButtonClicked() {

                                }
                            });
                }
                else {
                    String msg = getString(R.string.message_news_created_successful);
                    if(news.getId() > 0)
                        msg = getString(R.string.message_news_edit_successful);
                    DialogHelper.displayInfoDialog(getActivity(), msg, new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // Dismissing the success dialog is what closes the screen; the waiting
                            // screen is already gone at this point.
                            getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS);
                        }
                    }, false);
                }
            }

            @Override
            public void onPrepare() {
                // A news with an id above 0 shows the editing message, and any other id shows the
                // creating message.
                if(news.getId() > 0)
                    displayWaitingScreen(getString(R.string.message_editing_news));
                else
                    displayWaitingScreen(getString(R.string.message_creating_news));
            }

            @Override
            public void onError(String errorMessage) {
                // Transport errors use a plain info dialog, while an empty response uses the
                // warning dialog above.
                dismissWaitingScreen();
                if(news.getId() > 0) {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_news_edit_failed));
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_news_created_failed));
                }
            }
        }, news);
    }

    public void saveNews() {
        // A null result from the view means nothing is saved; otherwise it becomes currentNews
        // before any network call.
        final News news = newsInfoView.readNewsInfo();
        if(news != null) {
            currentNews = news;
            // Id 0 marks a new news, so no earlier images or voice note exist to delete.
            if(news.getId() == 0) {
                appendNews(news);
            } else {
                // Any other id first deletes the stored images and voice note, then appends from
                // onResponse whatever its content. Both steps show a waiting screen, and only a
                // deletion error stops the save.
                NewsDataManager.deleteNewsImagesAndVoiceNote(news, new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onResponse(String responseData) {
                        appendNews(news);
                    }

                    @Override
                    public void onPrepare() {
                        if(news.getId() > 0)
                            displayWaitingScreen(getString(R.string.message_editing_news));
                        else
                            displayWaitingScreen(getString(R.string.message_creating_news));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissWaitingScreen();
                        // Only a non-zero id reaches this branch, so the edit failure text is
                        // always used.
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_news_edit_failed));
                    }
                }, null);
            }
        }
    }
    
    private void dispatchPhotoLibraryIntent() {
        // Opens the system image picker on external media; the chosen URI comes back as
        // REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Constants.REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY);
    }

    private void dispatchPickCarouselPhotoIntent() {
        // The picked name is opened from the app's assets under "images/". It is decoded and
        // re-saved to the cache photo path, and that path goes to the view.
        DialogHelper.displayCarouselDialog(getActivity(), new CarouselDialog.CarouselDialogListener() {
            @Override
            public void onPhotoPicked(String fileName) {
                InputStream inputStream = null;
                try {
                    inputStream = getActivity().getAssets().open("images/"+fileName);
                    Bitmap selectBitmap = BitmapFactory.decodeStream(inputStream);
                    // A file that cannot be decoded ends the pick silently; the finally block
                    // still closes the stream.
                    if(selectBitmap == null) {
                        return;

                    }
                    String imagePath = Utils.getExternalCachePhotoFilePath(getActivity()).getAbsolutePath();
                    Utils.saveBitmapToFile(selectBitmap, imagePath);
                    newsInfoView.setImageURI(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the camera permission result: if granted, the capture starts; if not, the user is
     * sent to the app settings with a message.
     */
    public void onEvent(SignalEntity eventData) {
        if(eventData.isPermissionAllowed()) {
            startTakingPhoto();
        } else {
            getHostActivity().gotoApplicationSettings("Permission Denied!\r\nCamera Permission is turn off. Please go to Application Settings to turn it on");
        }
    }

    private void dispatchTakePictureIntent() {

        // The camera permission is requested first; the runnable starts the capture only after the
        // host activity reports it granted.
        BaseActivity baseActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
        baseActivity.runPermissionRequiredAction(new String[]{Manifest.permission.CAMERA},
                new Runnable() {
                    @Override
                    public void run() {
                        startTakingPhoto();
                    }
                },
                baseActivity.getString(R.string.camera_permission_denied_message),
                null);
    }

    private void startTakingPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        BaseActivity baseActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(baseActivity.getPackageManager()) == null) {
            return;
        }

        // A null file also ends the capture silently, since EXTRA_OUTPUT needs a target.
        File photoFile = Utils.getExternalTemporaryImageFilePath(getActivity());
        // Continue only if the File was successfully created
        if (photoFile != null) {
            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(getContext(),
                        CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
                        photoFile);
            } else {
                photoURI = Uri.fromFile(photoFile);
            }
            // Stored before launch, because the camera writes to this URI and handleCameraPhoto
            // reads from it.
            mCurrentPhotoPath = photoURI.toString();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, Constants.REQUEST_CODE_ACTION_TAKE_PHOTO);
        }
    }

    private void handlePickPhotoFromGallery(Intent data) {
        // A gallery result without an intent carries no URI, so nothing changes.
        if(data == null)
            return;
        Uri thumbnailUri = data.getData();
        // A URI that cannot be decoded leaves the image unchanged; otherwise the bitmap is copied
        // to the cache photo path, and that path goes to the view.
        Bitmap thumbnailPhotoBitmap = Utils.decodeBitmapFromUri(getActivity(), thumbnailUri);
        if(thumbnailPhotoBitmap == null) {
            return;
        }
        String imagePath = Utils.getExternalCachePhotoFilePath(getActivity()).getAbsolutePath();
        Utils.saveBitmapToFile(thumbnailPhotoBitmap, imagePath);
        newsInfoView.setImageURI(imagePath);
    }

    private void handleCameraPhoto(Intent data) {
        // The returned intent is not read: with EXTRA_OUTPUT the photo is found at the URI saved
        // before launch, then copied like a gallery pick.
        Uri thumbnailUri = Uri.parse(mCurrentPhotoPath);
        Bitmap thumbnailPhotoBitmap = Utils.decodeBitmapFromUri(getActivity(), thumbnailUri);
        if(thumbnailPhotoBitmap == null) {
            return;
        }
        String imagePath = Utils.getExternalCachePhotoFilePath(getActivity()).getAbsolutePath();
        Utils.saveBitmapToFile(thumbnailPhotoBitmap, imagePath);
        newsInfoView.setImageURI(imagePath);
    }

    private void displayDatePickerDialog(Date date) {
        // The picker opens on the given date, and the selected date is passed to the view.
        DialogHelper.displayShortDatePickerDialog(
                getActivity(), new DatePickerDialog.DatePickerDialogListener() {
                    @Override
                    public void onSelectButtonClicked(Date date) {
                        setDate(date);
                    }
                }, date);
    }

    private void setDate(Date date) {
        newsInfoView.setDate(date);
    }

    @Override
    public void updateRTEContent(String content) {
        // Called with the rich editor's result; the text is stored on currentNews when one exists
        // and always on the view.
        LogUtils.d(String.format("News, updateRTEContent, content:\n%s", content));
        if(currentNews != null)
            currentNews.setContent(content);
        newsInfoView.setContent(content);
    }
}
