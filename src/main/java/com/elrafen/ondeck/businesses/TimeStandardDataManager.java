/*
 * Holds app-wide static state for swim time standards and regions (LSCs): the shared list of
 * loaded standards, the user's selected standards and regions, and built-in region entries (my
 * region, my team, national, view all, team records) that use fixed sentinel ids and codes. Each
 * remote load is wrapped in an Invoker Task whose operate method calls ICommonService and whose
 * updateUI merges the result into the static lists before calling the listener.
 * getMyTeamTimeStandard and getAllTimeStandard both add to timeStandardList, and
 * myTeamTimeStandardCount is how getAllTimeStandard tells whether its own entries are already
 * there. getAllLSC loads the region list and rebuilds myRegion from the current team's region.
 * Selections are saved to and restored from preferences as one serialized object, presets are
 * stored as JSON under a team-scoped key, and clearData resets the shared state.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.TimeStandardSelections;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static except getSelectedRegion, so all callers share one copy of this state.
 */
public class TimeStandardDataManager {
    /**
     * Last part of the preference key built by persistTimeStandardPreset and
     * restoreTimeStandardPreset.
     */
    public static final String TIME_STANDARD_SELECTION = "TIME_STANDARD_SELECTION";
    public static final String MyRegionName = "My Region";
    /**
     * Default name of myRegion. setNameForMyTeamAndMyRegion swaps "Other" for the team's region
     * name, so region name "Central" gives "My Region (Central)". getAllLSC looks for this exact
     * name to drop a saved my-region entry.
     */
    private static final String MyRegionNameOther = "My Region (Other)";
    public static final String MyTeamRegionName = "My Team";

    /**
     * Id 0 matches every standard in isTimeStandardInRegion, and getLSCById returns the
     * all-regions entry for any id it cannot resolve.
     */
    public static final int AllRegionID = 0;
    public static final int UsaSwimmingRegionID = Integer.MAX_VALUE - 1;
    /**
     * Not final: getAllLSC overwrites it with the current team's real region id, so id checks
     * against it then match that LSC's standards.
     */
    public static int MyRegionID = Integer.MIN_VALUE;
    /**
     * getMyTeamTimeStandard writes this id into each my-team standard it merges, and
     * getTimeStandardRegion maps that id back to myTeamRegion.
     */
    public static int MyTeamRegionID = Integer.MIN_VALUE + 1;
    public static final int TeamRecordsID = -1;

    /**
     * timeStandardList holds my-team standards first, then the standards appended by
     * getAllTimeStandard. myTeamTimeStandardCount records how many entries the my-team loads added.
     */
    private static List<TimeStandard> timeStandardList, selectedTimeStandardList;
    /**
     * Public and also exposed through a getter and setter; it is saved and restored with the other
     * selections.
     */
    public static TimeStandard memberBestTimeStandard;
    private static List<LSC> lscList;
    private static LSC usaSwimmingRegion, myRegion, allRegion, myTeamRegion, teamRecordsRegion;
    private static List<LSC> selectedRegions;
    /**
     * Number of entries the my-team merges have added to timeStandardList since the last
     * clearData. getAllTimeStandard compares the list size against it.
     */
    private static int myTeamTimeStandardCount;

    /**
     * Created on first use, so callers never get null, and they receive the live shared list.
     */
    public static List<TimeStandard> getTimeStandardList() {
        if (timeStandardList == null) timeStandardList = new ArrayList<TimeStandard>();
        return timeStandardList;
    }

    public static List<TimeStandard> getSelectedTimeStandardList() {
        if (selectedTimeStandardList == null) {
            selectedTimeStandardList = new ArrayList<>();
        }
        return selectedTimeStandardList;
    }

    /**
     * True as soon as one region is "view all" (id 0), has the standard's lscId, or is the
     * national or team-records entry whose code equals the standard's lsc code, ignoring case and
     * surrounding spaces. An empty region list gives false. Because getAllLSC sets MyRegionID to
     * the team's real region id, selecting myRegion matches that region's standards by id.
     */
    public static boolean isTimeStandardInRegion(TimeStandard timeStandard, List<LSC> selectedRegions) {
        for (LSC region:selectedRegions) {
            if(region.getId() == AllRegionID
                    || timeStandard.getLscId() == region.getId()
                    || ((region.getId() == UsaSwimmingRegionID || region.getId() == TeamRecordsID) && timeStandard.getLsc().trim().equalsIgnoreCase(region.getLscCode().trim()))){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in a fixed order, so after getAllLSC a standard from the team's own LSC resolves
     * to myRegion rather than to the LSC entry in lscList. National, team records and view all
     * also match by code. An unknown id returns null. The region fields are read directly rather
     * than through their getters, so after clearData myRegion is null here until getMyRegion
     * rebuilds it.
     */
    public static LSC getTimeStandardRegion(TimeStandard timeStandard){
        if(timeStandard.getLscId() == MyRegionID){
            return myRegion;
        }
        else if(timeStandard.getLscId() == MyTeamRegionID){
            return myTeamRegion;
        }
        else if(timeStandard.getLscId() == UsaSwimmingRegionID
                || timeStandard.getLsc().trim().equalsIgnoreCase(usaSwimmingRegion.getLscCode().trim())){
            return usaSwimmingRegion;
        }
        else if(timeStandard.getLscId() == TeamRecordsID
                || timeStandard.getLsc().trim().equalsIgnoreCase(teamRecordsRegion.getLscCode().trim())){
            return teamRecordsRegion;
        }
        else if(timeStandard.getLscId() == AllRegionID
                || timeStandard.getLsc().trim().equalsIgnoreCase(allRegion.getLscCode().trim())){
            return allRegion;
        }
        else{
            for (LSC lsc : lscList){
                if(lsc.getId() == timeStandard.getLscId()){
                    return lsc;
                }
            }
            return null;
        }
    }

    /**
     * Decides by id -1 or by the code "record". isTeamRecordsAvailable and getTimeStandardDetail
     * use the entity's own isTeamRecordsStandard flag instead.
     */
    public static boolean isTeamRecordsTimeStandard(TimeStandard timeStandard){
        return timeStandard.getLscId()==TeamRecordsID || timeStandard.getLsc().trim().equalsIgnoreCase(teamRecordsRegion.getLscCode().trim());
    }

    /**
     * Returns a new list in input order, keeping a standard only if it passes both the region test
     * and the year test. The input list is not changed, and an empty region list gives an empty
     * result.
     */
    public static List<TimeStandard> filterTimeStandardList(List<TimeStandard> timeStandardList, DateRange dateRange, List<LSC> regions){
        List<TimeStandard> filteredTimeStandardList = new ArrayList<>();
        for (TimeStandard time:timeStandardList) {
            if(isTimeStandardInRegion(time, regions)
                    && dateRange.isYearMatched(time.getYear())){
                filteredTimeStandardList.add(time);
            }
        }
        return filteredTimeStandardList;
    }

    /**
     * Scans the shared list as it stands, so it returns false until a load has added a
     * team-records entry.
     */
    public static boolean isTeamRecordsAvailable(){
        for (TimeStandard time:getTimeStandardList()) {
            if(time.isTeamRecordsStandard()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same list object as getSelectedTimeStandardList.
     */
    public static List<TimeStandard> getSelectedBestTimeStandardList() {
        return getSelectedTimeStandardList();
    }

    public static void setSelectedTimeStandardList(List<TimeStandard> selectedTimeStandardList) {
        // Stores a copy, so later changes to the caller's list do not reach the stored selection.
        TimeStandardDataManager.selectedTimeStandardList = new ArrayList<>(selectedTimeStandardList);
    }

    public static void setMemberBestTimeStandard(TimeStandard memberBestTimeStandard) {
        TimeStandardDataManager.memberBestTimeStandard = memberBestTimeStandard;
    }

    public static TimeStandard getMemberBestTimeStandard() {
        return memberBestTimeStandard;
    }

    public static List<LSC> getLscList() {
        return lscList;
    }

    /**
     * A null argument leaves the current list untouched. The list is cleared and refilled in
     * place, so references taken from getLscList see the new content. Entries whose trimmed name
     * is empty are dropped, and the rest are sorted by lower-cased name. For example, "beta",
     * "Alpha" and " " become "Alpha", "beta".
     */
    public static void setLscList(List<LSC> list) {
        if (list != null) {
            lscList.clear();
            for (LSC lsc : list) {
                if(!TextUtils.isEmpty(lsc.getName().trim())) {
                    lscList.add(lsc);
                }
            }
            Comparator compare = new Comparator<LSC>() {
                @Override
                public int compare(LSC obj1, LSC obj2) {
                    return obj1.getName().toLowerCase().compareTo(obj2.getName().toLowerCase());
                }
            };
            Collections.sort(lscList, compare);
        }
    }

    /**
     * Sentinel ids are checked before the loaded list, so the team's region id returns myRegion.
     * An unmatched id, including 0, returns allRegion, never null.
     */
    public static LSC getLSCById(int id) {
        if(id == MyRegionID) return myRegion;
        if(id == MyTeamRegionID) return myTeamRegion;
        if(id == UsaSwimmingRegionID) return usaSwimmingRegion;
        if(id == TeamRecordsID) return teamRecordsRegion;
        for (LSC lsc : lscList) {
            if(lsc.getId() == id){
                return lsc;
            }
        }
        return allRegion;
    }

    /**
     * Searches only the loaded LSCs with a case-insensitive equality test. The built-in regions
     * are not searched, and a miss returns null.
     */
    public static LSC getLSCByCode(String lscCode) {
        for (LSC lsc : lscList) {
            if(lsc.getLscCode().equalsIgnoreCase(lscCode)){
                return lsc;
            }
        }
        return null;
    }

    public static void getAllTimeStandard(final BaseDataManager.DataManagerListener<List<TimeStandard>> listener, final IProgressWatcher progressWatcher){
        // Treats the data as loaded once the list holds at least one entry beyond the my-team
        // entries. With a count of 3, a size of 3 triggers a fetch, while a size of 10 returns the
        // cached list at once.
        if (getTimeStandardList().size() > myTeamTimeStandardCount) {
            if(listener != null) {
                listener.onResponse(getTimeStandardList());
            }
            return;
        }
        Task<Void, List<TimeStandard>> loadTimeStandardTask = new Task<Void, List<TimeStandard>>() {
            @Override
            public void onPrepare() {
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                String message = UIHelper.getResourceString(R.string.message_loading_data);
                return message;
            }

            @Override
            public List<TimeStandard> operate(Void... params) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);

                List<TimeStandard> timeStandardList = new ArrayList<>();
                // Standards and team records come from two separate calls, and a null or empty
                // result from either is simply skipped.
                List<TimeStandard> timeStandards = commonService.getAllTimeStandard();
                List<TimeStandard> recordStandards = commonService.getAllRecordStandards();
                if (timeStandards != null && timeStandards.size() > 0) {
                    timeStandardList.addAll(timeStandards);
                }
                if (recordStandards != null && recordStandards.size() > 0) {
                    timeStandardList.addAll(recordStandards);
                }
                // With no combined result, nothing is appended to the static list.
                if(timeStandardList.size() > 0){
                    Comparator compare = new Comparator<TimeStandard>() {
                        @Override
                        public int compare(TimeStandard obj1, TimeStandard obj2) {
                            return obj1.getName().toLowerCase().compareTo(obj2.getName().toLowerCase());
                        }
                    };
                    // Sorts the combined list by lower-cased name, so records and standards are
                    // mixed alphabetically. They are then appended after the existing entries, not
                    // merged into one sorted order.
                    Collections.sort(timeStandardList, compare);
                }
                return timeStandardList;
            }

            @Override
            public boolean handleErrorInUI(final Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage() );
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandard> result) {
                // The list can still be null here if no getter has run since start-up.
                if(TimeStandardDataManager.timeStandardList==null){
                    TimeStandardDataManager.timeStandardList = new ArrayList<>();
                }
                // Appends after any my-team entries already present, skipping hidden
                // standards. The static list is not cleared first, so the size check is
                // what stops a second append.
                if(TimeStandardDataManager.timeStandardList.size() <= myTeamTimeStandardCount){
                    for (int i = 0; i < result.size(); i++) {
                        if(!result.get(i).isHidden()){
                            TimeStandardDataManager.timeStandardList.add(result.get(i));
                        }
                    }
                }
                if(listener != null) {
                    // The listener gets the shared static list, not the fetched result.
                    listener.onResponse(TimeStandardDataManager.timeStandardList);
                }
            }
        };
        Invoker.invoke(loadTimeStandardTask, progressWatcher);
    }

    /**
     * No cache check: each call fetches again and merges the result into the shared list.
     */
    public static void getMyTeamTimeStandard(final BaseDataManager.DataManagerListener<List<TimeStandard>> listener){
        Task<Void, List<TimeStandard>> loadTimeStandardTask = new Task<Void, List<TimeStandard>>() {
            @Override
            public void onPrepare() {
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                String message = UIHelper.getResourceString(R.string.message_loading_data);
                return message;
            }

            @Override
            public List<TimeStandard> operate(Void... params) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                List<TimeStandard> timeStandards = commonService.getAllMyTeamTimeStandard();
                return timeStandards;
            }

            @Override
            public boolean handleErrorInUI(final Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage() );
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandard> result) {
                if(timeStandardList==null){
                    timeStandardList = new ArrayList<>();
                }
                int sizeBeforeMerge = timeStandardList.size();
                for (int i = 0; i < result.size(); i++) {
                    // Skips hidden entries and entries the list already contains, as judged by
                    // TimeStandard.equals. Each merged object is changed in place to carry
                    // MyTeamRegionID, which is how getTimeStandardRegion and the region filter
                    // recognise it.
                    if(!result.get(i).isHidden() && !timeStandardList.contains(result.get(i))){
                        result.get(i).setLscId(MyTeamRegionID);
                        timeStandardList.add(result.get(i));
                    }
                }
                // Grows by the entries the merge added; sorting below does not change the size.
                // getAllTimeStandard compares against this value.
                myTeamTimeStandardCount += timeStandardList.size() - sizeBeforeMerge;
                Comparator compare = new Comparator<TimeStandard>() {
                    @Override
                    public int compare(TimeStandard obj1, TimeStandard obj2) {
                        return obj1.getName().toLowerCase().compareTo(obj2.getName().toLowerCase());
                    }
                };
                // Sorts the whole shared list, including any entries getAllTimeStandard appended
                // earlier.
                Collections.sort(timeStandardList, compare);
                if(listener != null) {
                    listener.onResponse(timeStandardList);
                }
            }
        };
        Invoker.invoke(loadTimeStandardTask, (IProgressWatcher) null);
    }

    public static void getAllLSC(final BaseDataManager.DataManagerListener<List<LSC>> listener){
        // Serves the cache only when the list is non-empty and a listener is given. With no
        // listener, the list is fetched again.
        if(lscList.size() > 0 && listener != null) {
            setNameForMyTeamAndMyRegion();
            listener.onResponse(lscList);
            return;
        }
        Task<Void, List<LSC>> loadLSCTask = new Task<Void, List<LSC>>() {
            @Override
            public void onPrepare() {
                if(listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                String message = UIHelper.getResourceString(R.string.message_loading_data);
                return message;
            }

            @Override
            public List<LSC> operate(Void... params) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                List<LSC> LSCList = commonService.getAllLSC();
                return LSCList;
            }

            @Override
            public boolean handleErrorInUI(final Throwable error) {
                if(listener != null) {
                    listener.onError(error.getMessage() );
                }
                return true;
            }

            @Override
            public void updateUI(List<LSC> result) {
                // Must run first so the region search below reads the newly loaded list.
                setLscList(result);

                // Replaces myRegion with a new object, so selectedRegions may still hold the
                // previous instance until the removal below.
                myRegion = new LSC();
                myRegion.setName(MyRegionNameOther);
                // Without a current team the id is 0. The lookup then falls back to allRegion.
                int myRegionId = CacheDataManager.getCurrentTeam() == null? 0 : CacheDataManager.getCurrentTeam().getFirstTeam().getRegionId();
                // Searches only the loaded LSCs, so the previous my-region id cannot resolve to
                // myRegion itself. When the region is not among the loaded LSCs, the code copied is
                // allRegion's "ALL".
                LSC currentLSC = getAllRegion();
                for (LSC lsc : lscList) {
                    if(lsc.getId() == myRegionId){
                        currentLSC = lsc;
                        break;
                    }
                }
                if(currentLSC != null) {
                    myRegion.setLscCode(currentLSC.getLscCode());
                }
                // Overwrites the shared id. For example, region id 12 makes getLSCById(12) return
                // myRegion instead of the LSC with id 12.
                MyRegionID = myRegionId;
                myRegion.setId(MyRegionID);

                // With existing selections, only the first entry still carrying the default
                // "(Other)" name is removed, and the new myRegion is not added. With no
                // selections, the new myRegion becomes the only selection.
                if(selectedRegions.size() > 0){
                    int removeIdx = -1;
                    for (int i = 0; i < selectedRegions.size(); i++) {
                        if(selectedRegions.get(i) != null && selectedRegions.get(i).getName().equalsIgnoreCase(MyRegionNameOther)){
                            removeIdx = i;
                            break;
                        }
                    }
                    if(removeIdx >= 0) {
                        selectedRegions.remove(removeIdx);
                    }
                }
                else{
                    selectRegion(myRegion);
                }
                // Runs after the selection step; the selected myRegion is the same object, so it
                // is renamed too.
                setNameForMyTeamAndMyRegion();
                if(listener != null) {
                    // Unlike the cached path, this passes the raw server list, which is not
                    // filtered for blank names and not sorted.
                    listener.onResponse(result);
                }
            }
        };
        Invoker.invoke(loadLSCTask, (IProgressWatcher) null);
    }

    /**
     * Reached through the getters, so a myRegion cleared by clearData is recreated here, using the
     * current MyRegionID and code "MRG". The my-region name changes only when the current team has
     * a region name, while the my-team name is rewritten on every call as "My Team (team name)".
     */
    private static void setNameForMyTeamAndMyRegion(){
        // update my region name and my team name
        if(CacheDataManager.getCurrentTeam() != null
                && !TextUtils.isEmpty(CacheDataManager.getCurrentTeam().getFirstTeam().getRegionName())){
            getMyRegion().setName(
                    MyRegionNameOther.replace("Other",
                            CacheDataManager.getCurrentTeam()
                                    .getFirstTeam().getRegionName()));
        }
        getMyTeamRegion().setName(
                MyTeamRegionName + " (" + CacheDataManager.getTeamName() + ")");
    }

    /**
     * Passes 0 for belowAgeLowBy.
     */
    public static void getTimeStandardDetail(List<TimeStandard> timeStandards, int courseId, int strokeId, int genderId,
                                             int distance, BaseDataManager.DataManagerListener<List<TimeStandardDetail>> listener) {
        getTimeStandardDetail(timeStandards, courseId, strokeId, genderId, distance, 0, listener);
    }

    public static void getTimeStandardDetail(List<TimeStandard> timeStandards, int courseId, int strokeId, int genderId,
                                             int distance, int belowAgeLowBy, BaseDataManager.DataManagerListener<List<TimeStandardDetail>> listener) {
        // Passes no progress watcher.
        getTimeStandardDetail(timeStandards, courseId, strokeId, genderId, distance, belowAgeLowBy, listener, null);
    }

    public static void getTimeStandardDetail(List<TimeStandard> timeStandards, int courseId, int strokeId, int genderId,
                                             int distance, int belowAgeLowBy, final BaseDataManager.DataManagerListener<List<TimeStandardDetail>> detailListener, IProgressWatcher progressWatcher) {
        // Ids are split by the isTeamRecordsStandard flag when this method is called, not when the
        // task runs. For example, standards 4 and 7 and record 9 are sent as "4,7" and "9". An
        // empty group is sent as an empty string.
        List<Integer> timeStandardIds = new ArrayList<>();
        List<Integer> recordStandardIds = new ArrayList<>();
        for (TimeStandard ts :
                timeStandards) {
            if(ts.isTeamRecordsStandard()){
                recordStandardIds.add(ts.getId());
            }
            else{
                timeStandardIds.add(ts.getId());
            }
        }
        Task<Void, List<TimeStandardDetail>> getTimeStandardDetailTask
                = new Task<Void, List<TimeStandardDetail>>() {

            @Override
            public void onPrepare() {
                if(detailListener != null) {
                    detailListener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<TimeStandardDetail> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                List<TimeStandardDetail> timeStandardDetails = commonService.getTimeStandardDetail(
                        StringUtils.join(timeStandardIds, ","),
                        StringUtils.join(recordStandardIds, ","),
                        courseId, strokeId, genderId, true, distance,
                        "exact", belowAgeLowBy);
                return timeStandardDetails;
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(detailListener != null) {
                    detailListener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandardDetail> result) {
                if(detailListener != null) {
                    detailListener.onResponse(result);
                }
            }
        };

        Invoker.invoke(getTimeStandardDetailTask, progressWatcher);
    }

    public static void getTimeStandardSwimmers(int standardId, int recordId, int courseId, int strokeId, int genderId,
                                               int distance, int belowAgeLowBy, BaseDataManager.DataManagerListener<List<TimeStandardSwimmer>> detailListener) {
        Task<Void, List<TimeStandardSwimmer>> getTimeStandardDetailTask
                = new Task<Void, List<TimeStandardSwimmer>>() {

            @Override
            public void onPrepare() {
                if(detailListener != null) {
                    detailListener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<TimeStandardSwimmer> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                // An id of 0 or less is sent as an empty string, so standardId 5 with recordId 0
                // sends "5" and "". The team id is read when operate runs, and it needs a current
                // team.
                List<TimeStandardSwimmer> swimmers = commonService.getTimeStandardSwimmers(
                        standardId > 0? String.valueOf(standardId) : "",
                        recordId > 0? String.valueOf(recordId) : "",
                        courseId, strokeId, genderId, distance, CacheDataManager.getCurrentTeam().getFirstTeam().getId(),
                        "exact", true, belowAgeLowBy);
                return swimmers;
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(detailListener != null) {
                    detailListener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandardSwimmer> result) {
                if(detailListener != null) {
                    detailListener.onResponse(result);
                }
            }
        };

        Invoker.invoke(getTimeStandardDetailTask, (IProgressWatcher) null);
    }

    /**
     * Of the lazy getters, only this one can see a null field after start-up, because clearData
     * resets myRegion alone.
     */
    public static LSC getMyRegion() {
        if(myRegion == null){
            createMyRegion();
        }
        return myRegion;
    }

    public static LSC getTeamRecordsRegion(){
        if(teamRecordsRegion == null){
            createTeamRecordsRegion();
        }
        return teamRecordsRegion;
    }

    public static LSC getMyTeamRegion() {
        if(myTeamRegion == null){
            createMyTeamLSCSwimmingRegion();
        }
        return myTeamRegion;
    }

    public static LSC getUSASwimmingRegion() {
        if(usaSwimmingRegion == null){
            createUSASwimmingRegion();
        }
        return usaSwimmingRegion;
    }

    public static LSC getAllRegion(){
        if(allRegion == null){
            createAllLSCSwimmingRegion();
        }
        return allRegion;
    }

    /**
     * The fixed code here is what getTimeStandardRegion and isTimeStandardInRegion match against a
     * standard's lsc code.
     */
    private static void createUSASwimmingRegion(){
        usaSwimmingRegion = new LSC();
        usaSwimmingRegion.setId(UsaSwimmingRegionID);
        usaSwimmingRegion.setName("National");
        usaSwimmingRegion.setLscCode("USA Swimming");
    }

    /**
     * Code "ALL" is the value getAllLSC copies into myRegion when the team's region is not among
     * the loaded LSCs.
     */
    private static void createAllLSCSwimmingRegion(){
        allRegion = new LSC();
        allRegion.setId(AllRegionID);
        allRegion.setName("View all");
        allRegion.setLscCode("ALL");
    }

    private static void createMyTeamLSCSwimmingRegion(){
        myTeamRegion = new LSC();
        myTeamRegion.setId(MyTeamRegionID);
        myTeamRegion.setName(MyTeamRegionName);
        myTeamRegion.setLscCode("MT");
    }

    /**
     * Takes whatever MyRegionID holds at the time: MIN_VALUE at class load, or the last team
     * region id when recreated after clearData.
     */
    private static void createMyRegion(){
        myRegion = new LSC();
        myRegion.setId(MyRegionID);
        myRegion.setName(MyRegionNameOther);
        myRegion.setLscCode("MRG");
    }

    private static void createTeamRecordsRegion(){
        teamRecordsRegion = new LSC();
        teamRecordsRegion.setId(TeamRecordsID);
        teamRecordsRegion.setName("Team Records");
        teamRecordsRegion.setLscCode("record");
    }

    static {
        // Runs when the class loads, after the static field initialisers, so MyRegionID is still
        // MIN_VALUE. Creating lscList and selectedRegions here lets the other methods use them
        // without null checks.
        createMyRegion();
        createUSASwimmingRegion();
        createAllLSCSwimmingRegion();
        createMyTeamLSCSwimmingRegion();
        createTeamRecordsRegion();
        selectedRegions = new ArrayList<>();
        lscList = new ArrayList<>();
    }

    /**
     * Relies on LSC.equals, which matters for regions restored from preferences, as those are
     * different objects from the built-in ones.
     */
    public static boolean isRegionSelected(LSC region) {
        boolean isSelected = selectedRegions.contains(region);
        return isSelected;
    }
    public static void selectRegion(LSC region) {
        // Prevents duplicates as judged by LSC.equals.
        if(!selectedRegions.contains(region)){
            selectedRegions.add(region);
        }
    }
    public static List<LSC> getSelectedRegions() {
        // Returns the live list, so caller changes alter the shared selection.
        return selectedRegions;
    }

    /**
     * The only instance method; an index out of range returns null instead of throwing.
     */
    public LSC getSelectedRegion(int index){
        if (index < 0 || index >= selectedRegions.size())
            return null;

        return selectedRegions.get(index);
    }
    /**
     * The parameter hides the lscList field, but only the argument is read. Contents are replaced
     * in place, so references from getSelectedRegions stay valid.
     */
    public static void setSelectedRegions(List<LSC> lscList){
        selectedRegions.clear();
        selectedRegions.addAll(lscList);
    }
    /**
     * Resets the count along with the list, so the next getAllTimeStandard sees 0 > 0 as false and
     * fetches again. The built-in regions other than myRegion are kept, and MyRegionID keeps its
     * last value.
     */
    public static void clearData() {
        if(timeStandardList != null) {
            timeStandardList.clear();
        }
        myTeamTimeStandardCount = 0;
        if(selectedTimeStandardList != null) {
            selectedTimeStandardList.clear();
        }
        lscList.clear();
        selectedRegions.clear();
        memberBestTimeStandard = null;
        myRegion = null;
    }

    /**
     * Sorts in place by getTime difference. Times 65 and 60 come out as 60, 65 when ascending and
     * 65, 60 when descending.
     */
    public static void sortTimeStandardsByTime(List<TimeStandardDetail> timeStandardList, final boolean isDescendingOrder){
        Collections.sort(timeStandardList, new Comparator<TimeStandardDetail>() {
            @Override
            public int compare(TimeStandardDetail obj1, TimeStandardDetail obj2) {
                if(isDescendingOrder){
                    return obj2.getTime() - obj1.getTime();
                }
                return obj1.getTime() - obj2.getTime();
            }
        });
    }

    public static void saveTimeStandardSelectionsToPreferences() {
        try {
            // Saves the selected standards, the selected regions and the member-best standard
            // together. On any exception the trace is printed and nothing is stored.
            String timeStandardSelectionsString = Utils.serializeObject(new TimeStandardSelections(selectedTimeStandardList, selectedRegions, memberBestTimeStandard));
            ApplicationDataManager.setUserTimeStandardSelectionsOnRef(timeStandardSelectionsString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void pickMyRegion(){
        // The same duplicate test that selectRegion already applies.
        if(!selectedRegions.contains(getMyRegion())){
            selectRegion(getMyRegion());
        }
    }

    public static void loadTimeStandardSelectionsFromPreferences() {
        try {
            String timeStandardSelectionsString = ApplicationDataManager.getUserTimeStandardSelectionsOnRef();
            // A missing saved string, or one that deserializes to null, leaves the current
            // selections as they are.
            if(TextUtils.isEmpty(timeStandardSelectionsString)){
                return;
            }
            TimeStandardSelections timeStandardSelections = (TimeStandardSelections) Utils.deserializeObject(timeStandardSelectionsString);
            if (timeStandardSelections == null)
                return;
            // Replaces the field with the deserialized list, which may be null;
            // getSelectedTimeStandardList then creates an empty list.
            selectedTimeStandardList = timeStandardSelections.getSelectedTimeStandardList();
            selectedRegions.clear();
            if(!CollectionUtils.isEmpty(timeStandardSelections.getSelectedRegions())) {
                selectedRegions.addAll(timeStandardSelections.getSelectedRegions());
            }
            memberBestTimeStandard = timeStandardSelections.getMemberBestTimeStandard();
            // pick my region by default when no region is selected
            if(selectedRegions.size() == 0){
                selectRegion(getMyRegion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void persistTimeStandardPreset(final UITimeStandardPreset preset) {
        final String persistTimeStandardPreset =
                String.format("%s$%s@%s", CacheDataManager.getTeamName(), "TimeStandard",
                        TIME_STANDARD_SELECTION);
        final String content = CommonHelper.getGson().toJson(preset);
        PersistenceManager.putString(persistTimeStandardPreset, content);
    }

    public static UITimeStandardPreset restoreTimeStandardPreset() {
        final String persistTimeStandardPreset =
                String.format("%s$%s@%s", CacheDataManager.getTeamName(), "TimeStandard",
                        TIME_STANDARD_SELECTION);
        final String preset = PersistenceManager.getString(persistTimeStandardPreset);
        // Uses the same key as persistTimeStandardPreset. Gson returns null for a null string, so
        // a team with no saved preset gets null.
        return CommonHelper.getGson().fromJson(preset, UITimeStandardPreset.class);
    }
}
