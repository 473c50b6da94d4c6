/*
 * Runs the first step of on-demand attendance. After creation, a practice-editor dialog is posted;
 * its positive button saves the practice. The editor's onNext callback then converts the practice
 * into a single PracticeAttendance, stores a bundle in CoreAppService under
 * OnDemandNewAttendanceActivity's simple name, and launches that activity through a result
 * launcher. A RESULT_OK result closes the dialog and this activity. onValidate enables or disables
 * the dialog's positive button as the editor reports validity.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.practice.editor.PracticeEditor
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimmotion.R
import com.elrafen.swimmotion.ui.calendar.practice.SwimOnDemandPracticeEditor
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Date
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class OnDemandPracticeEditorActivity : Hilt_OnDemandPracticeEditorActivity(), PracticeEditor.OnValidateListener  {
    /**
     * The shown editor dialog; it is null until showEditPracticeDialog runs, and the null check
     * prevents a second dialog.
     */
    private var practiceEditorDialog: AlertDialog? = null
    /**
     * Copied from onNext so the result callback knows whether to log "updates_attendance".
     */
    private var defaultValuesChanged = false
    private lateinit var swimPracticeEditor: SwimOnDemandPracticeEditor
    private var takeAttendanceResult: ActivityResultLauncher<Intent>? = null

    /**
     * The launcher is registered in init, before the activity starts, as the ActivityResult API
     * requires. Non-OK results are ignored and leave the editor open.
     */
    init {
        takeAttendanceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK){
                if (defaultValuesChanged){
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "On_Demand_Attendance", "updates_attendance")
                }
                practiceEditorDialog?.dismiss()
                finish()
            }
        }
    }

    private val editorListener = object : SwimOnDemandPracticeEditor.SwimOnDemandEditorListener {
        override fun onCancel() {
            CoreAppService.getInstance()
                .sendGoogleAnalyticsActionTracking("Attendance", "On_Demand_Attendance", "cancel")
            // The activity is finished first and the editor dismissed after, both on cancel.
            this@OnDemandPracticeEditorActivity.finish()
            swimPracticeEditor.dismiss()
        }

        override fun onNext(practice: Practice, defaultValuesChanged: Boolean) {
            gotoTakeAttendance(practice, defaultValuesChanged)
        }

    }

    /**
     * A null practice launches nothing.
     */
    private fun gotoTakeAttendance(practice: Practice?, defaultValuesChanged: Boolean) {
        if (practice == null) return
        this@OnDemandPracticeEditorActivity.defaultValuesChanged = defaultValuesChanged

        // The current account is set as owner before convert(), so the converted attendance is
        // built from the updated practice.
        practice.ownerInfo = LocalDataManager.getInstance().accountInfo
        val pa = practice.convert()
        val attendances: MutableList<PracticeAttendance> = ArrayList()
        attendances.add(pa)

        // The converted attendance is both the selected item and the only entry in the list.
        val uiObject = UIObjectList<PracticeAttendance>(pa, attendances)
        val bundle = Bundle()
        bundle.putSerializable("Attendances", uiObject)
        bundle.putSerializable("Practice", practice)

        val apppService = CoreAppService.getInstance()
        apppService.sendGoogleAnalyticsActionTracking("Attendance", "On_Demand_Attendance", "take_attendance_now")

        val intent = Intent(this, OnDemandNewAttendanceActivity::class.java)
        // The intent carries no extras; OnDemandNewAttendanceActivity reads this bundle from
        // CoreAppService by the same simple-name key.
        apppService.putBundle(OnDemandNewAttendanceActivity::class.java.simpleName, bundle)
        takeAttendanceResult?.launch(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ondemand_create)
        initToolBar()
        initUIControls()
        AnalyticsService.trackScreenView("on_demand_attendance")
    }

    override fun backToParent(fragmentCodeRequest: Int, resultCodeSuccess: Int, bundle: Bundle?) {
        practiceEditorDialog?.dismiss()
        finish()
    }

    override fun initUIControls() {
        super.initUIControls()
        swimPracticeEditor = SwimOnDemandPracticeEditor()
        swimPracticeEditor.editorListener = editorListener
        swimPracticeEditor.setOnValidateListener(this)
        // The dialog is shown 100 ms later on the main looper, and only if no dialog exists yet.
        Handler(mainLooper).postDelayed({
            if (practiceEditorDialog == null)
            showEditPracticeDialog(this, null, swimPracticeEditor)
        }, 100)
    }

    override fun hasInternetDisconnected() {
        super.hasInternetDisconnected()
        setScreenTitle()
    }

    override fun hasInternetReconnected() {
        super.hasInternetReconnected()
        setScreenTitle()
    }

    /**
     * Left empty, so the toolbar up action does nothing here.
     */
    override fun onHomeAsUpClicked() {
    }

    /**
     * The dialog is dismissed before the default back handling closes the activity.
     */
    override fun onBackPressed() {
        practiceEditorDialog?.dismiss()
        super.onBackPressed()
    }

    override fun getFragmentContainerResourceId(): Int {
        return R.id.fragmentContainer
    }

    @Subscribe
    fun onEvent(event: AttendanceDetailEvent<*>) {
        // Screen invalidation and attendance display refresh the title; a practice change closes
        // this screen.
        when {
            event.isMe("ON_INVALIDATE_SCREEN") || event.isMe("ON_ATTENDANCE_DISPLAYED") -> {
                setScreenTitle()
            }
            event.isMe("PRACTICE_CHANGED") -> {
                finish()
            }
        }
    }

    private fun setScreenTitle() {
        // The offline suffix is added only when offline attendance is enabled and the network is
        // unavailable; otherwise the suffix is empty.
        val txtOfflineMode = if (CoreAppService.getInstance().isEnableOfflineAttendance && !ConnectionManager.networkAvailable) {
            " " + resources.getString(R.string.label_offline_mode)
        } else {
            ""
        }
        invalidateToolbarSingleFragment("${resources.getString(R.string.title_header_take_attendance)}$txtOfflineMode")
    }

    fun showEditPracticeDialog(context: Context, practice: Practice?, practiceEditor: PracticeEditor) {
        var practice = practice
        // A null practice or a negative id is replaced with a new default: id and scheduleId -1,
        // duration 3600, the default practice type, and today's start date.
        if (practice == null || practice.id < 0) {
            practice = Practice()
            practice.id = -1
            practice.scheduleId = -1
            practice.duration = 3600
            practice.typeId = CacheDataManager.getDefaultPracticeType().id
            if (Constants.isTeamHasSwimming()) {
                val selectOptions = LocalDataManager.getInstance().selectOptions
                val courses = selectOptions?.courses
                // The first configured course is used; when the course list is null or empty,
                // courseId becomes 0.
                practice.courseId = if (courses != null && courses.isNotEmpty()) courses!![0].id else 0
            }
            practice.startDate = Date()
        }

        // show dialog with standard editor
        val dialogTitle = UIHelper.getResourceString(this, R.string.label_on_demand_create_practice_title)
        val titleButton = UIHelper.getResourceString(this, R.string.label_take_attendance_now)

        // Negative routes to the editor's cancel and positive to savePractice(), whose onNext
        // leads to gotoTakeAttendance.
        practiceEditorDialog = GuiUtil.show(context, practiceEditor as IEditor<Practice?>, dialogTitle, titleButton,
            UIHelper.getResourceString(context, R.string.label_cancel), null, practice) { id, _ ->
            when (id) {
                DialogInterface.BUTTON_NEGATIVE -> practiceEditor.onCancelPracticeEditor()
                DialogInterface.BUTTON_POSITIVE -> practiceEditor.savePractice()
            }
            true
        }

        // The positive button starts disabled until the editor reports valid input through
        // onValidate.
        onValidate(false)
    }

    override fun onValidate(valid: Boolean) {
        // Before the dialog exists there is no button to update, so the call is ignored.
        val dialog = practiceEditorDialog ?: return
        UIHelper.setClickableViewStatusNotFocus(dialog.getButton(AlertDialog.BUTTON_POSITIVE), valid)
    }
}
