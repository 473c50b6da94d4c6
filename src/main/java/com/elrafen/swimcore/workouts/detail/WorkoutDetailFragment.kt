/*
 * Shows one workout at a time from a pageable list and provides its bottom-bar actions: edit,
 * clone, delete, share, unshare, add to my workouts, display settings and a full-screen preview.
 * showActions builds the toolbar from team ownership and view-model permissions, and
 * invalidateViews rebuilds it whenever the current item or its share state changes. Edits and
 * clones go through EditWorkoutDialog into one shared listener, which either replaces the current
 * entry or inserts the copy after it, depending on the cloneRequested flag set just before the
 * dialog opens. Changes are broadcast on EventBus as "workouts_changed" and "swimsets_changed"
 * messages, and this fragment also listens for those messages to refresh the workout it is
 * showing. Preview mode hides the chrome and pages with swipes; back press and onStop both return
 * to detail mode.
 */
package com.elrafen.swimcore.workouts.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseSet
import com.elrafen.mainset.model.Tag
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment
import com.elrafen.mainset.ui.fragments.BaseSetDetailFragment
import com.elrafen.mainset.ui.listener.SimpleSwipeTouchListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.WorkoutDetailDisplaySettingView
import com.elrafen.mainset.ui.views.tag.TagSelectionView
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.workouts.EditWorkoutDialog
import com.elrafen.swimcore.workouts.IEditWorkoutListener
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListView
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListMultipleView
import com.vn.daltenor.commons.UIUtil
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.ArrayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Detail pager for Workout entries, where the list item and the detail entity are the same type.
 * It keeps dataList, dataListSize and position from the base class in step when it inserts or
 * removes entries.
 */
class WorkoutDetailFragment : BaseSetDetailFragment<Workout, Workout>() {
    /**
     * Action items are built once in initActionItems, and showActions picks a subset of them for
     * each workout.
     */
    private lateinit var actDisplaySetting: MsToolBar.ActionItem
    private lateinit var actPreview: MsToolBar.ActionItem
    private lateinit var actEdit: MsToolBar.ActionItem
    private lateinit var actClone: MsToolBar.ActionItem
    private lateinit var actShare: MsToolBar.ActionItem
    private lateinit var actUnShare: MsToolBar.ActionItem
    private lateinit var actRemove: MsToolBar.ActionItem
    private lateinit var actAddToMine: MsToolBar.ActionItem
    /**
     * Read by observeViewModel, showActions and the action handlers for permission checks and
     * share calls.
     */
    private lateinit var workoutDetailViewModel: WorkoutDetailViewModel
    /**
     * Passed to every EditWorkoutDialog, so edit and clone saves come back to the same handler.
     */
    private lateinit var workoutServiceListener: IEditWorkoutListener<Workout>
    /**
     * Created on first entry to preview mode and reused on later entries.
     */
    private var previewSwipeTouchListener: SimpleSwipeTouchListener? = null
    /**
     * Set to true by onCloneClick and to false by openEditor before the dialog shows;
     * onSaveSuccess reads it to choose between insert and replace, then clears it.
     */
    private var cloneRequested = false

    override fun readArguments() {
        super.readArguments()
        // Assigned here so that the fields and handlers that read it have an instance to use.
        workoutDetailViewModel = ViewModelProviders.of(this).get(WorkoutDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        // The nine settings the display-setting dialog works from. Each entry's isDisplay flag is
        // toggled in place later.
        displaySettings = listOf(WorkoutDisplaySetting.ADDITION,
                WorkoutDisplaySetting.DISTANCE, WorkoutDisplaySetting.DURATION, WorkoutDisplaySetting.ENERGY,
                WorkoutDisplaySetting.TYPE, WorkoutDisplaySetting.STROKE, WorkoutDisplaySetting.PACE,
                WorkoutDisplaySetting.REST_BETWEEN_SETS, WorkoutDisplaySetting.PACE_RACE)

        setFragmentTitle(UIHelper.getResourceString(R.string.workoutDetail_title))

        // One listener serves both the edit and clone dialogs. isClone, or a clone started from
        // onCloneClick, picks the path: false replaces the current entry, true inserts the saved
        // workout after it. Share callbacks set it to true before saving; both reset after a save.
        workoutServiceListener = object : IEditWorkoutListener<Workout> {
            var isClone = false

            override fun onSaveSuccess(workout: Workout?) {
                // Example: onCloneClick sets cloneRequested to true, so a save inserts the copy at
                // position + 1; after openEditor both flags are false, so the save replaces the
                // entry at position.
                if (isClone || cloneRequested) clone(workout)
                else edit(workout)
                // Both flags are cleared so the next save from a plain edit dialog is not taken as
                // a clone.
                isClone = false
                cloneRequested = false

                // Sends the saved workout to BaseSetService.notifyWorkoutChange as a one-item
                // list; a null workout becomes a one-item list holding null.
                BaseSetService.notifyWorkoutChange(listOf(workout))
            }

            override fun onShareAfterSaveSuccess(workouts: List<Workout>?) {
                // An empty or null list does nothing: no insert and no notification.
                if (!workouts.isNullOrEmpty()) {
                    isClone = true
                    onSaveSuccess(workouts[0])
                }
            }

            override fun onUnShareAfterSaveSuccess(workout: Workout?) {
                // Goes down the path chosen by the current flags, so after a plain edit it
                // replaces the current entry.
                onSaveSuccess(workout)
            }

            override fun onError(e: ServiceError?, t: Throwable?, workouts: List<Workout>?) {
                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_info), t?.message) {
                    // On a SHARE error the dialog callback still inserts the first workout as a
                    // new entry. A null or empty list passes null to onSaveSuccess.
                    if (e == ServiceError.SHARE) {
                        isClone = true
                        onSaveSuccess(workouts?.firstOrNull())
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(workoutDetailViewModel)
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        // A change to the practice detail config reapplies settings through onSettingsChanged.
        if (messageEvent.isMe("practice_config_change")) onSettingsChanged()
        if (messageEvent.isMe("workouts_changed")) {
            // Only an Array extra passes the cast; any other extra gives null, and the workout is
            // not refreshed.
            val ids = messageEvent.extraData as? Array<Long>
            val currentWorkout = dataList[position]
            if (currentWorkout != null && ids != null
                    && ArrayUtils.indexOf(ids, currentWorkout.id.toLong()) > -1) {
                // Clearing exerciseSet makes isCompleted return false for this entry before
                // showDetail runs again.
                currentWorkout.exerciseSet = null
                showDetail(position)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the settings item is handled here; every other item goes to the superclass.
        if (item.itemId == R.id.action_menu_settings) {
            onSettings()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onSettings() {
        val fragment = this
        // The config editor is shown without its tab-order view; any change it reports triggers
        // onSettingsChanged on this fragment.
        object : PracticeDetailConfigEditor() {
            override fun includeTabOrderView(): Boolean {
                return false
            }
        }.showDialog(requireContext(), { b, config ->
            fragment.onSettingsChanged()
            false
        }, UIHelper.getResourceString(R.string.label_workout_view_options))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first makes sure only the items inflated from take_attendance_menu appear.
        menu.clear()
        inflater.inflate(R.menu.take_attendance_menu, menu)
    }

    override fun initActionItems() {
        val fragment = this

        actDisplaySetting = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_displaySetting, R.drawable.ic_eye)
        // Opens a selection dialog over the display settings, applies the choice when the user
        // confirms, and preselects the settings whose flag is currently on.
        actDisplaySetting.setClickHandler {
            val displaySettingsView = WorkoutDetailDisplaySettingView(fragment.context)

            displaySettingsView.setSource(object : FilterSourceAdapter<WorkoutDisplaySetting>() {
                override fun allItems(): MutableList<WorkoutDisplaySetting> {
                    // The stored config decides which settings are offered. When there is no
                    // config, every entry of displaySettings is used.
                    val config = PracticeDetailConfigEditor.getConfigFromPref()
                    val items = mutableListOf<WorkoutDisplaySetting>()
                    if (config == null) {
                        items.addAll(fragment.displaySettings)
                    } else {
                        // A null singleLineMode counts as single-line mode.
                        val isSingleLineMode = (if(config.singleLineMode == null) true else config.singleLineMode);
                        val includes = listOf(WorkoutDisplaySetting.DISTANCE, WorkoutDisplaySetting.DURATION)
                        for (ds in fragment.displaySettings) {
                            // In multi-line mode DISTANCE and DURATION are skipped here.
                            if (!isSingleLineMode && includes.indexOf(ds) >= 0) continue
                            items.add(ds)
                        }
                    }
                    // Both are removed in every case, so the dialog never offers them. Example:
                    // with no config, the nine settings become seven.
                    items.remove(WorkoutDisplaySetting.DISTANCE)
                    items.remove(WorkoutDisplaySetting.DURATION)
                    return items
                }
            })
            UIUtil.askAndExecute(
                    fragment.context,
                    null,
                    UIHelper.getResourceString(R.string.dialog_switchServer_button_done),
                    fragment.resources.getString(R.string.label_cancel),
                    null, {
                // Runs on the confirm button: each setting's isDisplay is set from the checked
                // items.
                val expected = displaySettingsView.selectedsData
                var dirty = false
                for (ds in fragment.displaySettings) {
                    // DISTANCE and DURATION are always forced to display and never mark the state
                    // dirty, because the dialog does not offer them.
                    if (ds == WorkoutDisplaySetting.DURATION || ds == WorkoutDisplaySetting.DISTANCE) {
                        ds.isDisplay = true
                        continue
                    }
                    val isDisplay = expected.contains(ds)
                    // Example: if only STROKE changes from shown to hidden, dirty becomes true and
                    // onDisplaySettingChanged runs once after the loop.
                    if (ds.isDisplay != isDisplay) dirty = true
                    ds.isDisplay = isDisplay
                }
                if (dirty) fragment.onDisplaySettingChanged()
            }, null, null, displaySettingsView, {
                val selecteds = mutableListOf<WorkoutDisplaySetting>()
                // Scans every enum constant rather than displaySettings. isDisplay lives on the
                // shared enum constants, so it carries over across fragment instances.
                for (ds in WorkoutDisplaySetting.values()) if (ds.isDisplay) selecteds.add(ds)
                // The view is rendered before selectDefaults, so it has items to check.
                displaySettingsView.render()
                displaySettingsView.selectDefaults(selecteds)
            }, null, UIHelper.getResourceString(R.string.workoutDetail_displaySetting_title))
        }

        actPreview = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_preview, R.drawable.ic_preview)
        actPreview.setClickHandler {
            fragment.showPreviewMode()
        }

        actEdit = MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit)
        actEdit.setClickHandler { fragment.onEditClick() }

        actClone = MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate)
        actClone.setClickHandler { fragment.onCloneClick() }

        actShare = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_share, R.drawable.ic_share)
        actShare.setClickHandler { fragment.share() }

        actUnShare = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_unshare, R.drawable.ic_unshare)
        actUnShare.setClickHandler { fragment.unshare() }

        actRemove = MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash)
        actRemove.setClickHandler { fragment.onDeleteClick() }

        actAddToMine = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_addToMyWorkout, R.drawable.ic_add2wo)
        // Only this action is enlarged; it is the main action for workouts from other teams.
        actAddToMine.bigger()
        actAddToMine.setClickHandler { fragment.addToMine() }
    }

    override fun getAdditionalDetailView(): MsBaseSetAdditionalDetailsView<*> {
        val view = MsWorkoutAdditionalDetailsView(requireContext())
        // Full width and content height within the vertical LinearLayout it is placed in.
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun getDetailListView(): MsBaseModelDetailListView<*> {
        val config = PracticeDetailConfigEditor.getConfigFromPref()
        val v: MsBaseModelDetailListView<Workout>;
        // Only an explicit false for singleLineMode picks the multi-line view; null or true gives
        // the single-line view.
        if (config.singleLineMode != null && !config.singleLineMode) {
            v = object : MsWorkoutDetailListMultipleView(requireContext()) {
                override fun showWorkoutHeader(): Boolean {
                    // The workout header is hidden only in preview mode.
                    return displayMode == null || displayMode != BaseModelDetailFragment.DisplayMode.Preview
                }

                override fun getSwimTeamSetColor(): Int {
                    return R.color.primary_red
                }

                override fun testSetViewHolderRender(viewHolder: RecyclerView.ViewHolder) {
                    // Test-set rows get the blurred red background only outside preview.
                    if (viewHolder == null || isPreviewMode) return
                    val view = viewHolder.itemView ?: return
                    view.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_blur))
                }

                override fun hasNavigationView(): Boolean {
                    return false
                }
            }
        } else {
            v = object : MsWorkoutDetailListView(requireContext()) {
                override fun showWorkoutHeader(): Boolean {
                    return displayMode == null || displayMode != BaseModelDetailFragment.DisplayMode.Preview
                }

                override fun testSetViewHolderRender(viewHolder: RecyclerView.ViewHolder) {
                    if (viewHolder == null || isPreviewMode) return
                    val view = viewHolder.itemView ?: return
                    view.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_blur))
                }

                override fun getTypeSetName(): Int {
                    return MsBaseModelDetailListView.TYPE_SET_NAME_V2
                }
            }
        }
        // The list fills its container in both directions.
        v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return v
    }

    /**
     * Called from onViewCreated because both LiveData observers are bound to viewLifecycleOwner,
     * which only exists once the view has been created.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        val fragment = this
        // After a share succeeds, the change is broadcast and invalidateViews is called, so the
        // toolbar swaps Share for UnShare once the workout's share state is updated. An info
        // dialog then confirms the share.
        workoutDetailViewModel.onWorkoutShared.observe(viewLifecycleOwner) {
            BaseSetService.notifyWorkoutChange(it)
            fragment.invalidateViews()
            GuiUtil.showInfoDialog(fragment.context, UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_your_workout_was_share), null)
        }
        workoutDetailViewModel.onWorkoutUnShared.observe(viewLifecycleOwner) {
            BaseSetService.notifyWorkoutChange(it)
            fragment.invalidateViews()
            GuiUtil.showInfoDialog(fragment.context, UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_your_workout_was_unshare), null)
        }
    }

    /**
     * Ignores the passed item and fetches the full workout by id from the workout service.
     */
    override fun requestDetail(id: Long, item: Workout): Workout {
        return ServiceFactory.get(IWorkoutService::class.java).getDetail(id)
    }

    /**
     * A workout counts as loaded only when it has a non-empty exercise set; the workouts_changed
     * handler clears the set to force this check to fail.
     */
    override fun isCompleted(item: Workout): Boolean {
        val exerciseSet = item.exerciseSet
        return exerciseSet != null && exerciseSet.isNotEmpty()
    }

    override fun showAdditionalDetail(entity: Workout?) {
        (additionalDetails as MsBaseModelAdditionalDetailsView).show(entity)

        // showMoreInfoPane returns false in this class, so the block below is skipped here.
        if (showMoreInfoPane()) {
            val selectOptions = LocalDataManager.getInstance().selectOptions
            // A null entity looks up course id 0, and a missing course leaves the unit empty after
            // the number.
            val course = if (selectOptions == null) null else selectOptions.getCourse(entity?.courseId ?: 0)
            val showDistance = FormatterUtil.formatNumber(entity?.distance) + " " + if (course == null) "" else course.code
            distance.setText(showDistance)
            duration.setText(FormatterUtil.formatElapsedTime(entity?.duration?.toLong() ?: 0L))
            stress.setText(FormatterUtil.formatNumber(entity?.stress))
        }
    }

    override fun invalidateViews() {
        // Toolbar actions are rebuilt for the current item before the base views are refreshed.
        val workout = currentItem
        showActions(workout)
        super.invalidateViews()
    }

    override fun showActions(workout: Workout?) {
        // With no workout, the toolbar keeps its previous items.
        if (workout == null) return
        val teamId = workout.ownerInfo?.teamId ?: 0
        val loggedTeam = CacheDataManager.getCurrentLoggedTeam()
        // A workout with no owner team (0) never counts as the team's own, even if the logged team
        // id is 0.
        val isOwnTeam = teamId != 0 && teamId == loggedTeam.teamId

        // The capacity is only an initial size; up to six items can be added.
        val actions = ArrayList<MsToolBar.ActionItem>(3)

        val canEditWorkout = workoutDetailViewModel.canEditWorkout(workout)
        // Example: own team, editable, clone allowed, already shared gives Edit, Clone, Display,
        // UnShare, Preview, Delete in that order.
        if (isOwnTeam) {
            if (canEditWorkout) actions.add(actEdit)
            if (workoutDetailViewModel.canAddWorkout) actions.add(actClone)
            actions.add(actDisplaySetting)
            if (workoutDetailViewModel.canShareWorkout(workout)) {
                // Unshare takes priority; Share shows only if the workout is not shared and is
                // sharable.
                if (workout.isShared) actions.add(actUnShare)
                else if (workout.isSharable) actions.add(actShare)
            }
            actions.add(actPreview)
            if (canEditWorkout) actions.add(actRemove)
        } else {
            // Workouts from other teams only get add-to-mine (if allowed), display settings and
            // preview.
            if (workoutDetailViewModel.canAddWorkout) actions.add(actAddToMine)
            actions.add(actDisplaySetting)
            actions.add(actPreview)
        }

        bottomActionBar.setItems(actions)
    }

    /**
     * Actions handler
     */
    private fun onDeleteClick() {
        val workout = getItem(position) ?: return
        val res = resources
        // The permission check runs again here, even though the Delete action is only shown to
        // users who can edit.
        if (!workoutDetailViewModel.canEditWorkout(workout)) {
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.workoutDetail_action_delete_label),
                    res.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied, 1),
                    null)
            return
        }

        // A workout that is still referenced elsewhere (useCounts > 0) cannot be deleted, and the
        // user is told why.
        if (workout.useCounts > 0) {
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.workoutDetail_action_delete_label),
                    res.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByReferences, 1),
                    null)
            return
        }

        val fragment = this
        UIUtil.askAndExecute(context,
                res.getQuantityString(R.plurals.workoutDetail_action_delete_message_confirm, 1),
                UIHelper.getResourceString(R.string.label_ok), UIHelper.getResourceString(R.string.label_cancel),
                null, { fragment.delete() }, null, null, null, null, null,
                UIHelper.getResourceString(R.string.dialog_title_warning))

    }

    private fun onEditClick() {
        val workout = getItem(position) ?: return
        // Without edit rights, the user is offered a clone-and-edit instead, which goes through
        // onCloneClick.
        if (!workoutDetailViewModel.canEditWorkout(workout)) {
            val fragment = this
            UIUtil.askAndExecute(context,
                    UIHelper.getResourceString(R.string.workoutDetail_edit_confirm_editByPermissionDenied),
                    UIHelper.getResourceString(R.string.baseSet_edit_label_cloneAndEdit),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null, { fragment.onCloneClick() }, null, null, null, null, null,
                    UIHelper.getResourceString(R.string.baseSet_edit_title_editWorkout))
            return
        }
        openEditor(workout)
    }

    private fun openEditor(workout: Workout) {
        val dialog = EditWorkoutDialog(requireContext(), (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
        dialog.titleResId = R.string.baseSet_edit_title_editWorkout
        dialog.workout = workout
        dialog.workoutServiceListener = workoutServiceListener
        // Reset before show so the save is handled as a replace of the current entry.
        cloneRequested = false
        dialog.show()
    }

    private fun onCloneClick() {
        val workout = getItem(position) ?: return
        // The dialog edits a clone draft made from the current workout, not the workout itself.
        val clonedData = BaseSetService.getCloneDraft(workout as BaseSet) as Workout
        val dialog = EditWorkoutDialog(requireContext(), (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
        dialog.titleResId = R.string.baseSet_edit_title_cloneWorkout
        dialog.workout = clonedData
        dialog.workoutServiceListener = workoutServiceListener
        // Set before show so that onSaveSuccess inserts the saved copy rather than replacing the
        // current entry.
        cloneRequested = true
        dialog.show()
    }


    private fun edit(data: Workout?) {
        // Does nothing when there is no current item or the save returned null.
        if (getItem(position) != null && data != null) {
            dataList[position] = data
            showDetail(position)
            // Broadcasting workouts_changed also reaches this fragment's own onEvent.
            EventBus.getDefault().post(MessageEvent("workouts_changed"))
            EventBus.getDefault().post(MessageEvent("swimsets_changed"))
        }
    }

    private fun clone(data: Workout?) {
        // Example: at position 4 with dataListSize 5, index 5 is not below the size, so the copy
        // is appended and shown at index 5.
        val index = position + 1
        if (index >= dataListSize) dataList.add(data)
        else dataList.add(index, data)
        // dataListSize is kept separately from the list, so it is increased by hand.
        dataListSize++
        showDetail(index)
        EventBus.getDefault().post(MessageEvent("workouts_changed"))
        EventBus.getDefault().post(MessageEvent("swimsets_changed"))
    }

    private fun delete() {
        val workout = getItem(position) ?: return
        // A one-item id array; the service reports back the ids it actually removed.
        val wids = arrayOf(workout.longId)
        val listener = object : IServiceListener {
            override fun onSuccess(data: Any) {
                val removedIds = data as Array<Long>
                // Uses -1 when there is no current item.
                val workoutId: Long = getItem(position)?.id?.toLong() ?: -1

                var isCurrentWorkoutDeleted = false
                for (removedId in removedIds) {
                    if (removedId == workoutId) isCurrentWorkoutDeleted = true
                    // Each removed id is matched by passing a Workout that carries only that id,
                    // so removal depends on how Workout compares entries.
                    dataList.remove(Workout().apply { setId(removedId) })
                }
                // Resynced from the list after the removals.
                dataListSize = dataList.size
                // The view is redrawn at the same position only when the shown workout was one of
                // those removed.
                if (isCurrentWorkoutDeleted) showDetail(position)
                EventBus.getDefault().post(MessageEvent("workouts_changed"))
            }

            override fun onError(error: ServiceError, errorThrowable: Throwable) {}
        }
        BaseSetService.deleteWorkout(wids, listener, context, (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
    }

    private fun addGlobalTagThenShare() {
        val tags = LocalDataManager.getInstance().availableTags
        if (CollectionUtils.isEmpty(tags)) return
        val globalTags = ArrayList<Tag>()
        for (tag in tags) if (tag != null && tag.teamId == 0) globalTags.add(tag)
        val tagSelectionView = TagSelectionView(context)
        tagSelectionView.setTags(globalTags)
        tagSelectionView.showAsActivity(false)
        val fragment = this
        GuiUtil.show(context, tagSelectionView, UIHelper.getResourceString(R.string.workout_edit_title_addTag),
                UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel),
                null, null) { result, editorData ->
            if (result == DialogInterface.BUTTON_POSITIVE) {
                val workout = fragment.getItem(fragment.position)
                if (workout != null) {
                    workout.setTags(editorData)
                    fragment.saveAndShare(workout)
                }
            }
            false
        }
    }

    private fun saveAndShare(workout: Workout) {
        val listener = object : IServiceListener {
            // On success, the current entry is replaced with the returned workout if it compares
            // equal to it, and a workouts_changed message is broadcast either way.
            override fun onSuccess(data: Any) {
                val currentWorkout = getItem(position)
                if (currentWorkout == null) return
                if (currentWorkout == data) {
                    dataList[position] = data as Workout
                    showDetail(position)
                }
                EventBus.getDefault().post(MessageEvent("workouts_changed"))
            }

            override fun onError(error: ServiceError, errorThrowable: Throwable) {}
        }
        BaseSetService.saveAndShareWorkout(workout, listener, context,
                (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher, true)
    }

    private fun share() {
        val workout = getItem(position) ?: return

        // Drafts are refused before the permission check, with their own message.
        if (workout.isDraft) {
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.share_a_workout),
                    UIHelper.getResourceString(R.string.you_cant_share_a_draft_workout), null)
            return
        }

        if (!workoutDetailViewModel.canShareWorkout(workout)) {
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_error),
                    UIHelper.getResourceString(R.string.dialog_message_permissionDenied), null)
            return
        }

        // The result arrives through the view model's onWorkoutShared observer.
        workoutDetailViewModel.share(workout)
    }

    private fun unshare() {
        val workout = getItem(position) ?: return

        // Unshare only checks permission; a draft is not checked for here.
        if (!workoutDetailViewModel.canShareWorkout(workout)) {
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_error),
                    UIHelper.getResourceString(R.string.dialog_message_permissionDenied), null)
            return
        }

        workoutDetailViewModel.unShare(workout)
    }

    private fun addToMine() {
        val workout = getItem(position) ?: return

        // Sends only the current workout's id; success changes nothing in the local list and only
        // broadcasts and confirms.
        val wids = longArrayOf(workout.id.toLong())
        val listener = object : IServiceListener {
            override fun onSuccess(data: Any) {
                EventBus.getDefault().post(MessageEvent("workouts_changed"))

                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.workoutDetail_action_add2wo_label),
                        resources.getQuantityString(R.plurals.workoutDetail_action_add2wo_message_succeed, 1),
                        null)
            }

            override fun onError(error: ServiceError, errorThrowable: Throwable) {}
        }
        BaseSetService.addToMyWorkout(wids, listener, context,
                (GuiUtil.scanForActivity(context) as BaseActivity).defaultProgressWatcher)
    }

    private fun showDetailMode() {
        // Reverses showPreviewMode: restores the action bar, header, bottom bar and padding, and
        // removes the swipe listener.
        displayMode = BaseModelDetailFragment.DisplayMode.Detail
        showDetail(position)
        detailListView.setOnTouchListener(null)
        val actionBar = activity.supportActionBar
        if (actionBar != null) actionBar.show()
        navbarContainer.setPadding(0, 0, 0, 0)
        detailHeaderGroup.visibility = View.VISIBLE
        bottomActionBar.visibility = View.VISIBLE
        // The info pane comes back only if showMoreInfoPane allows it, which it does not in this
        // class.
        infoPane.visibility = if (showMoreInfoPane()) View.VISIBLE else View.GONE
        invalidateViews()
    }

    protected fun showPreviewMode() {
        displayMode = BaseModelDetailFragment.DisplayMode.Preview

        // The swipe listener is set on the list so that swipes page between workouts.
        if (previewSwipeTouchListener == null) previewSwipeTouchListener = getPreviewSwipeTouchListener()
        detailListView.setOnTouchListener(previewSwipeTouchListener)
        val actionBar = activity.supportActionBar
        actionBar?.hide()
        // Vertical padding is added only in preview, where the action bar is hidden.
        navbarContainer.setPadding(0, mediumGapPixel, 0, mediumGapPixel)
        detailHeaderGroup.visibility = View.GONE
        infoPane.visibility = View.GONE
        bottomActionBar.visibility = View.GONE
        // showDetail runs after displayMode is set to Preview, so the list views drop the header
        // and test-set tint.
        showDetail(position)
        invalidateViews()
    }

    private fun getPreviewSwipeTouchListener(): SimpleSwipeTouchListener {
        return object : SimpleSwipeTouchListener(context) {
            override fun onSwipeLeft() {
                // A left swipe shows the previous entry (position - 1) and a right swipe shows the
                // next (position + 1).
                showDetail(position - 1)
            }

            override fun onSwipeRight() {
                showDetail(position + 1)
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        // Back in preview returns to detail mode and consumes the press; otherwise the press goes
        // on to the host.
        if (displayMode == BaseModelDetailFragment.DisplayMode.Preview) {
            showDetailMode()
            return true
        }
        return false
    }

    override fun onStop() {
        // Shows the action bar again and leaves preview, so the screen does not come back with
        // hidden chrome.
        val actionBar = activity.supportActionBar
        actionBar?.show()
        if (displayMode == BaseModelDetailFragment.DisplayMode.Preview) {
            showDetailMode()
        }
        super.onStop()
    }

    /**
     * Turns off the distance, duration and stress pane for this fragment.
     */
    override fun showMoreInfoPane(): Boolean {
        return false
    }
}
