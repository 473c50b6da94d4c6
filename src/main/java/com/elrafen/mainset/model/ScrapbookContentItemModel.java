/*
 * Content item wrapping a Scrapbook; tryImportChange replaces it only with a Scrapbook of the same
 * id.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Scrapbook;

public class ScrapbookContentItemModel extends ContentItemBaseModel{
    private Scrapbook content;

    public Scrapbook getContent() {
        return content;
    }

    public void setContent(Scrapbook content) {
        this.content = content;
    }

    @Override
    public boolean tryImportChange(Object data) {
        // Returns false when no content is held yet, so this never fills an empty item.
        if (data == null || !(data instanceof Scrapbook) || content == null )
            return false;
        if (content.getId() == ((Scrapbook) data).getId()) {
            setContent((Scrapbook) data);
            return true;
        }
        return false;
    }
}
