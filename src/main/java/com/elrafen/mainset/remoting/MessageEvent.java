/*
 * Carries a payload (data), an optional event name, an owner id and extra data, together with a
 * large set of string constants naming events. A receiver can recognise a message in two ways.
 * isMe compares the data, when it is a String, with a constant and ignores case. hasEvent compares
 * the event field exactly. The one-argument constructor sets event to "", so such messages can
 * only be told apart through isMe; the two-argument constructor sets both fields. ownerId and
 * extraData are set afterwards through their setters, and isMe and hasEvent do not use them.
 */
package com.elrafen.mainset.remoting;

public class MessageEvent {
    /**
     * isMe and hasEvent compare against each constant's value, not its name. These values are
     * lowercase with underscores, and several later ones differ from their names, so use the
     * constant rather than retyping the string.
     */
    public static final String PRACTICE_ADDED = "practice_added";
    public static final String PRACTICE_DELETED = "practice_deleted";
    public static final String PRACTICE_DETAIL_CHANGED = "practice_detail_changed";
    public static final String PRACTICE_CHANGED = "practice_changed";
    public static final String SWIMSETS_CHANGED = "swimsets_changed";
    public static final String WORKOUTS_CHANGED = "workouts_changed";
    public static final String PRACTICE_CONFIG_CHANGE = "practice_config_change";
    public static final String PRACTICE_LOAD_SUCCESS = "practice_load_success";
    public static final String PRACTICE_LOAD_INSTRUCTOR_CONFLICT_SUCCESS = "practice_load_instructor_conflict_success";
    public static final String VIEW_PRACTICE_BY_CHANGED = "view_practice_by_changed";
    public static final String ACCOUNT_LOAD_DONE = "account_load_done";
    public static final String CURRENT_TEAM_CHANGED = "current_team_changed";
    public static final String MAIN_ACTIVITY_READY = "main_activity_ready";
    public static final String LOAD_PRACTICE_LIST = "load_practice_list";
    /**
     * From here on, many values are uppercase. This matters for hasEvent, which is case-sensitive,
     * while isMe would still match a differently cased string.
     */
    public static final String RELOAD_OFFLINE_ATTENDANCE = "RELOAD_OFFLINE_ATTENDANCE";
    public static final String RELOAD_CALENDAR_SUCCESS = "RELOAD_CALENDAR_SUCCESS";
    public static final String RELOAD_CALENDAR_START = "RELOAD_CALENDAR_START";
    public static final String RELOAD_CALENDAR_FAILED = "RELOAD_CALENDAR_FAILED";
    /**
     * This is a different string from TEAM_FEED_ITEM_PIN_CHANGED, so a check for one does not match
     * the other.
     */
    public static final String ACCOUNT_CHANGE = "account_change";
    public static final String TEAM_FEED_CONFIG = "team_feed_config";
    public static final String TEAM_FEED_ITEM_PIN_CHANGED = "team_feed_item_pin_changed";
    public static final String VIDEO_TRANSCODED = "video_transcoded";
    /**
     * The value ends in "change", not "changed", so a literal "default_filter_changed" never
     * matches it.
     */
    public static final String DEFAULT_FILTER_CHANGED = "default_filter_change";
    /**
     * The name and the value differ in word order: the value is "is_pos_enabled".
     */
    public static final String POS_IS_ENABLED = "is_pos_enabled";
    public static final String LOCAL_VIDEO_CHANGED = "local_video_changed";
    public static final String VIDEO_UPLOADED = "video_uploaded";
    public static final String VIDEO_UPLOAD_FAILED = "video_upload_failed";
    public static final String LOCAL_VIDEO_ADDED = "local_video_added";
    public static final String VIDEO_CREATED = "video_created";
    public static final String VIDEO_CHANGED = "video_changed";
    public static final String VIDEO_REMOVED = "video_removed";
    public static final String SYSTEM_LOAD_DONE = "system_load_done";
    public static final String CLASS_ATTENDANCE_CHANGED = "class_attendance_changed";
    public static final String ACCOUNT_PIN_CONFIG = "account_pin_config";
    public static final String INVALID_TOKEN = "invalid_token";
    public static final String PERMISSION_INVALID_TOKEN = "permission_invalid_token";
    /**
     * The value "video_upload_cancelled" has no "local_" prefix, unlike the name and the other
     * LOCAL_VIDEO constants.
     */
    public static final String LOCAL_VIDEO_UPLOAD_CANCELLED = "video_upload_cancelled";

    public static final String DATE_PICKED_UP = "date_picked_up";
    public static final String CURRENT_LOCATION_CHANGED = "CURRENT_LOCATION_CHANGED";
    public static final String CURRENT_LOCATION_LIVE_UPDATED = "CURRENT_LOCATION_LIVE_UPDATED";
    public static final String DASHBOARD_LOADED = "DASHBOARD_LOADED";
    public static final String DATA_VIEW_CHANGED = "DATA_VIEW_CHANGED";
    public static final String DATA_VIEW_FILTER_CHANGED = "DATA_VIEW_FILTER_CHANGED";
    public static final String DATA_VIEW_COLUMNS_CHANGED = "DATA_VIEW_COLUMNS_CHANGED";
    public static final String DATA_VIEW_DATE_RANGE_CHANGED = "DATA_VIEW_DATE_RANGE_CHANGED";
    public static final String DATA_VIEW_SORT_BY_CHANGED = "DATA_VIEW_SORT_BY_CHANGED";
    public static final String HOME_DASHBOARD_RELOAD = "HOME_DASHBOARD_RELOAD";
    /**
     * The value is shortened to "DB_ONLY_SOFT_RELOAD" and differs from HOME_DASHBOARD_RELOAD, so
     * the two never match each other.
     */
    public static final String DASHBOARD_ONLY_SOFT_RELOAD = "DB_ONLY_SOFT_RELOAD";
    public static final String DATA_VIEW_FILTER_DISCARD = "DATA_VIEW_FILTER_DISCARD";
    public static final String DATA_VIEW_SEARCH_CHANGED = "DATA_VIEW_SEARCH_CHANGED";
    public static final String PAYMENT_VERIFICATION_LOADED = "PAYMENT_VERIFICATION_LOADED";
    public static final String AGREEMENT_LOADED = "AGREEMENT_LOADED";
    public static final String AGREEMENT_RELOADED = "AGREEMENT_RELOADED";
    public static final String TERMINAL_PAYMENT_INFO_MAP = "TERMINAL_PAYMENT_INFO_MAP";
    public static final String TERMINAL_PAYMENT_INFO_COLLECTED_EVENT = "TERMINAL_PAYMENT_INFO_COLLECTED_EVENT";
    public static final String TERMINAL_PAYMENT_INFO_METHOD = "TERMINAL_PAYMENT_INFO_METHOD";
    public static final String PAYMENT_TRANSACTION_SUCCESS = "PAYMENT_TRANSACTION_SUCCESS";
    public static final String BILLING_TRANSACTION_SUCCESS = "BILLING_TRANSACTION_SUCCESS";
    public static final String REPORT_DISMISS = "REPORT_DISMISS";
    public static final String APPLICATION_DATA_LOADED_MAINSET_OPTIONS = "APPLICATION_DATA_LOADED_MAINSET_OPTIONS";
    public static final String AMA2_DATA_LOADED = "AMA2_DATA_LOADED";
    public static final String AMA2_CLIENT_MODULE_DATA_LOADED = "AMA2_CLIENT_MODULE_DATA_LOADED";
    public static final String AMA2_CLIENT_MODULE_DATA_LOAD_FAILED = "AMA2_CLIENT_MODULE_DATA_LOAD_FAILED";
    public static final String PAYMENT_FINISHED = "PAYMENT_FINISHED";
    public static final String REFUND_FINISHED = "REFUND_FINISHED";
    public static final String AMA_SHOW_ACCOUNT_DETAIL_POPUP = "AMA_SHOW_ACCOUNT_DETAIL_POPUP";
    public static final String AMA_SHOW_MEMBER_DETAIL_POPUP = "AMA_SHOW_MEMBER_DETAIL_POPUP";
    public static final String FINANCE_PAYMENT_FINISHED = "FINANCE_PAYMENT_FINISHED";
    public static final String FINANCE_PAYMENT_TRY_FAILED = "FINANCE_PAYMENT_TRY_FAILED";
    public static final String FINANCE_BULK_ACTIONS_INFO_CHANGED = "FINANCE_BULK_ACTIONS_INFO_CHANGED";
    public static final String FINANCE_MY_FINANCE_INFO_CHANGED = "FINANCE_MY_FINANCE_INFO_CHANGED";
    public static final String FINANCE_SAVED_CARD_CHANGED = "FINANCE_SAVED_CARD_CHANGED";
    public static final String FINANCE_MY_FINANCE_INFO_LOADED = "FINANCE_MY_FINANCE_INFO_LOADED";
    public static final String POS_SALE_CART_MISSING = "POS_SALE_CART_MISSING";
    /**
     * The value says LOADED while the name says CHECKED, so code that matches on the raw string
     * must use "TEACHERSTORE_LOADED".
     */
    public static final String TEACHERSTORE_CHECKED = "TEACHERSTORE_LOADED";
    public static final String POS_REFUND_ORDER = "POS_REFUND_ORDER";
    public static final String POS_PAYMENT_FINISHED = "POS_PAYMENT_FINISHED";
    public static final String POS_FIND_READERS = "POS_FIND_READERS";
    public static final String POS_BLUE_TOOTH_OFF = "POS_BLUE_TOOTH_OFF";
    public static final String POS_PAYMENT_CARD_INSERTED = "POS_PAYMENT_CARD_INSERTED";
    public static final String SAVED_FILTER_SELECTED = "SAVED_FILTER_SELECTED";
    public static final String SAVED_FILTER_VALUE_SELECTED = "SAVED_FILTER_VALUE_SELECTED";
    public static final String SAVED_SORT_SELECTED = "SAVED_SORT_SELECTED";
    public static final String SAVED_DATE_RANGE_SELECTED = "SAVED_DATE_RANGE_SELECTED";
    public static final String SAVED_FILTER_RELOADED = "SAVED_FILTER_RELOADED";
    public static final String FINGERPRINT_NOT_SUPPORTED = "FINGERPRINT_NOT_SUPPORTED";
    public static final String PERMISSION_REQUIRED = "PERMISSION_REQUIRED";
    public static final String VIEW_ATTENDANCE_FROM_MEMBER = "VIEW_ATTENDANCE_FROM_MEMBER";
    public static final String INTERNET_RECONNECTED = "INTERNET_RECONNECTED";
    public static final String INTERNET_DISCONNECTED = "INTERNET_DISCONNECTED";
    public static final String INTERNET_CONNECTIVITY_CHANGED = "INTERNET_CONNECTIVITY_CHANGED";
    public static final String ON_MEMBER_DELETED = "ON_MEMBER_DELETED";
    public static final String DETAIL_CLASS_VIDEOS = "DETAIL_CLASS_VIDEOS";
    public static final String PLAY_FEED_VIDEO = "PLAY_FEED_VIDEO";
    public static final String VIDEO_LIBRARY_ON_GOT_DATA = "VIDEO_LIBRARY_ON_GOT_DATA";
    public static final String TEAM_HAS_FINANCE = "TEAM_HAS_FINANCE";
    public static final String ATTENDANCE_MEMBERS_VIEW_BY = "ATTENDANCE_MEMBERS_VIEW_BY";
    public static final String PROVIDE_FEEDBACK_WITH_SOCIAL_CONNECTION = "PROVIDE_FEEDBACK_WITH_SOCIAL_CONNECTION";
    public static final String PROVIDE_FEEDBACK = "PROVIDE_FEEDBACK";
    public static final String EXECUTION_JOB_DONE = "EXECUTION_JOB_DONE";
    public static final String EXECUTION_JOB_FAILED = "EXECUTION_JOB_FAILED";
    /**
     * This is set only through setOwnerId and stays null otherwise.
     */
    Object ownerId;
    /**
     * The payload. When it is a String such as one of the constants above, isMe can test it.
     */
    Object data;
    /**
     * This holds "" after the one-argument constructor. In that case, hasEvent is true only for an
     * empty action.
     */
    String event;
    /**
     * A second payload that only its accessors and toString read.
     */
    Object extraData;

    public void setExtraData(Object extraData){
        this.extraData = extraData;
    }

    public Object getExtraData(){
        return extraData;
    }
    public MessageEvent(Object data){
        this.data = data;
        // The event is set to an empty string rather than null, so hasEvent returns false for any
        // non-empty action instead of comparing against null.
        this.event = "";
    }

    public MessageEvent(Object data, String event){
        this.data = data;
        // event may be null if the caller passes null. hasEvent then returns false, because
        // equals(null) is false.
        this.event = event;
    }

    public String getEvent(){
        return event;
    }

    public Object getData(){
        return data;
    }

    public Object getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Object ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isMe(String action){
        // If data is "practice_added", then isMe(PRACTICE_ADDED) and isMe("PRACTICE_ADDED") are
        // both true. Non-String data is always false, and the instanceof check alone already
        // rejects null.
        return (data != null && data instanceof String && ((String)data).equalsIgnoreCase(action));
    }

    public boolean hasEvent(String action) {
        // action must not be null, or this throws NullPointerException. The comparison is exact,
        // so an event built with VIDEO_UPLOADED does not match "VIDEO_UPLOADED".
        return action.equals(event);
    }

    public String toString(){
        // Shows only data and extraData; event and ownerId are left out of the text.
        return data + "[" + extraData + "]";
    }
}
