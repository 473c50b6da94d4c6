package com.elrafen.mainset.ui.views.content;

import com.elrafen.mainset.model.ContentItemBaseModel;

import java.util.List;

/**
 * A view that shows one or more content items of a post or scrapbook: prepared with its models,
 * the width it may take and the rendering options, then rendered.
 */
public interface IBaseContentItemView {
    void prepare(List<ContentItemBaseModel> models, int width, ContentViewRenderingOptions options);

    int getPreferredWidth();

    int getPreferredHeight();

    void render();

    /** The models this view shows, first the one it was prepared for. */
    List<? extends ContentItemBaseModel> getAssociatedModels();

    /** Writes what the user changed in the view back into its models. */
    void updateModel();

    /** Releases players, timers and loads. */
    void destroy();

    void setEditEventListener(IContentItemEditListener listener);
}
