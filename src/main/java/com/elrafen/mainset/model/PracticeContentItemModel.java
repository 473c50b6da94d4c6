/*
 * Wraps a Practice as a content item and takes in updates to it. tryImportChange replaces the
 * whole Practice when an incoming Practice has the same id. An incoming Scrapbook matching the
 * current scrapbook's id replaces it and its preview URL. It returns true only when one of these
 * changes is applied.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Scrapbook;

public class PracticeContentItemModel extends ContentItemBaseModel {
    private Practice content;

    public Practice getContent() {
        return content;
    }

    public void setContent(Practice content) {
        this.content = content;
    }

    @Override
    public boolean tryImportChange(Object object) {
        if(object == null || this.content == null) return false;
        if(object instanceof Practice) {
            if (this.content.getId() != ((Practice)object).getId()) return false;
            setContent((Practice)object);
        }
        else if(object instanceof Scrapbook) {
            if(this.content.getScrapbook() == null || this.content.getScrapbook().getId()!= ((Scrapbook)object).getId())
                return false;
            this.content.setScrapbook((Scrapbook)object);
            this.content.setScrapbookPreviewUrl(this.content.getScrapbook().getScrapbookPreview());
        }
        else return false;
        return true;
    }
}
