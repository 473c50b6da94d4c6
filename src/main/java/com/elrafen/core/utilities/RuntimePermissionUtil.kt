/*
 * Wraps Android runtime permission checks and remembers which sets of permissions were already
 * requested. Checks go through ActivityCompat and ContextCompat. The asked flag is stored in
 * PersistenceManager under a key built from the permission list.
 */
package com.elrafen.core.utilities

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elrafen.core.R
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.UIHelper

class RuntimePermissionUtil {
    companion object {
        private const val KEY_PERMISSION_ASKED_PREFIX = "KEY_PERMISSION_ASKED_PREFIX"

        fun videoPermissionMessageDenied():String{
            // API 33 (TIRAMISU) and above get the photo and video message, and older releases get
            // the storage message.
            return UIHelper.getResourceString(if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) R.string.photo_video_permission_denied_message else R.string.storage_permission_denied_message)

        }


        fun shouldShowRequestPermissionRationale(activity:Activity, permissions:Array<String>):Boolean{
            for (permission:String in permissions) {
                // Returns true as soon as any permission needs a rationale, and an empty array
                // gives false.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true
                }
            }
            return false
        }

        fun hasPermissions(context: Context, permissions: Array<String>):Boolean {
            for (permission:String in permissions) {
                // Every permission must be granted, and an empty array gives true.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }


        fun didAskPermissions(permissions:List<String>):Boolean {
            // The key joins names in list order, so [A, B] and [B, A] are separate flags; keys
            // that were never set read as false.
            return PersistenceManager.getBoolean("${KEY_PERMISSION_ASKED_PREFIX}_${permissions.joinToString(",")}", false)
        }

        fun savePermissionsAsked(permissions:List<String>,
                                 value:Boolean) {
            return PersistenceManager.putBoolean( "${KEY_PERMISSION_ASKED_PREFIX}_${permissions.joinToString(",")}", value)
        }
    }
}
