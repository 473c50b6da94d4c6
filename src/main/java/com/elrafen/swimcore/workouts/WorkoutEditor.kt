/*
 * Edits one Workout in a form: name, alias, note, favorite and draft switches, workout type
 * spinner, a course radio grid, tags, and an ordered list of SwimSet entries that can be full
 * sets, single swims, rests or line notes. onCreateEditor inflates and wires the views, onShown
 * fills them from data and keeps each starting value in the view's tag so hasModified can compare,
 * and getValue writes them back into data. Every change to the entry list goes through onSetGot,
 * onSetImported or removeSet, which mutate data.exerciseSet and end in onSetListChanged to
 * recompute totals, renumber orderInWorkout and redraw. Tapping a row records selectedItem,
 * currentPosition and selectedAction, and isAddMore, read from selectedAction, decides whether a
 * dialog result is inserted after the selected entry or replaces it. Saves and calculations run
 * off the UI thread as Invoker tasks.
 */
package com.elrafen.swimcore.workouts

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.iiterface.FocusableViewHolder
import com.elrafen.mainset.model.AccountInfo
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.MainSetSelectOptions
import com.elrafen.mainset.model.Swim
import com.elrafen.mainset.model.Tag
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ISwimSetService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.service.request.SwimSetCalcParam
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider
import com.elrafen.mainset.ui.dto.RestInfo
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.listener.OnMoveListener
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.EditorException
import com.elrafen.mainset.ui.views.tag.TagListView
import com.elrafen.mainset.ui.widget.BaseSelectionView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.ConversionUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.dialogs.WorkoutAddSetOptionDialog
import com.elrafen.swimcore.ui.fragments.mainset.SelectionSetsFragment
import com.elrafen.swimcore.ui.views.editor.set.BaseSetEditor
import com.elrafen.swimcore.ui.views.editor.set.LineNoteEditor
import com.elrafen.swimcore.ui.views.editor.set.RestEditor
import com.elrafen.swimcore.ui.views.editor.set.SwimEditor
import com.elrafen.swimcore.ui.widget.MsBaseSetEditPopupToolbar
import com.elrafen.swimcore.workouts.sets.SetEditor
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListView
import com.elrafen.uitls.setEnable
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IAction
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.AbstractSelectionView
import com.vn.daltenor.widget.ListView

import java.util.Locale

import kotlin.math.min

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.SerializationUtils
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * Workout editor built on BaseSetEditor; the inherited data field is the workout being edited, and
 * onCreateEditor creates an empty one with id -1 when none was supplied.
 */
class WorkoutEditor : BaseSetEditor<Workout>() {
    /**
     * Holds the entry list view; initSwimSetListView empties it and adds a freshly built list each
     * time, so the list class can change after the view settings change.
     */
    private var swimSetListContainer: FrameLayout? = null
    /**
     * Created only once, in onShown, and only when course options exist; while it is null,
     * hasModified and getValue leave the course alone.
     */
    internal var courseView: CourseTypeSelectionView? = null
    private var courseRadioContainer: ViewGroup? = null
    private var tagListView: TagListView? = null
    /**
     * Popup of row actions shown by showPopupToolbar; popoverView is the shown popover, kept so
     * dismissToolbar can close it.
     */
    private var popupToolbar: MsBaseSetEditPopupToolbar? = null
    private var popoverView: MsPopoverView? = null
    /**
     * Entry of the last tapped row; clearSelectedItem sets it to null before each bottom add
     * button opens a dialog, so those results are appended at the end.
     */
    private var selectedItem: SwimSet? = null
    /**
     * Toolbar action that opened the current dialog; isAddMore compares it by identity with
     * actAddSet, actRest and actNote.
     */
    private var selectedAction: MsToolBar.ActionItem? = null
    /**
     * Set-list and tag changes have no starting snapshot in a view tag, so these flags record them
     * for hasModified; nothing here resets them.
     */
    private var isSetChange = false
    private var isTagChange = false

    /**
     * Written by the detailListView getter from the stored config; true selects the one-line list
     * view.
     */
    private var isSingleLineMode = false

    /**
     * Action items are rebuilt on every showPopupToolbar call, so isAddMore only matches actions
     * created for the current popup.
     */
    private var actEdit: MsToolBar.ActionItem? = null
    private var actAddSet: MsToolBar.ActionItem? = null
    private var actRest: MsToolBar.ActionItem? = null
    private var actNote: MsToolBar.ActionItem? = null
    private var actClone: MsToolBar.ActionItem? = null
    private var actRemove: MsToolBar.ActionItem? = null
    private var chkExport: GMCheckBox? = null
    private var spinnerValueProvider: BaseOptionSpinnerValueProvider? = null
    /**
     * Receives the result of updateSet for rest edits; a SwimSet result goes to onSetGot, any
     * other result is dropped, and an error shows a processing-error dialog.
     */
    private var addSetListener: IServiceListener? = null

    /**
     * Index of the tapped row, or -1 after clearSelectedItem; receiveEditedSet uses -1 to treat an
     * edited set as new.
     */
    private var currentPosition = 0
    private var btnAddSet: Button? = null
    private var btnBrowseSet: Button? = null
    private var btnAddSwim: Button? = null
    private var btnAddRest: Button? = null
    private var btnAddNote: Button? = null
    /**
     * Bar of add buttons, hidden while the row popover is open so it does not overlap the toolbar.
     */
    private var buttonsContainer: ViewGroup? = null
    /**
     * toString returns the localized label upper-cased with the default locale, so a constant can
     * be shown directly as a choice label.
     */
    enum class ADD_SET_MODE {
        NEW_SET,
        BROWSE_SET;

        override fun toString(): String {
            return when (this) {
                BROWSE_SET -> UIHelper.getResourceString(R.string.baseSet_edit_label_browseSet).uppercase(
                    Locale.getDefault()
                )

                NEW_SET -> UIHelper.getResourceString(R.string.baseSet_edit_label_add_new_Set).uppercase(
                    Locale.getDefault()
                )

                else -> super.toString()
            }
        }
    }

    /**
     * Starts locked; while locked the export checkbox is disabled and getValue leaves the
     * workout's isHidden flag as it is.
     */
    private var isExportLocked = true

    /**
     * Form fields filled in onShown; each keeps its starting value in a tag (the name under
     * R.id.relatedName) for hasModified.
     */
    private var nameView: EditText? = null
    private var aliasView: EditText? = null
    private var noteView: EditText? = null
    private var favoriteView: SwitchCompat? = null
    private var draftView: SwitchCompat? = null
    private var woTypeView: MsBaseOptionSpinner? = null
    private var swimSetListView: MsWorkoutDetailListView? = null
    private var mode: MODE? = null

    /**
     * Gives the name field focus when the editor opens.
     */
    override fun forceFocusOnShown(): EditText? = this.nameView

    fun setMode(mode: MODE?) {
        this.mode = mode
    }

    /**
     * Settings opens the view options dialog; the base class still handles every menu item
     * afterwards, settings included.
     */
    override fun onOptionMenuClick(item: MenuItem) {
        if (item.itemId == R.id.action_menu_settings) {
            onSettings()
        }
        super.onOptionMenuClick(item)
    }

    /**
     * Shows the view options dialog; on confirm it rebuilds the list, because detailListView reads
     * single-line mode from the stored config, redraws it, and posts "practice_config_change" on
     * the default EventBus for other subscribers.
     */
    private fun onSettings() {
        val configEditor: PracticeDetailConfigEditor = object : PracticeDetailConfigEditor() {}
        configEditor.showDialog(
            this.context,
            IAction<PracticeDetailConfigEditor.PracticeDetailConfig> { _, _ ->
                initSwimSetListView()
                refreshSwimSetListView()
                EventBus.getDefault().post(MessageEvent("practice_config_change"))
                false
            },
            UIHelper.getResourceString(R.string.label_workout_view_options)
        )
    }

    override fun menuResourceId(): Int {
        return R.menu.take_attendance_menu
    }

    /**
     * Must run before onShown, which fills the views found here; the null check is on the data
     * field, not on the parameter.
     */
    override fun onCreateEditor(context: Context, data: Workout?): View? {
        if (this.data == null) {
            this.data = Workout()
            this.data!!.id = -1
        }
        spinnerValueProvider = BaseOptionNameProvider()
        // Result listener for updateSet, created once per editor and shared by every rest save.
        addSetListener = object : IServiceListener {
            override fun onSuccess(data: Any) {
                val set: SwimSet? = if (data is SwimSet) {
                    data
                } else {
                    null
                }
                if (set != null) {
                    onSetGot(set)
                }
            }

            override fun onError(error: ServiceError, throwable: Throwable?) {
                GuiUtil.showErrorDialog(
                    context,
                    UIHelper.getResourceString(R.string.dialog_message_data_processingError)
                )
            }
        }
        // Inflated with no parent, so the root gets its layout params from whoever adds it.
        val view: View = LayoutInflater.from(context).inflate(R.layout.editor_baseset_workout, null)
        view.findViewById<View>(R.id.baseSet_edit_icon_exportHelp)
            .findViewById<View>(R.id.baseSet_edit_icon_exportHelp).setOnClickListener(
                ExportInfoClickListener()
            )
        view.findViewById<View>(R.id.baseSet_edit_icon_aliasHelp)
            .setOnClickListener(AliasHelperClickListener())
        // Marks the required-field legend and the name, alias, type and course labels with the
        // required-field style.
        markRequiredField(view.findViewById(R.id.baseSet_edit_label_requiredFields))
        markRequiredField(view.findViewById(R.id.baseSet_edit_label_name))
        markRequiredField(view.findViewById(R.id.baseSet_edit_label_alias))
        markRequiredField(view.findViewById(R.id.baseSet_edit_label_woType))
        markRequiredField(view.findViewById(R.id.baseSet_edit_label_woCourse))
        aliasView = view.findViewById(R.id.baseSet_edit_alias)
        nameView = view.findViewById(R.id.baseSet_edit_name)
        // Keeps the alias in step with the name while the alias is short, so a user who never
        // edits the alias still gets one.
        nameView?.addTextChangedListener(object : TextWatcher {
            // Mirrors the start of the name into the alias while the alias is still short
            override fun afterTextChanged(editable: Editable) {
                if (aliasView != null) {
                    val name: String = editable.toString()
                    val alias: String? = aliasView?.text?.toString()
                    // The alias is overwritten only while it is at most 15 chars; an auto alias is
                    // never longer than 14, so it keeps following the name until the user types a
                    // longer alias.
                    if (alias == null || alias.length <= 15) {
                        if (aliasView != null) {
                            val alias =
                                name.substring(0, min(14.0, name.length.toDouble()).toInt())
                            aliasView?.setText(alias)
                        }
                    }
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
        })
        noteView = view.findViewById(R.id.baseSet_edit_note)
        // When the root is a ScrollView, asks it not to steal the touch so the note field can
        // scroll its own text; returning false lets the EditText still handle the event.
        noteView?.setOnTouchListener { _, _ ->
            // Disallow the touch request for parent scroll on touch of child view
            if (view is ScrollView) {
                (view as ScrollView).requestDisallowInterceptTouchEvent(true)
            }
            false
        }

        buttonsContainer =
            view.findViewById(R.id.buttons_icon_container)
        favoriteView = view.findViewById(R.id.baseSet_edit_favorite)
        draftView = view.findViewById(R.id.baseSet_edit_draft)
        woTypeView = view.findViewById(R.id.baseSet_edit_woType)
        tagListView = view.findViewById(R.id.baseSet_edit_tags)
        tagListView?.setTitleId(R.string.workout_edit_title_addTags)
        swimSetListContainer = view.findViewById(R.id.baseSet_detail_swimSets_container)
        courseRadioContainer = view.findViewById(R.id.baseSet_course_radio_container)
        val pnScrollContainer = view.findViewById<ViewGroup>(R.id.model_scrolling_container)
        // Sets the scroll container's width to the screen width by changing its existing layout
        // params object.
        if (pnScrollContainer != null) {
            val lp = pnScrollContainer.layoutParams
            lp.width = UIHelper.getScreenWidth(pnScrollContainer.context)
        }
        // Builds the entry list before the buttons are wired; the buttons' handlers and onShown
        // both draw into it.
        initSwimSetListView()
        btnAddSet = view.findViewById(R.id.baseSet_edit_button_addSet)
        // Add Set clears the selection first, so isAddMore is false and currentPosition is -1;
        // receiveEditedSet then gives the new set a random negative id and orderInWorkout -1, and
        // onSetGot appends it.
        btnAddSet?.setOnClickListener {
            clearSelectedItem()
            val set = SwimSet()
            set.id = -1
            showSetEditor(set, SetEditor.MODE.FULL)
        }
        // Each bottom button is hidden when PermissionHelper denies its permission key.
        UIHelper.setGoneView(btnAddSet, !PermissionHelper.isAllow("workout_Can_Create_Set"))

        btnBrowseSet = view.findViewById(R.id.baseSet_edit_button_browseSet)
        (btnBrowseSet as? GMButton)?.setIcon(R.drawable.ic_search_white)
        btnBrowseSet?.setOnClickListener {
            clearSelectedItem()
            browseSet()
        }
        UIHelper.setGoneView(btnBrowseSet, !PermissionHelper.isAllow("workout_Can_View_All_Sets"))

        btnAddSwim = view.findViewById(R.id.baseSet_edit_button_addSwim)
        // Passing null opens an empty swim editor; with the selection cleared, handleSingleSwimSet
        // builds a new hidden set and appends it.
        btnAddSwim?.setOnClickListener {
            clearSelectedItem()
            showSwimEditor(null)
        }
        btnAddRest = view.findViewById(R.id.baseSet_edit_button_addRest)
        // With a null item the rest editor opens in OPTIONS mode, and the result is appended or
        // spread as multiple rests.
        btnAddRest?.setOnClickListener {
            clearSelectedItem()
            showRestEditor(null)
        }
        btnAddNote = view.findViewById(R.id.baseSet_edit_button_addNote)
        btnAddNote?.setOnClickListener {
            clearSelectedItem()
            showLineNoteEditor(null)
        }
        // The checkbox only exists now, so the lock state stored earlier is applied to it here.
        chkExport = view.findViewById(R.id.baseSet_edit_chk_export)
        lockExport(this.isExportLocked)
        return view
    }

    /**
     * Each call builds a new list view through detailListView, replaces whatever the container
     * held, and wires drag, tap and move handlers plus display settings that turn every option on.
     */
    private fun initSwimSetListView() {
        swimSetListView = detailListView as? MsWorkoutDetailListView
        if ((swimSetListContainer?.childCount ?: 0) > 0) {
            swimSetListContainer?.removeAllViews()
        }
        swimSetListContainer?.addView(swimSetListView, 0)
        swimSetListView?.setDragSupported(true)
        swimSetListView?.setOnItemClick(onItemClick)
        swimSetListView?.setOnItemMove(onItemMove)
        swimSetListView?.onDisplaySettingChanged(displaySettings)
    }

    /**
     * Stores the lock flag; unlocking also unchecks the export box, and the box is enabled only
     * while unlocked.
     */
    fun lockExport(toBeLocked: Boolean) {
        isExportLocked = toBeLocked
        if (chkExport != null) {
            if (!toBeLocked && chkExport != null) {
                chkExport!!.isChecked = false
            }
            chkExport?.setEnable(!toBeLocked, false, 0.6f)
        }
    }

    /**
     * Reads the stored config on each access and returns a new list view:
     * WorkoutHeaderDetailListView in single-line mode, otherwise SwimTeamDetailListView, with note
     * views ignored, filling its parent and with the empty-list message set.
     */
    protected val detailListView: MsBaseModelDetailListView<*>
        get() {
            val editorConfig: PracticeDetailConfigEditor.PracticeDetailConfig =
                PracticeDetailConfigEditor.getConfigFromPref()

            // Side effect: keeps isSingleLineMode in step with the config every time a list view
            // is built.
            isSingleLineMode = editorConfig.singleLineMode == true

            val detailView = if (this.isSingleLineMode) {
                WorkoutHeaderDetailListView(context)
            } else {
                SwimTeamDetailListView(context)
            }
            (detailView as? MsWorkoutDetailListView)
                ?.setIgnoreNoteView(true)
            detailView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            (detailView as MsWorkoutDetailListView).setEmptyMessage(UIHelper.getResourceString(R.string.tap_workout_editor_no_item_list))
            return detailView
        }

    /**
     * After a drag, copies the on-screen order back into exerciseSet; swimSetsOnView numbers the
     * entries as it reads them, so dragging row 3 to the top of [A, B, C, D] stores [D, A, B, C]
     * with orders 0 to 3.
     */
    private val onItemMove: OnMoveListener
        get() = object : OnMoveListener {
            override fun move(v: View, posFrom: Int, posTo: Int) {
                if (data?.exerciseSet == null) return
                if (!isSetChange) isSetChange = true
                LogUtil.d(
                    String.format(
                        "getOnItemMove, from: %s, to: %s",
                        posFrom,
                        posTo
                    )
                )
                // Any failure while copying the order is only printed, and the data keeps its
                // previous order.
                try {
                    data?.exerciseSet = swimSetsOnView
                    verifySets()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

    /**
     * A row tap opens the action popup for that row and reports the tap as handled.
     */
    private val onItemClick: ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem>
        get() = ListView.OnItemClicked<MsBaseModelDetailListView.DetailItem> { pos, _ ->
            showPopupToolbar(pos)
            true
        }

    /**
     * Builds a new action popup for the tapped row; negative positions and an empty list are
     * ignored, and any open popover is closed first.
     */
    private fun showPopupToolbar(pos: Int) {
        if (pos < 0 || swimSetsOnView == null) return
        dismissToolbar()
        popupToolbar = MsBaseSetEditPopupToolbar(context)
        // Every action closes the popup first, and the add/edit actions store selectedAction
        // before opening a dialog so isAddMore has the right value when the dialog returns.
        actEdit = MsToolBar.ActionItem(
            R.string.toolbar_item_label_edit,
            R.drawable.ic_edit
        )
        actEdit!!.setBackgroundColorId(R.color.primary_blue_background)
        actEdit!!.setClickHandler(object : Runnable {
            override fun run() {
                dismissToolbar()
                // Edit stores actEdit, so isAddMore is false and the dialog result replaces the
                // selected entry.
                selectedAction = actEdit
                editSelectedItem()
            }
        })
        actAddSet = MsToolBar.ActionItem(
            R.string.baseSet_edit_label_addSet_toolbar,
            R.drawable.ic_add_circle_outline_black_24dp
        )
        actAddSet!!.setColorId(R.color.toolbar_item_icon_normal_color)
        actAddSet!!.setBackgroundColorId(R.color.primary_green_background)
        actAddSet!!.setClickHandler {
            dismissToolbar()
            selectedAction = actAddSet
            // Add Set shows WorkoutAddSetOptionDialog with an AddSetListener bound to this editor.
            val addSetOptionDialog = WorkoutAddSetOptionDialog()
            addSetOptionDialog.setListener(AddSetListener(this))
            addSetOptionDialog.showDialog()
        }
        actRest = MsToolBar.ActionItem(
            R.string.baseSet_edit_label_addRest_toolbar,
            R.drawable.ic_timer_race_white_24dp
        )
        actRest!!.setColorId(R.color.toolbar_item_icon_normal_color)
        actRest!!.setBackgroundColorId(R.color.primary_blue_background)
        actRest!!.setClickHandler {
            dismissToolbar()
            selectedAction = actRest
            // The rest dialog gets the selected item, but since selectedAction is actRest the new
            // rest is inserted after it rather than replacing it.
            showRestEditor(selectedItem)
        }
        actNote = MsToolBar.ActionItem(
            R.string.baseSet_edit_label_addNote,
            R.drawable.ic_notes_green_flipped
        )
        actNote!!.setColorId(R.color.toolbar_item_icon_normal_color)
        actNote!!.setBackgroundColorId(R.color.primary_green_background)
        actNote!!.setClickHandler {
            dismissToolbar()
            selectedAction = actNote
            showLineNoteEditor(selectedItem)
        }
        actClone = MsToolBar.ActionItem(
            R.string.toolbar_item_label_clone,
            R.drawable.ic_duplicate
        )
        actClone!!.setColorId(R.color.toolbar_item_icon_normal_color)
        actClone!!.setBackgroundColorId(R.color.primary_green_background)
        // Clone leaves selectedAction unchanged; cloneSelectedItem sets orderInWorkout -1, so the
        // copy is always appended.
        actClone!!.setClickHandler {
            dismissToolbar()
            cloneSelectedItem()
        }
        actRemove = MsToolBar.ActionItem(
            R.string.toolbar_item_label_delete,
            R.drawable.ic_trash
        )
        actRemove!!.setBackgroundColorId(R.color.negativeBackground)
        actRemove!!.setClickHandler {
            dismissToolbar()
            onRemoveSelectedItem()
        }

        // The entry is read through swimSetsOnView, which also renumbers orderInWorkout to the
        // rows' current order.
        currentPosition = pos
        selectedItem = swimSetsOnView?.get(currentPosition)

        val actions = ArrayList<MsToolBar.ActionItem?>()
        actions.add(actEdit)
        actions.add(actAddSet)
        actions.add(actRest)
        // Note and Clone are offered only for entries with positive distance; a rest made by
        // createRestSet has distance -1, so its popup has Edit, Add Set, Rest and Remove.
        if ((selectedItem?.distance ?: 0L) > 0) {
            actions.add(actNote)
            actions.add(actClone)
        }
        actions.add(actRemove)

        popupToolbar?.setItems(actions)
        popupToolbar?.setBackgroundResource(R.color.primary_green)
        // Uses the row's view as anchor; when it is not laid out, for example scrolled off screen,
        // no popup is shown and only a log line is written.
        val anchor: View? = swimSetListView?.getChildOfBodyListView(pos)
        popupToolbar?.refreshView()
        if (anchor != null) {
            val holder: RecyclerView.ViewHolder? =
                swimSetListView?.getChildViewHolderOfBodyListView(pos)
            // Highlights the tapped row while the popover is open; the dismiss listener removes
            // the highlight and shows the add buttons again.
            if(holder is FocusableViewHolder) {
                (holder as FocusableViewHolder).isFocused = true
            }
            this.popoverView =
                MsPopoverView.showPopup(anchor, popupToolbar, null, 10, 1f)
            buttonsContainer?.visibility = View.INVISIBLE
            this.popoverView?.setDismissListener {
                if(holder is FocusableViewHolder) {
                    (holder as FocusableViewHolder).isFocused = false
                    buttonsContainer?.visibility = View.VISIBLE
                }
            }
        } else {
            LogUtil.d("Anchor view is empty. Can not show toolbar....")
        }
    }

    /**
     * Dismisses only when the popover is still open, but always drops the reference.
     */
    private fun dismissToolbar() {
        if (popoverView != null && popoverView!!.isOpening) popoverView!!.dismissToolTips()
        popoverView = null
    }

    /**
     * New array on each access, keyed by WorkoutDisplaySetting ordinal, with every setting set to
     * true.
     */
    private val displaySettings: SparseArray<Boolean>
        get() {
            val settings: SparseArray<Boolean> =
                SparseArray<Boolean>(WorkoutDisplaySetting.values().size)
            for (s in WorkoutDisplaySetting.values()) {
                settings.put(s.ordinal, true)
            }
            return settings
        }

    override fun onAttach() {
        super.onAttach()
        refreshViews()
    }

    /**
     * Fills every field from data and stores each starting value in the field's tag; the course
     * grid is built here, then the list is redrawn.
     */
    override fun onShown() {
        super.onShown()
        nameView?.setText(this.data?.name, TextView.BufferType.EDITABLE)
        nameView?.setTag(R.id.ignored_show_keyboard, true)
        // Starting name kept under R.id.relatedName; hasModified compares the current text against
        // it.
        nameView?.setTag(R.id.relatedName, this.data?.name)
        noteView?.setText(this.data?.note, TextView.BufferType.EDITABLE)
        noteView?.tag = this.data?.note
        aliasView?.setText(this.data?.alias, TextView.BufferType.EDITABLE)
        aliasView?.tag = this.data?.alias
        LogUtils.d("Alias Text: " + aliasView?.tag)
        favoriteView?.isChecked = this.data?.isFavorite ?: false
        favoriteView?.tag = this.data?.isFavorite
        // Favorite switch is hidden when the favorite permission is denied, but its checked state
        // and tag are still set.
        UIHelper.setGoneView(favoriteView, !PermissionHelper.isAllow("workout_Can_Toggle_Workout_Favorite"))
        draftView?.isChecked = this.data?.isDraft ?: false
        draftView?.tag = this.data?.isDraft
        // When the shared select options are not loaded, the type spinner and course grid stay
        // empty.
        val options: MainSetSelectOptions? =
            LocalDataManager.getInstance().selectOptions
        if (options != null) {
            if (options.workoutTypes != null) {
                woTypeView?.setValueProvider(spinnerValueProvider)
                woTypeView?.setItems(*options.workoutTypes.toTypedArray())
                val woType =
                    options.getWorkoutType(this.data?.workoutTypeId ?: 0)
                if (woType != null) {
                    woTypeView?.selectedItem = woType
                    woTypeView?.tag = this.data?.workoutTypeId
                }
            }
            if (options.courses != null) {
                // The courseView null check stops a second grid from being added when the editor
                // is shown again.
                if (CollectionUtils.isNotEmpty(options.courses) && courseView == null) {
                    courseView = CourseTypeSelectionView(this.context)
                    val coursesOrderByCode = ArrayList(options.getCoursesOrderByCode())
                    courseView?.setSource(CourseFilterSourceAdapter(coursesOrderByCode))
                    courseView?.showMode(ListView.DisplayMode.Grid)
                    val course = options.getCourse(this.data?.courseId ?: 0)
                    courseView?.render()
                    if (course != null) {
                        courseView?.selectDefaults(listOf(course))
                    }
                    // Stores the starting course id; hasModified reads this tag back as an Int.
                    courseView?.tag = this.data?.courseId
                    courseRadioContainer?.addView(
                        courseView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    courseView?.setEnabled(isExportLocked)
                }
            }
        }
        val list = this.data?.tags
        if (list != null) {
            tagListView?.setItems(list)
        }
        // Any tag add or remove marks the tags as changed, even if a later action undoes it.
        tagListView?.setListener(object : TagListView.IRemovableListener<Any?> {
            override fun onAddAct(selectedItems: MutableList<Any?>?) {
                if (!isTagChange) isTagChange = true
            }

            override fun onRemoveAct(selectedItems: MutableList<Any?>?) {
                if (!isTagChange) isTagChange = true
            }
        })
        applyMode()
        refreshViews()
    }

    /**
     * Compares each field with the value stored in its tag by onShown: null text or a null tag
     * counts as an empty string, a switch is checked only when its tag is set, and the course
     * compares the selected id with the stored id. When nothing differs, the set-list and tag
     * flags decide.
     */
    override fun hasModified(): Boolean {
        val newName: String = if (nameView?.text == null) {
            ""
        } else {
            nameView?.text.toString()
        }
        val curName: String = if (nameView?.getTag(R.id.relatedName) == null) {
            ""
        } else {
            nameView?.getTag(R.id.relatedName) as String
        }
        if (SortUtil.compareString(newName, curName, false) != 0) return true
        val newAlias: String = if (aliasView?.text == null) {
            ""
        } else {
            aliasView?.text.toString()
        }
        val curAlias: String = if (aliasView?.tag == null) {
            ""
        } else {
            aliasView?.tag as String
        }
        if (SortUtil.compareString(newAlias, curAlias, false) != 0) return true
        val newNote: String = noteView?.text.toString()
        val curNote: String? = noteView?.tag as? String
        if (SortUtil.compareString(newNote, curNote, false) != 0) return true
        if (favoriteView?.tag != null) {
            if (favoriteView == null) return true
            if (favoriteView!!.isChecked != favoriteView?.tag) {
                return true
            }
        }
        if (draftView?.tag != null) {
            if (draftView == null) return true
            if (draftView!!.isChecked != draftView?.tag) {
                return true
            }
        }
        if (courseView?.selectedData != null) {
            if (courseView == null) return true
            if (courseView!!.selectedData == null) return true
            if (courseView!!.selectedData!!.id != (courseView?.tag as Int)) {
                return true
            }
        }
        return isSetChange || isTagChange
    }

    /**
     * Puts the editor back in append mode: no row, no item, no action, so isAddMore is false.
     */
    private fun clearSelectedItem() {
        currentPosition = -1
        selectedItem = null
        selectedAction = null
    }

    /**
     * A rest is an entry with distance -1 and the given duration; its id is the negated value of
     * Utils.getRandomInt(), and orderInWorkout -1 makes onSetGot append it unless the caller moves
     * it.
     */
    private fun createRestSet(duration: Int): SwimSet? {
        val set = SwimSet()
        set.distance = -1
        set.duration = duration
        set.id = Utils.getRandomInt() * -1
        set.setOrderInWorkout(-1)
        return set
    }

    /**
     * With no item the editor opens in OPTIONS mode; for an edit (not add-more) the current
     * interval is filled in. Done builds a new rest and either spreads it through the list or
     * places it next to or in place of the item.
     */
    private fun showRestEditor(item: SwimSet?) {
        val content = context
        val editor = RestEditor()
        val model = RestInfo()
        if (item == null) {
            editor.setMode(RestEditor.MODE.OPTIONS)
        } else {
            // The local copy shadows the property, so the dialog uses the add/replace choice made
            // when it was opened.
            val isAddMore = isAddMore
            if (!isAddMore) {
                model.interval = item.duration
            }
        }
        GuiUtil.show(
            content,
            editor,
            UIHelper.getResourceString(R.string.baseSet_edit_title_createRest),
            UIHelper.getResourceString(R.string.label_done),
            UIHelper.getResourceString(R.string.label_cancel),
            null,
            model,
            object : IActionListener<RestInfo?> {
                override fun onAct(i: Int, restInfo: RestInfo?): Boolean {
                    // The -1 button result is Done here, as in the other dialogs of this editor.
                    if (i == -1) {
                        val duration =
                            restInfo?.interval ?: 0
                        val set = createRestSet(duration)
                        if (restInfo != null && restInfo.isMultiRest) {
                            onMultiRestGot(set)
                        } else {
                            if (item != null) {
                                if (isAddMore) {
                                    // Add-more puts the rest directly after the item; otherwise it
                                    // takes the item's id and order so it replaces the item.
                                    set?.orderInWorkout = item.orderInWorkout + 1
                                } else {
                                    set!!.id = item.id
                                    set.orderInWorkout = item.orderInWorkout
                                }
                            }
                            // A rest that took a saved item's id, for example 42, is saved through
                            // updateSet and reaches onSetGot through addSetListener; a rest with a
                            // negative id goes to onSetGot directly.
                            if ((set?.id ?: 0) >= 0) {
                                updateSet(set, addSetListener)
                            } else {
                                onSetGot(set)
                            }
                        }
                    }
                    return false
                }
            })
    }

    /**
     * True only while the last toolbar action was Add Set, Rest or Note; then results are inserted
     * after the selected entry instead of replacing it.
     */
    private val isAddMore: Boolean
        get() = selectedAction != null &&
                (selectedAction == actAddSet || selectedAction == actRest || selectedAction == actNote)

    /**
     * The title says edit when the item has a non-negative id or swims, and create otherwise. Save
     * (-1) sends the set to onSetImported in add-more mode or to receiveEditedSet otherwise;
     * Cancel (-2) with unsaved changes asks before discarding.
     */
    internal fun showSetEditor(item: SwimSet?, mode: SetEditor.MODE = SetEditor.MODE.FULL) {
        val content = context
        val setEditor = SetEditor()
        setEditor.setRelateWorkout(this.data)
        setEditor.setMode(mode)
        // The nested set editor always starts with its export option unlocked.
        setEditor.lockExport(false)
        val title =
            if (item != null && (item.id >= 0 || item.swims != null)) UIHelper.getResourceString(R.string.baseSet_edit_title_editSet) else UIHelper.getResourceString(
                R.string.baseSet_edit_title_createSet
            )
        GuiUtil.show(
            content,
            setEditor,
            title,
            UIHelper.getResourceString(R.string.label_save),
            UIHelper.getResourceString(R.string.label_cancel),
            null,
            item,
            object : IActionListener<SwimSet?> {
                override fun onAct(i: Int, editedSet: SwimSet?): Boolean {
                    if (i == -1 && editedSet != null) {
                        if (isAddMore) {
                            onSetImported(listOf(editedSet), false)
                        } else {
                            receiveEditedSet(editedSet)
                        }
                    } else if (i == -2 && setEditor.hasModified()) {
                        UIUtil.askAndExecute(
                            this@WorkoutEditor.context,
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_message_set),
                            UIHelper.getResourceString(R.string.label_continue),
                            UIHelper.getResourceString(R.string.label_discard),
                            null,
                            Runnable { setEditor.dismiss() })
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Passes the ids of the sets already in the workout to the selection screen under
     * "exclude.items". A confirmed choice is imported with loadMissingData set, so picked sets
     * without swims have their details fetched.
     */
    private fun browseSet() {
        val selectionFragment = SelectionSetsFragment()
        if (swimSetsFromData != null) {
            if (swimSetsFromData!!.size > 0) {
                val bundle = Bundle()
                bundle.putIntegerArrayList(
                    "exclude.items",
                    Collections.transfer(swimSetsFromData, SetIdTransformer()) as ArrayList<Int?>
                )
                selectionFragment.setArguments(bundle)
            }
        }


        GuiUtil.show(this.context, selectionFragment, this.context.getString(
            R.string.baseSet_browser_set_title), this.context.getString(R.string.label_add_to_workout), this.context.getString(
            R.string.label_cancel), null, null, object: IActionListener<List<SwimSet>> {
            override fun onAct(action: Int, data: List<SwimSet>?): Boolean {
                if (action == -1) {
                    if (data == null) return false
                    // More than 15 picked sets need a confirmation that runs ImportSetsRunnable;
                    // 16 asks first, 15 imports at once.
                    if (data.size > 15) {
                        UIUtil.askAndExecute(
                            this@WorkoutEditor.context,
                            this@WorkoutEditor.context.getString(R.string.baseSet_browser_set_confirm_massiveSelectedItems),
                            this@WorkoutEditor.context.getString(R.string.label_ok),
                            this@WorkoutEditor.context.getString(R.string.label_cancel),
                            ImportSetsRunnable(this@WorkoutEditor, data, selectionFragment),
                            null
                        )
                        return true
                    }
                    onSetImported(data, true)
                }
                return false
            }
        })
    }

    /**
     * Fills the swim editor with the option lists when they are loaded; Done only acts when the
     * swim differs from the one passed in, so an unchanged swim causes no save.
     */
    protected fun showSwimEditor(data: Swim?) {
        val swimEditor = SwimEditor()
        val options = LocalDataManager.getInstance().selectOptions
        if (options != null) {
            swimEditor.setEnergies(options.energies)
            swimEditor.setStrokes(options.strokes)
            swimEditor.setSetTypes(options.setTypes)
            swimEditor.setDescriptions(options.swimDescriptions)
            swimEditor.setRacePaces(options.racePaces)
        }
        val title =
            if (data == null) UIHelper.getResourceString(R.string.baseSet_edit_title_addSwimToWorkout) else UIHelper.getResourceString(
                R.string.baseSet_edit_title_editSwim
            )
        GuiUtil.show(
            this@WorkoutEditor.context,
            swimEditor,
            title,
            UIHelper.getResourceString(R.string.label_done),
            UIHelper.getResourceString(R.string.label_cancel),
            null,
            data,
            object : IActionListener<Swim?> {
                override fun onAct(i: Int, swim: Swim?): Boolean {
                    if (i == -1 && swim != null && !swim.equalData(data)) {
                        handleSingleSwimSet(swim)
                    }
                    return false
                }
            })
    }

    /**
     * The note is filled in only when editing an existing entry; in add-more mode or for a new
     * note the editor starts empty, and Done passes even a null note to onNoteGot.
     */
    protected fun showLineNoteEditor(data: SwimSet?) {
        val editor = LineNoteEditor()
        GuiUtil.show(
            this@WorkoutEditor.context,
            editor,
            UIHelper.getResourceString(R.string.baseSet_edit_title_lineNote),
            UIHelper.getResourceString(R.string.label_done),
            UIHelper.getResourceString(R.string.label_cancel),
            null,
            if (data == null || this.isAddMore) null else data.note,
            object : IActionListener<String?> {
                override fun onAct(i: Int, note: String?): Boolean {
                    if (i == -1) {
                        onNoteGot(note)
                    }
                    return false
                }
            })
    }

    /**
     * True when the entry only wraps one swim: hidden, no name, no note, exactly one swim with
     * distance of at least 1, and test-set, favorite and circuits flags equal to a new SwimSet's.
     * Such entries open the swim editor and are left out of use-count updates.
     */
    private fun asSwim(set: SwimSet?): Boolean {
        if (set != null && set.isHidden) {
            if (!TextUtils.isEmpty(set.name)) return false
            if (!TextUtils.isEmpty(set.note)) return false
            val swims: List<Swim>? = set.swims
            if (swims == null || swims.size != 1) return false
            if (swims.get(0).distance < 1) return false
            val defaultSet = SwimSet()
            if (set.hasTestSet() != defaultSet.hasTestSet()) return false
            if (set.isFavorite != defaultSet.isFavorite) return false
            return set.isCircuits == defaultSet.isCircuits
        }
        return false
    }

    /**
     * Picks the editor from the entry's shape: a wrapped swim opens the swim editor, distance
     * below 1 with a positive duration opens the rest editor (a rest with distance -1 and 60 s),
     * distance below 1 without duration opens the note editor, and anything else is edited as a
     * set.
     */
    private fun editSelectedItem() {
        val isBelongSwim: Boolean = asSwim(selectedItem)
        if (isBelongSwim) {
            val item: Swim? = selectedItem?.swims?.get(0)
            showSwimEditor(item)
            return
        }

        if ((selectedItem?.distance ?: 0L) < 1) {
            if ((selectedItem?.duration ?: 0) > 0) {
                showRestEditor(selectedItem)
            } else {
                showLineNoteEditor(selectedItem)
            }
            return
        }
        editSet(selectedItem)
    }

    /**
     * Without edit rights the user may clone: a clone draft of the selected item gets a random
     * negative id and the current account as creator and owner, then opens in full mode.
     */
    private fun editSet(item: SwimSet?) {
        if (item == null) {
            return
        }

        val context: Context? = this.context
        val canEdit: Boolean = CommonUtil.canEditSet(item)
        if (!canEdit) {
            UIUtil.askAndExecute(
                context,
                UIHelper.getResourceString(R.string.baseSet_edit_confirm_editByPermissionDenied),
                UIHelper.getResourceString(R.string.baseSet_edit_label_cloneAndEdit),
                UIHelper.getResourceString(R.string.label_cancel), null,
                Runnable {
                    // The clone is taken from selectedItem, which is the same entry as item when
                    // reached through editSelectedItem.
                    val set: SwimSet? = BaseSetService.getCloneDraft(selectedItem) as SwimSet
                    set!!.id = Utils.getRandomInt() * -1
                    val pInfo: AccountInfo? =
                        LocalDataManager.getInstance().accountInfo
                    set.createdBy = pInfo?.id?.toLong() ?: 0L
                    set.ownerInfo = pInfo
                    showSetEditor(set, SetEditor.MODE.FULL)
                }, null, null, null,
                null,
                null, UIHelper.getResourceString(R.string.baseSet_edit_title_editSet)
            )
            return
        }

        // A test set that has results offers editing its info only (INFO mode), cancelling, or
        // cloning and editing through CloneSetEditRunnable.
        if (item.hasTestSet() && item.hasTestSetResult()) {
            UIUtil.askAndExecute(
                context,
                UIHelper.getResourceString(R.string.baseSet_edit_confirm_editTestSetResult),
                UIHelper.getResourceString(R.string.baseSet_edit_label_editInfo),
                UIHelper.getResourceString(R.string.label_cancel),
                UIHelper.getResourceString(R.string.baseSet_edit_label_cloneAndEdit),
                Runnable { showSetEditor(item, SetEditor.MODE.INFO) }, null,
                CloneSetEditRunnable(
                    item,
                    this
                ), null,
                null, null,
                UIHelper.getResourceString(R.string.baseSet_edit_title_editSet)
            )
            return
        } else {
            // A set with a use count above 1 is edited as a hidden clone draft, leaving the shared
            // set itself unchanged; a set with a count of 1 or less is edited directly.
            if (item.useCounts > 1) {
                val set: SwimSet = BaseSetService.getCloneDraft(item) as SwimSet
                set.isHidden = true
                showSetEditor(set, SetEditor.MODE.FULL)
            } else {
                showSetEditor(item, SetEditor.MODE.FULL)
            }
        }
    }

    /**
     * Deep copy by Java serialization, keeping the id, appended through orderInWorkout -1. Since
     * the id matches, updateUseCountData then adds 1 to every entry sharing that positive id; a
     * null selection clones to null and changes nothing.
     */
    private fun cloneSelectedItem() {
        val set =
            SerializationUtils.clone(selectedItem) as SwimSet?
        if (set != null) {
            set.orderInWorkout = -1
        }
        onSetGot(set)
    }

    /**
     * Removing a real, hidden set (not a wrapped swim, positive distance) with a use count below 2
     * warns first, offering to save it as visible through updateSet with RemoveSetListener, to
     * cancel, or to delete it; every other entry is removed at once.
     */
    private fun onRemoveSelectedItem() {
        if (data?.exerciseSet == null) {
            return
        }
        val isBelongSwim = asSwim(selectedItem)
        if (!isBelongSwim && (selectedItem?.distance ?: 0L) > 0 && selectedItem != null && selectedItem!!.isHidden) {
            val set = selectedItem
            val useCount: Int = set?.useCounts ?: 0
            if (useCount < 2) {
                val actRestore: Runnable = Runnable {
                    val set = selectedItem
                    if (set != null) {
                        set.isHidden = false
                    }
                    updateSet(set, RemoveSetListener(this))
                }
                val actDelete: Runnable = Runnable {
                    val set = selectedItem
                    if (set != null) {
                        removeSet(set)
                    }
                }
                UIUtil.askAndExecute(
                    context, UIHelper.getResourceString(R.string.baseSet_edit_confirm_causeOrphanedSet),
                    UIHelper.getResourceString(R.string.label_save),
                    UIHelper.getResourceString(R.string.label_cancel),
                    UIHelper.getResourceString(R.string.label_delete),
                    actRestore,
                    null,
                    actDelete,
                    null,
                    null,
                    null,
                    UIHelper.getResourceString(R.string.label_warning)
                )
                return
            }
        }
        val set = selectedItem
        if (set != null) {
            removeSet(set)
        }
    }

    /**
     * Removes by orderInWorkout as an index, so it depends on verifySets having kept orders equal
     * to list positions. Any exception while removing is swallowed and the list is left as it was,
     * though isSetChange is already set.
     */
    internal fun removeSet(item: SwimSet) {
        if (this.data?.exerciseSet is MutableList) {
            if (!isSetChange) isSetChange = true
            var removed: SwimSet? = null
            try {
                removed = (this.data!!.exerciseSet as MutableList<SwimSet>)
                    .removeAt(item.orderInWorkout)
                // Lowers the use count of the remaining entries with the same positive id, since
                // the workout now holds one copy fewer.
                updateUseCountData(item, true)
            } catch (ignored: Exception) {
            }
            if (removed != null) {
                onSetListChanged()
            }
        }
    }

    /**
     * Returns exerciseSet as a mutable list, first storing a new empty list in the workout when it
     * is null so callers can always add to it.
     */
    private val swimSetsFromData: MutableList<SwimSet>?
        get() {
            var swimSets: MutableList<SwimSet>? = this.data?.exerciseSet as MutableList<SwimSet>?
            if (swimSets == null) {
                swimSets = ArrayList<SwimSet>()
                this.data?.exerciseSet = swimSets
            }
            return swimSets
        }

    /**
     * Rebuilds the list from the list view's rows, skipping rows without a SwimSet and writing
     * consecutive orderInWorkout values as a side effect: rows [set A, other row, set B] give A
     * order 0 and B order 1. Returns null when there is no view or no row.
     */
    private val swimSetsOnView: MutableList<SwimSet?>?
        get() {
            if (swimSetListView == null) return null
            val src = swimSetListView!!.items
            if (src == null || src.size <= 0) return null
            val newSets: MutableList<SwimSet?> = ArrayList<SwimSet?>(src.size)
            var i = 0
            var j = 0
            val z = src.size
            while (i < z) {
                val ds: SwimSet? =
                    src.get(i)?.set as? SwimSet
                if (ds != null) {
                    ds.orderInWorkout = j
                    j++
                    newSets.add(ds)
                }
                i++
            }
            return newSets
        }

    /**
     * Switches the empty-list message on or off before drawing the workout.
     */
    private fun refreshSwimSetListView() {
        LogUtils.d("WORKOUT EDITOR TEST ON REFRESH: " + if (this.data?.exerciseSet == null) "null" else this.data?.exerciseSet?.size)
        if (CollectionUtils.isEmpty(this.data?.exerciseSet)) {
            swimSetListView?.showNoItemList(true, R.string.tap_workout_editor_no_item_list)
        } else {
            swimSetListView?.showNoItemList(false)
        }
        if (this.data != null) {
            swimSetListView?.show(this.data, BaseModelDetailFragment.DisplayMode.Detail)
        }
    }

    private fun refreshViews() {
        refreshSwimSetListView()
    }

    /**
     * Totals first, then renumbering, then a redraw so the view shows the new totals and orders;
     * calculate also redraws on its own.
     */
    internal fun onSetListChanged() {
        calculate()
        verifySets()
        refreshSwimSetListView()
    }

    /**
     * For a selected row, a test set with results or a set with a use count below 2 is saved
     * through BaseSetService.updateSwimSet with ReceiveEditedSetListener, and any other set
     * replaces the entry at currentPosition; both then reach onSetGot. With no selection the set
     * gets a random negative id and is appended.
     */
    private fun receiveEditedSet(editedItem: SwimSet?) {
        if (editedItem == null) return
        if (currentPosition > -1) {
            if ((editedItem.hasTestSet() && editedItem.hasTestSetResult())
                || editedItem.useCounts < 2
            ) {
                BaseSetService.updateSwimSet(
                    editedItem, ReceiveEditedSetListener(
                        editedItem, this
                    ), context, defaultProgressWatcher
                )
            } else {
                val swimSets = swimSetsFromData
                swimSets?.set(currentPosition, editedItem)
            }
        } else {
            editedItem.id = Utils.getRandomInt() * -1
            editedItem.orderInWorkout = -1
        }
        onSetGot(editedItem)
    }

    /**
     * Shifts the use count by one (down when removing) on every list entry that is not a wrapped
     * swim, has positive distance and the same positive id as editedSet. For example, a workout
     * holding set 7 twice, both with count 2, leaves count 1 on the remaining copy after one is
     * removed. Negative ids are skipped at once.
     */
    private fun updateUseCountData(editedSet: SwimSet?, isRemove: Boolean) {
        if ((editedSet?.id ?: 0) < 0) return
        val sets = swimSetsFromData
        if (sets != null) {
            var data: SwimSet?
            val z: Int = sets.size - 1
            var i = 0
            while (i <= z) {
                data = sets.get(i)
                if (!asSwim(data) && data!!.distance > 0 && data.id > 0 && editedSet != null && data.id == editedSet.id) {
                    data.useCounts = data.useCounts + (if (isRemove) -1 else 1)
                }
                i++
            }
        }
    }

    /**
     * Places the entry by its orderInWorkout: -1 appends, add-more inserts at that index and
     * shifts later rows down, and any other case replaces the entry there, first lowering use
     * counts for the entry being replaced. With row 2 selected, a new rest at order 3 lands after
     * it, and verifySets renumbers the rest.
     */
    internal fun onSetGot(editedSet: SwimSet?) {
        if (editedSet == null) return
        val sets = swimSetsFromData
        if (sets != null) {
            val pos = editedSet.orderInWorkout
            if (pos == -1) {
                sets.add(editedSet)
                updateUseCountData(editedSet, false)
            } else if (isAddMore) {
                sets.add(pos, editedSet)
                updateUseCountData(editedSet, false)
            } else {
                updateUseCountData(sets.get(editedSet.orderInWorkout), true)
                sets.set(pos, editedSet)
                updateUseCountData(editedSet, false)
            }
            onSetListChanged()
        }
    }

    /**
     * Runs in the background: wraps the swim in a single-swim set, asks ISwimSetService.calculate
     * for distance, duration and stress, then updates the set when its id is positive or creates
     * it with createSingle. The saved set keeps the wrapper's orderInWorkout so onSetGot puts it
     * in the same slot.
     */
    private fun handleSingleSwimSet(data: Swim) {
        Invoker.invoke(object : Task<SwimSet?, SwimSet?>() {
            override fun getDescription(): String? =
                UIHelper.getResourceString(R.string.progress_message_baseSet_calculate)

            override fun operate(vararg input: SwimSet?): SwimSet? {
                // When a row is selected the swim replaces the contents of that entry in place;
                // otherwise a new hidden set with a random negative id and order -1 is appended.
                var set: SwimSet? = selectedItem

                if (set == null) {
                    set = SwimSet()
                    set.id = Utils.getRandomInt() * -1
                    set.orderInWorkout = -1
                    set.isHidden = true
                }
                val swims: MutableList<Swim> = ArrayList<Swim>(1)
                swims.add(data)
                set.swims = swims
                set.setIsSingle(true)
                set.circuitsRepeatTimes = 1
                val swimSet: SwimSet? = ServiceFactory.get(
                    ISwimSetService::class.java
                ).calculate(SwimSetCalcParam(set))
                // A null calculation result ends the task with null, and updateUI then shows the
                // try-again dialog.
                if (swimSet == null) return null
                swimSet.swims = set.swims
                set.distance = swimSet.distance
                set.duration = swimSet.duration
                set.stress = swimSet.stress
                val created: SwimSet? = if (set.id > 0) {
                    ServiceFactory.get(ISwimSetService::class.java).update(set.id.toLong(), set)
                } else {
                    ServiceFactory.get(ISwimSetService::class.java).createSingle(set)
                }
                if (created != null) {
                    created.orderInWorkout = set.orderInWorkout
                }
                return created
            }

            override fun updateUI(respond: SwimSet?) {
                if (respond == null) {
                    handleErrorInUI(null)
                    return
                }
                onSetGot(respond)
            }

            override fun handleTimeout() {
                handleErrorInUI(null)
            }

            // Every failure, timeout or null result shows the same try-again dialog with no action
            // attached, and reports the error as handled.
            override fun handleErrorInUI(t: Throwable?): Boolean {
                UIUtil.askAndExecute(
                    this@WorkoutEditor.context,
                    UIHelper.getResourceString(R.string.dialog_message_confirm_tryAgain),
                    UIHelper.getResourceString(R.string.label_ok),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null, null
                )
                return true
            }
        }, defaultProgressWatcher)
    }

    /**
     * With no selection, or in add-more mode, builds a new hidden note entry with a random
     * negative id, placed right after the selection or appended when nothing is selected.
     * Otherwise the selected entry itself is edited.
     */
    private fun onNoteGot(loneNote: String?) {
        var lineNote: SwimSet?
        if (selectedItem == null || this.isAddMore) {
            lineNote = SwimSet()
            lineNote.id = Utils.getRandomInt() * -1
            lineNote.orderInWorkout = if (selectedItem == null) -1 else selectedItem!!.orderInWorkout + 1
            lineNote.isHidden = true
        } else {
            lineNote = selectedItem
        }
        if (lineNote != null) {
            // Clearing swims makes the entry count as a note rather than a swim set.
            lineNote.swims = null
            lineNote.note = loneNote
            onSetGot(lineNote)
        }
    }

    /**
     * Only acts on a non-empty list; when the rebuilt list has the same size as the current one no
     * rest was inserted, so nothing is stored or redrawn.
     */
    private fun onMultiRestGot(restItem: SwimSet?) {
        if (restItem == null || CollectionUtils.isEmpty(data?.exerciseSet)) {
            return
        }
        val dataTemp: MutableList<SwimSet?>? =
            multiRestGotImpl(0, false, restItem) as MutableList<SwimSet?>?
        if (dataTemp != null) {
            val dataOrg: MutableList<SwimSet>? = swimSetsFromData
            if (dataOrg != null && dataTemp.size == dataOrg.size) return
            data?.exerciseSet = dataTemp
            onSetListChanged()
        }
    }

    // Rebuilds the set list from pos onwards, putting a copy of restItem in front of
    // every swim set that follows another swim set or a note.
    private fun multiRestGotImpl(pos: Int, isHasRest: Boolean, restItem: SwimSet?): List<SwimSet>? {
        var isHasRest = isHasRest
        val data: MutableList<SwimSet>? = swimSetsFromData
        val length: Int = data!!.size
        var pair: SwimSet? = null
        val result: MutableList<SwimSet?> = ArrayList<SwimSet?>()
        var isPreviousSwim = false

        if (swimSetsFromData!!.isEmpty()) return null
        if (pos < length) {
            val set: SwimSet? = swimSetsFromData!![pos]
            isPreviousSwim = set?.swims != null && set.swims.size > 0 && set.distance > 0
            var isPrevNote = false
            if (!isPreviousSwim) {
                val note = set?.note
                isPrevNote = !StringUtils.isEmpty(note)
            }
            // The flag passed down refers to the entry at pos; at the top call it also becomes
            // isHasRest. Tracing [S1, S2, R, S3] with swims S and a rest R gives [S1, rest, S2, R,
            // S3]: a copy goes before S2 because S1 precedes it, none before S3 because R is
            // neither swim nor note, and none ever before the first entry.
            if (pos == 0) isHasRest = isPreviousSwim || isPrevNote
            result.addAll(multiRestGotImpl(pos + 1, (isPreviousSwim || isPrevNote), restItem) ?: emptyList())
            pair = set
        }
        if (pair != null) {
            result.add(0, pair)
        }
        if (isHasRest && isPreviousSwim && pos > 0) {
            // Each inserted rest is its own serialized copy with its own random negative id, so no
            // two entries share an object or id.
            val restItemTemp: SwimSet = SerializationUtils.clone<SwimSet?>(restItem) as SwimSet
            restItemTemp.id = Utils.getRandomInt() * -1
            result.add(0, restItemTemp)
        }
        return result as MutableList<SwimSet>
    }

    /**
     * Items without swims are kept aside by id for a background detail load, used only when
     * loadMissingData is set; the rest are added. In add-more mode they go in one after another
     * right after the selected entry, so two sets imported after order 4 take positions 5 and 6;
     * otherwise they are appended.
     */
    internal fun onSetImported(items: List<SwimSet>?, loadMissingData: Boolean) {
        if (items == null || items.size <= 0) return
        if (!isSetChange) isSetChange = true
        val inWorkoutSwimSets: MutableList<SwimSet> = ArrayList<SwimSet>()
        val ids: MutableList<Long> = ArrayList<Long>()
        for (dataItem: SwimSet in items) {
            if (dataItem.swims.isEmpty()) {
                ids.add(dataItem.longId)
            } else {
                inWorkoutSwimSets.add(dataItem)
            }
        }
        if (inWorkoutSwimSets.size > 0) {
            val swimSets = swimSetsFromData
            var i = 0
            var index = -1
            val z = inWorkoutSwimSets.size
            while (i < z) {
                val dataItem = inWorkoutSwimSets[i]
                // Copies the use count from an equal entry already in the list before
                // updateUseCountData counts up, so counts continue from the list's value.
                calculateUseCount(dataItem)

                // This local shadows the property: outside add-more mode it is null, which makes
                // every item append.
                val selectedItem = if (isAddMore) selectedItem else null
                if (selectedItem != null) {
                    if (index < 0) {
                        index = selectedItem.orderInWorkout + 1
                    }
                    swimSets?.add(index, dataItem)
                    index++
                } else {
                    swimSets?.add(dataItem)
                }
                updateUseCountData(dataItem, false)

                i++
            }

            onSetListChanged()
        }
        if (loadMissingData && ids.size > 0) {
            loadDetail(ids)
        }
    }

    /**
     * Looks up an equal entry with indexOf, which relies on SwimSet's equals, and copies its use
     * count onto dataItem.
     */
    private fun calculateUseCount(dataItem: SwimSet?) {
        if (dataItem == null) return
        val swimSets = swimSetsFromData
        if (swimSets!!.isEmpty()) return
        val index = swimSetsFromData!!.indexOf(dataItem)
        if (index > -1) {
            val local: SwimSet = swimSetsFromData!!.get(index)
            dataItem.useCounts = local.useCounts
        }
    }

    private fun loadDetail(setIds: List<Long>) {
        Invoker.invoke(LoadDetailTask(setIds, this), defaultProgressWatcher)
    }

    /**
     * Saves one set in the background; an id below 1 is sent as -1. The result gets the caller's
     * orderInWorkout so onSetGot puts it back in the same slot. The listener gets success,
     * SERVICE_ERROR on a null result or an exception, and TIME_OUT on a timeout.
     */
    private fun updateSet(set: SwimSet?, listener: IServiceListener?) {
        Invoker.invoke(object : Task<Void, SwimSet?>() {
            override fun getDescription(): String? {
                    if (context == null) return ""
                    return UIHelper.getResourceString(R.string.progress_message_baseSet_save)
                }

            override fun operate(vararg params: Void?): SwimSet? {
                val id = if (set != null) set.id.toLong() else 0L
                val setId = if (id < 1) -1L else id
                val res: SwimSet? = ServiceFactory.get(
                    ISwimSetService::class.java
                ).update(setId, set)
                res!!.orderInWorkout = set?.orderInWorkout ?: 0
                return res
            }

            override fun updateUI(result: SwimSet?) {
                if (result != null) {
                    listener?.onSuccess(result)
                } else {
                    listener?.onError(ServiceError.SERVICE_ERROR, null)
                }
            }

            override fun handleTimeout() {
                listener?.onError(ServiceError.TIME_OUT, null)
            }

            override fun handleErrorInUI(t: Throwable?): Boolean {
                listener?.onError(ServiceError.SERVICE_ERROR, t)
                return false
            }

        }, defaultProgressWatcher)
    }

    /**
     * Calculate the yards, time and stress for the set list.
     */
    internal fun calculate() {
        // Sums distance, duration and stress over entries with a positive totalSwim: entries of
        // 500 / 600 s / 40 and 300 / 300 s / 20 give 800, 900 s and 60. For every courseId other
        // than 3 the stress sum is passed through ConversionUtil.metToYard and rounded.
        val dataItems: MutableList<SwimSet>? = this.data?.exerciseSet as MutableList<SwimSet>?
        if (dataItems != null) {
            var yards = 0
            var time = 0
            var stress = 0
            for (dataItem: SwimSet? in dataItems) {
                if (dataItem!!.totalSwim <= 0) continue
                yards += dataItem.distance.toInt()
                time += dataItem.duration
                stress += dataItem.stress
            }
            if (this.data == null || this.data!!.courseId != 3) {
                stress = Math.round(ConversionUtil.metToYard(stress)).toInt()
            }
            this.data?.distance = yards.toLong()
            this.data?.duration = time
            this.data?.stress = stress
        }
        // The redraw happens even when the workout has no set list.
        refreshSwimSetListView()
    }

    /**
     * Drafts skip every check; otherwise name and alias go through the base validation, and an
     * empty set list shows a warning and throws EditorException to stop the save.
     */
    @Throws(EditorException::class)
    override fun validate() {
        if (draftView?.isChecked == true) {
            return
        }
        validate(nameView, aliasView)
        if (CollectionUtils.isEmpty(data?.exerciseSet)) {
            val message =
                UIHelper.getResourceString(R.string.baseSet_edit_errorMessage_requiredSets)
            GuiUtil.showInfoDialog(
                context,
                UIHelper.getResourceString(R.string.dialog_title_warning),
                message,
                null
            )
            throw EditorException(message)
        }
    }

    /**
     * Copy of the tag view's items with null entries removed; null when the view holds no tags.
     */
    private val tags: MutableList<Tag?>?
        get() {
            var tags: MutableList<Tag?>? = null
            val src = tagListView?.items as MutableList<Tag?>?
            if (src != null && src.size > 0) {
                tags = ArrayList<Tag?>(src)
                val it: MutableIterator<*> = tags.iterator()
                while (it.hasNext()) {
                    if (it.next() == null) it.remove()
                }
            }
            return tags
        }

    /**
     * Makes orderInWorkout equal to each entry's list index, which removeSet and onSetGot use as
     * an index; after index 1 is removed from [A0, B1, C2], C is renumbered to 1.
     */
    private fun verifySets() {
        val swimSets: MutableList<SwimSet>? = swimSetsFromData
        if (swimSets != null && swimSets.size > 0) {
            var newPos = 0
            for (set: SwimSet in swimSets) {
                set.orderInWorkout = newPos
                newPos++
            }
        }
    }

    /**
     * Writes the form back into data: an empty name or alias gets the untitled defaults, the
     * course changes only when one is selected, and isHidden is written only while export is
     * unlocked (checked means not hidden). Entries are renumbered before returning.
     */
    override fun getValue(): Workout? {
        if (StringUtils.isEmpty(nameView?.text.toString())) {
            this.data?.name = UIHelper.getResourceString(R.string.untitled_workout)
        } else {
            this.data?.name = nameView?.text.toString()
        }
        if (StringUtils.isEmpty(aliasView?.text.toString())) {
            this.data?.alias = UIHelper.getResourceString(R.string.untitled_workout_alias)
        } else {
            this.data?.alias = aliasView?.text.toString()
        }
        this.data?.note = noteView?.text.toString()
        this.data?.isFavorite = favoriteView?.isChecked ?: false
        this.data?.isDraft = draftView?.isChecked  ?: false
        this.data?.tags = tags
        val selectedsData = courseView?.selectedsData
        val course = if (selectedsData != null) selectedsData[0] else null

        if(course != null) {
            this.data?.courseId = course.id
        }
        val woType: BaseOption =
            woTypeView?.selectedItem as BaseOption
        this.data?.workoutTypeId = woType.id
        if (!this.isExportLocked) {
            this.data?.isHidden = !(chkExport != null && chkExport!!.isChecked)
        }
        verifySets()
        return this.data
    }

    private fun applyMode() {}
    override fun showAsActivity(): Boolean {
        return true
    }

    /**
     * Mode passed to setMode and stored in the mode field.
     */
    enum class MODE {
        FULL, INFO
    }

    /**
     * Single-choice grid of courses in three columns with wrap-content cells and no divider;
     * onShown fills it and getValue reads its selection.
     */
    internal inner class CourseTypeSelectionView(context: Context) :
        BaseSelectionView<Course>(
            context
        ) {
        /**
         * Two courses match when both are null or their ids are equal; a course never matches
         * null.
         */
        override fun equals(index: Int, data: Course?, other: Course?): Boolean {
            if (data == null && other != null) return false
            if (data != null && other == null) return false
            if (data == null && other == null) return true
            return data?.id == other?.id
        }

        override fun preferredColumns(): Int {
            return 3
        }

        override fun getSelectionViewType(): AbstractSelectionView.SelectionViewType? {
            return AbstractSelectionView.SelectionViewType.RADIO
        }

        /**
         * Inflates the cell's TextView only for an empty container and reuses it after that,
         * adding a small right margin when the container is a LinearLayout; the cell shows the
         * course code upper-cased with the default locale.
         */
        override fun render(container: ViewGroup, index: Int, data: Course) {
            val tv: TextView?
            if (container.childCount == 0) {
                tv =
                    LayoutInflater.from(this.context)
                        .inflate(R.layout.text_view, null) as TextView
                container.addView(tv)
                val layout = container as? LinearLayout
                if (layout != null) {
                    val lp: LinearLayout.LayoutParams? =
                        layout.getLayoutParams() as? LinearLayout.LayoutParams
                    lp?.setMargins(
                        0, 0,
                        UIHelper.getDimensionPixelSize(R.dimen.gmTinyGap), 0
                    )
                    layout.setLayoutParams(lp)
                }
            } else {
                tv = container.getChildAt(0) as? TextView
            }
            if (tv != null) {
                tv.isAllCaps = true
            }
            tv?.text = data.code.uppercase(Locale.getDefault())
        }

        override fun getGridItemLayoutParams(): RecyclerView.LayoutParams? {
            return RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        override fun showDivider(): Boolean {
            return false
        }
    }
}
