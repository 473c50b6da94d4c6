/*
 * Change event carrying a Scrapbook, its id and the change mode; the scrapbook must not be null.
 */
package com.elrafen.mainset.ui.views.content.event;

import com.elrafen.ondeck.entities.Scrapbook;

public class ScrapbookContentModelChangeEvent extends BaseModelChangeEvent<Scrapbook> {
    public ScrapbookContentModelChangeEvent(ChangeMode mode, Scrapbook model){
        super(model.getId(), mode);
        this.model=model;
    }
}
