/*
 * Models a video as both server data and local upload state. Non-transient fields are filled by
 * Gson, and many have alternate names so that both snake_case and camelCase JSON decode. The
 * transient fields hold client-only state and are skipped by serialization: local file path,
 * thumbnail bitmap, bytes sent, upload status, local id, message event, practice, video type and
 * related videos. Event titles are rewritten into a compact display form. Equality uses the local
 * id while both sides have one and falls back to the inherited check otherwise.
 */
package com.elrafen.mainset.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.entities.Stroke;
import com.vn.daltenor.iinterface.IRelatedModelProvider;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaseVideo extends BaseModelObject implements IRelatedModelProvider<BaseVideo> {

    /**
     * Progress states of a local upload, kept in the transient uploadStatus field.
     */
    public enum UploadStatus implements Serializable {
        Pending,
        Uploading,
        Failed,
        Done
    };

    /**
     * Boxed Integer fields stay null when their key is absent from the JSON, and their getters
     * return that null. Unboxing it, as setSwimmeetLatestCreatedDate does with the swim meet id,
     * throws NullPointerException.
     */
    @SerializedName("owner_id")
    Integer ownerId;
    @SerializedName("workout_id")
    Integer workoutId;
    @SerializedName("stroke_id")
    Integer strokeId;
    @SerializedName("swimmeet_id")
    Integer swimmeetId;
    @SerializedName("swimmeet_title")
    String swimmeetTitle;

    @SerializedName("numberOfEvents")
    private Integer numberOfEvents;

    private Swimmer[] swimmers;

    Integer[] swimmerIds;

    String title;

    /**
     * When decoding, Gson accepts either the value name or an alternate, such as "wistia_id" or
     * "wistiaId"; when encoding it writes only the value name.
     */
    @SerializedName(value = "wistia_id", alternate = {"wistiaId"})
    String wistiaId;

    @SerializedName(value = "owner_type", alternate = {"ownerType"})
    Integer ownerType;

    String note;

    @SerializedName("recorded_date")
    Date recordedDate;

    @SerializedName(value = "thumbnail_url", alternate = {"thumbnailUrl"})
    String thumbnailUrl;

    @SerializedName("event_number")
    String eventNumber;

    @SerializedName("event_title")
    String eventTitle;

    @SerializedName(value = "created_by", alternate = {"createdBy"})
    Integer createdBy;
    @SerializedName(value = "created_date", alternate = {"createdDate"})
    Date createdDate;

    @SerializedName("modified_date")
    Date modifiedDate;

    @SerializedName("swimmer_name")
    String swimmerName;
    Integer[] membersTagged;

    Integer height;
    Integer width;
    Long size;

    /**
     * This is a primitive int, so a missing key leaves 0 rather than null, unlike the Integer ids
     * above.
     */
    @SerializedName("practice_id")
    int practiceId;

    @SerializedName("practice_name")
    String practiceName;

    /**
     * The JSON key names a lesson while the field is called classId. The annotation fixes the key,
     * so the field can be renamed without changing the JSON.
     */
    @SerializedName("lesson_id")
    private int classId;

    @SerializedName("lesson_title")
    private String className;

    Boolean editable;

    /**
     * The setters below take primitives, so after any setter call the matching getter returns a
     * non-null value. Only plays gets a null-to-zero default in its getter.
     */
    Integer views, plays, duration;

    Integer heat, lane;

    @SerializedName(value = "visibility_id", alternate = {"visibilityId"})
    Integer visibilityId;

    /**
     * Neither Gson nor Java serialization keeps a transient field, so this is null again after a
     * round trip, as are the other transient fields below.
     */
    private transient String localVideoFilePath;

    private transient Bitmap thumbnail;

    private transient long bytesSend = 0;

    private int swimmerId;

    private transient UploadStatus uploadStatus;

    /**
     * Zero means the video has no local id; equals uses local ids only when both are greater than
     * zero.
     */
    private transient int localId = 0;

    private transient MessageEvent event;

    private transient Practice practice;

    private transient VideoType videoType;

    private transient List<BaseVideo> relateVideoModels;

    @SerializedName("class_member_visibility_id")
    private int classMemberVisibilityId;

    public void setEvent(MessageEvent event) {
        this.event = event;
    }

    /**
     * The method is static so it can accept a null video. It returns false for a null video or one
     * without an event, and otherwise returns the event's isMe answer for "video_transcoded".
     */
    public static boolean isProcessingVideo(BaseVideo video) {
        if (video != null && video.getEvent() != null) {
            return video.getEvent().isMe("video_transcoded");
        }

        return false;
    }

    public MessageEvent getEvent() {
        return event;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setBytesSend(long bytesSend) {
        this.bytesSend = bytesSend;
    }

    public long getBytesSend() {
        return bytesSend;
    }

    public Integer getNumberOfEvents() {
        return numberOfEvents;
    }

    public void setNumberOfEvents(Integer numberOfEvents) {
        this.numberOfEvents = numberOfEvents;
    }

    public Swimmer[] getSwimmers() {
        return this.swimmers;
    }



    /**
     * Returns the transient list given to setRelateVideoModels, or null if that was never called
     * or the object was deserialized.
     */
    @Override
    public List<BaseVideo> getRelatedModels() {
        return this.relateVideoModels;
    }

    public void setRelateVideoModels(List<BaseVideo> relateVideoModels) {
        this.relateVideoModels = relateVideoModels;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalVideoFilePath(String localVideoFilePath) {
        this.localVideoFilePath = localVideoFilePath;
    }

    public String getLocalVideoFilePath() {
        return localVideoFilePath;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    public Practice getPractice() {
        return this.practice;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    /**
     * Cache for getDisplayEventTitle; being transient it is rebuilt after deserialization.
     */
    private transient String displayEventTitle;
    public String getDisplayEventTitle() {
        if (TextUtils.isEmpty(eventTitle))
            return "";
        // The display title is worked out on the first call with a non-empty title and then
        // reused. A cached empty string counts as unset and is worked out again.
        if (TextUtils.isEmpty(displayEventTitle)) {
            // A title starting with "#" is treated as already laid out and is only shortened, so
            // "#3 Female 100 Medley" becomes "#3 F 100 IM". Female is replaced before male,
            // because otherwise "female" would turn into "feM".
            if (eventTitle.startsWith("#"))
                displayEventTitle = eventTitle.toLowerCase().replace("medley", "IM").replace("female", "F").replace("male", "M");
            else
                displayEventTitle = getEventTitleFormated(eventTitle, eventNumber);
        }
        return displayEventTitle;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    /**
     * Lower-cases the title, shortens medley, female and male as above, then splits it on spaces
     * into gender, distance, unit and stroke. For example, "Female 100 Yard Freestyle" with index
     * "5" yields the parts F, 100, yard and freestyle. These give "#5 | 100 | F | yard " followed
     * by Stroke.getCodeByName("freestyle").
     */
    public static String getEventTitleFormated(String eventTitle, String eventIndex) {
        if (eventTitle == null)
            return "";
        String formatted = eventTitle.toLowerCase().replace("medley", "IM").replace("female", "F").replace("male", "M");
        try {
            // Each " & " is joined into one token before splitting, so it does not break a part
            // apart. Only the distance part turns it back into " & ".
            String[] parts = formatted.replace(" & ", "_&_").split(" ");

            // A null index leaves just "#". The gender slot is "X" when the first word starts with
            // "mixed", and otherwise the first character of that word, such as "F" or "M" after
            // the replacements.
            formatted = String.format("#%s | %s | %s | %s %s",
                    eventIndex == null ? "" : eventIndex,
                    parts[1].replace("_&_", " & "),
                    parts[0].startsWith("mixed") ? "X" : parts[0].substring(0, 1),
                    parts[2],
                    Stroke.getCodeByName(parts[3]));
            // Only a fifth word is appended; any words after it are dropped.
            if (parts.length > 4){
                formatted += " " + parts[4];
            }
            return formatted;
        }
        catch(Exception e){
            // Titles not in the expected "gender distance unit stroke" shape are returned as given
            return eventTitle;
        }
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public Integer getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public Integer getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    /**
     * Maps the practice, swim meet and swimmer types to 1, 2 and 3, and every other type to 0. A
     * null type throws NullPointerException from the switch.
     */
    public void setOwnerType(VideoType type) {
        switch (type) {
            case Practices:
                this.ownerType = 1; break;

            case Swimmeets:
                this.ownerType = 2; break;

            case Swimmers:
                this.ownerType = 3; break;

            default:
                this.ownerType = 0;
        }
    }

    /**
     * Unlike views, a missing play count reads as 0.
     */
    public Integer getPlays() {
        return plays == null ? 0 : plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public Integer getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public Date getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(Date recordedDate) {
        this.recordedDate = recordedDate;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Two videos that both have local ids are equal exactly when those ids match, whatever their
     * server data. If either has no local id, the inherited equals decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (this.localId > 0 && obj instanceof  BaseVideo){
            BaseVideo other = (BaseVideo)obj;
            if (other.getLocalId() > 0)
                return this.localId == other.getLocalId();
        }
        return super.equals(obj);
    }

    public Integer getStrokeId() {
        return strokeId;
    }

    public void setStrokeId(int strokeId) {
        this.strokeId = strokeId;
    }

    public Integer getSwimmeetId() {
        return swimmeetId;
    }

    @Override
    public String toString(){
        // Builds debug text over five lines. Null fields print as "null", and so does a null
        // swimmer id array through Arrays.toString.
        return getTitle() +
                "\nSwimmeet: " + getSwimmeetId() + "," + getSwimmeetTitle() +
                "\nEvent " + getEventNumber() + ", " + getEventTitle() +
                "\nPratice " + getPracticeId() + ", " + getPracticeName() +
                "\nSwimmers: " + java.util.Arrays.toString(getSwimmerIds());
    }

    public void setSwimmeetId(int swimmeetId) {
        this.swimmeetId = swimmeetId;
    }

    public String getSwimmeetTitle() {
        return swimmeetTitle;
    }

    public void setSwimmeetTitle(String swimmeetTitle) {
        this.swimmeetTitle = swimmeetTitle;
    }

    public String getSwimmerName() {
        return swimmerName;
    }

    public void setSwimmerName(String swimmerName) {
        this.swimmerName = swimmerName;
    }

    public Integer[] getSwimmerIds() {
        return swimmerIds;
    }

    public void setSwimmerIds(Integer[] swimmerIds) {
        this.swimmerIds = swimmerIds;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Falls back to the name held by the superclass when no title is set, and returns null if both
     * are null.
     */
    public String getTitle() {
        if(title == null && super.getName() != null)
            return super.getName();
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public Integer getVisibilityId() {
        return visibilityId;
    }

    public void setVisibilityId(int visibilityId) {
        this.visibilityId = visibilityId;
    }

    public String getWistiaId() {
        return wistiaId;
    }

    public void setWistiaId(String wistiaId) {
        this.wistiaId = wistiaId;
    }

    public Integer getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public AccountInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AccountInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    /**
     * The field is package-private and has no annotation, so Gson keys it as "ownerInfo".
     */
    AccountInfo ownerInfo;

	public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Keeps the latest creation date among videos of one swim meet. Nothing changes if the other
     * video has no date, this video's meet id is 0, or the meet ids differ, for example meets 7
     * and 9. Otherwise a missing date is copied over, and an existing date is replaced only by a
     * later one. Both meet ids are unboxed, so both must be non-null.
     */
    public void setSwimmeetLatestCreatedDate(BaseVideo otherVideo){
        if (otherVideo.getCreatedDate() == null || this.getSwimmeetId().intValue() == 0 || this.getSwimmeetId().intValue() != otherVideo.getSwimmeetId().intValue())
            return;
        else if (this.getCreatedDate() == null)
            this.setCreatedDate(otherVideo.createdDate);
        else if (otherVideo.getCreatedDate().after(this.getCreatedDate())){
            this.setCreatedDate(otherVideo.getCreatedDate());
        }
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer[] getMembersTagged() {
        return membersTagged;
    }

    public int getClassMemberVisibilityId() {
        return classMemberVisibilityId;
    }

    public void setClassMemberVisibilityId(int classMemberVisibilityId) {
        this.classMemberVisibilityId = classMemberVisibilityId;
    }
}
