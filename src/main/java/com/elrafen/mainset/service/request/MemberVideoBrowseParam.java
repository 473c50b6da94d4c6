package com.elrafen.mainset.service.request;

/**
 * A video browse for one member's videos; singleMember asks for the videos of that member alone.
 */
public class MemberVideoBrowseParam extends VideoBrowseParam {
    private boolean singleMember;

    public MemberVideoBrowseParam(int pageIndex, int pageSize) {
        super(pageIndex, pageSize);
    }

    public boolean isSingleMember() {
        return singleMember;
    }

    public void setSingleMember(boolean singleMember) {
        this.singleMember = singleMember;
    }
}
