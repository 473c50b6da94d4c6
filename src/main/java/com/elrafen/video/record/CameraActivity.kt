/*
 * Hosts the camera recording screen: it checks camera and audio permissions, shows a
 * CameraVideoFragment, and offers a toolbar Save action once videos have been captured. Permission
 * handling goes through the dispatcher extensions, which either call openCamera or fall back to a
 * settings snackbar or a denial dialog that finishes the activity. Saving is delegated to the
 * fragment. Completion arrives later through CameraViewModel.onCapturedVideosSaved, which routes
 * to upload or editing in the previous activity and then closes this one. The options menu reads
 * cameraVideoFragment, so the menu is invalidated whenever the fragment is replaced.
 */
package com.elrafen.video.record

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.CameraActivityBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.video.producer.VideoProducerFragment
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import permissions.dispatcher.PermissionRequest

@AndroidEntryPoint
open class CameraActivity : Hilt_CameraActivity() {

    /**
     * Stays null until openCamera runs. While it is null, the Save item stays hidden and save and
     * back handling do nothing with videos.
     */
    protected var cameraVideoFragment: CameraVideoFragment? = null
    /**
     * Guards the Save menu item so that saving starts at most once. The flag is only set to true
     * on selection and only reset in onCreate.
     */
    private var onetimeSavingStatus = false
    var lock = Any()

    /**
     * Inflated in onCreate; its root becomes the content view.
     */
    protected lateinit var binidng:CameraActivityBinding

    protected lateinit var cameraViewModel: CameraViewModel

    override fun readArguments() {
        super.readArguments()
        // cameraViewModel is lateinit, so this must have run before onCreate reaches
        // observeViewModel, or that access throws.
        cameraViewModel = ViewModelProviders.of(this).get(CameraViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binidng = CameraActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binidng.root)
        initToolBar()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {  onBackPressed() }
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.navigationIcon?.setTint(Color.WHITE)

        // Reset before the menu provider is added, so a recreated activity can save again.
        onetimeSavingStatus = false
        createOptionsMenu()

        // Goes through the dispatcher. On success it calls openCamera, which creates the fragment.
        openCameraWithPermissionCheck()
        observeViewModel(cameraViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // The payload is a map. A missing or non-Boolean event flag counts as false, and a missing
        // or non-list video entry becomes an empty list. If the flag is set, the previous activity
        // opens upload; otherwise it opens the editor with the videos. Either way this activity
        // finishes.
        cameraViewModel.onCapturedVideosSaved.observe(this) {

            val haveEvent = it?.get("KEY_VIDEOS_HAVE_EVENT")?.let { it as? Boolean } ?: false
            val videos = it?.get("KEY_VIDEOS")?.let { it as? List<BaseVideo> } ?: emptyList()
            if(haveEvent){
                VideoProducerFragment.openUpload(true, findPreviousActivity())
            }else{
                VideoProducerFragment.startEditVideo(findPreviousActivity(), videos, true, null)
            }
            finish()
        }

        cameraViewModel.onSaveClick.observe(this){
            // Calls saveVideos directly, without the one-time flag that the menu item uses.
            saveVideos()
        }
    }

    /**
     * Walks the running-activity list from the last index down and returns the first BaseActivity
     * that is not this one. Returns null if there is none.
     */
    private fun findPreviousActivity(): BaseActivity? {
        val runningActivities = CoreAppService.getInstance().runningActivity
        for (i in runningActivities.indices.reversed()) {
            val activity: Activity = runningActivities.get(i)
            if (activity is BaseActivity && activity != this) {
                return activity
            }
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles the return from the app settings screen opened by the snackbar action.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // Opens the camera only if no fragment exists yet and CAMERA is now granted. Returning
            // without the grant, or with a fragment already present, finishes the activity.
            if (cameraVideoFragment == null && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // NOTE: delegate the permission handling to the dispatcher
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With two arguments, this resolves to the dispatcher extension, not to this
        // three-argument override.
        onRequestPermissionsResult(requestCode, grantResults)
    }


    open fun openCamera() {
        cameraVideoFragment = CameraVideoFragment.newInstance()
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // instead of throwing.
        supportFragmentManager.beginTransaction().replace(R.id.frameContainer, cameraVideoFragment!!).commitAllowingStateLoss()
        // The fragment reference is set before invalidating, so onCreateMenu can see it when
        // deciding whether Save is visible.
        invalidateOptionsMenu()
        cameraVideoFragment?.openCamera()
    }

    fun showSnackBar() {
        if (CoreAppService.BuildConfig.DEBUG) {
            Logger.trace("SHOW SNACK BAR")
        }
        // Skips the call if a snackbar is already shown or queued, so repeated denials don't stack
        // snackbars.
        if (snackbar != null && snackbar!!.isShownOrQueued) {
            return
        }
        // The snackbar is indefinite, so it stays until it is acted on, swiped or dismissed.
        snackbar = Snackbar.make(findViewById<View>(R.id.fragment_container), resources.getString(R.string.camera_permission_request), Snackbar.LENGTH_INDEFINITE)
            .setAction("Settings") {
                // Opens the app details screen so the user can grant the permission manually
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // SETTINGS_REQUEST_CODE ties this launch to the check in onActivityResult.
                startActivityForResult(intent, SETTINGS_REQUEST_CODE)
            }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // The reference is cleared on every dismissal so a later call can show a new
                    // snackbar.
                    snackbar = null
                    // Swiping it away leaves the screen without camera access, so the activity
                    // finishes. Tapping the action is a different event and keeps the activity
                    // open while the settings result is awaited.
                    if (event == DISMISS_EVENT_SWIPE || event == DISMISS_EVENT_TIMEOUT) {
                        finish()
                    }
                }
            })
        snackbar!!.show()
    }

    fun showRationaleForCamera(request: PermissionRequest) {
        // No explanation is shown; the request goes straight back to the system dialog.
        request.proceed()
    }

    fun onPermissionDenied() {
        GuiUtil.showInfoDialog(this, "Camera permission denied", resources.getString(R.string.camera_permission_request)) { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only prompts when the fragment holds captured videos. Otherwise default back handling
        // applies.
        if (cameraVideoFragment?.capturedVideos?.isNotEmpty() == true) {
            UIUtil.askAndExecute(this
                    , "Do you want to save captured videos before leave?"
                    , resources.getString(R.string.label_save)
                    , resources.getString(R.string.label_cancel)
                    , {cameraVideoFragment?.run { saveVideos(CoreAppService.getInstance().getBundle(this@CameraActivity.javaClass.simpleName)) }}
            ){
                // The negative choice discards the captured videos before finishing.
                cameraVideoFragment?.discard()
                finish()
            }
            // Returns so the default back action does not close the screen while the dialog is
            // open.
            return
        }
        super.onBackPressed()
    }

    override fun requiredFullscreen(): Boolean {
        return true
    }

    private fun createOptionsMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.video_editor_menu, menu)
                val saveItem = menu.findItem(R.id.action_primary_action)
                val label = SpannableString(UIHelper.getResourceString(R.string.label_save))
                // The span covers the whole label, from index 0 to its length, so the entire title
                // takes the white text color.
                label.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_white_text)), 0, label.length, 0)
                saveItem.title = label
                // Visible only when a fragment exists, has captured videos and is not recording. A
                // null fragment hides the item.
                saveItem?.isVisible = cameraVideoFragment?.let{
                    it.hasCapturedVideos() && !it.isRecording
                } ?: false
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val itemId = menuItem.itemId
                if (itemId == R.id.action_primary_action) {
                    // The lock and flag together let only the first selection start a save. Later
                    // taps are consumed but do nothing until onCreate resets the flag.
                    synchronized(lock) {
                        if (!onetimeSavingStatus) {
                            onetimeSavingStatus = true
                            saveVideos()
                        }
                    }
                    return true
                }
                return false
            }
        })
    }


    /**
     * Reapplies the same toolbar setup as onCreate and also forces the toolbar visible, so the
     * back arrow and its handler survive a toolbar rebuild.
     */
    override fun invalidateToolbar() {
        super.invalidateToolbar()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {  onBackPressed() }
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.navigationIcon?.setTint(Color.WHITE)
        toolbar.visibility = View.VISIBLE
        toolbar.invalidate()
    }

    @SuppressLint("LogNotTimber")
    protected open fun saveVideos(){
        cameraVideoFragment?.run {
            // The bundle is looked up by the runtime class's simple name, so a subclass uses its
            // own name. Nothing happens while there is no fragment.
            saveVideos(CoreAppService.getInstance().getBundle(this@CameraActivity.javaClass.simpleName))
        }
    }

    companion object {
        const val SETTINGS_REQUEST_CODE = 101
        /**
         * This lives in the companion, so every instance shares one snackbar reference.
         */
        private var snackbar: Snackbar? = null
    }
}
