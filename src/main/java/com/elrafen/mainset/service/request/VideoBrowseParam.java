/*
 * Carries paging plus filter fields for a video browse request, with Gson's SerializedName mapping
 * the date and owner fields to other JSON names. The page index and size go to PagingParam, and
 * the remaining fields are set through plain accessors.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VideoBrowseParam extends PagingParam {
    /**
     * With Gson, fromDate is written and read under "startDate", and toDate below under "endDate".
     */
    @SerializedName("startDate")
    Date fromDate;
    @SerializedName("endDate")
    Date toDate;
    /**
     * Unlike the dates, the owner fields are primitive ints, so they default to 0 when never set.
     */
    @SerializedName("owner_type")
    int ownerType;
    @SerializedName("owner_id")
    int ownerId;
    /**
     * Boxed Boolean, so it stays null until set; Gson's default settings leave null fields out of
     * the output.
     */
    Boolean onlyHasVideo;

    /**
     * Passes page index 0 and page size -1 to PagingParam.
     */
    public VideoBrowseParam() {
        super(0, -1);
    }

    public VideoBrowseParam(int pageIndex, int pageSize) {
        super(pageIndex, pageSize);
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setOnlyHasVideo(Boolean onlyHasVideo) {
        this.onlyHasVideo = onlyHasVideo;
    }

    public Boolean getOnlyHasVideo() {
        return onlyHasVideo;
    }
}
