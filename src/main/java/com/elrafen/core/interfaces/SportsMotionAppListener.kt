/*
 * Application-level callbacks for switching to a team, logging out, handling a disabled feature
 * key, reporting the current module and build, giving the login class name, showing team switching
 * as a dialog or not, and checking whether an activity uses biometrics.
 */
package com.elrafen.core.interfaces

import android.app.Activity
import android.os.Bundle

import com.elrafen.ondeck.entities.Team
import com.elrafen.ondeck.entities.TeamsLoginResult

interface SportsMotionAppListener {
    fun onSwitchToTeam(auth: TeamsLoginResult?, team: Team?)
    fun doLogout()
    fun handleFeatureDisabled(featureKey: String?)

    fun getCurrentModule(): String?
    fun getBuildVersion(): String
    fun getBuildNumber(): Int

    fun getLoginClassName(): String
    fun displaySwitchTeam(isAsDialog: Boolean, bundle: Bundle?, listener: PickTeamListener)
    fun isActivityUseBiometric(activity: Activity?): Boolean
}
