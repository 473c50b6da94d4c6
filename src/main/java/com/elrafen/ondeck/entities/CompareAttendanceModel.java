/*
 * Holds one attendance record's last-modified details for the server copy and for the local copy,
 * plus a list of per-attendee comparison models. The timestamps decide whether the local copy is
 * at least as new as the server copy. The methods read that list to find attendees in conflict,
 * sort them by name, or pull out non-null compare or offline view models for display. The list
 * must be set before any list method is called, because each one iterates it directly.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompareAttendanceModel implements Serializable {
    private int lastModifiedByAccountIdServer;
    private String lastModifiedByServer;
    private long lastModifiedOnServer;
    private int lastModifiedByAccountIdMe;
    private String lastModifiedByMe;
    private long lastModifiedOnMe;
    private long lastModifiedOnMeDisplay;
    /**
     * Per-attendee comparison entries; every list-based method below reads this list without
     * copying it first.
     */
    private List<BaseCompareAttendeeModel> list;

    public int getLastModifiedByAccountIdServer() {
        return lastModifiedByAccountIdServer;
    }

    public void setLastModifiedByAccountIdServer(int lastModifiedByAccountIdServer) {
        this.lastModifiedByAccountIdServer = lastModifiedByAccountIdServer;
    }

    public String getLastModifiedByServer() {
        return lastModifiedByServer;
    }

    public void setLastModifiedByServer(String lastModifiedByServer) {
        this.lastModifiedByServer = lastModifiedByServer;
    }

    public long getLastModifiedOnServer() {
        return lastModifiedOnServer;
    }

    public void setLastModifiedOnServer(long lastModifiedOnServer) {
        this.lastModifiedOnServer = lastModifiedOnServer;
    }

    public int getLastModifiedByAccountIdMe() {
        return lastModifiedByAccountIdMe;
    }

    public void setLastModifiedByAccountIdMe(int lastModifiedByAccountIdMe) {
        this.lastModifiedByAccountIdMe = lastModifiedByAccountIdMe;
    }

    public String getLastModifiedByMe() {
        return lastModifiedByMe;
    }

    public void setLastModifiedByMe(String lastModifiedByMe) {
        this.lastModifiedByMe = lastModifiedByMe;
    }

    public long getLastModifiedOnMe() {
        return lastModifiedOnMe;
    }

    public void setLastModifiedOnMe(long lastModifiedOnMe) {
        this.lastModifiedOnMe = lastModifiedOnMe;
    }

    public long getLastModifiedOnMeDisplay() {
        return lastModifiedOnMeDisplay;
    }

    public void setLastModifiedOnMeDisplay(long lastModifiedOnMeDisplay) {
        this.lastModifiedOnMeDisplay = lastModifiedOnMeDisplay;
    }

    public List<BaseCompareAttendeeModel> getList() {
        return list;
    }

    public void setList(List<BaseCompareAttendeeModel> list) {
        this.list = list;
    }

    /**
     * Returns the same value as getLastModifiedByServer.
     */
    public String getLastModifiedNameServer() {
        return getLastModifiedByServer();
    }

    /**
     * True when the server copy is not newer than the local copy; equal timestamps count, so
     * server 1000 and local 1000 gives true, while server 1001 and local 1000 gives false.
     */
    public boolean isUploadOrCheckConflict() {
        return lastModifiedOnServer <= lastModifiedOnMe;
    }

    /**
     * Stops at the first attendee flagged as a conflict, so it returns false for an empty list.
     */
    public boolean isConflictAttendance() {
        for(BaseCompareAttendeeModel model : list){
            if(model.isConflict()){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list holding only the conflicting attendees, in the same order as the backing
     * list.
     */
    public List<BaseCompareAttendeeModel> getShowListConflict(){
        List<BaseCompareAttendeeModel> conflictList = new ArrayList<>();
        for(BaseCompareAttendeeModel model: getList()){
            if(model.isConflict()){
                conflictList.add(model);
            }
        }
        return conflictList;
    }

    /**
     * The sort runs on the fresh list from getShowListConflict, so the backing list keeps its
     * order; names compare case-insensitively, so "adams, b" sorts before "Baker, A".
     */
    public List<BaseCompareAttendeeModel> getSortedShowListConflict() {
        List<BaseCompareAttendeeModel> conflictList = getShowListConflict();
        Collections.sort(conflictList, new Comparator<BaseCompareAttendeeModel>() {
            @Override
            public int compare(BaseCompareAttendeeModel o1, BaseCompareAttendeeModel o2) {
                return o1.getFullNameInList().compareToIgnoreCase(o2.getFullNameInList());
            }
        });
        return conflictList;
    }

    /**
     * Attendees whose compare view model is null are skipped, so the result can be shorter than
     * the backing list but keeps its order.
     */
    public List<IAttendeeUIViewModel> getDataListCompare(){
        List<IAttendeeUIViewModel> dataCompareInfoList = new ArrayList<IAttendeeUIViewModel>();

        for(BaseCompareAttendeeModel model: getList()){
            IAttendeeUIViewModel dataCompareInfo = model.getDataCompareInfo();
            if(dataCompareInfo == null){
                continue;
            }
            dataCompareInfoList.add(dataCompareInfo);
        };

        return dataCompareInfoList;
    }

    /**
     * Works like getDataListCompare but collects each attendee's offline view model, again
     * skipping nulls.
     */
    public List<IAttendeeUIViewModel> getDataListOffline(){
        List<IAttendeeUIViewModel> dataOfflineList = new ArrayList<>();

        for(BaseCompareAttendeeModel model: getList()){
            IAttendeeUIViewModel dataOffline = model.getDataOffline();
            if(dataOffline == null){
                continue;
            }
            dataOfflineList.add(dataOffline);
        };

        return dataOfflineList;
    }
}
