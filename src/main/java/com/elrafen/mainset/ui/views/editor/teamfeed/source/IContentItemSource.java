package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;

/**
 * One kind of content a team feed post or scrapbook can hold (photo, video, practice, scrapbook,
 * sticker, text note, voice note): how it is named and shown in the add menu, how a new item is
 * made and an existing one edited, and what must be done (uploads) before the post is saved.
 */
public interface IContentItemSource<T extends ContentItemBaseModel> {
    ContentItemType getContentItemType();

    /** String resource of the type's name. */
    int getContentItemTypeDisplayName();

    /** Drawable resource of the type's icon. */
    int getContentItemTypeIconDrawable();

    /** Lets the user make a new item; handler receives it. */
    void newContent(ContentEditContext context, IHandler<T> handler);

    void editContent(T model, ContentEditContext context, IContentItemEditListener listener);

    /** Whether the items are media (photos, videos), which the media-only editing mode keeps. */
    boolean isMediaSource();

    /** Runs off the UI thread before saving: uploads what the item holds locally. */
    void prepareForSaving(ContentItemBaseModel model, IProgressListener progressListener);

    void cancelPrepareSaving(ContentItemBaseModel model);
}
