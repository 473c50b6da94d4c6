/*
 * Holds one practice attendee's identity data, the ordered list of that swimmer's laps, and a
 * last-in-first-out stack of lap results used for undo. New laps are appended by
 * addResultToListSwimmerResult, which wires each lap's completion callback to this object's
 * hasSwimmerComplete flag. The lap queries scan the list from the start, treating the first JUMP
 * lap as the one being swum and PREPARE or BLANK laps as waiting. Lane and order changes are
 * written to the shared PracticeAttendee, and lane changes to every lap as well. Pushing to or
 * popping from the undo stack reports through a callback whether any entries remain.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SwimmerTimingDetail
{
    /**
     * Set on every lap this class creates; it runs when that lap reaches an end state.
     */
    public interface IEventSwimmerTimingDetail{
        void isSwimmerComplete();
    }
    /**
     * Told after each undo push or pop whether the undo stack still has entries.
     */
    public interface IEventCheckUndoForLane{
        void checkUndoForLane(boolean isUndo);
    }
    private String firstName;
    private String lastName;
    private int swimmerId;
    private int rosterId;
    private String rosterGroupName;
    private int locationId;
    private String locationName;
    private String avatarLink;
    private String sexCode;
    private int age;
    /**
     * Laps in the order they were added; the list index plus one is the lap number used by
     * getNumLapComp and getSwimmingLapNumber.
     */
    private List<SwimmerResultTimingDetail> listSwimmerResult;
    /**
     * Used as a stack: entries are added with addLast and removed with pollLast.
     */
    private LinkedList<SwimmerResultTimingDetail> listSwimmerUndo;
    private boolean hasSwimmerComplete;
    /**
     * Optional override for getCurrResult; when it is null, the last lap is shown.
     */
    private SwimmerResultTimingDetail displayResult;
    private PracticeAttendee attendee;
    private boolean onSwap;

    public SwimmerTimingDetail(PracticeAttendee item) {
        attendee = item;

        this.setSwimmerId(item.getMemberId());
        this.setFirstName(item.getFirstName());
        this.setLastName(item.getLastName());
        this.setRosterGroupName(item.getRosterGroupName());
        this.setLocationName(item.getLocationName());
        this.setAvatarLink(item.getAvatarLink());
        this.rosterId = item.getRosterGroupId();
        this.locationId = item.getLocationId();

        IGender gender = PersonDisplayUtils.Companion.genderBySexCode(item.sex);
        // Stores the gender's alternate code as text, or "0" when the sex code maps to no gender.
        this.sexCode = gender != null ? gender.getAltCode() + "" : "0";

        this.age = Utils.getAgeFromBirthDay(item.dob);

        this.listSwimmerResult = new ArrayList<SwimmerResultTimingDetail>();
        this.listSwimmerUndo = new LinkedList<>();
        this.hasSwimmerComplete = false;
    }

    public void updateOrderInLaneForPracticeAttendee(int orderInLane){
        attendee.setOrderInLane(orderInLane);
    }

    public void updateLaneForPracticeAttendee(int lane){
        // Runs only when the lane really changes, then moves every lap into the new lane.
        if (attendee.getLaneValue() != lane)
        {
            attendee.setLane(lane);
            for (SwimmerResultTimingDetail result : listSwimmerResult)
                result.setLaneNum(lane);
        }
    }

    public void setShowSwimmer(boolean isShow) {
        if (attendee != null)
            attendee.setSwimmerShowHeartRate(isShow);
    }

    public int getOrderSwimmerInLane() {
        return attendee != null ? attendee.getOrderInLane() : 0;
    }

    public boolean isOnSwap() {
        return onSwap;
    }

    public void setOnSwap(boolean onSwap) {
        this.onSwap = onSwap;
    }

    public int getNumLapComp() {
        // Returns the 1-based number of the first lap that is swimming or ready; for example,
        // statuses [COMPLETE, JUMP, BLANK] give 2, and all-COMPLETE or empty lists give 1.
        for (int i = 0; i < listSwimmerResult.size(); i++) {
            if(listSwimmerResult.get(i).getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP
                    || listSwimmerResult.get(i).getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE){
                return i+1;
            }
        }

        return 1;
    }

    public int getSwimmingLapNumber() {
        // Returns the 1-based number of the first JUMP lap, or else the lap count, which is 0 for
        // an empty list.
        for (int i = 0; i < listSwimmerResult.size(); i++) {
            if(listSwimmerResult.get(i).getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP){
                return i+1;
            }
        }

        return listSwimmerResult.size();
    }

    public boolean hasSwimmerComplete() {
        return hasSwimmerComplete;
    }

    public void setSwimmerComplete(boolean swimmerComplete) {
        hasSwimmerComplete = swimmerComplete;
    }

    public int getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(int swimmerId) {
        this.swimmerId = swimmerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return firstName + " " + lastName;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public void setAvatarLink(String avatarLink) {
        this.avatarLink = avatarLink;
    }

    public void addResultToListSwimmerResult(long swimId, int laneNum, int lapNum, SwimmerResultTimingDetail currResult, long startTimeOffSet, int swimSequence) {
        // The new lap's initial status depends on the status of currResult, as the lap constructor
        // decides; its callback sets this swimmer's complete flag.
        SwimmerResultTimingDetail result = new SwimmerResultTimingDetail(swimId, laneNum, lapNum, startTimeOffSet,
                currResult != null ? currResult.getSwimmerSttInLane() : null,
                swimSequence, () -> setSwimmerComplete(true));
        // When no lap is being swum, the new lap is forced to PREPARE, even if the previous lap's
        // status would have made it BLANK.
        if(this.getSwimmingLap() == null)
            result.setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE);
        this.listSwimmerResult.add(result);
    }

    public boolean isLastLap(SwimmerResultTimingDetail result){
        // indexOf gives -1 for a lap that is not in the list, and -1 matches size - 1 only when
        // the list is empty.
        return this.getListSwimmerResult().indexOf(result) == (this.getListSwimmerResult().size() - 1);
    }

    public SwimmerResultTimingDetail getSwimmingLap(){
        int size = this.getListSwimmerResult().size();
        for (int i = 0; i < size; i++) {
            SwimmerResultTimingDetail element = this.getListSwimmerResult().get(i);
            if(element.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP){
                return element;
            }
        }
        return null;
    }

    public SwimmerResultTimingDetail getPrepareLap() {
        int size = this.getListSwimmerResult().size();
        for (int i = 0; i < size; i++) {
            SwimmerResultTimingDetail element = this.getListSwimmerResult().get(i);
            if ((element.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.PREPARE)
                    || (element.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.BLANK)) {
                return element;
            }
        }
        return null;
    }

    public int getAverageTimeInPercentages(){
        // Averages completed laps in hundredths of a second; for example, laps of 30005 and 31000
        // ms round to 3001 and 3100, so the average 3050.5 rounds to 3051.
        int totalMillisecond =0, avgLapMillisecond;
        float avgLap;
        int numLapCompleted = 0;

        for (SwimmerResultTimingDetail lap:
                this.getListSwimmerResult()) {
            if(lap.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE)
            {
                totalMillisecond += Math.round(lap.getLapTime()/10f);
                numLapCompleted++;
            }
        }
        // Returns 0 when no lap is complete, which also avoids dividing by zero.
        if(numLapCompleted == 0)
            return 0;
        avgLap = totalMillisecond * 1f/ numLapCompleted;
        avgLapMillisecond = Math.round(avgLap);
        return avgLapMillisecond;
    }

    public void addResultToListSwimmerUndo(SwimmerResultTimingDetail currResult, IEventCheckUndoForLane eventCheckUndoForLane){
        this.listSwimmerUndo.addLast(currResult);
        // After a push the stack is never empty, so the callback always receives true here.
        eventCheckUndoForLane.checkUndoForLane(this.listSwimmerUndo.size() > 0);
    }

    public int getUndoSize(){
        return this.listSwimmerUndo.size();
    }

    public SwimmerResultTimingDetail getResultToListSwimmerUndo(IEventCheckUndoForLane eventCheckUndoForLane){
        // pollLast returns null when the stack is empty, so the caller may receive null; the
        // callback then receives false.
        SwimmerResultTimingDetail result =  this.listSwimmerUndo.pollLast();
        eventCheckUndoForLane.checkUndoForLane(this.listSwimmerUndo.size() > 0);
        return result;
    }

    public SwimmerResultTimingDetail getLastLapResult() {
        if (listSwimmerResult.size() > 0) {
            return listSwimmerResult.get(listSwimmerResult.size() - 1);
        }
        return null;
    }

    public boolean justHasLapFinished() {
        int size = getListSwimmerResult().size();
        // Needs at least two laps, because it checks the lap before the last one; SKIP counts as
        // finished, just as COMPLETE does.
        if (size > 1) {
            SwimmerResultTimingDetail lap = getListSwimmerResult().get(size - 2);
            return lap.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE
                    || lap.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP;
        }
        return false;
    }

    /**
     * Get latest lap has been completed to get lap-time and display it to count-down animation
     * @return null if there is not lap has been finished, otherwise return the lap were finished.
     */
    public SwimmerResultTimingDetail getLatestCompletedLap() {
        int size = getListSwimmerResult().size();
        // Scans from the end, so the most recent COMPLETE lap wins; skipped laps are passed over.
        for (int index = size - 1; index >= 0; index--) {
            SwimmerResultTimingDetail lap = getListSwimmerResult().get(index);
            if(lap.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE)
                return lap;
        }

        return null;
    }

    public List<SwimmerResultTimingDetail> getListSwimmerResult() {
        return listSwimmerResult;
    }

    public SwimmerResultTimingDetail getCurrResult()
    {
        return displayResult == null ? getLastLapResult() : displayResult;
    }

    public void setDisplayResult(SwimmerResultTimingDetail currResult) {
        this.displayResult = currResult;
    }

    @Override
    public String toString() {
        return getDisplayNameInList();
    }

    public int getRosterId() {
        return rosterId;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getSexCode() {
        return sexCode;
    }

    public int getAge() {
        return age;
    }

    public LinkedList<SwimmerResultTimingDetail> getListSwimmerUndo() {
        return listSwimmerUndo;
    }

    public void setListSwimmerUndo(LinkedList<SwimmerResultTimingDetail> listSwimmerUndo) {
        this.listSwimmerUndo = listSwimmerUndo;
    }

    public boolean isSwimming()
    {
        return getSwimmingLap() != null;
    }

    public void applyPausedTime(long pausedTimeMilliseconds) {
        for (SwimmerResultTimingDetail element:
                listSwimmerResult) {
            // Only laps that have started, or have been completed or skipped, receive the pause;
            // each lap still ignores it until its own start time is set.
            if(element.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.JUMP
                    || element.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.COMPLETE
                    || element.getSwimmerSttInLane() == SwimmerResultTimingDetail.SwimmerSttInLane.SKIP)
                element.setPausedTimeMilliseconds(pausedTimeMilliseconds);
        }
    }

    public String getDisplayNameInList()
    {
        // With a preferred name, the attendee's list name is shown; without one, only the first
        // name is shown.
        if (!TextUtils.isEmpty(attendee.getPreferredName()))
            return attendee.getFullNameInList();
        return getFirstName();
    }

    public PracticeAttendee getAttendee() {
        return attendee;
    }
}
