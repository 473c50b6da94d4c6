/*
 * Drives a screen for creating or editing one news item: a News object given to setCurrentNews is
 * shown as a title, publish and expiration dates, HTML content in a web view, a main photo with
 * four grid photos, a voice note, and homepage and email switches. Actions that need another
 * screen (rich text editor, date picker, image choice, phone recording) go out through
 * AddEditNewsViewListener, whose host calls back into setDate, setContent, setImageURI or
 * setVoiceNote; these update both the widgets and currentNews. An AudioHelper plays the voice
 * note, and its callbacks switch the audio buttons between playing and stopped looks. readNewsInfo
 * validates the inputs and copies the switch and recipient choices into currentNews before
 * returning it.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.adapters.NewsPhotoAdapter;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.NewsSelectRecipientEmailDialog;
import com.elrafen.ondeck.ui.dialogs.RecordVoiceNoteDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AddEditNewsView extends BaseView {

    /**
     * Tells setDate which field a picked date belongs to, because both date buttons open the same
     * picker through the listener.
     */
    private enum NEWS_DATE { TIME, EXPIRATION }

    private TextView txtNewsTitle;
    private TextView txtExpiration;
    private TextView txtDateTime;
    private RelativeLayout ltMainPhoto;
    private ODClickableWebView webContainer;
    private GridView gridPhoto;
    /**
     * Working copies of the publish and expiration dates, checked for null and order in
     * readNewsInfo.
     */
    private Date newsDateTime = null;
    private Date expiredDate = null;
    /**
     * Set by the date button that was tapped last and read when the picker result comes back.
     */
    private NEWS_DATE dateSettings;

    private Switch switchHomePage;
    private Switch switchEmailNews;
    private View btnDeleteAudio;
    private View btnPlayAudio;
    private View btnRecordAudio;
    private View icnDeleteAudio;
    private TextView txtDeleteAudio;
    private View icnPlayAudio;
    private TextView txtPlayAudio;
    private View icnRecordAudio;
    private TextView txtRecordAudio;
    private ODTextView btnChangeRecipients;
    private TextView txtEmailedNewsDone;
    private ODTextView lblSendMailSummary;

    /**
     * Recipient filter from the recipients dialog or from setEmailOption; while null, no recipient
     * summary is shown and the dialog starts from the cached default filter.
     */
    private CustomizedFilter currentEmailOption;

    public AddEditNewsView(Context context) {
        super(context);
    }

    public AddEditNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the base listener, so whatever listener BaseView holds must implement
     * AddEditNewsViewListener or this throws ClassCastException.
     */
    @Override
    public AddEditNewsViewListener getListener() {
        return (AddEditNewsViewListener) super.getListener();
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
    }

    /**
     * Set by setCurrentNews, which must run before showData and the edit handlers, since they use
     * it without a null check.
     */
    private News currentNews;

    @Override
    public void customizeUIControls() {
    }

    @Override
    public void initVariables() {
        // Defaults before any news is set: publish now and expire one year later, e.g. a screen
        // opened at noon on some day expires at noon on that day next year; setCurrentNews
        // replaces both.
        hasVoiceNoteChanged = false;
        dateSettings = NEWS_DATE.TIME;
        Calendar calendar = Calendar.getInstance();
        newsDateTime = calendar.getTime();
        calendar.add(Calendar.YEAR, 1);
        expiredDate = calendar.getTime();

        // The adapter made here is attached to gridPhoto in inflateContentView, so it must exist
        // before that method runs.
        adapter = new NewsPhotoAdapter(getActivity(), true);
        adapter.setReadOnly(false);
        adapter.setListener(new NewsPhotoAdapter.NewsPhotoAdapterListener() {
            @Override
            public void onItemClicked(String imgURL, int position) {
                // Grid positions 0 to 3 become image indices 1 to 4 because index 0 is the main
                // photo, e.g. tapping position 2 stores 3, which setImageURI later uses as the
                // slot to fill.
                imageIndex = position + 1;
                // The last argument tells the listener whether the tapped slot already holds an
                // image.
                if(getListener() != null) getListener().onImageClicked(imageIndex, imgURL, !TextUtils.isEmpty(imgURL));
            }
        });

        audioHelper = new AudioHelper(new AudioHelper.AudioPlayerListener() {
            @Override
            public void onStreamReady(int secondTotal) {
                LogUtils.i("OnDeck-playing onStreamReady");
                // Marks playback as running so the next tap on Play stops it instead of starting
                // it again.
                isPlaying = true;
                getListener().dismissWaitingMessage();
                audioControlsOnPlaying();
            }

            @Override
            public void onPreparePlaying() {
                LogUtils.i("OnDeck-playing onPreparePlaying");
                // This loading message is closed again in onStreamReady or onPlayError.
                getListener().displayWaitingMessage(getContext().getString(R.string.message_loading));
            }

            @Override
            public void onPlayError() {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
            }

            @Override
            public void onPausePlaying() {
            }

            @Override
            public void onStopPlaying() {
                LogUtils.i("OnDeck-playing onStopPlaying");
                // Clearing the flag lets the next Play tap start playback again, and the buttons
                // get their normal look back.
                isPlaying = false;
                audioControlsOnStopped();
            }
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout straight into this view, so every findViewById below searches this
        // view's own children.
        View view = inflater.inflate(R.layout.add_edit_news_view, this);
        gridPhoto = view.findViewById(R.id.gridPhoto);
        txtNewsTitle = view.findViewById(R.id.txtNewsTitle);
        txtExpiration = view.findViewById(R.id.txtExpiration);
        txtDateTime = view.findViewById(R.id.txtDateTime);
        ltMainPhoto = view.findViewById(R.id.ltMainPhoto);
        switchHomePage = view.findViewById(R.id.switchHomePage);
        switchEmailNews = view.findViewById(R.id.switchEmailNews);
        txtEmailedNewsDone = view.findViewById(R.id.lblEmailedNewsDone);
        btnChangeRecipients = view.findViewById(R.id.btnChangeRecipients);
        lblSendMailSummary = view.findViewById(R.id.lblSendMailSummary);

        String noteLabel = getResources().getString(R.string.label_notes_short);
        // Colours only the first asterisk in the notes label red; the string must contain one,
        // because with none indexStart is -1 and setSpan rejects the negative range.
        int indexStart = noteLabel.indexOf("*");
        int indexEnd = indexStart + 1;
        SpannableString noteWithColor = new SpannableString(noteLabel);
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
        noteWithColor.setSpan(textColorSpan, indexStart, indexEnd, 0);
        TextView lblNotes = view.findViewById(R.id.lblNotes);
        lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        lblNotes.setText(noteWithColor, TextView.BufferType.SPANNABLE);

        TextView lblNewsTitle = view.findViewById(R.id.lblNewsTitle);
        lblNewsTitle.setMovementMethod(LinkMovementMethod.getInstance());
        lblNewsTitle.setText(getRequiredLabel(getResources().getString(R.string.label_news_title_semicolon)), TextView.BufferType.SPANNABLE);

        TextView lblDate = view.findViewById(R.id.lblDate);
        lblDate.setMovementMethod(LinkMovementMethod.getInstance());
        lblDate.setText(getRequiredLabel(getResources().getString(R.string.label_news_datetime_semicolon)), TextView.BufferType.SPANNABLE);

        TextView lblExpiration = view.findViewById(R.id.lblExpiration);
        lblExpiration.setMovementMethod(LinkMovementMethod.getInstance());
        lblExpiration.setText(getRequiredLabel(getResources().getString(R.string.label_news_expiration_semicolon)), TextView.BufferType.SPANNABLE);

        TextView lblContent = view.findViewById(R.id.lblContent);
        lblContent.setMovementMethod(LinkMovementMethod.getInstance());
        lblContent.setText(getRequiredLabel(getResources().getString(R.string.label_news_content_semicolon)), TextView.BufferType.SPANNABLE);

        View btnRichTextEdit = view.findViewById(R.id.btnRichTextEdit);
        btnRichTextEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disables the button for 500 ms after a tap so that quick repeated taps open the
                // rich text editor only once.
                if(!v.isEnabled()) return;
                v.setEnabled(false);
                getListener().onRichTextEditorClicked();
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
            }
        });

        webContainer = view.findViewById(R.id.webContainer);
        // The client is created only for the work its constructor does on the web view; the
        // instance itself is not kept.
        new UIHelper.CustomWebViewClient(webContainer.getWebView(), false);
        webContainer.setListener(new ODClickableWebView.ODClickableWebViewListener() {
            @Override
            public void onSingleTapUp() {
                // The same 500 ms guard as the edit button, applied to taps on the content
                // preview, which also open the editor.
                if(!webContainer.isEnabled()) return;
                webContainer.setEnabled(false);
                getListener().onRichTextEditorClicked();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webContainer.setEnabled(true);
                    }
                }, 500);
            }
        });

        View btnDateTime = view.findViewById(R.id.btnDateTime);
        btnDateTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which date is being edited before asking the listener to open the
                // picker; the chosen value comes back through setDate.
                dateSettings = NEWS_DATE.TIME;
                getListener().onDatePickerButtonClicked(newsDateTime);
            }
        });

        View btnExpiration = view.findViewById(R.id.btnExpiration);
        btnExpiration.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSettings = NEWS_DATE.EXPIRATION;
                getListener().onDatePickerButtonClicked(expiredDate);
            }
        });

        icnDeleteAudio = view.findViewById(R.id.icnDeleteAudio);
        txtDeleteAudio = view.findViewById(R.id.txtDeleteAudio);
        btnDeleteAudio = view.findViewById(R.id.btnDeleteAudio);
        btnDeleteAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAudio();
            }
        });

        icnPlayAudio = view.findViewById(R.id.icnPlayAudio);
        txtPlayAudio = view.findViewById(R.id.txtPlayAudio);
        btnPlayAudio = view.findViewById(R.id.btnPlayAudio);
        btnPlayAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        icnRecordAudio = view.findViewById(R.id.icnRecordAudio);
        txtRecordAudio = view.findViewById(R.id.txtRecordAudio);
        btnRecordAudio = view.findViewById(R.id.btnRecordAudio);
        btnRecordAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAudio();
            }
        });

        gridPhoto.setAdapter(adapter);

        switchEmailNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The recipients button is shown only while the switch is both visible and
                // checked, so it stays hidden when the switch is hidden after the news was already
                // emailed.
                btnChangeRecipients.setVisibility(compoundButton.getVisibility() == View.VISIBLE && b ? View.VISIBLE : View.GONE);
                // The summary follows the button, so unchecking the switch also hides the "To:"
                // line.
                setEmailRecepientSummaryText(btnChangeRecipients.getVisibility() == View.VISIBLE);
            }
        });

        btnChangeRecipients.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsSelectRecipientEmailDialog dialog = new NewsSelectRecipientEmailDialog(Constants.FILTER_TYPE.NEWS_RECIPIENT, false);
                // Starts from the cached default recipient filter until the user has picked one.
                CustomizedFilter selectedFilter = currentEmailOption == null
                        ? CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT)
                        : currentEmailOption;

                // Before and after handing it to the dialog, the starting filter is renamed "none"
                // and its default flag is cleared.
                selectedFilter.setName("none");
                dialog.setSelectedCustomizedFilter(selectedFilter);
                selectedFilter.setDefault(false);

                dialog.setListener(new AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener() {
                    @Override
                    public void onDoneButtonClicked(CustomizedFilter editedFilter) {
                        // Stores the edited filter, refreshes the summary and tells the listener,
                        // so the view and the host both see the new recipients.
                        setEmailOption(editedFilter);
                        setEmailRecepientSummaryText(true);
                        if(getListener() != null) getListener().onSendMailOptionChanged(editedFilter);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }

                    @Override
                    public boolean hasItemSimilar(CustomizedFilter editedItem) {
                        // Always reports no match, so the dialog never treats the edited filter as
                        // a duplicate.
                        return false;
                    }
                });
                // Tells the dialog it is not working on a remote filter and passes it no local
                // categories.
                dialog.setRemoteFilter(false);
                dialog.setLocalCategories(null);
                DialogHelper.displayDialog(getActivity(), dialog);
            }
        });
        // Syncs the summary with the switch's initial state as it comes from the layout.
        setEmailRecepientSummaryText(switchEmailNews.isChecked());

        return view;
    }

    @Override
    public void restoreInstantState() {
    }

    public News getCurrentNews() {
        return currentNews;
    }

    /**
     * Copies the news item's dates into the working fields so the pickers open on them and
     * readNewsInfo validates them; call this before showData.
     */
    public void setCurrentNews(News news) {
        currentNews = news;
        newsDateTime = currentNews.getNewsDateValue();
        expiredDate = currentNews.getExpirationDateValue();
    }

    @Override
    public void showData() {
        // A positive id marks an existing item, whose detail fields are filled in; a new item gets
        // only its content, and the switches and title keep their layout defaults.
        if (currentNews.getId() > 0) {
            getActivity().startGoogleAnalyticsScreenTracking("EditNews");
            displayNewsDetail();
        } else {
            getActivity().startGoogleAnalyticsScreenTracking("CreateNews");
            setContent(currentNews.getContent());
        }

        displayPhotos();
        setAudioControlButtonsStatus();

        // Shows the dates stored on the news item itself, which setCurrentNews also copied into
        // the working fields.
        txtDateTime.setText(Utils.dateToShortDateSlashString(currentNews.getNewsDateValue(), true));
        txtExpiration.setText(Utils.dateToShortDateSlashString(currentNews.getExpirationDateValue(), true));
    }

    /**
     * Draws image index 0 as the main photo and indices 1 to 4 in the grid; setImageURI calls it
     * again after a slot changes.
     */
    public void displayPhotos() {
        displayMainPhoto();
        displaySubPhotos();
    }

    private NewsPhotoAdapter adapter;

    private int imageIndex;

    private boolean hasVoiceNoteChanged;

    private boolean isPlaying;

    private AudioHelper audioHelper;

    private void displayNewsDetail() {
        // The item stores a "not shown" flag, so the switch shows its opposite.
        switchHomePage.setChecked(!currentNews.isNotShownOnHomepage());
        Date emailedNewsDate = currentNews.getEmailedNewsDate();

        // An item that was never emailed shows the switch with its saved choice; once emailed, a
        // "done" text with the send date replaces the switch.
        if(emailedNewsDate == null) {
            switchEmailNews.setChecked(currentNews.isEmailThisNews());
            txtEmailedNewsDone.setVisibility(View.GONE);
            switchEmailNews.setVisibility(View.VISIBLE);
        } else {
            String templateText = getResources().getString(R.string.label_news_email_to_team_done_template);
            String emailedNewsText = String.format(templateText, Utils.dateToDateString(emailedNewsDate));
            txtEmailedNewsDone.setText(emailedNewsText);
            switchEmailNews.setVisibility(View.GONE);
            txtEmailedNewsDone.setVisibility(View.VISIBLE);
        }
        // Set directly because setChecked only fires the change listener when the state actually
        // changes, so the listener cannot be relied on to update the button here.
        btnChangeRecipients.setVisibility(switchEmailNews.getVisibility() == View.VISIBLE && switchEmailNews.isChecked() ? View.VISIBLE : View.GONE);
        // Existing items show the decoded content, while the new-item path in showData loads the
        // content as stored.
        setTextContent(currentNews.getDecodeContent());
        txtNewsTitle.setText(currentNews.getTitle());
    }

    /**
     * display GridView photo
     */
    private void displaySubPhotos() {
        List<String> imgList = new ArrayList<>();
        // Collects exactly four URLs, for image indices 1 to 4.
        for (int index = 1; index < 5; index++) {
            imgList.add(currentNews.getDisplayedImageURLAt(index));
        }

        adapter.setImageList(imgList);
        // Attaching the adapter again makes the grid rebuild with the new list.
        gridPhoto.setAdapter(adapter);
    }

    /**
     * display main photo
     */
    private void displayMainPhoto() {
        // Index 0 is the main photo; an empty URL means no photo is set yet.
        final String imgURL = currentNews.getDisplayedImageURLAt(0);
        UIHelper.displayNewsPhoto(
                getContext(),
                ltMainPhoto,
                imgURL,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageIndex = 0;
                        if(getListener() != null) getListener().onImageClicked(imageIndex, imgURL, !TextUtils.isEmpty(imgURL));
                    }
                },
                TextUtils.isEmpty(imgURL) ? R.drawable.bg_news_add_photo_placeholder : R.drawable.default_image,
                TextUtils.isEmpty(imgURL) ? R.drawable.bg_news_add_photo_placeholder : R.drawable.no_image,
                null);
    }

    /**
     * Sends the picked date to whichever field dateSettings names, updating the working field, its
     * label and currentNews together.
     */
    public void setDate(Date date) {
        switch (dateSettings) {
            case TIME:
                newsDateTime = date;
                txtDateTime.setText(Utils.dateToShortDateSlashString(date, true));
                currentNews.setNewsStartDate(date);
                break;
            case EXPIRATION:
                expiredDate = date;
                txtExpiration.setText(Utils.dateToShortDateSlashString(date, true));
                currentNews.setNewsExpiredDate(date);
                break;
        }
    }

    /**
     * Stores the content on the news item, then shows blank HTML when it is null or empty and the
     * rendered content otherwise.
     */
    public void setContent(String content) {
        currentNews.setContent(content);
        if (TextUtils.isEmpty(content)) {
            setTextContent("");
        } else {
            setTextContent(content);
        }
    }

    public void setVoiceNote(VoiceNoteObject object) {
        // Marking the note as changed makes playAudio read the local file path instead of the
        // displayed URL.
        hasVoiceNoteChanged = true;
        currentNews.setVoiceNoteDuration(object.getVoiceNoteDuration());
        currentNews.setVoiceNoteLocalFilePath(object.getVoiceNoteLocalFilePath());
        setAudioControlButtonsStatus();
    }

    /**
     * Replaces the local path in slot imageIndex (0 for the main photo, 1 to 4 for the grid), so
     * the list must have at least imageIndex + 1 entries or set throws.
     */
    public void setImageURI(String file) {
        currentNews.getImageLocalFilePaths().set(imageIndex, file);
        displayPhotos();
    }

    private void recordAudio() {
        // Tablets record in a dialog inside this view; on phones the listener takes over and is
        // expected to return the recording through setVoiceNote.
        if (UIHelper.isRunningOnTablet(getContext())) {
            DialogHelper.displayRecordVoiceNoteDialog(getActivity(),
                    getCurrentNews(),
                    new RecordVoiceNoteDialog.PracticeVoiceNoteDialogListener() {
                        @Override
                        public void onFinishRecordingVoiceNote(VoiceNoteObject object) {
                            setVoiceNote(object);
                        }
                    });
        } else {
            if(getListener() !=null) getListener().onRecordButtonClicked(getCurrentNews());
        }
    }

    private void deleteAudio() {
        DialogHelper.displayConfirmDialog(MainActivity.getInstance(), getResources().getString(R.string.label_delete_voice_note),
                getResources().getString(R.string.message_confirm_delete_record), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // Marks the note as changed, so later playback reads the local path set
                        // below.
                        hasVoiceNoteChanged = true;

                        String path = currentNews.getDisplayedVoiceNoteURL();
                        // A note whose URL contains "/rest/news/" is on the server: its REST URL
                        // and URI are cleared and that URL is kept as the local path; any other
                        // note is a local recording whose file is deleted and whose path is
                        // cleared.
                        if (path.contains("/rest/news/")) {
                            currentNews.setVoiceNoteRestURL("");
                            currentNews.setVoiceNoteRestURI("");
                            currentNews.setVoiceNoteLocalFilePath(path);
                        } else {
                            Utils.deleteFile(currentNews.getVoiceNoteLocalFilePath());
                            currentNews.setVoiceNoteLocalFilePath(null);
                        }
                        // Only Play and Delete are hidden; Record stays available for a new note.
                        btnPlayAudio.setVisibility(View.GONE);
                        btnDeleteAudio.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void playAudio() {
        // Play works as a toggle, stopping playback when a note is already playing.
        if (isPlaying) {
            audioHelper.stopPlaying();
        } else {
            // After a record or delete in this session the local file path is used; otherwise the
            // URL shown for the saved note.
            String voiceNoteURL = hasVoiceNoteChanged
                    ? currentNews.getVoiceNoteLocalFilePath()
                    : currentNews.getDisplayedVoiceNoteURL();

            // Server notes are downloaded into a per-news file and then played; isPlaying is set
            // before the stream is ready, so a second tap during the download calls stopPlaying.
            if (voiceNoteURL.contains("/rest/news/")) {
                isPlaying = true;
                String downloadFilePath = Utils.getNewsVoiceNoteFilePath(getActivity(), currentNews.getId());
                String downloadURL = URLConfiguration.Companion.getVoiceNoteUrl(currentNews.getVoiceNoteRestURL());
                audioHelper.downloadAndPlayAudio(downloadURL, downloadFilePath);
            } else {
                // Every other case plays the local file path, whichever string the check above
                // looked at.
                audioHelper.play(currentNews.getVoiceNoteLocalFilePath());
            }
        }
    }

    private void setAudioControlButtonsStatus() {
        // Play and Delete are shown only when the item has a voice note URL; Record is always left
        // as it is.
        if (TextUtils.isEmpty(currentNews.getDisplayedVoiceNoteURL())) {
            btnPlayAudio.setVisibility(View.GONE);
            btnDeleteAudio.setVisibility(View.GONE);
        } else {
            btnPlayAudio.setVisibility(View.VISIBLE);
            btnDeleteAudio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While a note plays, Delete and Record are greyed out and disabled so the note cannot change
     * in mid-playback; audioControlsOnStopped undoes this.
     */
    private void audioControlsOnPlaying() {
        UIHelper.setImageBackground(icnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_stop_icon));
        txtPlayAudio.setText(getContext().getString(R.string.label_pause));

        UIHelper.setImageBackground(icnDeleteAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_delete_grey));
        txtDeleteAudio.setTextColor(UIHelper.getResourceColor(R.color.ultra_gray));

        UIHelper.setImageBackground(icnRecordAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_record_grey));
        txtRecordAudio.setTextColor(UIHelper.getResourceColor(R.color.ultra_gray));

        btnDeleteAudio.setEnabled(false);
        btnRecordAudio.setEnabled(false);
    }

    private void audioControlsOnStopped() {
        UIHelper.setImageBackground(icnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_play));
        txtPlayAudio.setText(getContext().getString(R.string.label_play));

        UIHelper.setImageBackground(icnDeleteAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_delete));
        txtDeleteAudio.setTextColor(UIHelper.getResourceColor(R.color.primary_red));

        UIHelper.setImageBackground(icnRecordAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_record));
        txtRecordAudio.setTextColor(UIHelper.getResourceColor(R.color.primary_red));

        btnDeleteAudio.setEnabled(true);
        btnRecordAudio.setEnabled(true);
    }

    /**
     * Checks the fields in a fixed order and, at the first failure, shows a message and returns
     * null; the caller gets currentNews only when every check passes.
     */
    public News readNewsInfo() {
        if (TextUtils.isEmpty(txtNewsTitle.getText().toString())) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_title_required));
            return null;
        }
        // The limit is 80 characters, so an 81-character title is rejected and an 80-character one
        // passes.
        if (txtNewsTitle.getText().toString().length() > 80) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_title_length_exceeded));
            return null;
        }
        // Stores the title as typed, without trimming, unlike saveNewsTitle.
        currentNews.setTitle(txtNewsTitle.getText().toString());
        // Content is read from currentNews, where setContent put it, not from the web view.
        if (TextUtils.isEmpty(currentNews.getContent())) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_content_required));
            return null;
        }
        if(newsDateTime == null) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_date_required));
            return null;
        }
        if(expiredDate == null) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_expiration_required));
            return null;
        }
        // Only a publish date later than the expiration fails, so equal dates are accepted.
        if (newsDateTime.compareTo(expiredDate) > 0) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_publish_date_gt_expiration));
            return null;
        }
        currentNews.setNotShownOnHomepage(!switchHomePage.isChecked());
        // The recipient filter is copied only while the switch is checked; otherwise the item
        // keeps whatever option it already had.
        if(switchEmailNews.isChecked()) {
            currentNews.setSendMailOption(currentEmailOption);
        }
        // Reads the switch's checked state even when it is hidden because the item was already
        // emailed.
        currentNews.setEmailToWholeTeam(switchEmailNews.isChecked());
        return currentNews;
    }

    private void setTextContent(String textContent) {
        if (TextUtils.isEmpty(textContent)) {
            // Empty content still loads the HTML wrapper made from an empty string, so the preview
            // is cleared and not left on old content.
            webContainer.getWebView().loadDataWithBaseURL(null, UIHelper.getHtmlWebString(""), "text/html", "UTF-8", null);
        } else {
            String content = textContent;
            String displayString = UIHelper.getDisplayHtml(content, true);
            webContainer.getWebView().loadDataWithBaseURL(null, displayString, UIHelper.HTML_MIME, "UTF-8", null);
        }
    }

    /**
     * Callbacks the host implements to open the editors, pickers and recorder; each returns its
     * result through this view's public setters.
     */
    public interface AddEditNewsViewListener extends BaseViewListener {
        void onRichTextEditorClicked();

        void onImageClicked(int imageIndex, String imgURL, boolean hasImg);

        void onDatePickerButtonClicked(Date date);

        void onRecordButtonClicked(News currentNews);

        void onSendMailOptionChanged(CustomizedFilter selectedCustomizedFilter);
    }

    public void saveNewsTitle() {
        // Stores the trimmed title, e.g. " Match day " becomes "Match day".
        currentNews.setTitle(txtNewsTitle.getText().toString().trim());
    }

    public void setEmailOption(CustomizedFilter customizedFilter) {
        currentEmailOption = customizedFilter;
    }

    /**
     * Shows the summary only when asked to and a recipient filter exists; a default filter shows
     * just "To: ", and any other filter lists its categories joined by ", " in the map's key
     * order.
     */
    private void setEmailRecepientSummaryText(boolean displayRecepients) {
        boolean showEmailRecepientText = displayRecepients && currentEmailOption != null;
        String summaryString = "";
        if(!showEmailRecepientText) {
            lblSendMailSummary.setVisibility(View.GONE);
            lblSendMailSummary.setText("");
        } else {
            lblSendMailSummary.setVisibility(View.VISIBLE);
            if(!currentEmailOption.isDefault()) {
                Map<FilterCategory, List<FilterOption>> mapCategory2SpecifiedOptions = currentEmailOption.getFilters();
                StringBuilder sb = new StringBuilder();
                for(FilterCategory category : mapCategory2SpecifiedOptions.keySet()) {
                    // The all-active-accounts category does not add its own part: if its first
                    // option has id 0, the whole summary becomes "All Active Account" and the loop
                    // stops; otherwise the category is skipped, and its option list must not be
                    // empty.
                    if(category.getAlias().equals("allActiveAccounts")) {
                        // Choosing all active accounts replaces the per-category summary
                        FilterOption allTeamOption = mapCategory2SpecifiedOptions.get(category).get(0);
                        if (allTeamOption.getId() == 0) {
                            sb = new StringBuilder("All Active Account");
                            break;
                        }
                        continue;
                    }
                    // For a category named Team: three options give "3 Teams", one gives "1 Team",
                    // a first option with id -1 gives "All Team", and a null or empty list gives
                    // "0 Team"; each part after the first starts with ", ".
                    int numberOfOptions = getNumberOptionsByCategory(mapCategory2SpecifiedOptions.get(category));
                    int beforeIndex = sb.length();
                    String prefix = beforeIndex == 0 ? "" : ", ";
                    String appendString = prefix + ((numberOfOptions != -1) ? (numberOfOptions + " ") : "All ") + category.getName() + (numberOfOptions > 1 ? "s" : "");
                    sb.append(appendString);
                }
                summaryString = sb.toString();
                // If no category added text, the summary falls back to "All Active Account".
                summaryString = TextUtils.isEmpty(summaryString) ? "All Active Account" : summaryString;
            }
            lblSendMailSummary.setText("To: " + summaryString);
        }
    }

    /**
     * Returns -1 when the first option has id -1, which the summary shows as "All"; otherwise the
     * list size, and 0 for a null or empty list.
     */
    private int getNumberOptionsByCategory(List<FilterOption> options) {
        if(options != null && options.size() > 0) {
            FilterOption first = options.get(0);
            return first.getId() == -1 ? -1 : options.size();
        }

        return 0;
    }
}
