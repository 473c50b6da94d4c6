/*
 * Holds the string keys and integer action codes shared by the account screens in a companion
 * object, plus an enum of day sections. String keys are compared by exact value, and their casing
 * and spelling vary, so a constant has to be used as written rather than retyped.
 */
package com.elrafen.ama

class AMAConstant {

    companion object {
        const val KEY_ACCOUNT_ARG = "Account"
        const val KEY_ACCOUNT_ARG_NEW = "NewAccount"
        const val KEY_ACCOUNT_TAB_ARG = "Tab"
        const val KEY_ACCOUNT_NAME_ARG = "account.name"

        const val KEY_ACCOUNTS = "KEY_ACCOUNTS"
        const val KEY_SELECTEDS = "k_selected_ids"
        const val KEY_MODEL_ID = "k_model_id"

        const val KEY_FILTER_JOINED_DATE = "KEY_FILTER_JOINED_DATE"
        const val KEY_FILTER_ENROLLED_DATE = "KEY_FILTER_ENROLLED_DATE"

        const val KEY_ACCOUNT_EDIT = "ACCOUNT_EDITED"
        const val KEY_ACCOUNT_LOGGED_UPDATED = "LOGGED_ACCOUNT_UPDATED"
        const val KEY_ACCOUNT_VERIFIED_POSTAL_SMS = "ACCOUNT_VERIFIED_POSTAL_SMS"

        const val KEY_ACTON_GET_ACCOUNT_DETAIL = "key_get_account_detail"

        /**
         * The integer codes are unique only within their own group: KEY_ACTION_REMOVE,
         * KEY_ACTION_SEND_MSG and KEY_ACTON_INFO_COPY all equal 1, so a code is meaningful only
         * next to the group it came from.
         */
        const val KEY_ACTION_REMOVE = 1
        const val KEY_ACTION_EDIT = 2

        const val KEY_ACTION_SEND_MSG = 1

        const val KEY_ACTON_INFO_COPY = 1
        const val KEY_ACTON_INFO_CALL = 2

        const val KEY_ACTON_INFO_EMAIL_MEMBER = 3
        const val KEY_ACTON_INFO_EMAIL_ACCOUNT = 4

        const val KEY_ACTON_INFO_SMS = 5

        const val PARAM_ACCOUNT_PERMISSIONS = "account_permissions"
        const val PARAM_ACCOUNT_SETTINGS = "account_settings"

        const val KEY_TAB_PARAM = "tab_param"
        const val VALUE_NO_INSTRUCTOR_CHECKED = "instructor_account_no_instructor_checked"
        const val VALUE_NO_INSTRUCTOR_ROLES = "instructor_account_no_instructor_roles"

        const val ERROR_CODE_ACTION_FAILED = "failed_to_edit"
        const val ERROR_CODE_ACCESS_DENIED = "per_access_denied"

        const val PARAM_ACCOUNT_ACTION_REMOVE = "account_REMOVE_role"
        const val PARAM_ACCOUNT_ACTION_ASK_REMOVE = "account_REMOVE_ask_role"

        const val PARAM_ACCOUNT_ACTION_ADD_MORE = "account_ADD_MORE_role"
    }

    /**
     * Declared order sets the ordinals: Today is 0, Tomorrow is 1 and Upcoming is 2.
     */
    enum class SECTIONS {
        Today,
        Tomorrow,
        Upcoming
    }
}
