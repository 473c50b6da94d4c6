/*
 * Answers branding and sport questions by string comparison: team type against "gomo", sport type
 * against "swimming", and the running package name against fixed identifiers. The no-argument
 * overloads read the current team from CacheDataManager and delegate.
 */
package com.elrafen.core

import android.content.Context
import com.elrafen.ondeck.businesses.CacheDataManager
import java.util.Locale

class SportsTypeUtils {

    companion object {

        fun isGomoTeam(): Boolean =
            isGomoTeam(CacheDataManager.getCurrentLoggedTeamType())

        fun isGomoTeam(teamType: String?): Boolean {
            return "gomo".equals(teamType, ignoreCase = true)
        }

        fun teamAppLogoDrawable(teamType: String?): Int {
            // Lowercasing with Locale.ROOT keeps the result independent of the device locale. A
            // null team type becomes an empty string, which selects the default icon.
            return if ((teamType?.lowercase(Locale.ROOT) ?: "") == "gomo") R.drawable.gm_app_icon else R.drawable.app_icon
        }

        fun isSportSwimming(): Boolean =
            isSportSwimming(CacheDataManager.getCurrentLoggedTeam().sportType)

        fun isSportSwimming(sportType: String?): Boolean {
            return "swimming".equals(sportType, ignoreCase = true)
        }

        fun isGoMotionApp(context: Context): Boolean {
            return context.packageName == "com.elrafen.sestudio"
        }

        fun isAffiliationSoccerShotApp(context: Context?): Boolean {
            // A null context gives a null package name, which never equals the literal, so the
            // result is false.
            return context?.packageName == "com.motion.soccershots"
        }

        fun isAffiliationSoccer(context: Context?): Boolean {
            return isAffiliationSoccerShotApp(context)
        }
    }
}
