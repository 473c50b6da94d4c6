package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ScrapbookExtras;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A scrapbook: a titled board of content items (photos, videos, audio, text) laid out in columns,
 * browsed, read, created and updated through IScrapbookService. Serializable, since the list
 * clones an item before opening it.
 */
public class Scrapbook extends BaseModelObject {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private Date lastModifiedDate;
    private String scrapbookPreview;
    private ScrapbookExtras scrapbookExtras;
    private Integer totalNodes;
    private List<ContentItemBaseModel> contentItems = new ArrayList<>();
    /** Sent by the server: whether the current user may edit this scrapbook. */
    private boolean editable;
    /** Set once the full detail (with its content items) has been read; never sent. */
    private transient boolean fullLoad;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getScrapbookPreview() {
        return scrapbookPreview;
    }

    public void setScrapbookPreview(String scrapbookPreview) {
        this.scrapbookPreview = scrapbookPreview;
    }

    public ScrapbookExtras getScrapbookExtras() {
        return scrapbookExtras;
    }

    public void setScrapbookExtras(ScrapbookExtras scrapbookExtras) {
        this.scrapbookExtras = scrapbookExtras;
    }

    public Integer getTotalNodes() {
        return totalNodes;
    }

    public void setTotalNodes(Integer totalNodes) {
        this.totalNodes = totalNodes;
    }

    /**
     * Never null unless set so; editors add to and remove from it directly.
     */
    public List<ContentItemBaseModel> getContentItems() {
        return contentItems;
    }

    public void setContentItems(List<ContentItemBaseModel> contentItems) {
        this.contentItems = contentItems;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isFullLoad() {
        return fullLoad;
    }

    public void setFullLoad(boolean fullLoad) {
        this.fullLoad = fullLoad;
    }
}
