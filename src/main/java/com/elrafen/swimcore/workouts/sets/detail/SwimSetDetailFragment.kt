/*
 * Shows one swim set inside the shared set-detail screen. It draws a bold custom header and fills
 * a list view whose layout is picked from a saved preference. It also offers toolbar actions to
 * edit, clone, delete and choose which columns are shown. Edits and clones run through a SetEditor
 * dialog and then BaseSetService. Their callbacks change the inherited dataList, dataListSize and
 * position, redraw with showDetail and post "swimsets_changed" on the EventBus. An edit that
 * changes the swims of a set with a positive useCounts is saved by hiding the old set and cloning
 * the edited one, rather than updating it in place.
 */
package com.elrafen.swimcore.workouts.sets.detail

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ISwimSetService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter
import com.elrafen.mainset.ui.fragments.BaseSetDetailFragment
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.WorkoutDetailDisplaySettingView
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView
import com.elrafen.mainset.ui.widget.MsTextView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.managers.OnDeckFactory
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.workouts.sets.SetEditor
import com.vn.daltenor.commons.UIUtil
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SwimSetDetailFragment : BaseSetDetailFragment<SwimSet, SwimSet>() {
    /**
     * Created in initActionItems and read in showActions, so initActionItems must run before any
     * call to showActions.
     */
    private lateinit var actDisplaySetting: MsToolBar.ActionItem
    private lateinit var actEdit: MsToolBar.ActionItem
    private lateinit var actClone: MsToolBar.ActionItem
    private lateinit var actRemove: MsToolBar.ActionItem
    /**
     * Stays null until initUI finds it in the layout, which is why showAdditionalDetail writes to
     * it only through a safe call.
     */
    protected var swim: TextView? = null

    /**
     * Returning true makes the base fragment call renderCustomHeader instead of drawing its
     * standard header.
     */
    override fun customHeader(): Boolean {
        return true
    }

    /**
     * Distance and duration are left out of the header, and the total swim distance is shown
     * through the swim field instead.
     */
    override fun getHiddenWorkoutHeaderItems(): List<WorkoutDisplaySetting> {
        val hiddenWorkoutHeaderItems = ArrayList<WorkoutDisplaySetting>()
        hiddenWorkoutHeaderItems.add(WorkoutDisplaySetting.DISTANCE)
        hiddenWorkoutHeaderItems.add(WorkoutDisplaySetting.DURATION)
        return hiddenWorkoutHeaderItems
    }

    /**
     * A null container is ignored.
     */
    override fun renderCustomHeader(customHeaderContainer: LinearLayout?, data: SwimSet) {
        if (customHeaderContainer == null) return
        val customHeader: TextView
        // The TextView is created only when the container is empty, so later redraws reuse child 0
        // and the header never stacks up. Any existing child 0 must be a TextView, or the cast
        // fails.
        if (customHeaderContainer.childCount <= 0) {
            customHeader = TextView(context)
            customHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            customHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            customHeader.gravity = Gravity.CENTER
            customHeaderContainer.addView(customHeader, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            customHeader = customHeaderContainer.getChildAt(0) as TextView
        }

        // A set with a test set gets a leading asterisk and red text; any other set keeps its
        // plain name in green. For example, a test set named "Kick 400" shows as "*Kick 400".
        val title = if (data.hasTestSet()) {
            String.format("*%s", data.name)
        } else {
            data.name
        }

        customHeader.text = CommonUtil.getImageSpannableText(R.drawable.elrafen_icon, title, false)
        customHeader.setTextColor(UIHelper.getResourceColor(if (data.hasTestSet()) R.color.primary_red else R.color.primary_green))
        OnDeckFactory.changeTextViewTypeFace(customHeader)
    }

    override fun isHiddenWorkoutDisplay(): Boolean {
        return true
    }

    override fun initUI(view: View) {
        super.initUI(view)
        swimSetSwimContainer.visibility = View.VISIBLE

        // The view is looked up as an MsTextView but stored as a plain TextView; only its text is
        // set later.
        swim = view.findViewById<View>(R.id.workoutDetail_swimSets_swim) as MsTextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
        fragmentTitle = UIHelper.getResourceString(R.string.swimSetDetail_title)
        // The columns this screen can show. The display-setting dialog lists only these, and its
        // Done handler updates only these.
        displaySettings = listOf(WorkoutDisplaySetting.ADDITION, WorkoutDisplaySetting.ENERGY, WorkoutDisplaySetting.TYPE, WorkoutDisplaySetting.STROKE, WorkoutDisplaySetting.PACE, WorkoutDisplaySetting.REST_BETWEEN_SWIMS, WorkoutDisplaySetting.PACE_RACE)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items added by other fragments are cleared first, so only the inflated menu remains.
        menu.clear()
        inflater.inflate(R.menu.take_attendance_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_settings) {
            onSettings()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the practice-detail config dialog without its tab-order view. The dialog callback
     * calls onSettingsChanged and returns false whatever was chosen.
     */
    private fun onSettings() {
        val settingEditor = object : PracticeDetailConfigEditor() {
            override fun includeTabOrderView(): Boolean {
                return false
            }
        }
        settingEditor.showDialog(requireContext(), { _, _ -> this.onSettingsChanged(); false }, UIHelper.getResourceString(R.string.label_set_view_options))
    }

    /**
     * Builds all four toolbar actions. Each handler reads the current item through
     * getItem(position) when clicked, not when built.
     */
    override fun initActionItems() {
        actDisplaySetting = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_displaySetting, R.drawable.ic_eye)
        actDisplaySetting.setClickHandler {
            val displaySettingView = object : WorkoutDetailDisplaySettingView(context) {
                override fun getDescriptions(): String {
                    return getString(R.string.workoutDetail_SetDetail_displaySetting_description)
                }
            }
            displaySettingView.setSource(object : FilterSourceAdapter<WorkoutDisplaySetting>() {
                override fun allItems(): List<WorkoutDisplaySetting> {
                    return displaySettings
                }
            })
            UIUtil.askAndExecute(context,
                    null,
                    UIHelper.getResourceString(R.string.dialog_switchServer_button_done),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null, {
                // Each of this screen's settings is set to displayed exactly when it appears in
                // the dialog selection, and a null selection hides them all. modified becomes true
                // if any flag flips, so onDisplaySettingChanged runs only when something really
                // changed.
                val settingData = displaySettingView.selectedsData
                var modified = false
                for (setting in displaySettings) {
                    val displaySetting = settingData != null && settingData.contains(setting)
                    if (setting.isDisplay != displaySetting) {
                        modified = true
                    }
                    setting.isDisplay = displaySetting
                }

                if (modified) {
                    this@SwimSetDetailFragment.onDisplaySettingChanged()
                }
            },
                    null,
                    null, displaySettingView,
                    {
                        // Preselection collects every WorkoutDisplaySetting whose isDisplay is
                        // true, not just this screen's list. The view is rendered before
                        // selectDefaults so the selection has items to apply to.
                        val visibleData = ArrayList<WorkoutDisplaySetting>()
                        for (data in WorkoutDisplaySetting.values()) {
                            if (data.isDisplay) {
                                visibleData.add(data)
                            }
                        }
                        displaySettingView.render()
                        displaySettingView.selectDefaults(visibleData)
                    }, null, UIHelper.getResourceString(R.string.swimSetDetail_displaySetting_title))
        }

        actEdit = MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit)
        actEdit.setClickHandler { this.onEditClick() }

        actClone = MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate)
        actClone.setClickHandler {
            // A missing current item ends the click with nothing shown.
            val data = getItem(position) ?: return@setClickHandler

            // The editor opens on a clone draft, so the source set is never edited here. Save with
            // a non-null result hands it to clone.
            val swimSet = BaseSetService.getCloneDraft(data) as SwimSet
            val editor = SetEditor()

            GuiUtil.show(context, editor, UIHelper.getResourceString(R.string.baseSet_edit_title_cloneSet),
                    UIHelper.getResourceString(R.string.label_save),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null, swimSet) { pos, param ->
                if (pos == DialogInterface.BUTTON_POSITIVE
                        && param != null) {
                    clone(param as SwimSet)
                } else if (pos == DialogInterface.BUTTON_NEGATIVE && editor.hasModified()) {
                    UIUtil.askAndExecute(context, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_message_set),
                            UIHelper.getResourceString(R.string.label_continue),
                            UIHelper.getResourceString(R.string.label_discard),
                            null) { editor.dismiss() }
                    return@show true
                }

                false
            }
        }

        actRemove = MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash)
        actRemove.setClickHandler { this.onDeleteClick() }
    }

    override fun handleBackPressed(): Boolean {
        // When an action listener is set, back is sent to it as a negative button with a null
        // value, and its answer is returned without consulting the base class.
        actionListener?.let { return it.onAct(DialogInterface.BUTTON_NEGATIVE, null) }
        return super.handleBackPressed()
    }

    override fun getAdditionalDetailView(): MsBaseSetAdditionalDetailsView<*> {
        // Stretches to the parent's width and wraps its own height.
        val view = MsSwimsetAdditionalDetailsView(requireContext())
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * Runs as an EventBus subscriber. Only the "practice_config_change" message triggers
     * onSettingsChanged, and any other message is ignored.
     */
    @Subscribe
    override fun onEvent(event: MessageEvent) {
        if (event.isMe("practice_config_change")) {
            this.onSettingsChanged()
        }
    }

    override fun getDetailListView(): MsBaseModelDetailListView<*> {
        // The preference is read each time the list view is built, so a changed setting only takes
        // effect on a later build.
        val config = PracticeDetailConfigEditor.getConfigFromPref()
        val view: MsSwimSetDetailListView
        val layoutParams: ViewGroup.LayoutParams
        // Only an explicit false selects the multi-line view; a null setting falls back to
        // single-line. Either view fills the width, which its columns are sized from when its rows
        // are bound.
        if (config.singleLineMode != null && !config.singleLineMode) {
            view = MsSwimSetDetailListMultipleView(requireContext()) as MsSwimSetDetailListView
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            view = MsSwimSetDetailListView(requireContext())
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        view.layoutParams = layoutParams
        return view
    }

    /**
     * The passed item is not used; the detail is fetched fresh by id from the ISwimSetService
     * instance supplied by ServiceFactory.
     */
    override fun requestDetail(id: Long, item: SwimSet): SwimSet {
        return ServiceFactory.get(ISwimSetService::class.java).getDetail(id)
    }

    /**
     * A set counts as complete only when it has at least one swim; a null or empty swims
     * collection gives false.
     */
    override fun isCompleted(modelInfo: SwimSet): Boolean {
        return CollectionUtils.isNotEmpty(modelInfo.swims)
    }

    override fun showAdditionalDetail(data: SwimSet?) {
        // With null data nothing is shown.
        if (data == null) return
        val additionalDetails = additionalDetails as MsBaseModelAdditionalDetailsView<SwimSet>
        additionalDetails.show(data)

        // This class's showMoreInfoPane returns false, so the distance, duration, stress and
        // swim-total texts are not written here.
        if (showMoreInfoPane()) {
            distance.text = FormatterUtil.formatNumber(data.distance)
            duration.text = FormatterUtil.formatElapsedTime(data.duration.toLong())
            stress.text = FormatterUtil.formatNumber(data.stress)

            val totalSwim = data.totalSwim
            swim?.let { it.text = FormatterUtil.formatNumber(totalSwim) }
        }
    }

    /**
     * Edit and clone appear only when CommonUtil.canEditSet allows the set, and delete follows the
     * same check. Display setting always appears, third in order after edit and clone.
     */
    override fun showActions(modelInfo: SwimSet) {
        val visibleActions = ArrayList<MsToolBar.ActionItem>(4)

        val isEditable = CommonUtil.canEditSet(modelInfo)
        if (isEditable) {
            visibleActions.add(actEdit)
            visibleActions.add(actClone)
        }

        visibleActions.add(actDisplaySetting)

        if (CommonUtil.canEditSet(modelInfo)) {
            visibleActions.add(actRemove)
        }
        bottomActionBar.setItems(visibleActions)
    }

    /**
     * Runs three checks in order. Without edit permission an info dialog is shown. A test set that
     * already has results is refused because of references. Otherwise the user must confirm before
     * delete runs.
     */
    private fun onDeleteClick() {
        val data = getItem(position) ?: return
        val res = resources

        if (!CommonUtil.canEditSet(data)) {
            GuiUtil.showInfoDialog(
                    context,
                    UIHelper.getResourceString(R.string.swimSetDetail_action_delete_label),
                    res.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied, 1),
                    null
            )
            return
        }

        if (data.hasTestSet() && data.hasTestSetResult()) {
            GuiUtil.showInfoDialog(
                    context,
                    UIHelper.getResourceString(R.string.swimSetDetail_action_delete_label),
                    res.getQuantityString(R.plurals.swimSetDetail_action_delete_message_failedByReferences, 1),
                    null
            )
            return
        }

        UIUtil.askAndExecute(context,
                res.getQuantityString(R.plurals.swimSetDetail_action_delete_message_confirm, 1),
                UIHelper.getResourceString(R.string.label_ok),
                UIHelper.getResourceString(R.string.label_cancel),
                null, { this.delete() },
                null, null, null, null, null,
                UIHelper.getResourceString(R.string.dialog_title_warning))
    }

    /**
     * Hides the current set through BaseSetService and updates the local list from the ids the
     * service returns.
     */
    private fun delete() {
        val data = getItem(position) ?: return
        val ids = arrayOf(data.longId)
        val callback = object : IServiceListener {
            override fun onSuccess(values: Any) {
                // Each returned id is removed by equality against a new SwimSet holding only that
                // id. dataListSize is then reset from the list's real size. If the shown item was
                // among them, showDetail(position) shows whatever item now sits at that index.
                val ids = values as Array<Long>
                val currentItemId = getItem(position)?.id ?: -1
                var removeCurrentItem = false
                for (id in ids) {
                    if (id == currentItemId.toLong()) {
                        removeCurrentItem = true
                    }
                    val swimSet = SwimSet()
                    swimSet.setId(id)
                    this@SwimSetDetailFragment.dataList.remove(swimSet)
                }
                this@SwimSetDetailFragment.dataListSize = this@SwimSetDetailFragment.dataList.size
                if (removeCurrentItem) {
                    this@SwimSetDetailFragment.showDetail(this@SwimSetDetailFragment.position)
                }
                EventBus.getDefault().post(MessageEvent("swimsets_changed"))
            }

            override fun onError(err: ServiceError, t: Throwable) {
                GuiUtil.showErrorDialog(context, UIHelper.getResourceString(R.string.dialog_message_data_processingError))
            }
        }
        // Progress is reported through the default progress watcher of the BaseActivity found from
        // the context; the cast fails if that activity is not a BaseActivity.
        BaseSetService.hideSwimSet(ids, callback, context,
                (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
    }

    /**
     * Chooses between three editing paths. With no edit permission, the only offer is to clone and
     * then edit fully. For a test set with results, the user picks an info-only edit of the
     * original or a clone edited fully. Otherwise the original opens in FULL mode.
     */
    private fun onEditClick() {
        val oldSet = getItem(position) ?: return

        if (!CommonUtil.canEditSet(oldSet)) {
            UIUtil.askAndExecute(context,
                    UIHelper.getResourceString(R.string.baseSet_edit_confirm_editByPermissionDenied),
                    UIHelper.getResourceString(R.string.baseSet_edit_label_cloneAndEdit),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null,
                    {
                        // The item is read again when the button is pressed, so the latest entry
                        // at position is cloned.
                        val data = getItem(position) ?: return@askAndExecute
                        val swimSet = BaseSetService.getCloneDraft(data) as SwimSet
                        openSetEditor(swimSet, SetEditor.MODE.FULL)
                    }, null, null, null, null, null,
                    UIHelper.getResourceString(R.string.baseSet_edit_title_editSet))
            return
        }

        if (oldSet.hasTestSet() && oldSet.hasTestSetResult()) {
            UIUtil.askAndExecute(context,
                    UIHelper.getResourceString(R.string.baseSet_edit_confirm_editTestSetResult),
                    UIHelper.getResourceString(R.string.baseSet_edit_label_editInfo),
                    UIHelper.getResourceString(R.string.label_cancel),
                    UIHelper.getResourceString(R.string.baseSet_edit_label_cloneAndEdit),
                    {
                        val data = getItem(position) ?: return@askAndExecute
                        openSetEditor(data, SetEditor.MODE.INFO)
                    },
                    null,
                    {
                        val data = getItem(position) ?: return@askAndExecute
                        val swimSet = BaseSetService.getCloneDraft(data) as SwimSet
                        openSetEditor(swimSet, SetEditor.MODE.FULL)
                    },
                    null, null, null,
                    UIHelper.getResourceString(R.string.baseSet_edit_title_editSet))
            return
        }

        openSetEditor(oldSet, SetEditor.MODE.FULL)
    }

    /**
     * The title says edit when data has an id of zero or more, and create otherwise, including
     * null data. A positive button with a result goes to onEditResult.
     */
    private fun openSetEditor(data: SwimSet?, mode: SetEditor.MODE) {
        val editor = SetEditor()
        editor.setMode(mode)
        val title = UIHelper.getResourceString(if (data != null && data.id >= 0) R.string.baseSet_edit_title_editSet else R.string.baseSet_edit_title_createSet)
        GuiUtil.show(context, editor, title,
                UIHelper.getResourceString(R.string.label_save),
                UIHelper.getResourceString(R.string.label_cancel),
                null, data) { pos, param ->
            if (pos == DialogInterface.BUTTON_POSITIVE && param != null) {
                this@SwimSetDetailFragment.onEditResult(param as SwimSet)

            } else if (pos == DialogInterface.BUTTON_NEGATIVE && editor.hasModified()) {
                // Cancel with unsaved edits asks to continue or discard, and discarding dismisses
                // the editor. Only this path returns true.
                UIUtil.askAndExecute(context, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                        UIHelper.getResourceString(R.string.baseSet_edit_unsaved_message_set),
                        UIHelper.getResourceString(R.string.label_continue),
                        UIHelper.getResourceString(R.string.label_discard),
                        null) { editor.dismiss() }
                return@show true
            }

            false
        }
    }

    /**
     * Decides whether the edit changed the swims. Any difference in test-set flag, circuit flag,
     * circuit repeat count or swim count counts as a change. When the counts match, swims are
     * compared index by index with equalData until the first difference.
     */
    private fun onEditResult(editSwimSet: SwimSet) {
        val sourceSwimSet = getItem(position) ?: return

        var isSwimsChanged = false

        val sourceSwimCount = sourceSwimSet.swims.size
        val editSwimCount = editSwimSet.swims.size

        if (sourceSwimSet.hasTestSet() != editSwimSet.hasTestSet() ||
                sourceSwimSet.isCircuits != editSwimSet.isCircuits ||
                SortUtil.compareNumber(sourceSwimSet.circuitsRepeatTimes, editSwimSet.circuitsRepeatTimes) != 0 ||
                sourceSwimCount != editSwimCount) {

            isSwimsChanged = true

        } else if (sourceSwimCount > 0) {
            val swimsCount = sourceSwimSet.swims.size
            for (index in 0 until swimsCount) {
                // Both lists have the same size here, so each index exists in the edited list. A
                // null edited swim is skipped rather than counted as a change.
                val editSwim = editSwimSet.swims?.get(index)
                if (editSwim != null && !sourceSwimSet.swims[index].equalData(editSwim)) {
                    isSwimsChanged = true
                    break
                }
            }
        }

        // A used set, meaning useCounts above zero, whose swims changed is not overwritten. For
        // example, 3 swims edited to 4 with useCounts 2 goes to hideThenClone. Changes only to
        // other fields, or to an unused set, are updated in place by edit.
        if (isSwimsChanged && sourceSwimSet.useCounts > 0) {
            hideThenClone(editSwimSet)
            return
        }

        edit(editSwimSet)
    }

    private fun edit(swimSet: SwimSet) {
        val callback = object : IServiceListener {
            // When the result differs from the item now shown, the fragment dismisses itself.
            // Otherwise the result replaces the entry at position and is redrawn. The change event
            // is posted in both cases.
            override fun onSuccess(values: Any) {
                val item = getItem(position) ?: return
                EventBus.getDefault().post(MessageEvent("swimsets_changed"))
                if (item != values) {
                    dismiss()
                } else {
                    val result = values as SwimSet
                    this@SwimSetDetailFragment.dataList[this@SwimSetDetailFragment.position] = result

                    this@SwimSetDetailFragment.showDetail(this@SwimSetDetailFragment.position)
                }
            }

            override fun onError(err: ServiceError, t: Throwable) {
                GuiUtil.showErrorDialog(context, UIHelper.getResourceString(R.string.dialog_message_data_processingError))
            }
        }

        BaseSetService.updateSwimSet(swimSet, callback, context,
                (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
    }

    /**
     * Saves the draft through updateSwimSet and inserts the result just after the current
     * position.
     */
    private fun clone(swimSet: SwimSet) {
        val callback = object : IServiceListener {
            override fun onSuccess(values: Any) {
                val result = values as SwimSet
                // For example, with position 2 and dataListSize 5, nextPos is 3, so the result is
                // inserted at index 3. With position 4, nextPos is 5, which is not less than the
                // size, so it is appended. The view then moves to nextPos.
                val nextPos = this@SwimSetDetailFragment.position + 1
                if (nextPos >= this@SwimSetDetailFragment.dataListSize) {
                    //add this one to the last
                    this@SwimSetDetailFragment.dataList.add(result)
                } else {
                    this@SwimSetDetailFragment.dataList.add(nextPos, result)
                }
                this@SwimSetDetailFragment.dataListSize = this@SwimSetDetailFragment.dataListSize + 1
                this@SwimSetDetailFragment.showDetail(nextPos)
                EventBus.getDefault().post(MessageEvent("swimsets_changed"))
            }

            override fun onError(err: ServiceError, t: Throwable) {
                GuiUtil.showErrorDialog(context, UIHelper.getResourceString(R.string.dialog_message_data_processingError))
            }
        }

        BaseSetService.updateSwimSet(swimSet, callback, context,
                (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
    }

    /**
     * Hides the set with the edited set's id, then saves the edited set as a new one through
     * clone.
     */
    private fun hideThenClone(editSwimSet: SwimSet) {
        val deletingIds = arrayOf(editSwimSet.longId)
        val callback = object : IServiceListener {
            override fun onSuccess(values: Any) {
                val ids = values as Array<Long>
                // An empty id array gives -1, which skips the local removal.
                val hiddenId = if (ids.size > 0) ids[0] else -1L
                if (hiddenId >= 0) {
                    val swimSet = SwimSet()
                    swimSet.setId(hiddenId)
                    // Position is lowered only when an entry was actually removed. Clone then
                    // inserts at position + 1, so with position 3 the new set lands at index 3,
                    // where the hidden one was.
                    if (this@SwimSetDetailFragment.dataList.remove(swimSet)) {
                        this@SwimSetDetailFragment.dataListSize = this@SwimSetDetailFragment.dataListSize - 1
                        this@SwimSetDetailFragment.position = this@SwimSetDetailFragment.position - 1
                    }
                }
                // Setting the id to -1 makes the save create a new set instead of updating the
                // hidden one.
                editSwimSet.id = -1
                clone(editSwimSet)
            }

            override fun onError(err: ServiceError, t: Throwable) {
                GuiUtil.showErrorDialog(context, UIHelper.getResourceString(R.string.dialog_message_data_processingError))
            }
        }
        // No progress watcher is passed for the hide step; the following clone step uses the
        // activity's default one.
        BaseSetService.hideSwimSet(deletingIds, callback, context, null)
    }

    /**
     * Keeps the distance, duration, stress and swim totals in showAdditionalDetail from being
     * filled.
     */
    override fun showMoreInfoPane(): Boolean {
        return false
    }

    companion object {
        const val HAS_TESTSET_RENDER = "has.testset.render"
    }
}
