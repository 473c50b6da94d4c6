/*
 * Supplies the voice-note content type: it records new notes with VoiceNoteRecordingFragment
 * behind a microphone permission and uploads the recorded file before saving. newContent builds a
 * local AudioNoteContentItemModel whose content URL is a file path on the device. prepareForSaving
 * later uploads that file through IMediaService, replaces the item's value with the returned
 * filename and clears the local flag. An item must therefore reach prepareForSaving while still
 * local, and a second call returns at once. editContent does nothing for voice notes.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.Manifest;
import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.model.AudioContentItemDetail;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.VoiceNoteRecordingFragment;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.MediaUploadResult;
import com.elrafen.ondeck.entities.VoiceNoteObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VoiceNoteContentItemSource implements IContentItemSource<AudioNoteContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.voicenote;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.voice_note_icon;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.label_voice_note;
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, IProgressListener progressListener) {
        // Items that are not local need no upload, which also makes repeated calls on the same
        // item harmless.
        if (!contentItem.isLocal()) return;
        IMediaService mediaService = ServiceFactory.get(IMediaService.class);

        // For a local item the content URL holds the device file path set in newContent, so it is
        // opened as a File; the cast requires an AudioNoteContentItemModel.
        File file = new File(((AudioNoteContentItemModel) contentItem).getContent().getUrl());
        if (!file.exists()) {
            throw new RuntimeException("File not exists");
        }

        // uploadAudio returns its result directly, so this method blocks until the upload ends,
        // passing each progress percentage to the listener with a fixed message.
        MediaUploadResult uploadResult = mediaService.uploadAudio(file, new RemoteInvocationHandler.IProgressWatcher() {
            @Override
            public void progressed(float percent) {
                progressListener.onProgress(percent, "Uploading voice note");
            }
        });
        // onDone fires before the status check, so the listener is told the upload finished even
        // when the next lines throw.
        progressListener.onDone();

        // Only the status "OK", compared ignoring case, counts as success; anything else throws
        // and the item stays local, so a later call uploads the file again.
        if (!"OK".equalsIgnoreCase(uploadResult.getStatus())) {
            throw new RuntimeException("Uploading failed with status = " + uploadResult.getStatus());
        }
        // The value now holds the server filename, and clearing local makes later calls skip the
        // upload.
        contentItem.setValue(uploadResult.getFilename());
        contentItem.setLocal(false);
    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel item) {
        if (!item.isLocal()) return;
        if (item instanceof AudioNoteContentItemModel) {
        }
    }

    @Override
    public void newContent(ContentEditContext contentEditContext, IHandler<AudioNoteContentItemModel> onCompleted) {
        VoiceNoteRecordingFragment fragment = new VoiceNoteRecordingFragment(new IHandler<VoiceNoteObject>() {
            @Override
            public void handle(VoiceNoteObject entry) {
                if (entry == null) return;
                // A recording with zero duration or no file path yields no item, and onCompleted
                // is not called.
                if (entry.getVoiceNoteDuration() == 0 || TextUtils.isEmpty(entry.getVoiceNoteLocalFilePath())) {
                } else {
                    AudioNoteContentItemModel audioItem = new AudioNoteContentItemModel();
                    Map<String, Object> extra = new HashMap<>();
                    // The duration is stored as a string under "duration", so a duration of 12
                    // becomes "12".
                    extra.put("duration", entry.getVoiceNoteDuration() + "");
                    audioItem.setExtras(extra);
                    AudioContentItemDetail detail = new AudioContentItemDetail();
                    detail.setUrl(entry.getVoiceNoteLocalFilePath());
                    audioItem.setContent(detail);
                    audioItem.setType(ContentItemType.voicenote);
                    audioItem.setId(-1);
                    // The local flag is what makes prepareForSaving upload this file later.
                    audioItem.setLocal(true);
                    onCompleted.handle(audioItem);
                }
            }
        });

        BaseActivity activity = ((BaseActivity) contentEditContext.androidContext);

        // The recorder is shown from a Runnable handed to the activity together with RECORD_AUDIO
        // and the microphone-denied message, so showing it depends on that permission request.
        activity.runPermissionRequiredAction(new String[]{
                Manifest.permission.RECORD_AUDIO},
                new Runnable() {
                    @Override
                    public void run() {
                        fragment.show(activity.getSupportFragmentManager(), VoiceNoteRecordingFragment.class.getName());
                    }
                }, activity.getString(R.string.microphone_permission_denied_message), null);
    }

    @Override
    public void editContent(AudioNoteContentItemModel item, ContentEditContext context, IContentItemEditListener onCompleted) {

    }

    @Override
    public boolean isMediaSource() {
        return false;
    }
}
