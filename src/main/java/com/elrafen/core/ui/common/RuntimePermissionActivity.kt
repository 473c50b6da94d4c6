/*
 * Shows a prompt asking the user to grant a list of runtime permissions passed in the launching
 * intent. Callers build that intent with createIntent. Skip finishes without setting a result, and
 * Accept starts the system permission request. When the request answers, the activity returns
 * RESULT_OK with a boolean extra that rechecks every listed permission rather than reading
 * grantResults.
 */
package com.elrafen.core.ui.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.elrafen.core.databinding.ActivityRuntimePermissionBinding

class RuntimePermissionActivity : AppCompatActivity() {

    private lateinit var permissionList: ArrayList<String>
    private lateinit var binding : ActivityRuntimePermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRuntimePermissionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The !! throws if the intent lacks the list, so the activity must be started from an
        // intent made by createIntent.
        permissionList = intent.getStringArrayListExtra(KEY_MANIFEST_PERMISSION_LIST)!!

        binding.btnSkip.setOnClickListener {
            finish()
        }
        binding.btnAccept.setOnClickListener {
            ActivityCompat.requestPermissions(
                this@RuntimePermissionActivity,
                permissionList.toTypedArray(),
                REQUEST_PERMISSION_CODE
            )
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only answers to this activity's own request code finish it; any other code goes to the
        // superclass.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            val data = Intent().apply {
                // The flag is true only if every listed permission is now granted, so denying any
                // one of them yields false.
                putExtra(KEY_MANIFEST_PERMISSION_GRANTED, hasPermissions(this@RuntimePermissionActivity, permissionList))
            }
            setResult(RESULT_OK, data)
            finish()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {

        const val KEY_MANIFEST_PERMISSION_LIST = "KEY_MANIFEST_PERMISSION_LIST"
        const val KEY_MANIFEST_PERMISSION_GRANTED = "KEY_MANIFEST_PERMISSION_GRANTED"
        const val REQUEST_PERMISSION_CODE = 2022

        fun createIntent(context: Context, permissions: ArrayList<String>): Intent {
            val intent = Intent(context, RuntimePermissionActivity::class.java)

            intent.putStringArrayListExtra(KEY_MANIFEST_PERMISSION_LIST, permissions)

            return intent
        }

        fun hasPermissions(context: Context, permissions: ArrayList<String>): Boolean {
            // An empty list counts as granted without consulting the system.
            return permissions.isEmpty() ||
                    permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
    }


}
