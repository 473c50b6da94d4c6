/*
 * Collects the permission key strings as constants, grouped by the category prefix each value
 * starts with, such as finance_, pos_ or ama_. Each value is a literal compared as a whole string
 * by whatever check consumes it. IRBACPermissible.containsPerm compares case-sensitively, so
 * capitalization inside a value is part of the key. Names and values are independent literals:
 * renaming a constant leaves its key unchanged, while editing a value changes which key is tested.
 */
package com.elrafen.core.accesspermissions

object PermissionConstants {
    /**
     * One key covers creating, editing and deleting billing items. The per-type create keys below
     * are separate strings, and nothing in this object links them to it.
     */
    const val FINANCE_BILLING_ITEM_CRUD = "finance_Finance_BillingItem_CreateEditDelete"

    /**
     * Three view keys share the finance_View_Billing_ stem; only the trailing words tell overview
     * of all accounts, simulation and summary apart.
     */
    const val FINANCE_VIEW_BILLING_OVERVIEW = "finance_View_Billing_Overview_All_Accounts"
    const val FINANCE_VIEW_BILLING_SIMULATE = "finance_View_Billing_Summary_Simulate"
    const val FINANCE_VIEW_BILLING_SUMMARY = "finance_View_Billing_Summary_Summary"

    /**
     * Each billing item type has its own create key (credit, charge, payment, refund), so each is
     * granted and tested independently.
     */
    const val FINANCE_BILLING_ITEM_CREDIT_CREATE = "finance_Finance_BillingItem_Credit_Create"
    const val FINANCE_BILLING_ITEM_CHARGE_CREATE = "finance_Finance_BillingItem_Charge_Create"
    const val FINANCE_BILLING_ITEM_PAYMENT_CREATE = "finance_Finance_BillingItem_Payment_Create"
    const val FINANCE_BILLING_ITEM_REFUND_CREATE = "finance_Finance_BillingItem_Refund_Create"

    /**
     * The value format shifts here: there is no Finance_BillingItem segment, and some later values
     * use lowercase words such as finance_can_. Under exact matching that casing has to be
     * reproduced as written.
     */
    const val FINANCE_BULK_CREATE_CHARGE_PAYMENT_CREDIT =
        "finance_ChargePaymentCredit_BulkCreate"
    const val FINANCE_PAYMENT_TERMINAL_READER =
        "finance_Payment_Terminal_Reader"
    const val FINANCE_PAYMENT_EDIT_ACCOUNT_CARDS =
        "finance_Payment_EDIT_ACCOUNT_CARDS"
    const val FINANCE_CAN_VIEW_LEGACY_BILLING =
        "finance_can_view_legacy_billing"
    const val FINANCE_CAN_MANAGE_ALL_SE_INVOICE =
        "finance_can_manage_all_se_invoice"
    const val FINANCE_CAN_VIEW_MY_FINANCIAL = "finance_can_view_my_financial"
    /**
     * It is listed among the finance keys, but its value carries the pos_ prefix, so by prefix it
     * belongs to CategoryPermissions.POS.
     */
    const val POS_CAN_ACCOUNT_RETURN_ITEM = "pos_can_Account_Return_Item"

    /**
     * Each dashboard value must be kept letter for letter, since matching compares the whole
     * string. Constant names here do not always echo their values word for word.
     */
    const val DASHBOARD_ALLOW_UPDATE_SETTING = "dashboard_Update_Widget_Setitng"
    const val DASHBOARD_ALLOW_MANAGE_FINANCE_VISIBILITY =
        "dashboard_Allow_Manage_Finance_Position"
    const val DASHBOARD_ALLOW_PROVIDE_FEEDBACK =
        "dashboard_Allow_Manage_Provide_FeedBack"
    const val DASHBOARD_ALLOW_REORDER_DRESSCODE =
        "dashboard_allow_Reorder_DressCode"
    const val DASHBOARD_VISIBLE_CHART_MANAGEMENT =
        "dashboard_Visible_Chart_Management"
    const val DASHBOARD_ALLOW_MANAGEMENT =
        "dashboard_Management_Dashboard_N_Settings"

    /**
     * Point-of-sale keys, all prefixed pos_, covering dashboard, orders, sales, feature
     * enablement, location picking, selling products and setup.
     */
    const val POS_ALLOW_ACCESS_DASHBOARD = "pos_Allow_Access_Dashboard"
    const val POS_ALLOW_ACCESS_ORDERS = "pos_Allow_Access_Orders"
    const val POS_ALLOW_ACCESS_SALE = "pos_Allow_Access_Sales"
    const val POS_ALLOW_ENABLED_FEATURE = "pos_Allow_Enabled_Feature"
    const val POS_ALLOW_PICK_LOCATIONS = "pos_Allow_Account_Picking_Location"
    const val POS_ALLOW_SALE_PRODUCTS = "pos_Allow_Account_Sale_Products"
    const val POS_ALLOW_SETUP = "pos_Allow_Account_Setup"

    /**
     * These attendance_ keys are distinct strings from the class_, practice_ and booking_
     * attendance keys further down.
     */
    const val ATTENDANCE_VIEW_ALL_ATTENDANCE =
        "attendance_View_All_Attendance"
    const val ATTENDANCE_MY_CLASS_N_SIGNUP = "attendance_Classes_n_Signup"
    const val ATTENDANCE_LOGGED_VIEW_CALENDAR = "attendance_Logged_In_View_Calendar"
    const val ATTENDANCE_TAKE_CALENDAR_ATTENDANCE =
        "attendance_Take_Calendar_attn"

    /**
     * First booking group. More booking_ keys for mail and attendance appear later in the object,
     * after the social feed keys.
     */
    const val BOOKING_MY_BOOKING_N_SIGNUP = "booking_Bookings_N_Signup"
    const val BOOKING_VIEW_ACCOUNT_BOOKING = "booking_View_Account_Bookings"
    const val BOOKING_VIEW_ACCOUNT_PAYMENT_INFO = "booking_View_Account_Bookings_Payment_info"

    /**
     * Class keys, prefixed class_. Attendance is split into separate strings for general, skill,
     * my-instructor, viewing, assigning skills, messaging and skill-from-mobile.
     */
    const val CLASS_VIEW_MEMBER_DETAIL = "class_ClassMember_View"
    const val CLASS_VIEW_ACCOUNT_DETAIL = "class_ClassAccount_View"
    const val CLASS_CREATE_EDIT_DELETE_ALL =
        "class_Class_Manage_Create_Edit_Delete_All"
    const val CLASS_VIEW_COSTUME_ITEM_FULL_INFO = "class_Costume_Item_Full_Info"
    const val CLASS_CAN_TAKE_ATTENDANCE =
        "class_Can_Take_Attendance"
    const val CLASS_CAN_TAKE_ATTENDANCE_SKILL = "class_Can_Take_Attendance_Skill"
    const val CLASS_CAN_TAKE_ATTENDANCE_MY_INSTRUCTOR = "class_Can_Take_Attendance_My_Instructor"
    const val CLASS_CAN_UPDATE_GENERAL_SETTING =
        "class_Can_Update_General_Settings_In_ClassSetting"
    const val CLASS_CAN_VIEW_ATTENDANCE = "class_Can_View_Attendance"
    const val CLASS_SEND_MESSAGE_TO_MENTOR = "class_Send_Message_Mentor"
    const val CLASS_CAN_ASSIGN_SKILL_ATTENDANCE =
        "class_Can_Assign_Skill_Members"
    const val CLASS_CAN_SEND_MESSAGE_ATTENDANCE =
        "class_Can_Send_Message_Attendance"

    const val CLASS_CAN_TAKE_ATTENDANCE_SKILL_FROM_MOBILE =
        "class_Can_Take_Attendance_Skill_From_Mobile"

    /**
     * Registration changes are split into two keys: one for start and drop dates, one for slot
     * payment plan.
     */
    const val CLASS_REGISTRATION_CHANGE_START_DROP_DATES =
        "class_ClassRegistration_ChangeStartDropDate"
    const val CLASS_REGISTRATION_CHANGE_SLOT_PAYMENT =
        "class_ClassRegistration_ChangeSlotPaymentPlan"

    /**
     * Event and commitment keys use the calevent_ prefix, the same string as
     * CategoryPermissions.EVENT_JOB.
     */
    const val EVENT_MANAGE_ALL_EVENT_AND_COMMITMENT =
        "calevent_Manage_All_Events_And_Commitment"
    const val EVENT_MEET_MANAGE_TEAM_EVENTS_IN_MEET =
        "calevent_Manage_Team_Events_In_Meet"
    const val EVENT_MEET_COMMITMENT_MANAGE_ALL = "calevent_EventCommitment_Manage_All"
    const val EVENT_MEET_VIEW_COMMITMENT = "calevent_EventCommitment_View"
    const val EVENT_MEET_UPDATE_COMMITMENT = "calevent_EventMemberCommitment_UpdateInfo"
    const val EVENT_MEET_MANAGE_COMMITMENTS_ONLY =
        "calevent_Manage_Only_Commitment"
    const val EVENT_MEET_APPROVE_REJECT_MEET = "calevent_Approve_Reject_Meet_Event"
    const val EVENT_MEET_UPDATE_RELAY_EVENT = "calevent_MemberCommitment_UpdateRelayTeamMeetEvent"
    /**
     * Creating or editing, deleting, viewing hidden and declaring team events each have their own
     * key.
     */
    const val EVENT_EDIT_TEAM_EVENT = "calevent_TeamEvent_CreateEdit"
    const val EVENT_DELETE_TEAM_EVENT = "calevent_TeamEvent_Delete"
    const val EVENT_VIEW_HIDDEN_TEAM_EVENT = "calevent_TeamEvent_View_Hidden_Events"
    const val EVENT_EDIT_DECLARE_EVENT = "calevent_TeamEvent_Declare_Event"

    /**
     * Job keys share calevent_ with the event keys above, so the prefix alone does not distinguish
     * jobs from events.
     */
    const val EVENT_JOB_EDIT_JOB_SLOT = "calevent_Edit_Job_Slot_Management"
    const val EVENT_JOB_EDIT_SIGNUP = "calevent_Edit_Signup"
    const val EVENT_JOB_MANAGE_ALL = "calevent_Manage_All_Jobs"
    const val EVENT_JOB_MARK_JOB_DONE = "calevent_Mark_Job_Done"
    const val EVENT_JOB_SIGNUP_MANAGEMENT = "calevent_EventJobSignup_ManageAll"

    /**
     * Practice keys: edit-my and edit-all, and their attendance counterparts, are separate
     * strings. No key in this object implies another.
     */
    const val PRACTICE_CAN_VIEW_PRACTICE_REPORT_ALL =
        "practice_Can_All_Practice_Reports"
    const val PRACTICE_CAN_VIEW_HIDDEN_WORKOUTS = "practice_Can_View_Hidden_Workouts"
    const val PRACTICE_CAN_EDIT_PRACTICE = "practice_Edit_My_Practice_Or_All_Practice"
    const val PRACTICE_EDIT_MY_PRACTICE = "practice_Edit_My_Practice"
    const val PRACTICE_CAN_EDIT_ATTENDANCE =
        "practice_Edit_My_Attendance_And_All_Attendance"
    const val PRACTICE_EDIT_ALL = "practice_Edit_All_Practice"

    const val PRACTICE_EDIT_ATTENDANCE_ALL =
        "practice_Edit_Attendance_All_Practice"
    const val PRACTICE_EDIT_ATTENDANCE_MY_PRACTICE =
        "practice_Edit_Attendance_My_Practice"
    const val PRACTICE_SEND_MESSAGE_TO_COACH = "practice_Send_Message_To_Coach"

    const val NEWS_ALLOW_CREATE_EDIT_NEWS = "news_Create_Edit_News"

    /**
     * Intensity report keys, one for member views and one for performance across all members.
     */
    const val REPORT_INTENSITY_CAN_VIEW_MEMBERS_ALL = "report_Intensity_View_All_Members"
    const val REPORT_INTENSITY_CAN_VIEW_PERF_ALL =
        "report_Intensity_View_Perf_All_Members"

    /**
     * Swim meet keys start with swimmeet_, matching CategoryPermissions.SWIMMEET.
     */
    const val SWIM_MEET_CAN_UPDATE_MEET_RESULT =
        "swimmeet_Can_Add_Update_MeetResult"
    const val SWIM_MEET_VIEW_ALL_MEET_EVENTS = "swimmeet_View_All_Meet_Events"
    const val SWIM_MEET_VIEW_ALL_MEET_RESULT = "swimmeet_MeetResult_ViewAll"
    const val SWIM_MEET_VIEW_MEMBER_BEST_TIME =
        "swimmeet_MemberBestTimeMeetResult_View"

    /**
     * These values begin with a capital V, so they match CategoryPermissions.VIDEO only when
     * prefixes are compared ignoring case.
     */
    const val VIDEO_UPLOAD = "Video_Video_Upload"
    const val VIDEO_VIEW_MEMBER_VIDEO = "Video_MemberVideo_View"

    /**
     * Workout keys form two parallel sets, one for sets and one for workouts, each with favorite
     * toggle, CRUD on own items, CRUD on all, create and view-all keys.
     */
    const val WORKOUT_CAN_TOGGLE_SET_FAVORITE = "workout_Can_Toggle_Set_Favorite"
    const val WORKOUT_CAN_CRUD_MY_SET = "workout_Can_CRUD_My_Set"
    const val WORKOUT_CAN_CRUD_ALL_SET = "workout_Can_CRUD_All_Set"
    const val WORKOUT_CAN_CREATE_SET = "workout_Can_Create_Set"
    const val WORKOUT_CAN_VIEW_ALL_SETS = "workout_Can_View_All_Sets"

    const val WORKOUT_CAN_TOGGLE_WORKOUT_FAVORITE =
        "workout_Can_Toggle_Workout_Favorite"
    const val WORKOUT_CAN_CRUD_MY_WORKOUT = "workout_Can_CRUD_My_Workout"
    const val WORKOUT_CAN_CRUD_ALL_WORKOUT = "workout_Can_CRUD_All_Workout"
    const val WORKOUT_CAN_CREATE_WORKOUT = "workout_Can_Create_Workout"
    const val WORKOUT_CAN_SEND_WORKOUT = "workout_Can_Send_Workout"
    const val WORKOUT_CAN_ADD_WORKOUT_TO_PRACTICE =
        "workout_Can_Add_Workout_To_Favorite"

    const val WORKOUT_CAN_VIEW_ALL_WORKOUT = "workout_Can_View_All"
    const val WORKOUT_CAN_VIEW_WORKOUT_SUMMARY = "workout_Can_View_Workout_Summary"

    /**
     * Social feed keys, one for posting and one for editing or deleting posts.
     */
    const val SOCIAL_FEED_CREATE_POSTS = "socialfeed_Feed_Post"
    const val SOCIAL_FEED_EDIT_DELETE_POST = "socialfeed_Edit_Delete_Post"

    /**
     * Further booking keys for mailing instructors or attendees and taking attendance; their
     * prefix matches the first booking group.
     */
    const val BOOKING_SENDMAIL_TO_INSTRUCTOR = "booking_SendMail_To_Instructors"
    const val BOOKING_SENDMAIL_TO_ATTENDEE = "booking_SendMail_To_Attendees"
    const val BOOKING_SENDMAIL_TO_INSTRUCTOR_HAS_KID =
        "booking_SendMail_To_Instructors_Has_kid"
    const val BOOKING_TAKE_ATTENDANCE = "booking_Take_attendance"

    /**
     * Affiliation keys, prefixed affiliation_ to match CategoryPermissions.AFFILIATION.
     */
    const val AFFILIATION_CAN_VIEW_CURRICULUM_UPDATE =
        "affiliation_Can_View_Curriculum_Update"
    const val AFFILIATION_CAN_VIEW_SE_UPDATE = "affiliation_Can_View_SE_Update"

    /**
     * The usaswimming_ prefix is the value of CategoryPermissions.USAS. Two values keep an
     * uppercase MANAGEMENT_USAS_..._ALLOWED tail, and exact matching treats that as part of the
     * key.
     */
    const val USAS_MANAGEMENT_USAS_ALLOWED = "usaswimming_MANAGEMENT_USAS_ALLOWED"
    const val USAS_MEMBER_MANAGE_REGISTRATION = "usaswimming_Member_Manage_Registration"
    const val USAS_UPDATE_MEMBER_CERTIFICATION =
        "usaswimming_Update_Member_Certification"
    const val USAS_MANAGEMENT_USAS_CERTIFICATE_ALLOWED =
        "usaswimming_MANAGEMENT_USAS_CERTIFICATE_ALLOWED"

    /**
     * Costume keys, prefixed costumes_ to match CategoryPermissions.COSTUMES.
     */
    const val COSTUME_MEMBER_SIZING_TOOL = "costumes_Member_Sizing_Tool"
    const val COSTUME_VIEW_MEMBER_SIZING = "costumes_Can_View_Member_Sizing"
    const val COSTUME_ALLOW_UPDATE_MEMBER_INFO_STATUS =
        "costumes_Allow_Update_Info_Status"

    /**
     * Wallet keys use acctwallet_, the value of CategoryPermissions.WALLET, rather than the
     * constant name.
     */
    const val WALLET_VIEW_ACCOUNT_CARD_LIST = "acctwallet_view_account_card_list"
    const val WALLET_ADD_ACCOUNT_CARD = "acctwallet_add_account_card"

    /**
     * AMA keys, all prefixed ama_. Casing inside the values varies, for example
     * ama_CAN_SEND_MESSAGES versus ama_Can_Send_Message_To_Attendees, and each value is matched as
     * written.
     */
    const val AMA_SEND_EMAIL_PAYMENT_SETUP = "ama_Send_Email_Payment_Setup"
    const val AMA_VIEW_ACCOUNT_AGREEMENT = "ama_Can_View_Account_Agreement"
    const val AMA_AVAILABILITIES_EDIT = "ama_Availabilities_Edit"
    const val AMA_AVAILABILITIES_VIEW_EXPORT = "ama_Availabilities_View_Export"
    const val AMA_EDIT_CANNED_MESSAGE = "ama_Can_Edit_Canned_Message"
    const val AMA_SEND_ACCOUNT_RESET_PWD = "ama_Send_Account_Reset_Pwd"

    const val AMA_VIEW_MEMBER_ATTENDANCE_HISTORY = "ama_Can_View_Member_Attendance_History"

    const val AMA_VIEW_STANDARD_INFO = "ama_View_Standard_Info"
    const val AMA_SEND_ACCOUNT_INSTRUCTIONS =
        "ama_Send_Account_Instructions"
    const val AMA_SEND_ACCOUNT_MEMBER_VERIFY_SMS =
        "ama_Send_Account_Member_Verify_Sms"
    const val AMA_SEND_ACCOUNT_VERIFY_EMAIL =
        "ama_Send_Account_Verify_Email"

    const val AMA_SEND_MEMBER_VERIFY_EMAIL = "ama_Send_Member_Verify_Email"

    const val AMA_EDIT_ANNUAL_FEE = "ama_Can_Edit_Annual_Fee"

    const val AMA_ALLOW_CONTACT_ORG =
        "ama_Allow_contact_org_support"

    const val AMA_ALLOW_BADGE_INFO_NAVIGATION =
        "ama_Allow_Badge_Info_Navigation"

    const val AMA_CAN_SEND_MESSAGES_ATTENDEE =
        "ama_Can_Send_Message_To_Attendees"

    const val AMA_CAN_VIEW_ALL_ACCOUNT_INFO =
        "ama_CAN_VIEW_ALL_ACCOUNT_INFO"

    const val AMA_CAN_MANAGE_ACCOUNTS_MEMBER =
        "ama_CAN_Manage_Accounts_Members"

    const val AMA_CAN_SEND_MESSAGES =
        "ama_CAN_SEND_MESSAGES"

    /**
     * From here the values mix ama_Is_, ama_LOGGED_ and ama_Logged_ forms. Under case-sensitive
     * matching, LOGGED and Logged are different strings.
     */
    const val AMA_LOGGED_IS_COACH =
        "ama_Is_Coach"

    const val AMA_ALLOW_CHANGE_SETTING_ACCOUNT =
        "ama_LOGGED_ALLOW_CHANGE_SETTING_ACCOUNT"

    const val AMA_EDIT_ACCOUNT =
        "ama_LOGGED_EDIT_ACCOUNT"

    const val AMA_EDIT_MEMBER =
        "ama_LOGGED_EDIT_MEMBER"

    const val AMA_EDIT_SELF_ACCOUNT =
        "ama_LOGGED_EDIT_SELF_ACCOUNT"

    const val AMA_LIST_EDIT_ACCOUNT =
        "ama_LOGGED_LIST_EDIT_ACCOUNT"

    const val AMA_CAN_VIEW_ALL_ACCOUNT_MEMBER =
        "ama_Can_Load_All_Account_Member"

    const val AMA_CAN_VIEW_NAVIGATE_LISTS =
        "ama_CAN_Can_View_Navigate_Lists"

    const val AMA_LOGGED_HAS_PERMISSION =
        "ama_Logged_Account_Has_Permissions"

    const val AMA_LOGGED_HAS_COACHING_TOOLS_ON_MENU =
        "ama_Logged_Account_Has_Coaching_Tools"
}
