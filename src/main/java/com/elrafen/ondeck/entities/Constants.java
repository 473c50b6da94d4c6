/*
 * Central store of app-wide settings: server host lists, timeouts, runtime switches, request and
 * result codes, broadcast and bundle key strings, placeholder values, and many enums for sort,
 * group, filter, tab and menu choices. Most members are plain constants, but several public static
 * fields and the per-constant sort-order flags inside the enums are mutable and shared by the
 * whole process, so a change made by one screen is seen by every other reader. A few static
 * methods derive feature switches from the debug build flag, the cached logged-in team,
 * sports-type checks and a persisted preference. Enum helpers convert between constants and ints
 * or serialized names, either through explicit value fields or through ordinal(), so reordering
 * the constants of an ordinal-based enum changes its numbers.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;

/**
 * Holds only static members and nested enums; no method here reads or needs an instance of the
 * class.
 */
public class Constants {
	// server urls
	public static final boolean LOG_ENABLED = CoreAppService.BuildConfig.DEBUG;
	/**
	 * Non-final array: both the reference and its entries can be replaced at runtime, and every
	 * reader sees the change. Entries are bare host names without a scheme, while
	 * LOCATOR_SERVER_URLS entries carry an https prefix, so the two lists cannot be swapped for
	 * one another.
	 */
	public static String[] SERVER_URLS = new String[] { "www.appserver.example", "test.appserver.example", "topicbpublic.appserver.example", "topiccpublic.appserver.example", "so.devpartner.example", "debug.appserver.example", "staging.appserver.example" };
	/**
	 * Has two entries, so indices 0 and 1 line up with the values of the LOCATOR_SERVER enum
	 * further down.
	 */
	public static String[] LOCATOR_SERVER_URLS = new String[] { "https://www.appserver.example", "https://topicbpublic.appserver.example" };

	/**
	 * The two timeouts are separate constants that hold the same number; changing one leaves the
	 * other as it is.
	 */
	public static final int CONN_TIMEOUT = 45000;
	public static final int SOCKET_CONN_TIMEOUT = 45000;

	/**** Switches *****/
	public static boolean BYPASS_LAST_MODIFILE_COMPARE_ATTEN = true;
	/**
	 * These switches are public and non-final, so any code can reassign them; the new value
	 * applies process-wide, and nothing in this class persists it across restarts.
	 */
	public static boolean IS_PUSH_ENABLED = true;
	public static boolean EMAIL_NEEDS_TO_BE_CHECKED = false;
	public static boolean SMS_NEEDS_TO_BE_CHECKED = true;
	public static int SCRATCH_HEAT_LANE = -1;
	public static boolean MAINSET_EDIT_MODE_ENABLE = false;
	/**
	 * Final and tied to the debug build flag, so class management is on only in debug builds, and
	 * isClassManagementEnabled cannot be turned on in a release build at runtime.
	 */
	public static final boolean ENABLE_CLASS_MANAGEMENT = CoreAppService.BuildConfig.DEBUG;
	/**
	 * Reads the cached logged-in team and asks the sports-type helper whether its type is a Gomo
	 * team. It expects a team to be cached, because getTeamType is called on the result without a
	 * null check.
	 */
	public static boolean isSeStudioModule() {
		Team currentLoggedTeam = CacheDataManager.getCurrentLoggedTeam();
		return SportsTypeUtils.Companion.isGomoTeam(currentLoggedTeam.getTeamType());
	}

	/**
	 * True when the current team is not a Gomo team, or when it is one whose sport is swimming; it
	 * uses the no-argument helpers rather than passing a team as isSeStudioModule does.
	 */
	public static boolean isTeamHasSwimming() {
		return !SportsTypeUtils.Companion.isGomoTeam() || SportsTypeUtils.Companion.isSportSwimming();
	}
	/**
	 * This method and the three that follow return fixed values, so the features behind them can
	 * only be switched by editing the code, not by changing state at runtime.
	 */
	public static boolean castEnabled() {
		return false;
	}
	public static boolean filterTeamFeedEnabled() {
		return true;
	}

	public static boolean isSwimmerChartEnabled(){
		return true;
	}

	public static boolean isTestSetTimingEnabled(){
		return true;
	}

	/**
	 * Reads the persisted flag with a default of false, so the prompt stays enabled until
	 * something stores true under that key; after that it returns false on every later call.
	 */
	public static boolean isEnableReviewPrompt() {
		return !PersistenceManager.getBoolean("KEY_NEVER_SHOW_REVIEW_PROMPT", false);
	}

	/**
	 * Simply exposes the build-dependent constant above, so callers get the same value for the
	 * whole life of the process.
	 */
	public static boolean isClassManagementEnabled() {
		return ENABLE_CLASS_MANAGEMENT;
	}

	/**
	 * Maps a boolean to one of two fixed key strings, e.g. true gives "toggle_on" and false gives
	 * "toggle_off".
	 */
	public static String getValueToggle(boolean isOn) {
		return isOn ? "toggle_on" : "toggle_off";
	}

	public static final int ACH_ID = 9000;
	public static final int USAS_MULTIPLE_EDIT_MEMBER_CODE = 104;
	public static final String CACHE_ROOT_PATH = "Android/data/com.ondeck";
	public static final String SD_CARD_PATH = ".OnDeck";
	public static final String MENU_SELECTED_KEY = "MENU_SELECTED_KEY";
	public static final String DEFAULT_THUMB_SIZE = "medium";
	public static final String KEY_ACCOUNT_ID = "Account_Id";
	public static final String K_ACCOUNT_NAME = "accountName";
	public static final String KEY_All_ACCOUNT_ACTIVE = "allActiveAccounts";
	public static final String KEY_IS_RACING_ALLOWED = "isRacingAllowed";
	public static final String HEAT_LANE_FORMAT = "__/__";
	public static final String TIME_ADJUST_FORMAT = "__:__.__";
	/**
	 * A boxed Integer, while API_STATUS_UNSUCCESS_403 below holds the same number as a String;
	 * equals between the two types is false, so compare each only against a value of its own type.
	 */
	public static final Integer API_STATUS_ACCESS_DENIED_403 = 403;

	// API status
	public static final String API_STATUS_OK = "200";
	/**
	 * Status codes in this block are Strings, so they must be compared with equals rather than ==.
	 * Codes 201 to 208 each name a distinct load result, so every value here is unique.
	 */
	public static final String API_STATUS_UNSUCCESS = "400";
	public static final String API_STATUS_UNSUCCESS_401 = "401";
	public static final String API_STATUS_UNSUCCESS_403 = "403";
	public static final String API_STATUS_UNSUCCESS_503 = "503";
	public static final String API_STATUS_SUCCESS = "201";
	public static final String API_STATUS_MEMBERS_LOADED = "202";
	public static final String API_STATUS_ROSTERS_LOADED = "203";
	public static final String API_STATUS_LOCATIONS_LOADED = "204";
	public static final String API_STATUS_ACCOUNTS_LOADED = "205";
	public static final String API_STATUS_SELECT_OPTIONS_LOADED = "206";
	public static final String API_STATUS_TEAM_PROFILE_LOADED = "207";
	public static final String API_STATUS_MAINSET_OPTIONS_LOADED = "208";

	// local broad cast
	public static final String invalidCredentialsAction = "com.ondeck.invalidCredentials";
	/**
	 * Action strings for local broadcasts; a sender and a receiver must use the identical string,
	 * so renaming one breaks the match without any compile error.
	 */
	public static final String serverNotFoundAction = "com.ondeck.serverNotFound";
	public static final String serverNotRespondingAction = "com.ondeck.serverNotResponse";
	public static final String dataLoadingAction = "com.ondeck.dataLoadingAction";
	public static final String displayWaitingOverlayAction = "com.ondeck.displayWaitingOverlayAction";
	public static final String dismissWaitingOverlayAction = "com.ondeck.dismissWaitingOverlayAction";
	/**
	 * These overlay codes are short numeric strings, separate from the two overlay action names
	 * above.
	 */
	public static final String DISPLAY_OVERLAY = "1001";
	public static final String DISMISS_OVERLAY = "1002";

	// result code
	public static final int RESULT_CODE_SUCCESS = 200;
	/**
	 * Result codes 200 to 202 are ints; they use the same numbers as the String API statuses "200"
	 * to "202" but are a separate type and set.
	 */
	public static final int RESULT_CODE_FAIL = 201;
	public static final int RESULT_CODE_CANCEL = 202;

	// request codes
	public static final int REQUEST_PERMISSION_GET_ACCOUNTS = 10242;
	/**
	 * Request codes in this group fall between 10241 and 10245, well above the smaller codes
	 * below, so they do not collide with them when results come back to the same handler.
	 */
	public static final int REQUEST_GOOGLE_PLAY_SERVICES = 10241;
	public static final int REQUEST_REFRESH_RELAY = 10245;
	public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 10244;

	public static final int REQUEST_CODE_ACTION_TAKE_PHOTO = 10001;
	public static final int REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY = 10002;
	public static final int REQUEST_CODE_ACTION_PICK_PHOTO_FROM_CAROUSEL = 10003;

	/**
	 * The dynamic permission range runs from 200 up to 230. The intent range then begins at that
	 * same 230 and goes up to 250, so the two ranges sit end to end.
	 */
	public static final int PERMISSION_REQUEST_CODE_DYNAMIC_START = 200;
	public static final int PERMISSION_REQUEST_CODE_DYNAMIC_MAX = 230;
	public static final int INTENT_REQUEST_CODE_DYNAMIC_START = PERMISSION_REQUEST_CODE_DYNAMIC_MAX;
	public static final int INTENT_REQUEST_CODE_DYNAMIC_MAX = 250;

	/**
	 * Permission request codes 13, 17 and 19 are distinct from one another and from every other
	 * code in this class.
	 */
	public static final int APP_PERMISSIONS_REQUEST_RECORD_AUDIO = 13;
	public static final int APP_PERMISSIONS_REQUEST_CAMERA = 17;
	public static final int APP_PERMISSIONS_REQUEST_LOCATION = 19;

	/**
	 * Together with USAS_MULTIPLE_EDIT_MEMBER_CODE (104), this block uses each number from 100 to
	 * 113 exactly once; 110 and 111 are listed out of order. A new code should take a number that
	 * is not used yet.
	 */
	public static final int ADD_ACCOUNT_REQUEST_CODE = 100;
	public static final int ADD_MEMBER_REQUEST_CODE = 101;
	public static final int EDIT_ACCOUNT_REQUEST_CODE = 102;
	public static final int EDIT_MEMBER_REQUEST_CODE = 103;
	public static final int PRACTICE_ADD_SWIMMERS_REQUEST_CODE = 105;
	public static final int PRACTICE_EDIT_REQUEST_CODE = 106;
	public static final int PRACTICE_VOICE_NOTE_REQUEST_CODE = 107;
	public static final int ADD_NEWS_REQUEST_CODE = 108;
	public static final int EDIT_NEWS_REQUEST_CODE = 109;
	public static final int ADD_EDIT_NEWS_RECORD_REQUEST_CODE = 111;
	public static final int RICH_TEXT_EDITOR_REQUEST_CODE = 110;
	public static final int SELECT_TIME_STANDARD_REQUEST_CODE = 112;
	public static final int TIME_STANDARD_SWIMMERS_REQUEST_CODE = 113;
	public static final int RACE_TIMING_REQUEST_CODE = 128;
	public static final int SWIMMER_RACE_RESULTS_REQUEST_CODE = 256;

	/**
	 * Action codes 1024 and 1025 sit outside every request-code range above, so they cannot be
	 * mistaken for a request code.
	 */
	public static final int TIME_RACE_ACTION_EXIT = 1024;
	public static final int TIME_RACE_ACTION_NEXT_RACE = 1025;

	/**
	 * Card type ids are multiples of ten from 10 to 60, one per card network.
	 */
	public static final int VISA_ID = 10;
	public static final int MASTER_ID = 20;
	public static final int DISCOVER_ID = 30;
	public static final int AMEX_ID = 40;
	public static final int DINNERCLUB_ID = 50;
	public static final int JCB_ID = 60;

	public static final String IsUpComingKey = "IsUpComingKey";

	/**
	 * Each option value is a distinct power of two, so a set of options fits in one int as a
	 * bitwise OR, e.g. OPTION_ALT | OPTION_UNATTACHED = 10, and membership is tested with a
	 * bitwise AND. OPTION_BONUS (4) is listed after OPTION_UNATTACHED (8).
	 */
	public static final int OPTION_EXH = 1;
	public static final int OPTION_ALT = 2;
	public static final int OPTION_UNATTACHED = 8;
	public static final int OPTION_BONUS = 4;
	public static final int OPTION_EXHIBITION = 16;
	public static final int MAX_ALTERNATE_SWIMMERS = 6;

	/**
	 * Gender codes 1 to 3; mixed has its own value rather than being male OR female, since 1 | 2
	 * happens to equal 3 only by coincidence here.
	 */
	public static final int TS_MALE = 1;
	public static final int TS_FEMALE = 2;
	public static final int TS_MIXED = 3;

	public static final String REQUEST_CODE_KEY = "RequestCode";

	/**
	 * One below Integer.MAX_VALUE (2147483646), so adding 1 to a distance at the limit still fits
	 * in an int without wrapping.
	 */
	public static final int MAX_PRACTICE_DISTANCE_LIMIT = Integer.MAX_VALUE - 1;
	public static final String SWIMMER_SCHDULER_VIEW_MODE_KEY = "DisplayingRequestedEvents";

	// relay
	public static final int RELAY_TEAM_SIZE = 4;

	public static final int MAX_ADDED_SLOTS = 100;

	// images
	public static final int IMAGE_MAX_SIZE = 1024;
	/**
	 * Nine sizes in ascending order from 256 to 2048; IMAGE_MAX_SIZE (1024) is not one of them and
	 * lies between 720 and 1080.
	 */
	public static final int[] PREDEFINED_IMAGE_SIZES = { 256, 360, 540, 720, 1080, 1280, 1440, 1536, 2048 };

	// app shortcuts
	public static final String SHORTCUT = "SHORTCUT";
	/**
	 * Shortcut identifiers contain spaces and are matched as exact strings, so their spelling and
	 * case must not change.
	 */
	public static final String SHORTCUT_BILLING_MANAGER = "SHORTCUT BILLING MANAGER";
	public static final String SHORTCUT_BILLING_SUMMARY = "SHORTCUT BILLING SUMMARY";
	public static final String SHORTCUT_FEED_POST = "SHORTCUT FEED POST";
	public static final String SHORTCUT_MY_CLASSES = "SHORTCUT MY CLASSES";
	public static final String SHORTCUT_STOP_WATCH = "SHORTCUT STOP WATCH";
	public static final String SHORTCUT_TAKE_ATTENDANCE = "SHORTCUT TAKE ATTENDANCE";
	public static final String SHORTCUT_TAKE_PHOTO = "SHORTCUT TAKE PHOTO";

	// placeholders for hidden or missing values
	public static String HIDDEN_STRING_VALUE = "Hidden Contact Info";
	/**
	 * Non-final placeholders. The numeric ones use the smallest int and long as sentinels, so a
	 * real value equal to that minimum would be read as hidden.
	 */
	public static int HIDDEN_INT_VALUE = Integer.MIN_VALUE;
	public static long HIDDEN_LONG_VALUE = Long.MIN_VALUE;
	public static String HIDDEN_CODE = "hidden";
	public static String NULLABLE_VALUE = "nullvalue";
	public static String MISSING_FIELD = "No Name";

	// for mainset screen
	public enum DATE_RANGE {
		/**
		 * Values mix units (days, months, and 0 for ranges without a fixed length), and they are
		 * not unique: ONE_DAY, ONE_MONTH and LAST_MONTH are all 1, and THIS_MONTH and CUSTOM are
		 * both 0. This is why dateRangeByOrdinal looks up constants by ordinal rather than by
		 * value.
		 */
		ALL(Integer.MAX_VALUE), ONE_DAY(1), SEVEN_DAYS(7), FOURTEEN_DAYS(14), THIRTY_DAYS(
				30), ONE_MONTH(
				1), LAST_MONTH(1), THIS_MONTH(0), NINETY_DAYS(90), THREE_MONTH(
				3), SIX_MONTH(6), YEAR(366), CUSTOM(0);

		private final int value;
		/**
		 * A mutable display string held on each constant; since enum constants are singletons,
		 * setStrShow changes the text for every reader in the process. It is null until it is set.
		 */
		private String strShow;

		DATE_RANGE(int v) {
			value = v;
		}
		public int getValue() {
			return value;
		}
		public String getStrShow() {
			return strShow;
		}
		public void setStrShow(String str) {
			this.strShow = str;
		}

		/**
		 * Compares the given number against each constant's ordinal in turn. Any number that
		 * matches none of them falls through to ALL, including ALL's own ordinal 0, CUSTOM's
		 * ordinal 12 and out-of-range input; e.g. 2 gives SEVEN_DAYS, 12 gives ALL.
		 */
		public static DATE_RANGE dateRangeByOrdinal(int ordinal) {
			if (ordinal == DATE_RANGE.ONE_DAY.ordinal()) {
				return ONE_DAY;
			} else if (ordinal == DATE_RANGE.SEVEN_DAYS.ordinal()) {
				return SEVEN_DAYS;
			} else if (ordinal == DATE_RANGE.FOURTEEN_DAYS.ordinal()) {
				return FOURTEEN_DAYS;
			} else if (ordinal == DATE_RANGE.THIRTY_DAYS.ordinal()) {
				return THIRTY_DAYS;
			} else if (ordinal == DATE_RANGE.ONE_MONTH.ordinal()) {
				return ONE_MONTH;
			} else if (ordinal == DATE_RANGE.LAST_MONTH.ordinal()) {
				return LAST_MONTH;
			} else if (ordinal == DATE_RANGE.THIS_MONTH.ordinal()) {
				return THIS_MONTH;
			} else if (ordinal == DATE_RANGE.NINETY_DAYS.ordinal()) {
				return NINETY_DAYS;
			} else if (ordinal == DATE_RANGE.THREE_MONTH.ordinal()) {
				return THREE_MONTH;
			} else if (ordinal == DATE_RANGE.SIX_MONTH.ordinal()) {
				return SIX_MONTH;
			} else if (ordinal == DATE_RANGE.YEAR.ordinal()) {
				return YEAR;
			} else {
				return ALL;
			}
		}
	}

	public enum ME_DISPLAY_MODE {
		UPCOMING, PAST
	}


	// for requested events fragment
	public enum EVENT_SWIMMER_STATUS {
		UNDECLARE, DECLINE, COMMITED
	}

	public enum BEST_TIME_EVENTS_SORT_BY{
		COURSE, DISTANCE, STROKE;
		/**
		 * Sort direction is stored on the constant itself, so it defaults to false and is shared
		 * by every screen that uses the same constant.
		 */
		private boolean isDescendingOrder;
		/**
		 * Returns the ordinal, so COURSE, DISTANCE and STROKE are 0, 1 and 2; inserting or
		 * reordering constants changes these numbers.
		 */
		public int getValue(){
			return ordinal();
		}
		public boolean isDescendingOrder() {
			return isDescendingOrder;
		}
		public void setDescendingOrder(boolean isDescendingOrder) {
			this.isDescendingOrder = isDescendingOrder;
		}
	}

	public static final int MAX_SELECTED_TIME_STANDARDS = 50;
	public static final int MAX_RELAY_TEAMS = 26;

	// report
	public static final String ReportKey = "Report";
	public static final String SplitTimeKey = "SplitTime";
	public static final String SwimmerTopTimeKey = "SwimmerTopTime";
	public static final String TeamKey = "Team";
	public static final String MemberKey = "Member";
	public static final String SwimmerKey = "Swimmer";
	public static final String SelectedSwimmer = "SelectedSwimmer";
	public static final String SwimmersKey = "Swimmers";
	public static final String StrokeKey = "Stroke";
	public static final String CourseKey = "Course";
	public static final String MeetKey = "Meet";
	public static final String EventKey = "Event";
	public static final String LegKey = "Leg";
	public static final String TestSetResultKey = "TestSetResult";
	public static final String SwimSetKey = "SwimSet";
	public static final String MeetsKey = "Meets";
	public static final String BestTimeKey = "BestTime";
	public static final String EventsKey = "Events";
	public static final String TotalTeamKey = "TotalTeamKey";
	public static final String DistanceKey = "Distance";
	public static final String PracticeKey = "Practice";
	public static final String PracticesKey = "Practices";

	public static final String FromAccountID = "FromAccountID";
	public static final String FromMemberID = "FromMemberID";
	public static final String FromAttendanceID = "FromAttendanceID";

	// filter
	public static final String FILTER_CATEGORY_ALIAS_AGE = "age";
	public static final String FILTER_CATEGORY_ALIAS_AGE_GROUP = "ageGroup";
	public static final String FILTER_CATEGORY_ALIAS_CREATED_DATE = "createdDate";
	public static final String FILTER_CATEGORY_ALIAS_INACTIVE_DATE = "inactiveDate";
	public static final String FILTER_CATEGORY_ALIAS_STROKE = "stroke";
	public static final String FILTER_CATEGORY_ALIAS_DISTANCES = "distances";
	public static final String FILTER_CATEGORY_ALIAS_DATE_RANGE = "dateRange";
	public static final String FILTER_CATEGORY_ALIAS_ROSTER = "rosterGroups";
	public static final String FILTER_CATEGORY_ALIAS_LOCATIONS = "locations";
	public static final String FILTER_CATEGORY_ALIAS_PRACTICE_TYPE = "practiceType";
	public static final String FILTER_CATEGORY_ALIAS_RACETYPE= "racetype";
	public static final String FILTER_CATEGORY_ALIAS_PAYMENT_METHODS = "paymentMethods";

	public static final String FILTER_CATEGORY_ALIAS_SUB_BILLING_GROUP = "subBillingGroups";
	public static final String FILTER_CATEGORY_ALIAS_REG_LAST_GEN_DATE = "regLastGeneratedDate";

	// option map keys
	public enum FILTER_KEYS {
		/**
		 * Gson uses these annotations when it reads or writes the constants, and getSerializedName
		 * reads the same annotations by hand, so both see the same key.
		 */
		@SerializedName("storeLocationId") STORE_LOCATION,
		@SerializedName("locationId") LOCATION_ID,
		@SerializedName("purchasedDate") PURCHASED_DATE,
		@SerializedName("dt_lregfee") ANNUAL_REG_DATE,
		@SerializedName("name") NAME,
		@SerializedName("names") NAMES,
		@SerializedName("title") TITLE,
		@SerializedName("orderNumber") ORDER_NUMBER,
		@SerializedName("totalOrder") TOTAL_ORDER,
		@SerializedName("hasReturned") HAS_RETURNED,
		@SerializedName("includeArchived") INCLUDE_ARCHIVED,
		@SerializedName("deleted") INCLUDE_DELETED,
		@SerializedName("gender") GENDER,
		@SerializedName("sex") SEX,
		@SerializedName("key__session") SESSION,
		@SerializedName("dt_dob") AGE,
		@SerializedName("createdAt") CREATED_AT_DATE;
		/**
		 * The enum class exposes each constant as a public static field named after it, so
		 * getField(name()) finds it and the annotation's value is returned, e.g. CREATED_AT_DATE
		 * gives "createdAt". It falls back to name() when a constant has no annotation, and
		 * returns null only if the reflective lookup fails.
		 */
		public String getSerializedName() {
			try {
				SerializedName annotation = this.getClass().getField(this.name()).getAnnotation(SerializedName.class);
				if (annotation == null) {
					return this.name();
				}
				return annotation.value();
			} catch (NoSuchFieldException e) {
				return null;
			}
		}
	}

	public enum BALANCE_TYPE {
		WITH_BALANCE, WITHOUT_BALANCE
	}

	public enum ATTENDANCE_HISTORY_MEMBERS {
		CLASS, COMP
	}

	public enum DISTANCE_DISPLAY_UNIT {
		YARDS, METERS
	}

	public enum MEET_RESULTS_SWIMMERS_SORT_BY {
		/**
		 * The explicit values here equal each constant's position, so value and ordinal agree; a
		 * new constant inserted in the middle would make them differ unless the numbers are
		 * changed too.
		 */
		ALPHABETICALLY(0), AGE_GROUP(1), GENDER(2), LOCATION(3), ROSTER_GROUP(4), COMPETITIVE(5);
		private final int value;
		private boolean order;
		MEET_RESULTS_SWIMMERS_SORT_BY(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum MEET_ENTRY_SWIMMERS_SORT_BY {
		/**
		 * Values run from 0 to 7 in declaration order; ROSTER_GROUP and LOCATION come in the
		 * opposite order to MEET_RESULTS_SWIMMERS_SORT_BY, so the same name can have a different
		 * number in each enum.
		 */
		ALPHABETICALLY(0), AGE_GROUP(1), GENDER(2), ROSTER_GROUP(3), LOCATION(4), EVENT_REQUESTED(5), UNATTACHED(6), COMPETITIVE(7);
		private final int value;
		private boolean order;
		MEET_ENTRY_SWIMMERS_SORT_BY(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum MEET_ENTRY_EVENT_MEETS_SORT_BY {
		EVENT_NUMBER, DAY_SESSION, AGE_GROUP, GENDER, STROKE, DISTANCE, RACE_TYPE, REQUESTED_EVENTS, COMPETITIVE;
		private boolean order;
		/**
		 * The number comes from the ordinal, so moving a constant changes it; the direction flag
		 * is shared per constant, as in the other sort enums.
		 */
		public int getValue() {
			return ordinal();
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum MEET_ENTRY_RELAY_EVENTS_SORT_BY {
		EVENT_NUMBER, DAY_SESSION, AGE_GROUP, GENDER, STROKE, DISTANCE, COMPETITIVE;
		private boolean order;
		public int getValue() {
			return ordinal();
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum BEST_TIME_EVENT_SWIMMERS_SORT_BY {
		TOP_TIME(0), ALPHABETICALLY(1), AGE_GROUP(2), GENDER(3), LOCATION(4), ROSTER_GROUP(5), COMPETITIVE(6);
		private final int value;
		private boolean order;
		BEST_TIME_EVENT_SWIMMERS_SORT_BY(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum EVENT_DETAIL_SWIMMER_SORT_BY {
		ALPHABETICALLY, SWIM_UP, FASTEST_ENTRY, REQUESTED
		;
		/**
		 * Ordinal-based like the meet-entry sort enums, but with no direction flag, so these sorts
		 * carry no ascending or descending state.
		 */
		public int getValue() {
			return ordinal();
		}
	}

	public static final String PARENT_IS_DIALOG = "parentIsDialog";

	public static final String UseUnassignedOption = "UseUnassignedOption";
	public static final String RelaySwimmersActionKey = "RelaySwimmersAction";

	public static final String EXCLUSIVE_FAVORITE = "favorite";
	public static final String EXCLUSIVE_ATTENDANCE_TAKEN = "attendance_taken_id";
	public static final String EXCLUSIVE_TAGS = "tags";
	public static final String EXCLUSIVE_TEST_SETS = "test_set";

	public static final int MAX_SWIM_LIMIT = 3;
	public static final int MAX_SWIM_LIMIT_V2 = 9999;

	/**
	 * Non-final, unlike most keys here, so the bundle key could be reassigned at runtime, which
	 * would affect both the writer and the reader of the bundle.
	 */
	public static String ACTIVITY_BUNDLE_PARAMETERS = "BundleParameters";
	/**
	 * Plain enum without explicit values; any code that stores or passes its ordinal depends on
	 * this declaration order.
	 */
	public enum FILTER_TYPE {
		ACCOUNT_FILTER, MEMBER_FILTER, BILLING_FILTER, WORKOUT_FILTER, PRACTICE_FILTER, CLASS_HISTORY_FILTER, STUDENTS_FILTER, CLASS_STUDENTS_FILTER,
		PRACTICE_SWIMMER_FILTER, USAS_FILTER, BESTTIME_FILTER, SWIMMER_WORKOUT_FILTER, INTENSITY_FILTER,
		TESTSETS_REPORT_FILTER, TESTSET_TIMES_REPORT_FILTER, EVENT_SWIMMER_FILTER, BEST_TIME_EVENT_FILTER, BEST_TIME_EVENT_SWIMMER_FILTER,
		RUNMEET_EVENT_FILTER, RUNMEET_SWIMMER_FILTER, USAS_CERTIFICATION_FILTER, MEET_ENTRY_EVENT_SWIMMER_FILTER, SEND_WO_MEMBER_FILTER, RELAY_SWIMMER_FILTER, REMOTE_FILTER, NEWS_RECIPIENT
	}

	// for splits
	public enum SPLIT_DISPLAY_CONFIG {
		RUNNING_DISPLAY(0), SPLITS_DISPLAY(1);

		private final int value;

		SPLIT_DISPLAY_CONFIG(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Toggles between the two display modes: RUNNING_DISPLAY gives SPLITS_DISPLAY, and any
		 * other constant gives RUNNING_DISPLAY.
		 */
		public SPLIT_DISPLAY_CONFIG getNextValue() {
			if (this.ordinal() == RUNNING_DISPLAY.ordinal()) {
				return SPLITS_DISPLAY;
			}
			return RUNNING_DISPLAY;
		}
	}

	public enum SPLIT_DISTANCE_CONFIG {
		TWENTY_FIVE(25), FIFTY(50), HUNDRED(100), FREEFORM(0);

		private final int value;

		SPLIT_DISTANCE_CONFIG(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Maps a distance back to its constant; any number other than 25, 50 or 100, including 0
		 * and e.g. 75, gives FREEFORM.
		 */
		public static SPLIT_DISTANCE_CONFIG from(int value) {
			switch (value) {
				case 25:
					return TWENTY_FIVE;
				case 50:
					return FIFTY;
				case 100:
					return HUNDRED;
				default:
					return FREEFORM;
			}
		}

		/**
		 * Steps through values() by ordinal: TWENTY_FIVE goes to FIFTY, then HUNDRED, then
		 * FREEFORM, and FREEFORM wraps to FIFTY, skipping 25. FREEFORM must stay last, because
		 * every other constant reads the slot at ordinal + 1.
		 */
		public SPLIT_DISTANCE_CONFIG getNextLongCourseValue() {
			if (this.ordinal() == FREEFORM.ordinal()) {
				return SPLIT_DISTANCE_CONFIG.values()[1];
			}
			return SPLIT_DISTANCE_CONFIG.values()[this.ordinal() + 1];
		}

		/**
		 * Same stepping as getNextLongCourseValue, except that FREEFORM wraps to TWENTY_FIVE
		 * (index 0), so the cycle covers all four values.
		 */
		public SPLIT_DISTANCE_CONFIG getNextShortCourseValue() {
			if (this.ordinal() == FREEFORM.ordinal()) {
				return SPLIT_DISTANCE_CONFIG.values()[0];
			}
			return SPLIT_DISTANCE_CONFIG.values()[this.ordinal() + 1];
		}
	}

	public enum SWIMMER_GROUP_BY {
		ALPHABETICALLY(0), ROSTER_GROUP(1), LOCATION(2), FASTEST_TIME(3);

		private final int value;
		private boolean order;

		SWIMMER_GROUP_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum ATTENDANCE_HISTORY_GROUP_BY {
		CLASSES(0), PRACTICES(1), SWIMMERS(2);

		private final int value;

		ATTENDANCE_HISTORY_GROUP_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	// for filter
	public static final String EditableFilterOption = "EditableFilterOption";

	public static final String RelayTeamSwimmers = "RelayTeamSwimmers";

	public enum ACCOUNT_SORT_BY {

		ALPHABET(0), AGE_RANGE(1), GENDER(2), LAST_IN(3), ONDECK_USERS(4), LAST_JOINED(5),
		ROSTER_GROUP(6), LOCATION(7);

		private final int value;
		/**
		 * The direction is stored per constant and defaults to ascending; setOrder(true) marks
		 * this constant as descending for every user of the enum.
		 */
		private boolean desc = false;

		ACCOUNT_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDesc() {
			return desc;
		}

		public void setOrder(boolean order) {
			this.desc = order;
		}
	}

	//for swimmers fragment
	public enum SWIMMERS_GROUP_BY {
		/**
		 * SEARCH takes its place as a grouping value (2) beside the two real groupings.
		 */
		ALPHABET(0), ROSTER_GROUP(1), SEARCH(2);

		private final int value;

		SWIMMERS_GROUP_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static final boolean CHANGE_TYPE_FACE_ENABLE = true;
	public static final boolean ENABLE_ACCOUNT_NAVIGATION_BUTTONS = true;
	public static final boolean ENABLE_EDIT_PRACTICE = true;
	public static final boolean ENABLE_MEET_ENTRIES = true;

	public enum MEMBER_BEST_TIME_GROUP_BY {
		EVENT(0), DATE(1);

		private final int value;

		MEMBER_BEST_TIME_GROUP_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	// for best time
	public enum BEST_TIME_GROUP_BY {
		COURSE(0), STROKE(1), DISTANCE(2);

		private final int value;

		BEST_TIME_GROUP_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static final String MESSAGE_DATA_FILTER_CHANGED = "MESSAGE_DATA_FILTER_CHANGED";

	public enum ACCOUNT_TABS {
		/**
		 * Values 0 to 6 are account tabs and 7 onward are member tabs; the offset methods below
		 * subtract fixed tab values, so renumbering MEMBER_PROFILE or MEMBER_FUTURE_MEETS shifts
		 * every result.
		 */
		ACCOUNT_INFO(0), ACCOUNT_SETTINGS(1), ACCOUNT_GUARDIANS(2), ACCOUNT_MEDICAL(3), ACCOUNT_NOTES(4), ACCOUNT_MEMBERS(5),
		ACCOUNT_MEMBER_CLASSES(6), MEMBER_PROFILE(7), MEMBER_ATTENDANCE(8), MEMBER_VIDEOS(9),
		MEMBER_BEST_TIMES(10), MEMBER_MEET_RESULTS(11), MEMBER_FUTURE_MEETS(12), MEMBER_MOVE_UP(13), MEMBER_APPAREL(14),
		MEMBER_MEDICAL(15), MEMBER_BIO_NOTES(16),MEMBER_USAS(17),MEMBER_CLASSES(18), MEMBER_NOTE(19), AGREEMENTS(20),
		MEMBER_SIZES(21), MEMBER_BOOKINGS(22), ACCOUNT_BOOKING(23), ACCOUNT_CUSTOM_FIELDS(24), MEMBER_CUSTOM_FIELDS(25),
		ACCOUNT_AVAILABILITY_HOUR(26);

		private final int value;

		ACCOUNT_TABS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Offset from MEMBER_PROFILE (7): MEMBER_ATTENDANCE (8) gives 1, while account tabs give
		 * negative numbers, e.g. ACCOUNT_INFO gives -7.
		 */
		public int getMemberBasedValue() {
			return value - MEMBER_PROFILE.getValue();

		}
		/**
		 * MEMBER_PROFILE is forced to 0; every other tab is offset from MEMBER_FUTURE_MEETS (12),
		 * e.g. MEMBER_MOVE_UP (13) gives 1 and MEMBER_MEDICAL (15) gives 3, while tabs before 12
		 * give negatives.
		 */
		public int getMemberEditBasedValue(){
			if (this == MEMBER_PROFILE) {
				return 0;
			}
			return value - MEMBER_FUTURE_MEETS.getValue();
		}

		/**
		 * Linear scan over values(); it returns null for a number that no tab uses, e.g. 27 or -1,
		 * so callers must handle null.
		 */
		public static ACCOUNT_TABS getCaseByValue(int value) {
			for (ACCOUNT_TABS item : values()) {
				if (item.getValue() == value) {
					return item;
				}
			};
			return null;
		}

		/**
		 * Links a member tab to the menu feature that must be present for it; three tabs share
		 * MEETS_RESULTS, and any tab not listed gives null.
		 */
		public MENU_ITEMS getAssociatedFeature() {
			switch (this) {
				case MEMBER_CLASSES: return MENU_ITEMS.CLASS_MNG;
				case MEMBER_VIDEOS: return MENU_ITEMS.VIDEO_PRODUCER;
				case MEMBER_BEST_TIMES: case MEMBER_MEET_RESULTS: case MEMBER_FUTURE_MEETS: return MENU_ITEMS.MEETS_RESULTS;
				case MEMBER_SIZES: return MENU_ITEMS.COSTUME_MANAGEMENT;
				case MEMBER_BOOKINGS: return MENU_ITEMS.BOOKINGS;
			}
			return null;
		}
	}

	public enum LOCATOR_SERVER {
		/**
		 * The values 0 and 1 match the two indices of LOCATOR_SERVER_URLS.
		 */
		PRODUCTION_LOCATOR(0), STAGING_LOCATOR(1);

		private final int value;

		LOCATOR_SERVER(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * A mutable float fraction shared process-wide, so a reassignment changes the width for every
	 * later popup.
	 */
	public static float POPUP_RATIO_WIDTH = 0.65f;

	// for schedules
	public static final int FIND_MEETS_PAGE_SIZE = 20;

	public enum USAS_MEMBER_SORT_BY {
		ALPHABETICALLY(0), AGE_GROUP(1), GENDER(2), LOCATION(3), ROSTER_GROUP(4);

		private final int value;
		private boolean order;

		USAS_MEMBER_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum USAS_ORDER_BY {
		/**
		 * Values 0 to 10 follow declaration order; with no direction flag, the sort direction for
		 * these columns has to be kept somewhere else.
		 */
		MEMBER_NAME (0), ID_CARD (1), LAST_REG_GEN_DATE (2), LAST_CONF_REG_DATE (3), REG_STATUS (4), SEASON (5),
		MEMBER_STATUS (6), BILLING (7), SUB_BILLING (8), ROSTER (9), LOCATION (10)
		;

		private final int value;

		USAS_ORDER_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Approval status codes are not consecutive (1, 2, 10, 99), so a status has to be compared
	 * with these exact values and not treated as a range.
	 */
	public static final int YmcaApprovalStatus_Approved = 1;
	public static final int YmcaApprovalStatus_Pending = 2;
	public static final int YmcaApprovalStatus_Invalid = 10;
	public static final int YmcaApprovalStatus_NotSubmitted = 99;

	// for reports test sets fragment
	public enum REPORT_TEST_SET_SORT_BY {
		RECENT_RESULTS(0), ALPHABETICALLY(1), MOST_POPULAR(2), DISTANCE(3), DURATION(4);

		private final int value;
		private boolean order;

		REPORT_TEST_SET_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum TEST_SET_TIME_REPORT_SORT_BY {
		ALPHABETICALLY(0), GENDER(1), ROSTER(2), OVERALL(3);

		private final int value;
		private boolean order;

		TEST_SET_TIME_REPORT_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	/**
	 * TestSetTiming - Pass Mode: finish order or start order
	 */
	public enum TEST_SET_TIMING_PASS_MODE {
		/**
		 * Explicit values match the ordinals, 0 for finish order and 1 for start order.
		 */
		FINISH_ORDER(0), START_ORDER(1);

		private final int value;

		TEST_SET_TIMING_PASS_MODE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	// for workout manager swimmer workout sections - drill in swimmer's workout
	// database
	public enum SWIMMER_WORKOUTS_SORT_BY {
		/**
		 * The seven values run from 0 to 6 in declaration order, each with its own shared
		 * direction flag.
		 */
		RECENT_ADDED(0), ALPHABETICALLY(1), DISTANCE(2), STRESS(3), DURATION(4), COURSE(5), USE_COUNT(6);

		private final int value;
		private boolean order;

		SWIMMER_WORKOUTS_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public static final int CERTIFICATION_STEPS = 5;

	// For Member Stats
	public enum INTENSITY_VIEW_OPTION {

		ALL(0),
		DISTANCE(1),
		STRESS(2);

		private final int value;

		INTENSITY_VIEW_OPTION(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Finds a constant by its explicit value; an unknown index such as 5 or -1 falls back to
		 * ALL instead of returning null, unlike ACCOUNT_TABS.getCaseByValue.
		 */
		public static INTENSITY_VIEW_OPTION get(int index) {
			for(INTENSITY_VIEW_OPTION option: INTENSITY_VIEW_OPTION.values()) {
				if (option.getValue() == index) {
					return option;
				}
			}
			return ALL;
		}

		@Override
		public String toString() {

			// Chooses the label by ordinal, so its cases rely on the declaration order ALL,
			// DISTANCE, STRESS; an ordinal without a case would fall back to the constant's name.
			switch (this.ordinal()) {
				case 0: return "View All";
				case 1: return "View Distance Graph Only";
				case 2:return "View Stress Graph Only";
			}
			return super.toString();
		}
	};

	public enum ATTENDANCE_HISTORY_SORT_BY {
		ALPHABETICALLY(0), LOCATION(1), ROSTER_GROUP(2), ROSTER_LOCATION(3), LOCATION_ROSTER(4), MOST_RECENT(5),
		ATTENDANCES(6), CLASS(7), PROGRAM(8), CLASS_LOCATION(9), COMP_STUDENTS(10);

		/**
		 * Protected rather than private, unlike most value fields here, but still final; 11 values
		 * run from 0 to 10.
		 */
		protected final int value;
		private boolean order;

		ATTENDANCE_HISTORY_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	// attendance single view
	public static final String AttendanceSingleViewKey = "AttendanceSingleView";
	public static final String AttendanceHistoryViewKey = "AttendanceHistoryView";
	// 0 - Alphabetically, 1 - By Event date/time, 2 -Distance, 3 - Practice Type
	public enum SWIMMER_ATTENDANCE_HISTORY_SORT_BY {
		ALPHABETICALLY(0), DATE_TIME(1), DISTANCE(2), PRACTICE_TYPE(3);
		/**
		 * Protected and final; values 0 to 3 follow declaration order.
		 */
		protected final int value;
		private boolean order;

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}

		SWIMMER_ATTENDANCE_HISTORY_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum SWIMMER_ATTENDANCE_HISTORY_VIEW_BY {
		ALL, CLASS, PRACTICE
	}

	public enum RACE_LANE_STATUS {
		PREPARE, RUNNING, PAUSE, FINISH
	}

	public enum ATTENDANCE_GROUP_BY {
		/**
		 * ROSTER_GROUP is 0 here, while other enums put ALPHABETICALLY first, so the same number
		 * means different groupings across enums.
		 */
		ROSTER_GROUP(0), LOCATION(1), MOST_RECENT(2), SWIMMER(3);

		private final int value;
		private boolean order;

		ATTENDANCE_GROUP_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	public enum ATTENDANCE_DISTANCE_SETTINGS {
		// 0 - Yards, 1 - Meters
		YARD(0), METER(1);

		private final int value;

		ATTENDANCE_DISTANCE_SETTINGS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum ATTENDANCE_DISPLAY_SETTINGS {
		// 0 - Percent, 1 - Count
		PERCENT(0), COUNT(1);

		private final int value;

		ATTENDANCE_DISPLAY_SETTINGS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum HISTORY_LEGENDS {
		// 0-Red, 1-Yellow, 2-Green
		RED(0), YELLOW(1), GREEN(2);

		private final int value;

		HISTORY_LEGENDS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	//for compared attendances
	public static final String COMPARE_ATTENDANCES = "CompareAttendances";
	public static final String COMPARE_ATTENDANCES_PROVIDER = "CompareAttendancesProvider";
	public static final String COMPARE_ATTENDANCES_MODEL = "CompareAttendancesModel";

	public enum MEET_COMMIT_TYPE {
		UNKNOWN(0), SESSION(1), EVENT(2);

		private final int value;

		MEET_COMMIT_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum CONDITION_TYPE {
		AND, OR
	}

	public enum ACCOUNT_BILLING_SORT_BY {
		/**
		 * HIGH_LOW is value 0; the sort direction is a shared per-constant flag that starts out
		 * false.
		 */
		HIGH_LOW(0), ALPHABETICALLY(1), LAST_IN(2), ONDECK_USERS(3);
		private final int value;
		private boolean order;
		ACCOUNT_BILLING_SORT_BY(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
		public boolean isDescendingOrder() {
			return order;
		}
		public void setDescendingOrder(boolean order) {
			this.order = order;
		}
	}

	/**
	 * Plain enum with no explicit values; fixed positions come only from getFLNAAOrdinal, and any
	 * stored ordinal depends on this declaration order.
	 */
	public enum MENU_ITEMS {

		MEMBERSHIP,
		
		ACCOUNT,
		MY_ACCOUNT,

		BEST_TIMES,

		BIRTHDAY_TRACKER,
		STAFFS,

		USAS_CERTIFICATION,
		ATTENDANCE,
		ATTENDANCE_HISTORY,
		MEETS_RESULTS,
		JOB_MANAGER,

		NEWS,
		SWIM_MEETS_ENTRIES,
		EVENTS_JOBS,
		MEETS_ENTRIES,

		TOOLS,

		STOPWATCH,
		TIME_CONVERTER,
		LAPTIME_CALCULATOR,
		TIME_STANDARD,

		TEAM_FEEDS,
		WORKOUTS_PRACTICES,
		WORKOUTS,
		PRACTICE_MANAGEMENT,
		REPORTS,
		VIDEO_PRODUCER,

		SWITCH_TEAM,
		KIOSK_MODE,

		USAS_SAFE_SPORT,
		HELP,

		DEBUG,
		YMCA,
		CONTACT,
		FEEDBACK,

		PRACTICE_MNG,
		CLASS_MNG,
		COSTUME_MANAGEMENT,
		CLASS_AND_CALENDAR,
		CLASS_CALENDAR,
		MY_CLASS,
		CLASS_SIGN_UP,
		BOOKINGS,
		MY_BOOKINGS,
		REGISTRATION_BOOKINGS,

		// Client Modules
		POS,
			/**
			 * The extra indentation of sub-items is only layout: POS_HOME and the items after it
			 * are ordinary constants of the same enum, with no link to POS in the code.
			 */
			POS_HOME,
			POS_SALES,
			POS_ORDERS,
			POS_ITEMS,
			POS_SETUP,
		BILLING_MANAGER,
			WALLET,
			BILLING_SUMMARY,
			MY_FINANCES,
			PAYMENT_VERIFICATION,
		DASHBOARD,
			DASHBOARD_DETAIL,
		SETTINGS_PRIVACY,
		TEACHER_STORE,
		UPDATES,
		UPDATES_AFFILIATE,
		UPDATES_ANNOUNCEMENT,
		UPDATES_ALERTS;

		// fixed position of the item; 1000 for items without one
		public int getFLNAAOrdinal () {
			// Eight items get positions 0 to 7; since 1000 is above all of them, ordering by this
			// value puts every unlisted item after the listed ones, and unlisted items tie with
			// each other.
			switch (this) {
				case MY_ACCOUNT:
					return 0;
				case MY_FINANCES:
					return 1;
				case TEAM_FEEDS:
					return 2;
				case CLASS_AND_CALENDAR:
					return 3;
				case EVENTS_JOBS:
					return 4;
				case NEWS:
					return 5;
				case HELP:
					return 6;
				case CONTACT:
					return 7;
				default:
					return 1000;
			}
		}
		public boolean isNotNativeContent () {
			// True for exactly four items: HELP, CONTACT, SWITCH_TEAM and TEACHER_STORE; every
			// other item gives false.
			if (this == HELP || this == CONTACT || this == SWITCH_TEAM || this == TEACHER_STORE) {
				return true;
			}
			return false;
		}
	}

	public static final String SAVED_FILTER_ID = "_saved_filter_id";

	public static final int MAX_LENGTH_JOB_NAME = 50;
	public static final int MAX_LENGTH_JOB_NOTES = 200;

	public static final String DEFAULT_MAINSET_PRACTICE_TYPE = "Swim";
	public static final int RIPPLE_TIME_DELAY = 100;
	public static final int RIPPLE_TIME_DELAY_LONG = 150;
	public static final int RIPPLE_TIME_DELAY_SHORT = 50;
	public static final String MESSAGE_START_VIDEO_RECORD = "StartVideoRecording";
	public static final String MESSAGE_STOP_VIDEO_RECORD = "StopVideoRecording";
	public static final String MESSAGE_RELOAD = "ReloadData";
	public static final String UIRunMeetMeetEventsInfoKey = "UIRunMeetMeetEventsInfo";
	public static final String UIRelayData = "UIRelayData";

	public static final String ALLOW_TIME_RACE_KEY = "AllowSwimmerTimeRace";
	public static final String AttendancesKey = "Attendances";
	public static final String AllowDisplayingAthleteAttendancesKey = "AllowDisplayingAthleteAttendances";
	/**
	 * Non-final long built as 1 * 1000, so it can be reassigned at runtime; the multiplication is
	 * done in int before widening.
	 */
	public static long SEARCH_ACTION_DELAY_TIME = 1 * 1000;

	public enum SWIMMER_IN_EVENT_STATUS {
		/**
		 * Shares values 0 to 2 with EVENT_OF_SWIMMER_STATUS, which adds OPTED_IN (3); a value of 3
		 * has no matching constant in this enum.
		 */
		APPROVED(0), UNAPPROVED(1), PENDING(2);

		private final int value;

		SWIMMER_IN_EVENT_STATUS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum EVENT_OF_SWIMMER_STATUS {
		APPROVED(0), UNAPPROVED(1), PENDING(2), OPTED_IN(3);

		private final int value;

		EVENT_OF_SWIMMER_STATUS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum ClientModuleNames {
		/**
		 * Module keys are read from the annotations by getSerializedName in the same way as in
		 * FILTER_KEYS, e.g. BILLING gives "ibis" and POS gives "pos".
		 */
		@SerializedName("pos") POS,
		@SerializedName("ibis") BILLING,
		@SerializedName("finance") FINANCE,
		@SerializedName("bpi") BPI,
		@SerializedName("ama") AMA,
		@SerializedName("cm") CM;
		public String getSerializedName() {
			try {
				SerializedName annotation = this.getClass().getField(this.name()).getAnnotation(SerializedName.class);
				if (annotation == null) {
					return this.name();
				}
				return annotation.value();
			} catch (NoSuchFieldException e) {
				return null;
			}
		}
	}

	public enum MEET_FUNCTIONS {
		/**
		 * Values 0 to 9 match declaration order; each names one meet action as a number.
		 */
		VIEW_COMMITMENT(0),
		EDIT_COMMITMENT(1),
		VIEW_JOBS(2),
		JOB_SIGNUP(3),
		MEET_RESULTS(4),
		DECLARE(5),
		RUNMEET(6),
		MANAGE_ENTRIES(7),
		MANAGE_JOBS(8),
		RSVP(9);

		private final int value;

		MEET_FUNCTIONS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum RUN_MEET_MEET_EVENTS_SORT_BY {

		/**
		 * Seven values from 0 to 6, each with a shared direction flag; MEET_DAY comes last.
		 */
		EVENT_NUMBER(0), AGE_GROUP(1), GENDER(2), STROKE(3), RACE_TYPE(4), DISTANCE(5), MEET_DAY(6);

		private final int value;
		private boolean order;

		RUN_MEET_MEET_EVENTS_SORT_BY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public boolean isDescendingOrder() {
			return order;
		}

		public void setDescendingOrder(boolean order) {
			this.order = order;
		}

	}

	// for run meet
	public static final int RUNMEET_ASSIGNMENT_MAX_HEATS = 999;
	/**
	 * Upper bounds for heat and lane assignment, 999 heats and 10 lanes.
	 */
	public static final int RUNMEET_ASSIGNMENT_MAX_LANES = 10;


	public enum SELECT_COM_ATTENDANCE {
		/**
		 * Three states with no explicit values, so code that stores or passes them relies on this
		 * order.
		 */
		NO_SELECT,SERVER, ME
	}

	public enum ACTION {
		/**
		 * NONE comes first with ordinal 0; the other four pair a channel (email or SMS) with a
		 * target (accounts or members).
		 */
		NONE,
		EMAIL_ACCOUNTS,
		EMAIL_MEMBERS,
		SMS_ACCOUNTS,
		SMS_MEMBERS
	}

	/**
	 * The same units as the other delay constants here; it is final, unlike
	 * SEARCH_ACTION_DELAY_TIME.
	 */
	public static final int REVIEW_PROMPT_DIALOG_TIME_DELAY = 3000;

}
