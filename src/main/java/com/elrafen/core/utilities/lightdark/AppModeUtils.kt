/*
 * Applies a light, dark or system-following appearance to the app and reports on it. setAppMode
 * writes the chosen mode, and isFollowingSystemMode reads back only the AppCompat default that
 * setAppMode stores. isDarkMode instead checks the night bits in the given context's
 * configuration. All three helpers live on the companion, so callers need no instance.
 */
package com.elrafen.core.utilities.lightdark

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

class AppModeUtils {
    enum class DisplayMode {
        LIGHT, DARK, SYSTEM
    }

    companion object {

        fun setAppMode(context: Context, displayMode: DisplayMode) {
            // On Android 12 and later the mode is set per app through UiModeManager. Older
            // versions use AppCompatDelegate's process-wide default instead, which is also kept
            // in step on newer versions so it reflects the chosen mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A null service only skips the per-app platform call; the AppCompat default below
                // is still set.
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                when (displayMode) {
                    DisplayMode.LIGHT -> if (uiModeManager != null) {
                        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
                    }

                    DisplayMode.DARK -> if (uiModeManager != null) {
                        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
                    }

                    else -> if (uiModeManager != null) {
                        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO)
                    }
                }
                when (displayMode) {
                    DisplayMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    DisplayMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            } else {
                when (displayMode) {
                    DisplayMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    DisplayMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }

        /**
         * Also true when no mode was ever set, since AppCompat starts at MODE_NIGHT_UNSPECIFIED.
         */
        fun isFollowingSystemMode(): Boolean {
            return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ||
                    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        }

        /**
         * Masking drops the UI-type bits so only the night flag is compared;
         * UI_MODE_NIGHT_UNDEFINED yields false.
         */
        fun isDarkMode(context: Context): Boolean {
            return (context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
