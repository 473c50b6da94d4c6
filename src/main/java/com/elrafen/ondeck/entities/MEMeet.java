/*
 * Holds one meet or event record as filled from JSON by Gson, whose SerializedName annotations map
 * server keys onto the fields, and answers the checks the screens need about it. Getters fill in
 * defaults for missing values: empty strings, empty lists, a generated id and lazily created
 * nested objects. Document and image links are decoded and made absolute on first read, with a
 * flag per list so this happens once until a setter replaces the list. Deadline checks compare the
 * current clock against the stored dates, and isMemberAllowedToCommit combines the billing group,
 * roster group and location lists to decide whether a member may declare.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MEMeet extends ODObject {
    /**
     * Fixed version id for Java serialization, so stored or passed instances stay readable while
     * the field set is unchanged.
     */
    private static final long serialVersionUID = 1429491605712448381L;
    private int categoryId;
    private String eventTitle;
    private String meetName;
    private String eventDescription;
    private String eventAddress;
    private int minimumAge;
    /**
     * Gson reads either "event_start" or "startDateTime" into this field and writes it back as
     * "event_start"; the end field below follows the same pattern.
     */
    @SerializedName(value = "event_start", alternate = "startDateTime")
    private Date startDateTime;
    @SerializedName(value = "event_end", alternate = "endDateTime")
    private Date endDateTime;
    private Date registrationDeadline;
    private String registrationDeadlineDislay;
    private Date jobSignupDeadline;
    private String jobSignupDeadlineDisplay;
    private String eventTitlePictureURL;
    private boolean enabledJobSignup;
    private String courseOrder;
    /**
     * The JSON keys are "eventDocumentNames" and "eventDocumentURLs", so renaming these fields
     * does not change the wire format.
     */
    @SerializedName("eventDocumentNames")
    private List<String> eventDocNames;
    @SerializedName("eventDocumentURLs")
    private List<String> eventDocURLs;
    private List<String> eventImageURLs;
    private boolean isTouchPadEvent;
    @SerializedName("touchpadLiveId")
    private int touchPadLiveId;
    private MeetFee fees;
    private List<Integer> teams;
    /**
     * Starts false and is changed only through setDeclared; it is separate from isMemberDeclared,
     * which reads memberSignUpStatus.
     */
    private boolean isDeclared = false;
    private String location;
    private boolean isAllDay;
    private String categoryName;
    @SerializedName("mrUssMeetId")
    private int meetResultMeetId;
    private boolean hasMeetEntries;
    private String meetType;
    private int commitType;
    private String endDateTimeDisplay;
    private String startDateTimeDisplay;
    /**
     * The initializer runs in the no-arg constructor, which Gson uses, so a response without this
     * key leaves the value true rather than false.
     */
    private boolean hasMyKids = true;
    private boolean isYesNoResponse;
    private String ageUpDate;
    private String useDateSince;
    private boolean enforceQ;
    private boolean sameMeetType;
    private boolean relayCourseConvert;
    private boolean nonConfirmMiniQ;

    private int tuMeetTypeId;
    private String tuMeetTypeName;
    private String notesSignup;
    private boolean isRSVP;
    private boolean notAllowSignup;
    private boolean isPrivate;
    @SerializedName("signupStatus")
    private String memberSignUpStatus;
    private boolean hasApprovedSwimmers;
    private boolean hasJobs;

    /**
     * When one of these three lists is null or empty, it places no limit on that criterion;
     * hasRestriction and isMemberAllowedToCommit read them as a group.
     */
    private boolean restrictedActiveMembers;
    private List<Integer> restrictedBillingGroupIdsForDeclaration;
    private List<Integer> restrictedLocationIdsForDeclaration;
    private List<Integer> restrictedRosterGroupIdsForDeclaration;

    /**
     * Only getCategoryIds reads this field, and it never returns it null or empty.
     */
    private List<Integer> categoryIds;
    /**
     * Read only by isERegEvent; while it is null, the meet is not treated as using that system.
     */
    private MeetSignUpRegistration jsonMeetSignupRegister;
    private MeetFinancialRequirement jsonMeetFinancialRequirement;
    @SerializedName(value = "hiddenEvent")
    private boolean isHidden;
    private boolean isUnacceptedTouchPadEvent;


    /**
     * Goes through the setters so each list starts empty and both decode flags start false. When
     * Gson later writes raw link lists directly into the fields, the flags stay false, so the
     * first getter call still decodes them.
     */
    public MEMeet() {
        setEventDocumentNames(new ArrayList<>());
        setEventDocumentURLs(new ArrayList<>());
        setEventImageURLs(new ArrayList<>());
        setTeams(new ArrayList<>());
    }

    /**
     * A true flag means the matching list already holds decoded, absolute links; the setters clear
     * it so a newly assigned list is decoded on its next read.
     */
    private boolean isDocUrlsDecoded = false;
    private boolean isImageUrlsDecoded = false;

    /**
     * Returns true as soon as any filter category's id appears in this meet's category ids.
     * Because getCategoryIds substitutes [0] when there are none, a filter holding a category with
     * id 0 matches every meet without categories. filteredCats must not be null.
     */
    public boolean hasCategoryInFilter(List<MEMeetCategory> filteredCats){
        for (MEMeetCategory meetCategory : filteredCats) {
            if(getCategoryIds().contains(meetCategory.getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null or empty. A null field becomes a new list, and an empty list gets 0
     * added, so a meet with no categories reports [0]. The list is the stored field, so the added
     * 0 remains.
     */
    public List<Integer> getCategoryIds() {
        if(categoryIds == null){
            categoryIds = new ArrayList<>();
        }
        if(categoryIds.isEmpty()){
            categoryIds.add(0);
        }

        return categoryIds;
    }

    /**
     * A non-positive id is replaced by Utils.getRandomInt() through super.setId, and the value is
     * then read back through super.getId(), so a record without a server id still gets an id here.
     */
    @Override
    public int getId() {
        if (super.getId() <= 0) {
            super.setId(Utils.getRandomInt());
        }
        return super.getId();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Null is returned as "" so callers can concatenate or compare without a null check;
     * getMeetName does the same.
     */
    public String getEventTitle() {
        return eventTitle == null ? "" : eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getMeetName() {
        return meetName == null ? "" : meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so callers always get a non-null string.
     */
    public String getEventAddress() {
        if(TextUtils.isEmpty(eventAddress))
            return "";
        return eventAddress;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    /**
     * Returns the stored date as is; getStartDateDisplayValue returns the same value, while the
     * deadline display getters below pass their dates through a conversion first.
     */
    public Date getStartDateTimeValue() {
        return getStartDateTime();
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTimeValue() {
        return getEndDateTime();
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Date getRegistrationDeadline() {
        return registrationDeadline;
    }

    public void setRegistrationDeadline(Date registrationDeadline) {
        this.registrationDeadline = registrationDeadline;
    }

    /**
     * Formats the raw stored deadline and returns "" when it is null. The display variant below
     * formats the value after the team-time conversion instead.
     */
    public String getRegistrationDeadlineShortDateString() {
        if (registrationDeadline == null)
            return "";

        return Utils.dateToShortDateString(registrationDeadline);
    }

    public String getRegistrationDeadlineDisplayShortDateString() {
        return Utils.dateToShortDateString(getRegistrationDeadlineDisplayValue());
    }

    public Date getJobSignupDeadline() {
        return jobSignupDeadline;
    }

    public void setJobSignupDeadline(Date jobSignupDeadline) {
        this.jobSignupDeadline = jobSignupDeadline;
    }

    /**
     * The stored link is decoded with CommonHelper.decodeUrl and joined to the server URL plus "/"
     * through getAbsPath. Unlike the list getters below, it makes no http(s) check before joining.
     */
    public String getEventTitlePictureURL() {
        if (TextUtils.isEmpty(eventTitlePictureURL))
            return "";
        return getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", CommonHelper.decodeUrl(eventTitlePictureURL));
    }

    public boolean isEnabledJobSignup() {
        return enabledJobSignup;
    }

    public void setEventTitlePictureURL(String eventTitlePictureURL) {
        this.eventTitlePictureURL = eventTitlePictureURL;
    }

    public String getCourseOrder() {
        return courseOrder;
    }

    /**
     * Only the first letter of courseOrder, in any case, is examined, in the order l, y, s. For
     * example "Yards" gives "SCY", and "x" matches none of them and is returned unchanged.
     */
    public String getCourseName() {
        if (TextUtils.isEmpty(courseOrder))
            return "";
        if (this.courseOrder.toLowerCase().startsWith("l"))
            return "LCM";
        if (this.courseOrder.toLowerCase().startsWith("y"))
            return "SCY";
        if (this.courseOrder.toLowerCase().startsWith("s"))
            return "SCM";

        return this.courseOrder;
    }

    /**
     * Follows the same first-letter rule as getCourseName but returns a single letter; "long"
     * gives "L".
     */
    public String getCourseShortName() {
        if (TextUtils.isEmpty(courseOrder))
            return "";
        if (this.courseOrder.toLowerCase().startsWith("l"))
            return "L";
        if (this.courseOrder.toLowerCase().startsWith("y"))
            return "Y";
        if (this.courseOrder.toLowerCase().startsWith("s"))
            return "S";

        return this.courseOrder;
    }


    public void setCourseOrder(String courseOrder) {
        this.courseOrder = courseOrder;
    }

    public List<String> getEventDocumentNames() {
        if (eventDocNames == null) {
            eventDocNames = new ArrayList<>();
        }
        return eventDocNames;
    }

    public void setEventDocumentNames(List<String> eventDocNames) {
        this.eventDocNames = eventDocNames;
    }

    /**
     * An index out of range, or any other throwable, gives null instead of an exception, so
     * callers can probe indexes without a bounds check. Reading through the getter also triggers
     * the one-time decode.
     */
    public String getEventDocumentURLAtIndex(int idx) {
        try {
            return getEventDocumentURLs().get(idx);
        } catch (Throwable e) {
            return null;
        }
    }

    public List<String> getEventDocumentURLs() {
        if (eventDocURLs == null) {
            eventDocURLs = new ArrayList<>();
        } else if (!isDocUrlsDecoded) {
            List<String> mappedUrls = new ArrayList<>(eventDocURLs.size());
            String link;
            for (String s : eventDocURLs) {
                link = CommonHelper.decodeUrl(s);
                // A null result from decodeUrl skips the prefix step and is still added, so the
                // list keeps its size and indexes stay aligned with getEventDocumentNames.
                if (link != null && !link.matches("^https?://.*")) {
                    link = getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", link);
                }
                mappedUrls.add(link);
            }
            // The field is swapped for the new list before the flag is set, so later calls return
            // the same list and do not decode it again.
            eventDocURLs = mappedUrls;
            isDocUrlsDecoded = true;
        }
        return eventDocURLs;
    }

    /**
     * Clearing the flag makes the next getEventDocumentURLs call decode the newly assigned list.
     */
    public void setEventDocumentURLs(List<String> eventDocURLs) {
        this.eventDocURLs = eventDocURLs;
        isDocUrlsDecoded = false;
    }

    public String getEventImageURLAtIndex(int idx) {
        try {
            return getEventImageURLs().get(idx);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Uses the same lazy, one-time decoding as getEventDocumentURLs, with its own flag. Null
     * decoded entries are kept, and links that are not http(s) are made absolute.
     */
    public List<String> getEventImageURLs() {
        if (eventImageURLs == null) {
            eventImageURLs = new ArrayList<>();
        } else if (!isImageUrlsDecoded) {
            List<String> mappedUrls = new ArrayList<>(eventImageURLs.size());
            String link;
            for (String s : eventImageURLs) {
                link = CommonHelper.decodeUrl(s);
                if (link != null && !link.matches("^https?://.*")) {
                    link = getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", link);
                }
                mappedUrls.add(link);
            }
            eventImageURLs = mappedUrls;
            isImageUrlsDecoded = true;
        }
        return eventImageURLs;
    }

    public void setEventImageURLs(List<String> eventImageURLs) {
        this.eventImageURLs = eventImageURLs;
        isImageUrlsDecoded = false;
    }

    public boolean isTouchPadEvent() {
        return isTouchPadEvent;
    }

    public void setTouchPadEvent(boolean touchPadEvent) {
        isTouchPadEvent = touchPadEvent;
    }

    public int getTouchPadLiveId() {
        return touchPadLiveId;
    }

    /**
     * Creates a default MeetFee and stores it the first time it is needed, so callers never
     * receive null and later calls return the same object.
     */
    public MeetFee getFees() {
        if (this.fees == null) {
            this.fees = new MeetFee();
        }
        return fees;
    }

    public void setFees(MeetFee fees) {
        this.fees = fees;
    }

    /**
     * When the field is null, a new empty list is returned without being stored, so anything added
     * to that list is not kept on the meet.
     */
    public List<Integer> getTeams() {
        return teams == null ? new ArrayList<>() : teams;
    }

    public void setTeams(List<Integer> teams) {
        this.teams = teams;
    }

    public boolean isDeclared() {
        return isDeclared;
    }

    public void setDeclared(boolean declared) {
        isDeclared = declared;
    }

    /**
     * When location is empty, it takes eventAddress and keeps that value. The result can still be
     * null if eventAddress is null too.
     */
    public String getLocation() {
        if (TextUtils.isEmpty(this.location))
            this.location = this.eventAddress;
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getMeetResultMeetId() {
        return meetResultMeetId;
    }

    public void setMeetResultMeetId(int meetResultMeetId) {
        this.meetResultMeetId = meetResultMeetId;
    }

    public boolean isHasMeetEntries() {
        return hasMeetEntries;
    }

    public void setHasMeetEntries(boolean hasMeetEntries) {
        this.hasMeetEntries = hasMeetEntries;
    }

    public String getMeetType() {
        return meetType;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public String getJobSignupDeadlineDisplay() {
        return jobSignupDeadlineDisplay;
    }

    public void setJobSignupDeadlineDisplay(String jobSignupDeadlineDisplay) {
        this.jobSignupDeadlineDisplay = jobSignupDeadlineDisplay;
    }

    public String getRegistrationDeadlineDislay() {
        return registrationDeadlineDislay;
    }

    public void setRegistrationDeadlineDislay(String registrationDeadlineDislay) {
        this.registrationDeadlineDislay = registrationDeadlineDislay;
    }

    public String getEndDateTimeDisplay() {
        return endDateTimeDisplay;
    }

    public void setEndDateTimeDisplay(String endDateTimeDisplay) {
        this.endDateTimeDisplay = endDateTimeDisplay;
    }

    public String getStartDateTimeDisplay() {
        return startDateTimeDisplay;
    }

    public void setStartDateTimeDisplay(String startDateTimeDisplay) {
        this.startDateTimeDisplay = startDateTimeDisplay;
    }

    public int getCommitType() {
        return commitType;
    }

    public void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    /**
     * A null deadline counts as over, which closes registration. Otherwise the deadline is moved
     * forward by one day less one second, so a deadline stored at the start of a day stays open
     * until 23:59:59 of that same day, in the device's default time zone.
     */
    public boolean isRegistrationDeadlineOver() {
        if (registrationDeadline != null) {
            try {
                Calendar deadline = Calendar.getInstance();
                deadline.setTime(registrationDeadline);
                deadline.add(Calendar.DATE, 1);
                deadline.add(Calendar.SECOND, -1);
                // compareTo returns a positive value only when now is strictly later than the
                // adjusted deadline, so the last second itself still counts as open.
                int compareResult = Calendar.getInstance().getTime().compareTo(deadline.getTime());
                return compareResult > 0;
            } catch (Exception ex) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Unlike isRegistrationDeadlineOver, this check has no one-day extension: the comparison uses
     * the exact stored instant, and a null deadline counts as over.
     */
    public boolean isJobSignupDeadlineOver() {
        if (jobSignupDeadline != null) {
            return Calendar.getInstance().getTime().compareTo(jobSignupDeadline) > 0;
        } else {
            return true;
        }
    }

    /**
     * Compares commitType with the numeric value of the matching Constants.MEET_COMMIT_TYPE entry;
     * a commitType matching neither entry makes both this and isCommittedByEvent false.
     */
    public boolean isCommittedBySession() {
        return commitType == Constants.MEET_COMMIT_TYPE.SESSION.getValue();
    }

    public boolean isCommittedByEvent() {
        return commitType == Constants.MEET_COMMIT_TYPE.EVENT.getValue();
    }


    public boolean isHasMyKids() {
        return hasMyKids;
    }

    public void setHasMyKids(boolean hasMyKids) {
        this.hasMyKids = hasMyKids;
    }

    public boolean isYesNoResponse() {
        return isYesNoResponse;
    }

    public void setYesNoResponse(boolean yesNoResponse) {
        isYesNoResponse = yesNoResponse;
    }

    public String getAgeUpDate() {
        return ageUpDate;
    }

    /**
     * Parses the stored "yyyy-MM-dd" text into a Date and then formats it as a short date. Empty
     * or null text gives "" without parsing.
     */
    public String getAgeUpDateShortDateString() {
        if (TextUtils.isEmpty(ageUpDate)) {
            return "";
        }
        // The pattern given here must match the server's text; getDateSinceShortDateString below
        // relies on the same pattern for useDateSince.
        return Utils.dateToShortDateString(Utils.stringISOToDate(ageUpDate, "yyyy-MM-dd"));
    }

    public void setAgeUpDate(String ageUpDate) {
        this.ageUpDate = ageUpDate;
    }

    public String getUseDateSince() {
        return useDateSince;
    }

    public String getDateSinceShortDateString() {
        if (TextUtils.isEmpty(useDateSince)) {
            return "";
        }
        return Utils.dateToShortDateString(Utils.stringISOToDate(useDateSince, "yyyy-MM-dd"));
    }

    public void setUseDateSince(String useDateSince) {
        this.useDateSince = useDateSince;
    }

    public boolean isEnforceQ() {
        return enforceQ;
    }

    public void setEnforceQ(boolean enforceQ) {
        this.enforceQ = enforceQ;
    }

    public boolean isSameMeetType() {
        return sameMeetType;
    }

    public void setSameMeetType(boolean sameMeetType) {
        this.sameMeetType = sameMeetType;
    }

    public boolean isRelayCourseConvert() {
        return relayCourseConvert;
    }

    public void setRelayCourseConvert(boolean relayCourseConvert) {
        this.relayCourseConvert = relayCourseConvert;
    }

    public boolean isNonConfirmMiniQ() {
        return nonConfirmMiniQ;
    }

    public void setNonConfirmMiniQ(boolean nonConfirmMiniQ) {
        this.nonConfirmMiniQ = nonConfirmMiniQ;
    }

    public String getTuMeetTypeName() {
        return tuMeetTypeName;
    }

    public void setTuMeetTypeName(String tuMeetTypeName) {
        this.tuMeetTypeName = tuMeetTypeName;
    }

    public int getTuMeetTypeId() {
        return tuMeetTypeId;
    }

    public void setTuMeetTypeId(int tuMeetTypeId) {
        this.tuMeetTypeId = tuMeetTypeId;
    }

    public String getAthleteSignUpImportantNotes() {
        return notesSignup;
    }

    public void setAthleteSignUpImportantNotes(String notesSignup) {
        this.notesSignup = notesSignup;
    }

    public boolean isRSVP() {
        return isRSVP;
    }

    public void setRSVP(boolean RSVP) {
        isRSVP = RSVP;
    }

    public boolean isNotAllowSignup() {
        return notAllowSignup;
    }

    public void setNotAllowSignup(boolean notAllowSignup) {
        this.notAllowSignup = notAllowSignup;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Reads the same notAllowSignup flag as isNotAllowSignup, so both getters always agree.
     */
    public boolean isSignUpDisabled() {
        return notAllowSignup;
    }

    public String getMemberSignUpStatus() {
        return this.memberSignUpStatus;
    }

    public void setMemberSignUpStatus(String memberSignUpStatus) {
        this.memberSignUpStatus = memberSignUpStatus;
    }

    /**
     * True only for a status equal to "committed" or "declined", ignoring case; any other status,
     * an empty one or null gives false.
     */
    public boolean isMemberDeclared() {
        return !TextUtils.isEmpty(memberSignUpStatus) &&
                ("committed".equalsIgnoreCase(memberSignUpStatus) || "declined".equalsIgnoreCase(memberSignUpStatus)
                );
    }

    public boolean isHasApprovedSwimmers() {
        return hasApprovedSwimmers;
    }

    public void setHasApprovedSwimmers(boolean hasApprovedSwimmers) {
        this.hasApprovedSwimmers = hasApprovedSwimmers;
    }

    public boolean isHasJobs() {
        return hasJobs;
    }

    public void setHasJobs(boolean hasJobs) {
        this.hasJobs = hasJobs;
    }

    /**
     * Each of these three getters stores an empty list the first time it finds null, so later
     * reads and isMemberAllowedToCommit see a non-null list.
     */
    public List<Integer> getRestrictedBillingGroupIdsForDeclaration() {
        if(restrictedBillingGroupIdsForDeclaration == null)
            setRestrictedBillingGroupIdsForDeclaration(new ArrayList<>());
        return restrictedBillingGroupIdsForDeclaration;
    }

    public void setRestrictedBillingGroupIdsForDeclaration(List<Integer> restrictedBillingGroupIdsForDeclaration) {
        this.restrictedBillingGroupIdsForDeclaration = restrictedBillingGroupIdsForDeclaration;
    }

    public List<Integer> getRestrictedLocationIdsForDeclaration() {
        if(restrictedLocationIdsForDeclaration == null)
            setRestrictedLocationIdsForDeclaration(new ArrayList<>());
        return restrictedLocationIdsForDeclaration;
    }

    public void setRestrictedLocationIdsForDeclaration(List<Integer> restrictedLocationIdsForDeclaration) {
        this.restrictedLocationIdsForDeclaration = restrictedLocationIdsForDeclaration;
    }

    public List<Integer> getRestrictedRosterGroupIdsForDeclaration() {
        if(restrictedRosterGroupIdsForDeclaration == null)
            setRestrictedRosterGroupIdsForDeclaration(new ArrayList<>());
        return restrictedRosterGroupIdsForDeclaration;
    }

    public void setRestrictedRosterGroupIdsForDeclaration(List<Integer> restrictedRosterGroupIdsForDeclaration) {
        this.restrictedRosterGroupIdsForDeclaration = restrictedRosterGroupIdsForDeclaration;
    }

    public boolean isRestrictedActiveMembers() {
        return restrictedActiveMembers;
    }

    public void setRestrictedActiveMembers(boolean restrictedActiveMembers) {
        this.restrictedActiveMembers = restrictedActiveMembers;
    }

    // A list containing -1 means "no restriction" for that criterion
    public boolean hasRestriction(){
        // The fields are read directly here, so a null list counts the same as an empty one: no
        // limit on that criterion. Only a non-empty list without -1 counts as a limit.
        boolean hasBillingGroupLimit = !CollectionUtils.isEmpty(restrictedBillingGroupIdsForDeclaration) && !restrictedBillingGroupIdsForDeclaration.contains(-1);
        boolean hasRosterGroupLimit = !CollectionUtils.isEmpty(restrictedRosterGroupIdsForDeclaration) && !restrictedRosterGroupIdsForDeclaration.contains(-1);
        boolean hasLocationLimit = !CollectionUtils.isEmpty(restrictedLocationIdsForDeclaration) && !restrictedLocationIdsForDeclaration.contains(-1);
        return hasBillingGroupLimit || hasRosterGroupLimit || hasLocationLimit;
    }
    /**
     * Returns true when hasRestriction finds no limit. Otherwise a match on billing group is
     * enough on its own. Failing that, both the roster group and the location lists must each
     * contain -1 or the member's id. For example, with billing [5], roster [-1], location [3], a
     * member in billing group 7 at location 3 is allowed, while one at location 4 is not.
     */
    public boolean isMemberAllowedToCommit(Member member){
        if(!hasRestriction()) return true;
        // The billing list is tested only for the member's own id. A -1 in it does not grant
        // access here, and the method falls through to the roster and location checks.
        if(!getRestrictedBillingGroupIdsForDeclaration().isEmpty()
                && getRestrictedBillingGroupIdsForDeclaration().contains(member.getBillingGroupID())) return true;
        // With both the roster and location lists empty, the restriction came from billing alone,
        // and the member's billing group did not match.
        if(getRestrictedRosterGroupIdsForDeclaration().isEmpty()
                && getRestrictedLocationIdsForDeclaration().isEmpty()) return false;

        // An empty roster or location list contains neither -1 nor the id, so here an empty list
        // on one side rejects the member even when the other side matches.
        return (getRestrictedRosterGroupIdsForDeclaration().contains(-1)
                || getRestrictedRosterGroupIdsForDeclaration().contains(member.getRosterGroupID()))
                && (getRestrictedLocationIdsForDeclaration().contains(-1)
                || getRestrictedLocationIdsForDeclaration().contains(member.getLocationID()));
    }


    /**
     * True only when a server locator exists, it reports the UK region, and the current
     * environment is a product server. The locator is read twice, so the null check guards the
     * second call.
     */
    private boolean needsProdUKDateFormat() {
        return EnvironmentConfig.INSTANCE.getServerLocator() != null
                && EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()
                && EnvironmentConfig.INSTANCE.getCurrentEnvironment().isProductServer();
    }

    public Date getStartDateDisplayValue() {
        return getStartDateTime();
    }

    public Date getEndDateDisplayValue() {
        return getEndDateTime();
    }

    /**
     * Passes the stored deadline through DateTimeUtil.absoluteTimeToTeamTime;
     * getRegistrationDeadlineDisplayShortDateString formats this converted value.
     */
    public Date getRegistrationDeadlineDisplayValue() {
        return DateTimeUtil.absoluteTimeToTeamTime(getRegistrationDeadline());
    }

    public Date getJobSignupDeadlineDisplayValue() {
        return DateTimeUtil.absoluteTimeToTeamTime(getJobSignupDeadline());
    }

    /**
     * False whenever jsonMeetSignupRegister is null, so meets without that block are never treated
     * as using that registration mode.
     */
    public boolean isERegEvent() {
        return jsonMeetSignupRegister != null && jsonMeetSignupRegister.isOnlineRegWithERegSystem();
    }


    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing MEMeet.
     * MEMeet reads only its onlineRegWithERegSystem flag, through isERegEvent.
     */
    public class MeetSignUpRegistration extends ODObject {
        private boolean doNotAllowSignupRegister;
        private boolean onlineRegResponseYesNo;
        private boolean onlineRegWithERegSystem;
        private boolean onlineRegWithMeetManagerMeetEventFile;
        private boolean sendDeclarationConfirmationEmails;

        public boolean isDoNotAllowSignupRegister() {
            return doNotAllowSignupRegister;
        }

        public void setDoNotAllowSignupRegister(boolean doNotAllowSignupRegister) {
            this.doNotAllowSignupRegister = doNotAllowSignupRegister;
        }

        public boolean isOnlineRegResponseYesNo() {
            return onlineRegResponseYesNo;
        }

        public void setOnlineRegResponseYesNo(boolean onlineRegResponseYesNo) {
            this.onlineRegResponseYesNo = onlineRegResponseYesNo;
        }

        public boolean isOnlineRegWithERegSystem() {
            return onlineRegWithERegSystem;
        }

        public void setOnlineRegWithERegSystem(boolean onlineRegWithERegSystem) {
            this.onlineRegWithERegSystem = onlineRegWithERegSystem;
        }

        public boolean isOnlineRegWithMeetManagerMeetEventFile() {
            return onlineRegWithMeetManagerMeetEventFile;
        }

        public void setOnlineRegWithMeetManagerMeetEventFile(boolean onlineRegWithMeetManagerMeetEventFile) {
            this.onlineRegWithMeetManagerMeetEventFile = onlineRegWithMeetManagerMeetEventFile;
        }

        public boolean isSendDeclarationConfirmationEmails() {
            return sendDeclarationConfirmationEmails;
        }

        public void setSendDeclarationConfirmationEmails(boolean sendDeclarationConfirmationEmails) {
            this.sendDeclarationConfirmationEmails = sendDeclarationConfirmationEmails;
        }
    }

    /**
     * Creates a default requirement, with all flags false, the first time one is needed, so
     * callers never get null. That default also makes isDeclarationRestricted false.
     */
    public MeetFinancialRequirement getJsonMeetFinancialRequirement() {
        if(jsonMeetFinancialRequirement == null){
            jsonMeetFinancialRequirement = new MeetFinancialRequirement();
        }
        return jsonMeetFinancialRequirement;
    }

    /**
     * Each restriction is a pair of flags: a "meets" flag and a "restrict" flag. A check blocks
     * declaration only when both flags of its pair are true.
     */
    public static class MeetFinancialRequirement extends ODObject {

        private boolean restrictOutstanding;
        private boolean meetsBalanceRestriction;
        private boolean restrictMaxInvBalance;
        private float maxInvBalanceValue;

        private boolean meetsBalanceAgeRestriction;
        private boolean restrictBalanceAge;
        private boolean restrictAge30;
        private boolean restrictAge60;
        private boolean restrictAge90;
        private boolean restrictAge91;

        private boolean meetsCCRestriction;
        private boolean restrictCC;

        private boolean meetsACHRestriction;
        private boolean restrictACH;

        private boolean declarationRegisted;

        /**
         * Each pair is checked independently and any single one is enough. For example,
         * meetsCCRestriction and restrictCC both true block declaration even when every balance
         * flag is false. The age bucket flags and declarationRegisted play no part in this result.
         */
        public boolean isDeclarationRestricted(){
            return (meetsBalanceRestriction && restrictMaxInvBalance)
                    || (meetsBalanceAgeRestriction && restrictBalanceAge)
                    || (meetsCCRestriction && restrictCC)
                    || (meetsACHRestriction && restrictACH);
        }

        public boolean isMeetsBalanceRestriction() {
            return meetsBalanceRestriction;
        }

        public boolean isMeetsBalanceAgeRestriction() {
            return meetsBalanceAgeRestriction;
        }

        public boolean isMeetsCCRestriction() {
            return meetsCCRestriction;
        }

        public boolean isMeetsACHRestriction() {
            return meetsACHRestriction;
        }

        public boolean isRestrictMaxInvBalance() {
            return restrictMaxInvBalance;
        }

        public boolean isRestrictBalanceAge() {
            return restrictBalanceAge;
        }

        public boolean isRestrictAge30() {
            return restrictAge30;
        }

        public boolean isRestrictAge60() {
            return restrictAge60;
        }

        public boolean isRestrictAge90() {
            return restrictAge90;
        }

        public boolean isRestrictAge91() {
            return restrictAge91;
        }

        public boolean isRestrictCC() {
            return restrictCC;
        }

        public boolean isRestrictACH() {
            return restrictACH;
        }
    }

    /**
     * Gson fills this field from the "hiddenEvent" key.
     */
    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isUnacceptedTouchPadEvent() {
        return isUnacceptedTouchPadEvent;
    }

    public void setUnacceptedTouchPadEvent(boolean unacceptedTouchPadEvent) {
        isUnacceptedTouchPadEvent = unacceptedTouchPadEvent;
    }
}
