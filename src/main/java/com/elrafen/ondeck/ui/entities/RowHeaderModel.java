/*
 * Row header for the table: a member plus a selection flag that can be toggled through
 * setSelected.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Member;

public class RowHeaderModel {
    private Member member;
    private boolean isSelected;
    public RowHeaderModel(Member member, boolean isSelected) {
        this.member = member;
        this.isSelected = isSelected;
    }
    public Member getData() {
        return member;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
