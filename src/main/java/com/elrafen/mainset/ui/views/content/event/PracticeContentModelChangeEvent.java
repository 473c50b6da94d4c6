/*
 * Change event carrying a Practice, its id and the change mode; the practice must not be null.
 */
package com.elrafen.mainset.ui.views.content.event;

import com.elrafen.mainset.model.Practice;

public class PracticeContentModelChangeEvent extends BaseModelChangeEvent<Practice> {

    public PracticeContentModelChangeEvent(ChangeMode mode, Practice model){
        super(model.getId(), mode);
        this.model= model;
    }
}
