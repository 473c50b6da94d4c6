/*
 * Keeps one replaceable FirebaseCrashlytics instance in a singleton and uses it to log messages,
 * record caught exceptions, wrap the default uncaught-exception handler, and tag reports with the
 * user's account and first team. Calling setCrashlytics swaps the instance that every later call
 * uses.
 */
package com.elrafen.core.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elrafen.ondeck.entities.TeamsLoginResult

internal object Crashlytics {

    private var crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun setCrashlytics(crashlytics: FirebaseCrashlytics) {
        this.crashlytics = crashlytics
    }

    fun log(message: String) {
        crashlytics.log(message)
    }

    fun handleException(e: Throwable) {
        crashlytics.recordException(e)
    }

    fun handleUncaughtException() {
        // The new handler is given the previously installed default handler, so that handler is
        // passed on rather than dropped.
        val deh = UncaughtExceptionHandler(
            Thread.getDefaultUncaughtExceptionHandler()
        )
        Thread.setDefaultUncaughtExceptionHandler(deh)
    }

    fun setUser(teamsLoginResult: TeamsLoginResult?) {
        // If the login result, its authorization or its account ID is missing, the value falls
        // back to 0, so a null result sets the user ID to "0".
        val authId = teamsLoginResult?.authorization?.accountID ?: 0
        crashlytics.setCustomKey("userId", authId)
        crashlytics.setCustomKey("teamId", teamsLoginResult?.firstTeam?.teamId?:0)
        crashlytics.setCustomKey("teamAlias", teamsLoginResult?.firstTeam?.alias?:"")
        crashlytics.setCustomKey("teamType", teamsLoginResult?.firstTeam?.teamType?:"")
        crashlytics.setUserId(authId.toString())
    }
}
