package com.elrafen.mainset.ui.views.content;

import com.elrafen.mainset.model.ContentItemBaseModel;

/**
 * Told by a content item view or editor when the user removes an item or has changed it.
 */
public interface IContentItemEditListener {
    void onDeleteRequested(ContentItemBaseModel model);

    void onItemUpdated(ContentItemBaseModel model);
}
