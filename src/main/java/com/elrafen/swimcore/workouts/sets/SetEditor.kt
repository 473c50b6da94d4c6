/*
 * Edits one swim set in a form: its name, note, export, favorite, test-set and circuit flags,
 * tags, and an ordered list of swim, rest and line-note rows. onCreateEditor finds the views and
 * wires the listeners, onShown loads the set and stores each field's starting value in its view
 * tag, hasModified compares against those tags, and validate and getValue write the form back into
 * the set. Row edits go through small dialog editors into onSwimGot, which inserts or replaces a
 * row based on the current selection. Each change then runs calculate, which asks the swim set
 * service for totals and redraws the list.
 */
package com.elrafen.swimcore.workouts.sets

import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.iiterface.FocusableViewHolder
import com.elrafen.mainset.model.Swim
import com.elrafen.mainset.model.Tag
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ISwimSetService
import com.elrafen.mainset.service.request.SwimSetCalcParam
import com.elrafen.mainset.ui.dto.RestInfo
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.listener.OnMoveListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.EditorException
import com.elrafen.mainset.ui.views.tag.TagListView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.MsNumberEditText
import com.elrafen.mainset.ui.widget.MsOrientedSwitchCompat
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.views.editor.set.BaseSetEditor
import com.elrafen.swimcore.ui.views.editor.set.LineNoteEditor
import com.elrafen.swimcore.ui.views.editor.set.RestEditor
import com.elrafen.swimcore.ui.views.editor.set.SwimEditor
import com.elrafen.swimcore.ui.widget.MsBaseSetEditPopupToolbar
import com.elrafen.swimcore.workouts.sets.detail.MsSwimSetDetailListMultipleView
import com.elrafen.swimcore.workouts.sets.detail.MsSwimSetDetailListView
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IAction
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.ListView
import org.apache.commons.lang3.SerializationUtils
import org.greenrobot.eventbus.EventBus

class SetEditor : BaseSetEditor<SwimSet>() {
    /**
     * FULL allows editing; INFO is applied by applyMode and showPopupToolbar to disable the
     * controls and block the row toolbar.
     */
    enum class MODE {FULL, INFO}

    /**
     * Null counts as FULL, because every check is written as MODE.INFO == mode.
     */
    private var mode: MODE? = null
    fun setMode(mode: MODE?) {
        this.mode = mode
    }

    private var txtName: EditText? = null
    private var lblName: TextView? = null
    private var lblCircuitsReps: TextView? = null
    private var lblHeaderDuration: TextView? = null
    private var lblHeaderDurationGroup: ViewGroup? = null

    private var chkExport: GMCheckBox? = null
    private var txtNote: EditText? = null
    private var switchFavorite: MsOrientedSwitchCompat? = null
    private var switchTestSet: MsOrientedSwitchCompat? = null
    private var switchCircuits: MsOrientedSwitchCompat? = null
    private var buttonsContainer: ViewGroup? = null
    private var btnAddSwim: Button? = null
    private var btnAddRest: Button? = null
    private var btnAddNote: Button? = null
    private var vCircuitsRepsGroup: View? = null
    private var txtCircuitsReps: MsNumberEditText? = null
    private var vSwimSetListContainer: FrameLayout? = null
    private var vSwimSetListView: MsSwimSetDetailListView? = null
    private var vTagsGroup: View? = null
    private var tagListView: TagListView? = null
    override fun forceFocusOnShown(): EditText? {
        return txtName
    }


    /**
     * Set by any touch on the row list and by any row add, edit or remove; hasModified reports it
     * directly, since rows have no stored starting value to compare against.
     */
    private var isSwimChange = false
    /**
     * Set when a tag is added or removed in tagListView; hasModified reads it the same way as
     * isSwimChange.
     */
    private var isTagChange = false
    /**
     * Only decides whether the workout duration header appears in onShown and supplies its value.
     */
    private var relateWorkout: Workout? = null
    fun setRelateWorkout(relateWorkout: Workout?) {
        this.relateWorkout = relateWorkout
    }

    /**
     * A new set gets id -1, so getValue's id <= 0 check later fills in createdBy for it.
     */
    override fun onCreateEditor(context: Context, data: SwimSet?): View {
        if (this.data == null) {
            this.data = SwimSet()
            this.data!!.id = -1
        }

        // The layout is inflated without a parent, and the root view v is returned as the editor's
        // content.
        val v = LayoutInflater.from(context).inflate(R.layout.editor_baseset_set, null)
        lblName = v.findViewById(R.id.baseSet_edit_label_name)
        markRequiredField(v.findViewById(R.id.baseSet_edit_label_requiredFields))
        markRequiredField(lblName)
        lblCircuitsReps = v.findViewById(R.id.baseSet_edit_label_circuitsReps)
        markRequiredField(lblCircuitsReps)
        lblHeaderDuration = v.findViewById(R.id.baseSet_edit_label_workoutDuration)
        lblHeaderDurationGroup = v.findViewById(R.id.workout_duration_group)
        txtName = v.findViewById(R.id.baseSet_edit_name)
        txtNote = v.findViewById(R.id.baseSet_edit_note)
        // When the root is a ScrollView, this stops it from taking over the note field's drag so
        // the note can scroll its own text; returning false leaves normal touch handling to the
        // EditText.
        txtNote?.setOnTouchListener { _, _ ->
            if (v is ScrollView) {
                (v as ScrollView).requestDisallowInterceptTouchEvent(true)
            }
            false
        }
        switchFavorite = v.findViewById(R.id.baseSet_edit_favorite)
        switchTestSet = v.findViewById(R.id.baseSet_edit_testSet)
        switchTestSet?.setOnCheckChangeListener { _, isChecked -> onTestSetChanged(isChecked) }
        switchCircuits = v.findViewById(R.id.baseSet_edit_circuits)
        switchCircuits?.setOnCheckChangeListener { _, isChecked -> onCircuitsChanged(isChecked) }
        buttonsContainer = v.findViewById(R.id.buttons_icon_container)
        vCircuitsRepsGroup = v.findViewById(R.id.baseSet_edit_circuitsRepsGroup)
        vTagsGroup = v.findViewById(R.id.baseSet_edit_tagGroup)
        txtCircuitsReps = v.findViewById(R.id.baseSet_edit_circuitsReps)
        tagListView = v.findViewById(R.id.baseSet_edit_tags)

        vSwimSetListContainer = v.findViewById(R.id.baseSet_detail_swimSets_container)
        initSwimSetListView()

        txtCircuitsReps?.setOnFocusLostListener { onCircuitFocusLost() }
        btnAddRest = v.findViewById(R.id.baseSet_edit_button_addRest)
        btnAddRest?.setOnClickListener {
            clearSelection()
            showRestEditor(null)
        }
        btnAddSwim = v.findViewById(R.id.baseSet_edit_button_addSwim)
        btnAddSwim?.setOnClickListener {
            clearSelection()
            showSwimEditor(null)
        }
        btnAddNote = v.findViewById(R.id.baseSet_edit_button_addNote)
        btnAddNote?.setOnClickListener {
            LogUtils.d("On add note click ----->")
            clearSelection()
            showLineNoteEditor(null)
        }
        chkExport = v.findViewById(R.id.baseSet_edit_chk_export)
        chkExport?.setOnClickListener {
            val check = (it as CheckBox).isChecked
            onExportCheck(check)
        }
        // isExportLocked starts true, so the export checkbox starts disabled until
        // lockExport(false) is called.
        lockExport(isExportLocked)
        // Brings the favorite, test-set and tag views in line with the checkbox's current state
        // before any data is loaded.
        onExportCheck(chkExport?.isChecked ?: false)
        val btnExportHelp = v.findViewById<View>(R.id.baseSet_edit_icon_exportHelp)
        if (btnExportHelp != null) {
            btnExportHelp.setOnClickListener { view ->
                val text = UIHelper.getResourceString(R.string.message_on_check_export_set_to_my_set)
                MsPopoverView.showInfoMessage(text, view)
            }
        }
        return v
    }

    /**
     * INFO mode disables the add buttons and dims them to 0.6 alpha, and also disables the export
     * checkbox and all three switches; FULL mode reverses this.
     */
    private fun applyMode() {
        switchCircuits?.visibility= View.VISIBLE
        val isInfoMode = MODE.INFO == mode
        btnAddSwim?.isEnabled= !isInfoMode
        btnAddSwim?.alpha= if(isInfoMode) 0.6f else 1.0f
        btnAddRest?.isEnabled= !isInfoMode
        btnAddRest?.alpha=if(isInfoMode) 0.6f else 1.0f
        btnAddNote?.isEnabled= !isInfoMode
        btnAddNote?.alpha= if(!isInfoMode) 1.0f else 0.6f
        chkExport?.isEnabled= !isInfoMode
        switchFavorite?.isEnabled= !isInfoMode
        switchCircuits?.isEnabled=!isInfoMode
        switchTestSet?.isEnabled=!isInfoMode
    }

    /**
     * Hiding the repeat-count row also hides the soft keyboard, so it does not stay open for a
     * field that is gone.
     */
    protected fun showCircuitRepeatTimesGroup(show: Boolean) {
        vCircuitsRepsGroup?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            UIUtil.hideSoftKeyboard(txtCircuitsReps)
        }
    }

    /**
     * The repeat count is read from the field as it stands, with 0 when it is empty. Totals are
     * recalculated only when the test-set switch is off, because a test set forces the count to 1
     * anyway.
     */
    protected fun onCircuitsChanged(isOn: Boolean) {
        showCircuitRepeatTimesGroup(isOn)
        data?.isCircuits = isOn
        data?.circuitsRepeatTimes = txtCircuitsReps?.value?.toInt() ?: 0
        if (switchTestSet == null || switchTestSet?.isChecked != true) {
            calculate()
        }
        refreshSwimSetListView()
    }

    /**
     * Hiding the switch also unchecks it and clears isCircuits on the data, so a hidden circuit
     * setting can never stay active in the saved set.
     */
    protected fun setCircuitsVisibility(visible: Boolean) {
        if (!visible) {
            switchCircuits?.isChecked = false
            data?.isCircuits = false // When need to hide circuits, remove circuits info always.
            showCircuitRepeatTimesGroup(false)
        }
        switchCircuits?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Turning the test set on forces the repeat count to 1 and deletes every rest row. Rest rows
     * are entries with distance below 1 and interval above 0, the same rule editSelectedSwim uses.
     */
    protected fun onTestSetChanged(isOn: Boolean) {
        // A test set hides the circuits switch and drops its rest times.
        val hadCircuits = switchCircuits?.isChecked ?: false
        setCircuitsVisibility(!isOn)
        btnAddRest?.visibility = if (isOn) View.GONE else View.VISIBLE
        data?.setHasTestSet(isOn)
        // When export is not locked, a test set disables the export checkbox, and turning the test
        // set off enables it again.
        if (!isExportLocked) {
            chkExport?.isEnabled = !isOn
        }

        if (!isOn) {
            refreshSwimSetListView()
            return
        }
        //when testset, items are uncircuited
        txtCircuitsReps?.setText("1")
        data?.circuitsRepeatTimes = 1

        val swims = data?.swims
        var isHasRestTime = false
        // Example: rows [swim 100m, rest 30s, swim 50m] lose the rest row, leaving [swim 100m,
        // swim 50m]. The totals are recalculated and the user is told that rest times were
        // removed.
        if (swims != null && !swims.isEmpty()) {
            val it = swims.iterator()
            while (it.hasNext()) {
                val s = it.next()
                if (null != s && s.distance < 1 && s.interval > 0) {
                    it.remove()
                    isHasRestTime = true
                }
            }
            // A recalculation is needed only if the repeat count changed from a circuit value or
            // rows were removed. Otherwise the list is just redrawn.
            if (hadCircuits || isHasRestTime) {
                calculate()
            }
            refreshSwimSetListView()
            if (isHasRestTime) {
                val context = context
                val resources = context.resources
                val msg = resources.getString(R.string.baseSet_edit_message_set_restTimesRemoved)
                val yes = resources.getString(R.string.label_ok)
                UIUtil.askAndExecute(context, msg, yes, null, null, null)
            }
        }
    }

    /**
     * The row toolbar action last chosen; isAddMore checks it to decide whether onSwimGot inserts
     * after the selected row or replaces it.
     */
    private var selectAction: MsToolBar.ActionItem? = null
    private var selectedSwim: Swim? = null
    /**
     * Index of the selected row, or -1 when nothing is selected. With -1, onSwimGot appends to the
     * end of the list.
     */
    private var currentPosition = -1
    /**
     * The bottom add buttons call this first, so rows they create are always appended to the end
     * rather than placed relative to an earlier selection.
     */
    private fun clearSelection() {
        selectAction = null
        currentPosition = -1
        selectedSwim = null
    }

    /**
     * A null swim opens the create dialog and a non-null swim opens the edit dialog. The picker
     * options are filled only when LocalDataManager has select options loaded.
     */
    protected fun showSwimEditor(swim: Swim?) {
        val activitySwimEditor = SwimEditor()
        val context = context
        val resources = context.resources
        val selectOptions = LocalDataManager.getInstance().selectOptions
        if (selectOptions != null) {
            activitySwimEditor.setEnergies(selectOptions.energies)
            activitySwimEditor.setStrokes(selectOptions.strokes)
            activitySwimEditor.setSetTypes(selectOptions.setTypes)
            activitySwimEditor.setDescriptions(selectOptions.swimDescriptions)
            activitySwimEditor.setRacePaces(selectOptions.racePaces)
        }
        val title =
            resources.getString(if (swim == null) R.string.baseSet_edit_title_createSwim else R.string.baseSet_edit_title_editSwim)
        val doneButtonText = resources.getString(R.string.label_done)
        val cancelButtonText = resources.getString(R.string.label_cancel)
        GuiUtil.show(
            context,
            activitySwimEditor,
            title,
            doneButtonText,
            cancelButtonText,
            null,
            swim,
            object : IActionListener<Swim?> {
                override fun onAct(actionId: Int, data: Swim?): Boolean {
                    if (actionId == DialogInterface.BUTTON_POSITIVE) {
                        // if data is unchanged, skip
                        if (data == null || !data.equalData(swim)) {
                            onSwimGot(data)
                        }
                    }
                    // Returns false for every button.
                    return false
                }
            }
        )
    }

    /**
     * Used both for adding a rest (null swim) and for editing an existing rest row; the dialog
     * works on a RestInfo that holds only the interval.
     */
    protected fun showRestEditor(swim: Swim?) {
        val restEditor = RestEditor()
        val context = context
        val resources = context.resources
        val title = resources.getString(R.string.baseSet_edit_title_createRest)
        val doneButtonText = resources.getString(R.string.label_done)
        val cancelButtonText = resources.getString(R.string.label_cancel)
        val interval = RestInfo()
        if (swim != null) {
            interval.interval = swim.interval
        }
        GuiUtil.show(
            context,
            restEditor,
            title,
            doneButtonText,
            cancelButtonText,
            null,
            interval,
            object : IActionListener<RestInfo?> {
                override fun onAct(actionId: Int, data: RestInfo?): Boolean {
                    if (actionId == DialogInterface.BUTTON_POSITIVE) {
                        // A new rest is an empty Swim that holds only the interval. Example: a
                        // rest edited from 30 to 45 is updated in place and passed to onSwimGot,
                        // while leaving it at 30 does nothing.
                        val s = swim ?: Swim()
                        // An empty result counts as interval 0. For a new rest this equals the
                        // default interval, so the row is only added if that default differs from
                        // 0.
                        val i = data?.interval ?: 0
                        if (i != s.interval) {
                            s.interval = i
                            onSwimGot(s)
                        }
                    }
                    return false
                }
            }
        )
    }

    /**
     * A line note is a Swim whose description holds the note text; the dialog edits only that
     * string.
     */
    protected fun showLineNoteEditor(swim: Swim?) {
        val lineNoteEditor = LineNoteEditor()
        val context = context
        val resources = context.resources
        val title = resources.getString(R.string.baseSet_edit_title_lineNote)
        val doneButtonText = resources.getString(R.string.label_done)
        val cancelButtonText = resources.getString(R.string.label_cancel)
        val lineNote: String? = swim?.description
        GuiUtil.show(
            context,
            lineNoteEditor,
            title,
            doneButtonText,
            cancelButtonText,
            null,
            lineNote,
            object : IActionListener<String?> {
                override fun onAct(actionId: Int, data: String?): Boolean {
                    if (actionId == DialogInterface.BUTTON_POSITIVE) {
                        val s = swim ?: Swim()
                        // The row is passed to onSwimGot only when the text changed, so an
                        // unchanged note does not count as a change.
                        if (data != s.description) {
                            s.description = data
                            onSwimGot(s)
                        }
                    }
                    return false
                }
            }
        )
    }

    /**
     * The row toolbar and the popover built for the currently selected row; showPopupToolbar
     * creates them again each time.
     */
    private var vPopupToolbar: MsBaseSetEditPopupToolbar? = null
    private var popoverView: MsPopoverView? = null
    private var actRemove: MsToolBar.ActionItem? = null
    private var actClone: MsToolBar.ActionItem? = null
    private var actEdit: MsToolBar.ActionItem? = null
    private var actAddSwim: MsToolBar.ActionItem? = null
    private var actAddRest: MsToolBar.ActionItem? = null
    private var actAddNote: MsToolBar.ActionItem? = null
    /**
     * Raw screen coordinates of the last finger lift on the row list, recorded by onSwimTouch.
     */
    private var lastX = 0
    private var lastY = 0

    /**
     * Creates a new list view and swaps it into the container in place of any earlier one.
     * onSettings calls this again so a change between single-line and multi-line display takes
     * effect.
     */
    private fun initSwimSetListView() {
        vSwimSetListView = getDetailListView()
        if ((vSwimSetListContainer?.childCount ?: 0) > 0) {
            vSwimSetListContainer?.removeAllViews()
        }
        vSwimSetListContainer?.addView(vSwimSetListView, 0)
        vSwimSetListView?.setIgnoreNoteView(true)
        vSwimSetListView?.setDragSupported(true)
        vSwimSetListView?.setOnItemClick(onSwimClick)
        vSwimSetListView?.setOnItemTouch(onSwimTouch)
        vSwimSetListView?.setOnItemMove(onItemMove)
        // The same fixed display settings are applied again in onShown.
        vSwimSetListView?.onDisplaySettingChanged(displaySettings)
    }

    /**
     * The multi-line view is used only when the saved config has singleLineMode explicitly set to
     * false. A null value falls back to the single-line view.
     */
    protected fun getDetailListView(): MsSwimSetDetailListView {
        val configFromPref = PracticeDetailConfigEditor.getConfigFromPref()
        val swimSetDetailListView: MsSwimSetDetailListView =
            if (configFromPref.singleLineMode != null && !configFromPref.singleLineMode) {
                MsSwimSetDetailListMultipleView(context)
            } else {
                MsSwimSetDetailListView(context)
            }
        swimSetDetailListView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return swimSetDetailListView
    }

    /**
     * Runs only while circuits are on. An empty, zero or negative count is reset to 1 in the
     * field. Example: typing 0 shows 1, and if the data held 3 it becomes 1. Totals are
     * recalculated only when the count changed and there are rows to recalculate.
     */
    private fun onCircuitFocusLost() {
        if (switchCircuits == null || !switchCircuits!!.isChecked) {
            return
        }
        var times = txtCircuitsReps?.value ?: 0L
        if (times <= 0) {
            times = 1L
            txtCircuitsReps?.setText(times.toString())
        }
        if (data == null || times != data!!.circuitsRepeatTimes.toLong()) {
            data?.circuitsRepeatTimes = times.toInt()
            val swims = data?.swims
            if (swims == null || swims.isEmpty()) {
                return
            }
            calculate()
            refreshSwimSetListView()
        }
    }

    /**
     * While true, the export checkbox stays disabled whatever the mode or test-set state is.
     */
    private var isExportLocked = true
    /**
     * Export controls whether the favorite switch, test-set switch and tags appear, and whether
     * the name is marked required. The favorite switch also needs the
     * workout_Can_Toggle_Set_Favorite permission.
     */
    private fun onExportCheck(isChecked: Boolean) {
        switchFavorite?.visibility = if (isChecked && PermissionHelper.isAllow("workout_Can_Toggle_Set_Favorite")) View.VISIBLE else View.GONE
        switchTestSet?.visibility = if (isChecked) View.VISIBLE else View.GONE
        vTagsGroup?.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) {
            markRequiredField(lblName)
        } else {
            unmarkRequiredField(lblName)
        }
    }

    private fun setExportable(exportable: Boolean) {
        // Does nothing when the checkbox was not found in the layout.
        chkExport = chkExport ?: return
        chkExport?.isChecked = exportable
        onExportCheck(exportable)
    }

    fun lockExport(loc: Boolean) {
        isExportLocked = loc
        // The checkbox is enabled only when it is unlocked and the mode is not INFO.
        chkExport?.isEnabled = !loc && MODE.INFO != mode
    }

    /**
     * A new listener object is built each time this is read; a row tap opens that row's action
     * toolbar.
     */
    private val onSwimClick: ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem>
        get() = ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem> { position, _ ->
            showPopupToolbar(position)
            false
        }

    /**
     * Any touch on the list marks the set as changed, including a tap that changes nothing, so
     * hasModified may report a change after rows are only touched.
     */
    private val onSwimTouch: View.OnTouchListener
        get() = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }
            if (!isSwimChange) {
                isSwimChange = true
            }
            false
        }

    /**
     * The add-swim, add-rest, add-note and clone actions mean insert after the selected row; edit
     * and delete do not.
     */
    private fun isAddMore(): Boolean {
        selectAction ?: return false
        return selectAction === actAddSwim || selectAction === actAddNote || selectAction === actAddRest || selectAction === actClone
    }

    /**
     * The config dialog is shown without its tab-order section. On close, the list view is rebuilt
     * and redrawn, and a practice_config_change event is posted so other screens can refresh.
     */
    private fun onSettings() {
        object : PracticeDetailConfigEditor() {
            override fun includeTabOrderView(): Boolean {
                return false
            }

        }.showDialog(context, IAction<Any?> { _, _ ->
            initSwimSetListView()
            refreshSwimSetListView()
            EventBus.getDefault().post(MessageEvent("practice_config_change"))
            false
        }, UIHelper.getResourceString(R.string.label_set_view_options))
    }

    /**
     * The reference is cleared even when the popover is already closed, so the next toolbar always
     * starts fresh.
     */
    private fun dismissToolbar() {
        if (popoverView != null && popoverView!!.isOpening) {
            popoverView!!.dismissToolTips()
        }
        popoverView = null
    }

    /**
     * Does nothing in INFO mode, for a negative position or when the set has no rows. Any open
     * toolbar is closed first, and the tapped row becomes the selection used by every action
     * below.
     */
    private fun showPopupToolbar(position: Int) {
        if (MODE.INFO == mode || position < 0 || data?.swims?.let { it } == null) {
            return
        }
        dismissToolbar()
        currentPosition = position
        selectedSwim = data?.swims?.get(position)
        if (null == selectedSwim) {
            return
        }
        vPopupToolbar = MsBaseSetEditPopupToolbar(context)
        // EDIT
        actEdit = MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit)
        actEdit!!.colorId = R.color.toolbar_item_icon_normal_color
        actEdit!!.backgroundColorId = R.color.primary_blue_background
        actEdit!!.setClickHandler {
            selectAction = actEdit
            dismissToolbar()
            editSelectedSwim()
        }

        // CLONE
        actClone = MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate)
        actClone!!.colorId = R.color.toolbar_item_icon_normal_color
        actClone!!.backgroundColorId = R.color.primary_green_background
        actClone!!.setClickHandler {
            selectAction = actClone
            dismissToolbar()
            // Clone clears the selection before passing the copy to onSwimGot, so isAddMore is
            // false and currentPosition is -1. The copy is therefore appended to the end and given
            // a time-based id, replacing the -1 set here.
            if (currentPosition < 0 || data == null || data!!.swims == null) {
                return@setClickHandler
            }
            val swim = data!!.swims[currentPosition]
            if (null != swim) {
                // A serialized deep copy, so changing the clone leaves the original row untouched.
                val copy = SerializationUtils.clone(swim) as Swim
                copy.setId(-1L)
                clearSelection()
                onSwimGot(copy)
            }
        }
        //remove
        actRemove = MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash)
        actRemove!!.colorId = R.color.toolbar_item_icon_normal_color
        actRemove!!.backgroundColorId = R.color.negativeBackground
        actRemove!!.setClickHandler {
            selectAction = actRemove
            dismissToolbar()
            removeSelectedSwim()
        }
        // add set
        actAddSwim = MsToolBar.ActionItem(R.string.baseSet_edit_label_addSwim, R.drawable.ic_add_circle_outline_black_24dp)
        actAddSwim!!.colorId = R.color.toolbar_item_icon_normal_color
        actAddSwim!!.backgroundColorId = R.color.primary_green_background
        actAddSwim!!.setClickHandler {
            selectAction = actAddSwim
            dismissToolbar()
            showSwimEditor(null)
        }
        // add rest
        actAddRest = MsToolBar.ActionItem(R.string.baseSet_edit_label_addRest_toolbar, R.drawable.ic_timer_race_white_24dp)
        actAddRest!!.colorId = R.color.toolbar_item_icon_normal_color
        actAddRest!!.backgroundColorId = R.color.primary_blue_background
        actAddRest!!.setClickHandler {
            selectAction = actAddRest
            dismissToolbar()
            showRestEditor(null)
        }
        // add note
        actAddNote = MsToolBar.ActionItem(R.string.baseSet_edit_label_addNote, R.drawable.ic_notes_green_flipped_24dp)
        actAddNote!!.colorId = R.color.toolbar_item_icon_normal_color
        actAddNote!!.backgroundColorId = R.color.primary_green_background
        actAddNote!!.setClickHandler {
            selectAction = actAddNote
            dismissToolbar()
            showLineNoteEditor(null)
        }
        // Toolbar contents for a swim row (distance > 0): edit, add swim, add rest (left out when
        // the test set is on), add note, clone and delete. Rest and note rows get only edit, add
        // swim and delete.
        val items = ArrayList<MsToolBar.ActionItem>()
        items.add(actEdit!!)
        items.add(actAddSwim!!)
        val iDetailView: View?
        if ((selectedSwim?.distance ?: 0L) > 0) {
            if (switchTestSet == null || !switchTestSet!!.isChecked) {
                items.add(actAddRest!!)
            }
            items.add(actAddNote!!)
            items.add(actClone!!)
        }
        items.add(actRemove!!)
        vPopupToolbar!!.setItems(items)
        vPopupToolbar!!.setBackgroundResource(R.color.primary_green_background)
        iDetailView = vSwimSetListView?.getChildOfBodyListView(position)
        vPopupToolbar!!.refreshView()
        // Without a visible row view and view holder there is nothing to anchor the popover to, so
        // no toolbar is shown. The selection set above remains in place.
        if (iDetailView == null || vSwimSetListView?.getChildViewHolderOfBodyListView(position) == null) {
            LogUtil.d("Anchor view is empty. Can not show toolbar....")
            return
        }
        val holder = vSwimSetListView?.getChildViewHolderOfBodyListView(position) ?: return
        if (holder is FocusableViewHolder) {
            (holder as FocusableViewHolder).setFocused(true)
        }
        popoverView = MsPopoverView.showPopup(
            iDetailView, vPopupToolbar, null,
            10, .95f
        )
        // The bottom add buttons are hidden while the popover is open. The dismiss listener shows
        // them again only when the holder is a FocusableViewHolder.
        buttonsContainer?.visibility = View.INVISIBLE
        popoverView?.setDismissListener {
            if (holder is FocusableViewHolder) {
                (holder as FocusableViewHolder).setFocused(false)
                buttonsContainer?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Copies the set into the form and stores each starting value in a view tag for hasModified.
     * The name and note are kept in their tags as loaded, and the circuit, favorite, test-set and
     * export states are tagged after the switches are set.
     */
    override fun onShown() {
        super.onShown()
        txtName?.setText(data?.name, TextView.BufferType.EDITABLE)
        txtName?.setTag(R.id.ignored_show_keyboard, true)
        txtName?.setTag(R.id.relatedName, data?.name)
        txtNote?.setText(data?.note, TextView.BufferType.EDITABLE)
        txtNote?.tag = data?.note
        // Export is the inverse of the hidden flag, but a set with a test set always shows export
        // as checked.
        this.setExportable(!(data?.isHidden ?: false))
        if (data?.hasTestSet() == true) {
            // if set is hidden but has a test set, expose export checkbox.
            this.setExportable(true)
        }
        val tags = data?.tags
        if (tags != null) {
            tagListView?.setItems(tags)
        }
        tagListView?.setListener(object : TagListView.IRemovableListener<Any?> {
            override fun onAddAct(data: List<Any?>?) {
                if (!isTagChange) {
                    isTagChange = true
                }
            }

            override fun onRemoveAct(data: List<Any?>?) {
                if (!isTagChange) {
                    isTagChange = true
                }
            }
        })
        vSwimSetListView?.onDisplaySettingChanged(displaySettings)
        // A repeat count below 1 is shown as 1. Example: a stored 0 appears as 1, while the tag
        // keeps 0, and hasModified compares against max(tag, 1).
        var repeatTimes = data?.circuitsRepeatTimes ?: 0
        showCircuitRepeatTimesGroup(data?.isCircuits ?: false)
        if (repeatTimes < 1) repeatTimes = 1
        applyMode()
        lockExport(isExportLocked)
        // For a test set only the test-set switch is set; the repeat count and circuit switch are
        // set only for sets without a test set.
        if (data?.hasTestSet() == true) {
            switchTestSet?.isChecked = data?.hasTestSet() ?: false
        } else {
            txtCircuitsReps?.setText(repeatTimes.toString())
            switchCircuits?.isChecked = data?.isCircuits ?: false
        }
        switchFavorite?.isChecked = data?.isFavorite ?: false
        txtCircuitsReps?.tag = data?.circuitsRepeatTimes
        switchCircuits?.tag = data?.isCircuits
        switchFavorite?.tag = data?.isFavorite
        switchTestSet?.tag = data?.hasTestSet()
        // Runs after the switches are set, so the circuit switch is hidden and unchecked whenever
        // the loaded set has a test set.
        setCircuitsVisibility(!(data?.hasTestSet() ?: false))
        chkExport?.tag = chkExport?.isChecked

        lblHeaderDurationGroup?.visibility =
            if (relateWorkout == null) View.GONE else View.VISIBLE
        if (lblHeaderDurationGroup?.visibility == View.VISIBLE) {
            lblHeaderDuration?.text =
                FormatterUtil.formatElapsedTime((relateWorkout?.duration ?: 0).toLong(), true)
        }
    }

    /**
     * Returns true at the first field that differs from the value stored in onShown. Name and note
     * are compared as strings, with an empty string used for a missing tag. Switches without a tag
     * are skipped. The repeat count is checked only while circuits are on: a tag of 0 is compared
     * as 1, so a field showing 1 is not a change. Row and tag edits come from the two flags.
     */
    override fun hasModified(): Boolean {

        val oValue: String? = if (txtName?.getTag(R.id.relatedName) == null) "" else txtName?.getTag(R.id.relatedName) as String?
        if (SortUtil.compareString(txtName?.text?.toString() ?: "", oValue, false) != 0) {
            return true
        }
        val oNoteValue: String? = if (txtNote?.tag == null) "" else txtNote?.tag as String?
        if (SortUtil.compareString(txtNote?.text?.toString() ?: "", oNoteValue, false) != 0) {
            return true
        }
        if (switchCircuits?.tag != null
            && switchCircuits?.isChecked != switchCircuits?.tag as Boolean
        ) {
            return true
        }
        if (switchTestSet?.tag != null && switchTestSet?.isChecked != switchTestSet?.tag as Boolean) {
            return true
        }
        if (switchFavorite?.tag != null && switchFavorite?.isChecked != switchFavorite?.tag as Boolean) {
            return true
        }
        if (chkExport?.tag != null && chkExport?.isChecked != chkExport?.tag as Boolean) {
            return true
        }
        if (switchCircuits?.isChecked == true && txtCircuitsReps?.tag != null
            && (txtCircuitsReps?.value ?: 0L) != maxOf((txtCircuitsReps?.tag as Int).toLong(), 1L)
        ) {
            return true
        }
        return isSwimChange || isTagChange
    }

    override fun onAttach() {
        super.onAttach()
        refreshViews()
    }

    /**
     * A fresh array is built on each read. Distance, duration, repeat-times and bracket display
     * are off, and every other WorkoutDisplaySetting is on, keyed by ordinal.
     */
    private val displaySettings: SparseArray<Boolean>
        private get() {
            val settings: SparseArray<Boolean> =
                SparseArray<Boolean>(WorkoutDisplaySetting.values().count())
            for (s in WorkoutDisplaySetting.values()) {
                when (s) {
                    WorkoutDisplaySetting.DISTANCE,
                    WorkoutDisplaySetting.DURATION,
                    WorkoutDisplaySetting.REPEAT_TIMES,
                    WorkoutDisplaySetting.BRACKET -> settings.put(s.ordinal, false)
                    else -> settings.put(s.ordinal, true)
                }
            }
            return settings
        }

    /**
     * Returns a copy of the shown tags without null entries, or null when none are shown, so an
     * empty tag list is saved as null.
     */
    private fun getTags(): MutableList<Tag>? {
        var tags = tagListView?.items
        if (tags == null || tags.isEmpty()) {
            return null
        }
        tags = ArrayList(tags)
        val itT = tags.iterator()
        while (itT.hasNext()) {
            if (null == itT.next()) {
                itT.remove()
            }
        }
        return tags
    }

    /**
     * Reads rows in their shown order, which includes any drag reordering. Rows without a swim are
     * skipped, and orderInSet is numbered from 0. Example: [A, empty, B] gives A order 0 and B
     * order 1. With no rows it returns null.
     */
    private fun getSwims(): List<Swim?>? {
        val detailItems = vSwimSetListView?.items
        if (detailItems == null || detailItems.isEmpty()) {
            return null
        }
        val swims: MutableList<Swim?> = ArrayList(detailItems.size)
        var order = 0
        for (item in detailItems) {
            val s = item?.swim ?: continue
            s.orderInSet = order++
            swims.add(s)
        }
        return swims
    }

    /**
     * Name is required only when exporting, and the repeat count only when circuits are on. The
     * set must also have a calculated distance of at least 1 and at least one row; otherwise a
     * warning dialog is shown and the exception stops the save.
     */
    @Throws(EditorException::class)
    override fun validate() {
        if (null != chkExport && chkExport!!.isChecked) {
            validate(txtName)
        }
        if (null != switchCircuits && switchCircuits!!.isChecked) {
            validate(txtCircuitsReps)
        }
        // The distance is the value last copied in by calculate's updateUI, not one computed here.
        if ((data?.distance ?: 0L) >= 1) {
            val swims = getSwims()
            if (swims != null && !swims.isEmpty()) {
                return
            }
        }
        val resString = UIHelper.getResourceString(R.string.baseSet_edit_errorMessage_requiredSwims)
        val title = UIHelper.getResourceString(R.string.dialog_title_warning)
        GuiUtil.showInfoDialog(context, title, resString, null)
        throw EditorException(resString)
    }

    /**
     * Writes the form into the same data object and returns it. Favorite and test set are saved
     * only when export is on, and hidden is the inverse of export.
     */
    override fun getValue(): SwimSet? {
        if (data != null) {
            data!!.name = txtName?.text.toString()
        }
        if (data != null) {
            data!!.note = txtNote?.text.toString()
        }
        val export = chkExport?.isChecked ?: false
        // 'hidden' will be inverse of 'export to my sets'
        data?.isHidden = !export
        if (data != null) {
            data!!.isFavorite = export && switchFavorite?.isChecked ?: false
        }
        if (data != null) {
            data!!.setHasTestSet(export && switchTestSet?.isChecked ?: false)
        }
        val circuits = switchCircuits?.isChecked ?: false
        data?.isCircuits = circuits
        // The repeat count is 1 when circuits are off and at least 1 when they are on. Example:
        // circuits on with an empty field gives 1, and with 4 gives 4.
        var repeatTime = 1L
        if (circuits) {
            repeatTime = (txtCircuitsReps?.value ?: repeatTime).coerceAtLeast(1L)
        }
        data?.circuitsRepeatTimes = repeatTime.toInt()
        data?.tags = getTags()
        data?.swims = getSwims()
        // New sets, which have an id of 0 or below such as the -1 given in onCreateEditor, are
        // stamped with the logged-in account as their creator.
        if (0 >= (data?.id ?: 0)) {
            data?.createdBy = CacheDataManager.getCurrentLoggedInAccountId().toLong()
        }
        return data
    }

    override fun onOptionMenuClick(item: MenuItem) {
        if (item.itemId == R.id.action_menu_settings) {
            onSettings()
        }
    }

    /**
     * After a drag, the set's row list is replaced by the rows in their new shown order. The
     * indexes passed in are not used.
     */
    private val onItemMove: OnMoveListener
        get() = object : OnMoveListener {
            override fun move(view: View, fromIndex: Int, toIndex: Int) {
                if (data?.swims == null) return
                try {
                    data?.swims = swimSetsOnView
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Unlike getSwims, each row must have a swim, and orderInSet is not renumbered.
     */
    private val swimSetsOnView: List<Swim>?
        private get() {
            val detailItems = vSwimSetListView?.items
            if (detailItems == null || detailItems.isEmpty()) {
                return null
            }
            val swims: MutableList<Swim> = ArrayList(detailItems.size)
            for (item in detailItems) {
                swims.add(item?.swim as Swim)
            }
            return swims
        }

    override fun menuResourceId(): Int {
        return R.menu.take_attendance_menu
    }

    override fun longView(): Boolean {
        return false
    }

    /**
     * Decides where a row goes. With an insert action selected, the row goes right after the
     * selected one: a selection at 2 puts it at index 3. With no selection, the row is appended
     * with a time-based id. With a selection but no insert action, as for edit, the row replaces
     * the selected one. Totals are recalculated after each change.
     */
    protected fun onSwimGot(data: Swim?) {
        data ?: return
        if (!isSwimChange) {
            isSwimChange = true
        }
        var swims = this.data?.swims
        if (swims == null) {
            swims = ArrayList()
            this.data?.swims = swims
        }
        if (isAddMore()) {
            if (currentPosition > -1) {
                swims.add(currentPosition + 1, data)
            }
        } else {
            if (currentPosition < 0) {
                data.setId(System.currentTimeMillis())
                swims.add(data)
            } else {
                swims[currentPosition] = data
            }
        }
        calculate()
        refreshSwimSetListView()
    }

    /**
     * Rows are classified by their fields. Distance below 1 with interval above 0 is a rest row,
     * distance below 1 without an interval is a line note, and anything else is a swim.
     */
    private fun editSelectedSwim() {
        if ((selectedSwim?.distance ?: 0L) < 1) {
            if ((selectedSwim?.interval ?: 0) > 0) {
                showRestEditor(selectedSwim)
            } else {
                showLineNoteEditor(selectedSwim)
            }
        } else {
            showSwimEditor(selectedSwim)
        }
    }

    /**
     * Finds the selected row by equality rather than by currentPosition. The set is marked changed
     * even if the row is not found.
     */
    private fun removeSelectedSwim() {
        val swims = data?.swims as? MutableList<Swim?> ?: return
        if (!isSwimChange) {
            isSwimChange = true
        }
        val index = swims.indexOf(selectedSwim)
        if (index < 0) {
            return
        }
        swims.removeAt(index)
        calculate()
        refreshSwimSetListView()
    }

    /**
     * Sends the set with its current rows to the swim set service through Invoker. Only distance,
     * duration, stress and total swim are copied back from the result. A null result, timeout or
     * error asks whether to try again, and OK runs calculate again.
     */
    private fun calculate() {
        val swimSet = data ?: return
        Invoker.invoke(object : Task<SwimSet?, SwimSet?>() {
            override fun getDescription(): String {
                val resources = context.resources
                return resources.getString(R.string.progress_message_baseSet_calculate)
            }

            override fun operate(vararg params: SwimSet?): SwimSet? {
                // The service is given the live set object captured when calculate was called.
                return ServiceFactory.get(ISwimSetService::class.java).calculate(SwimSetCalcParam(swimSet)) as SwimSet
            }

            override fun updateUI(obj: SwimSet?) {
                if (obj == null) {
                    handleErrorInUI(null)
                } else {
                    data?.distance = obj.distance
                    data?.duration = obj.duration
                    data?.stress = obj.stress
                    data?.totalSwim = obj.totalSwim
                    refreshSwimSetListView()
                }
            }

            override fun handleTimeout() {
                handleErrorInUI(null)
            }

            override fun handleErrorInUI(err: Throwable?): Boolean {
                val context = context
                val resources = context.resources
                val msg = resources.getString(R.string.dialog_message_confirm_tryAgain)
                val yes = resources.getString(R.string.label_ok)
                val no = resources.getString(R.string.label_cancel)
                UIUtil.askAndExecute(
                    context, msg, yes, no, { calculate() },
                    null
                )
                // Returning true marks the error as handled here.
                return true
            }
        }, defaultProgressWatcher)
    }

    /**
     * An empty or missing row list shows the empty-list message instead of rows. Otherwise the
     * whole set is drawn again in detail mode.
     */
    private fun refreshSwimSetListView() {
        val swims = data?.swims
        if (null == data || swims == null || swims.isEmpty()) {
            vSwimSetListView?.showNoItemList(true, R.string.tap_set_editor_no_item_list)
            return
        }
        vSwimSetListView?.showNoItemList(false)
        vSwimSetListView?.show(data!!, BaseModelDetailFragment.DisplayMode.Detail)
    }

    private fun refreshViews() {
        refreshSwimSetListView()
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
