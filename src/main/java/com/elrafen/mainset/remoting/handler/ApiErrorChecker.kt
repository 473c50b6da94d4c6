/*
 * Classifies an ApiError as one of the ErrorCode token constants by checking the typed error
 * object, then the raw error JSON, and finally the HTTP status together with the body.
 * getErrorCode is the only public function, and its private checks read only the arguments passed
 * in and share no state. The string checks are case-sensitive substring tests, so "TokenExpired"
 * still counts as containing "Expired".
 */
package com.elrafen.mainset.remoting.handler

import com.elrafen.kotlinext.safe

import java.net.HttpURLConnection

import org.json.JSONObject

class ApiErrorChecker {
    companion object {
        /**
         * Checks run in priority order and the first match wins. A 401 whose body has status
         * "Expired", role "NotLoggedIn" and reason "Invalid token" yields INVALID_EXPIRED_TOKEN
         * (1003), not INVALID_TOKEN. When nothing matches it returns 0, not UNDEFINED_ERROR.
         */
        fun getErrorCode(error: ApiError, responseCode: Int) : Int {
            if (isPermissionInvalidAuthenticated(error)) {
                return ErrorCode.INVALID_TOKEN_PERMISSION
            }
            else if (isTokenExpired(error.errorData)) {
                return ErrorCode.INVALID_EXPIRED_TOKEN
            }
            else if (isInvalidTokenError(responseCode, error)) {
                return ErrorCode.INVALID_TOKEN
            }
            else {
                return 0
            }
        }

        /**
         * Reads the flag through a null-safe chain, so a missing error, error object or data does
         * not throw.
         */
        private fun isPermissionInvalidAuthenticated(error: ApiError?): Boolean {
            return error?.errorObject?.data?.permissionInvalidAuthenticated.safe()
        }

        private fun isInvalidTokenError(responseCode: Int, error: ApiError?): Boolean {
            // Needs both an auth-related status (400, 401, 403 or 409) and a matching reason, so a
            // 500 with reason "Invalid token" gives false.
            return (responseCode == HttpURLConnection.HTTP_BAD_REQUEST // 400
                    || responseCode == HttpURLConnection.HTTP_UNAUTHORIZED // 401
                    || responseCode == HttpURLConnection.HTTP_FORBIDDEN // 403
                    || responseCode == HttpURLConnection.HTTP_CONFLICT) // 409
                    && checkInvalidTokenErrorData(error?.errorData)
        }

        /**
         * True when "reason" contains "Permission denied" or "Invalid token". A missing "reason"
         * or a null errorData gives false.
         */
        private fun checkInvalidTokenErrorData(errorData: JSONObject?): Boolean {
            if (errorData == null) return false
            if (errorData.has("reason")) {
                val `val` = errorData.getString("reason") // Permission denied
                if (`val`.contains("Permission denied").safe()) return true
            }
            if (!errorData.has("reason")) return false
            val `val` = errorData.getString("reason") // Invalid token
            return `val`.contains("Invalid token").safe()
        }

        /**
         * Two independent patterns count as expired: status containing "Expired" together with
         * role containing "NotLoggedIn", or authenticated false together with code containing
         * "ACCESS_DENIED". getBoolean throws JSONException if "authenticated" is not a boolean,
         * and that exception escapes getErrorCode.
         */
        private fun isTokenExpired(errorData: JSONObject?): Boolean {
            if (errorData == null) return false

            if (errorData.has("status")) {
                val `val` = errorData.getString("status") // Expired
                if (`val`.contains("Expired")) {
                    if (errorData.has("role")) {
                        val val1 = errorData.getString("role") // NotLoggedIn
                        if (val1.contains("NotLoggedIn")) return true
                    }
                }
            }
            if (errorData.has("authenticated")) {
                if (!errorData.getBoolean("authenticated")) { // false
                    if (errorData.has("code")) {
                        val `val` = errorData.getString("code") // ACCESS_DENIED
                        if (`val`.contains("ACCESS_DENIED")) return true
                    }
                }
            }
            return false
        }
    }
}
