/*
 * Supplies the text-note content type to the team-feed editor: a fixed type, icon and label, and
 * no save preparation because text needs no upload. newContent opens a TextNoteEditFragment
 * without an existing item and passes only a non-empty result, stamped as a new text item, to the
 * caller's handler. editContent opens the same dialog on an existing item and hands the caller's
 * own listener straight to it.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.TextNoteEditFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.VoiceNoteRecordingFragment;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.ondeck.activities.BaseActivity;

public class TextNoteContentItemSource implements IContentItemSource<TextContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.text;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.text_note_icon;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.label_text_note;
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel item, IProgressListener progressListener) {
        //Nothing to prepare
    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel item) {
        //Nothing to clean
    }

    @Override
    public void newContent(ContentEditContext context, IHandler<TextContentItemModel> onCompleted) {

        // The null second argument opens the dialog with no existing item, so the user starts a
        // fresh note.
        TextNoteEditFragment dialog = new TextNoteEditFragment(new IContentItemEditListener() {
            @Override
            public void onItemUpdated(ContentItemBaseModel item) {
                // A null item or empty text is dropped silently: onCompleted is never called, so
                // the caller receives nothing.
                if (item == null) return;
                if (!TextUtils.isEmpty(item.getValue())) {
                    item.setType(ContentItemType.text);
                    // Every newly created item gets the fixed id -1, the same value the voice-note
                    // source sets on its new items.
                    item.setId(-1);
                    onCompleted.handle((TextContentItemModel) item);
                }
            }

            @Override
            public void onDeleteRequested(ContentItemBaseModel itemModel) {
                //NOP
            }
        }, null);
        dialog.show(((BaseActivity)context.androidContext).getSupportFragmentManager(), VoiceNoteRecordingFragment.class.getName());
    }

    @Override
    public void editContent(TextContentItemModel item, ContentEditContext context, IContentItemEditListener onCompleted) {
        // Unlike newContent, nothing is filtered here: every update or delete request from the
        // dialog goes directly to onCompleted.
        TextNoteEditFragment dialog = new TextNoteEditFragment(onCompleted, item);
        dialog.show(((BaseActivity)context.androidContext).getSupportFragmentManager(), VoiceNoteRecordingFragment.class.getName());

    }

    @Override
    public boolean isMediaSource() {
        return false;
    }
}
