/*
 * App-level codes 1000 to 1003 for undefined and token failures, plus ACCESS_DENIED, which reuses
 * HTTP 403. ApiErrorChecker returns three of them.
 */
package com.elrafen.mainset.remoting.handler

import java.net.HttpURLConnection

/**
 * Helper to map error of API
 */
class ErrorCode {
    companion object {
        const val UNDEFINED_ERROR = 1000
        const val INVALID_TOKEN = 1001
        const val INVALID_TOKEN_PERMISSION = 1002
        const val INVALID_EXPIRED_TOKEN = 1003
        const val ACCESS_DENIED = HttpURLConnection.HTTP_FORBIDDEN // 403
    }
}
