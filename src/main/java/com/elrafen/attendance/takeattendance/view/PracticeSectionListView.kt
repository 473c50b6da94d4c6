/*
 * Shows calendar items (practices, class events, booking events and others) grouped into sections,
 * loads them either for one day or as a filtered range, and builds a bottom toolbar of actions for
 * whatever is selected. Loads start from loadList or loadPracticeListIn and return through
 * setSections. setSections goes through superSetSections, which can drop an update when nothing
 * changed, and then through validateUI. validateUI refreshes the empty-state text and calls
 * validateToolbar, which rebuilds the toolbar through onSelectionChanged. A
 * "practice_load_success" message on the default EventBus also triggers a reload while the view is
 * visible. These steps share mode, currentDate, isLoading and hasItemDataBoundBound, which decide
 * which loader runs, whether updates apply and what the empty view says.
 */
package com.elrafen.attendance.takeattendance.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.SimpleArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.ChooserMode
import com.elrafen.attendance.NavAttendanceRouter
import com.elrafen.attendance.eventbus.AttndCalendarEB
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.messaging.RecipientDataType
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.core.models.SimpleTextIconOption
import com.elrafen.core.practice.detail.PracticeDetailFragment
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView
import com.elrafen.core.utilities.CollectionUtils
import com.elrafen.core.utilities.PracticeUtils
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.widgets.SimpleTextIconPopupView
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.business.CalendarGlobalFilter.FilterConfig
import com.elrafen.mainset.camera.Size
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.PracticeEvent
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Author
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.managers.OnDeckFactory
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionListView.Section
import com.vn.daltenor.widget.SectionRecyclerListView

import java.io.Serializable
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements IProgressWatcher so loadList can pass this view to Invoker.invoke. Its begin and end
 * callbacks then drive isLoading and the "Loading ..." text.
 */
open class PracticeSectionListView : SectionRecyclerListView<ICalendarUIModel>, IProgressWatcher {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
    }

    /**
     * Becomes true the first time superSetSections passes data to the base class. Until then
     * validateUI shows "Loading ..." for an empty list. After that, superSetSections may skip
     * unchanged updates. setBusy(true) resets it to false.
     */
    private var hasItemDataBoundBound = false
    /**
     * Set through setInSearchView. In LIST or INSTRUCTOR mode it moves the no-result text to the
     * top with a margin instead of centering it.
     */
    private var isInSearchView = false
    /**
     * Decides which loader the EventBus reload uses, whether the first section is hidden, what the
     * empty text says and which header controls appear. A null mode takes the non-list, non-day
     * branch everywhere.
     */
    var mode: ChooserMode? = null
    /**
     * Its text is used as the keyword when the filter config has none, and it decides between the
     * "No events!" and "No events match your search." messages.
     */
    var searchView: MsSearchView? = null
    var toolBar: MsToolBar? = null
    var toolBarLayout: LinearLayout? = null
    /**
     * Handle returned by the last Invoker.invoke in loadList. It is canceled before a new list
     * load starts, so an earlier list load does not keep running alongside a new one.
     * loadPracticeListIn does not use it.
     */
    var cancelableTask: ICancelableTask? = null
    /**
     * True while a watched task runs or after setBusy(true). While it is true, validateUI always
     * shows "Loading ...".
     */
    var isLoading = false
    /**
     * Day passed to the last loadPracticeListIn. loadList resets it to null. A non-null value
     * makes reloads and viewPracticeByChanged load by day, and lets superSetSections apply
     * sections in any mode.
     */
    var currentDate: Date? = null

    /**
     * When false, getCheckboxVisibility(section) makes the header check-all box INVISIBLE. It is
     * set through showSection.
     */
    var showHeader = true

    /**
     * onSelectionChanged rebuilds the bottom toolbar only while this is true and toolBar is set.
     */
    var showToolbar = true
    /**
     * Cache of resized icon drawables, keyed "resId-widthPx" and filled by getIconImageProvider.
     */
    var actionIconMap =
        SimpleArrayMap<String, Drawable>()
    /**
     * Optional range overrides that loadList and viewPracticeByChanged copy into the filter
     * config. forceShows sets them and removeRange clears them.
     */
    var from: Date? = null
    var to: Date? = null
    /**
     * Handed to every CommonPracticeSectionItemView when a child row is bound.
     */
    var actionClickListener: CommonPracticeSectionItemView.OnItemViewActionClickListener = ActionClickListener(this)

    /**
     * Marking the view busy clears the sections right away, so validateUI shows "Loading ...". The
     * flag is reset first, so superSetSections treats the clearing as a first bind, and the next
     * non-empty result can't match the empty list and is applied. Marking it not busy only clears
     * isLoading and does not redraw.
     */
    fun setBusy(busy: Boolean) {
        isLoading = busy
        if (busy) {
            hasItemDataBoundBound = false
            setSections(ArrayList())
        }
    }

    /**
     * Called by Invoker only when this view was passed as the watcher, meaning loadList was called
     * with showProgress true.
     */
    override fun onTaskBegins() {
        isLoading = true
        notifyChanged()
    }

    override fun onTaskEnds() {
        isLoading = false
        notifyChanged()
    }

    /**
     * Progress percentages and messages are ignored; only the begin and end callbacks matter.
     */
    override fun onInfo(percent: Float, msg: String?) {}
    /**
     * Registering here and unregistering on detach keeps onEvent active only while the view is in
     * a window. The two calls must stay paired, because EventBus rejects a second register of the
     * same subscriber.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A successful practice load triggers a reload only while the view is visible. List and
     * instructor modes reload the whole filtered list, where the null config makes loadList fall
     * back to the saved global filter. Other modes reload the current day, and nothing happens
     * when no day is set. An instructor-conflict success only redraws the rows.
     */
    @Subscribe
    fun onEvent(ev: MessageEvent) {
        if (ev.isMe("practice_load_success")) {
            if (visibility == VISIBLE) {
                LogUtil.d("Reload items in section view ....")
                if (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR) {
                    println("Load list..")
                    loadList(null, true)
                } else if (currentDate != null) {
                    LogUtil.d("Load practices in day...$currentDate")
                    loadPracticeListIn(currentDate, null, true)
                }
            }
        } else if (ev.isMe("practice_load_instructor_conflict_success")) {
            refreshView()
        }
    }

    /**
     * Besides the base check, a list whose only section is hidden and has no items also counts as
     * empty. That is the shape setSections produces in DAY and MONTH modes for a day without
     * items.
     */
    override fun isNoResult(sections: MutableList<Section<ICalendarUIModel>?>?): Boolean {
        return if (super.isNoResult(sections)) true else sections != null && sections.size == 1 && sections[0]!!
            .isHidden && (sections[0]!!.items == null || sections[0]!!.items!!.isEmpty())
    }

    /**
     * The empty-state view is always used, and validateUI writes its text.
     */
    override fun showNoResultView(): Boolean {
        return true
    }

    /**
     * Pull-to-refresh is off; reloads come from the load methods and EventBus messages.
     */
    override fun supportPullToRefresh(): Boolean {
        return false
    }

    /**
     * Called at the end of every validateUI, so the toolbar is rebuilt after each data change. The
     * early return happens only if enableToolBar returns false, which this class never does.
     */
    fun validateToolbar() {
        if (!enableToolBar()) {
            return
        }
        onSelectionChanged()
    }

    /**
     * The filter bar lives in toolBarLayout. When it is null, clearToolbar and setupToolbar() do
     * nothing.
     */
    override fun getToolbarContainer(): LinearLayout? {
        return toolBarLayout
    }

    fun clearToolbar() {
        if (toolbarContainer != null) toolbarContainer!!.removeAllViews()
        if (toolbarContainer != null) toolbarContainer!!.invalidate()
    }

    fun setupToolbar() {
        // Replaces the container's contents with the global filter toolbar, as done by the
        // override below.
        if (toolbarContainer != null) setupToolbar(toolbarContainer)
    }

    /**
     * Items that fail isItemCheckable are ignored, so tapping them never changes the selection.
     */
    override fun selectOrUnSelect(data: ICalendarUIModel, possition: Int) {
        if (!isItemCheckable(data)) {
            return
        }
        super.selectOrUnSelect(data, possition)
    }

    /**
     * Rebuilds the bottom action toolbar from the current selection after the base class has
     * updated it. First it scans the selection into flags: whether any item is editable, whether
     * all are cancellable, which kinds are present and whether any mentor can be messaged. Then
     * each create*Action helper may add an item, the message items are added, and a Run item may
     * be put first. Finally the toolbar is shown or hidden.
     */
    override fun onSelectionChanged() {
        super.onSelectionChanged()
        if (toolBar != null && showToolbar) {
            val selectedItems =
                if (allSelectedItems != null) allSelectedItems else emptyList()
            var behavior: BottomSheetBehavior<MsToolBar>? = null
            // If no behavior can be obtained, the exception is swallowed and behavior stays null.
            // The code below then toggles the toolbar's visibility directly instead of hiding or
            // showing the sheet.
            try {
                behavior =
                    BottomSheetBehavior.from(
                        toolBar!!
                    ) as BottomSheetBehavior<MsToolBar>
            } catch (ex: Exception) {
            }
            val actions =
                ArrayList<MsToolBar.ActionItem>()
            // Actions are only built for a non-empty selection; an empty one leaves actions empty,
            // so the toolbar is hidden.
            if (!CollectionUtils.isNullOrEmpty(selectedItems)) {
                val practiceMentorIds =
                    ArrayList<Int>()
                var isCanEdit = false
                var isCancel = true
                var hasPractice = false
                var hasClass = false
                var hasAppt = false
                var hasMentor = false
                for (item in selectedItems) {
                    if (item == null) {
                        continue
                    }
                    // Once one item is editable (and, for practices, passes canEditPractice),
                    // isCanEdit stays true; later items can't turn it back off.
                    if (!isCanEdit) {
                        isCanEdit = item.isEditable
                        if (item.isPracticeType) {
                            isCanEdit = isCanEdit && PracticeUtils.canEditPractice(
                                item.modelAuthorId,
                                Utils.intArray2List(item.modelMentorIds)
                            )
                        }
                    }
                    // Stays true only if every non-null selected item is cancellable.
                    if (!item.isCancellable) {
                        isCancel = false
                    }
                    // Each item counts toward the first matching kind only. Mentor ids are
                    // collected from class events only, and they feed the take-attendance label
                    // check.
                    if (item.isPracticeType) {
                        hasPractice = true
                    } else if (item.isClassEvent) {
                        val mentorIds =
                            Utils.intArray2List(item.modelMentorIds)
                        practiceMentorIds.addAll(mentorIds)
                        hasClass = true
                    } else if (item.isBookingEvent) {
                        hasAppt = true
                    }
                    if (!hasMentor && item.isAbleToSendMessageToMentors) {
                        hasMentor = true
                    }
                }
                // Gates the practice Cancel item below. For example, three practices give true,
                // while one class plus one practice gives false.
                val isMultiClassSelect =
                    !hasClass && !hasAppt // neither classes nor appointments selected
                // True only when the selection is made purely of classes, the user may cancel or
                // reinstate, and at least one item is not cancellable. For example, two classes
                // with one not cancellable give true: Take Attendance, Substitute, Reschedule and
                // Move are then omitted, and because the selection is mixed the cancel/reinstate
                // item is omitted too, so only message items can remain.
                val isNotCancelable =
                    !hasAppt && !hasPractice && hasClass && ClassAccessLevelUtils.getCanCancelOrReinstateSlotInstance() && selectedItems.firstOrNull { model ->
                        !model.isCancellable
                    } != null

                //Take Attendance
                if (isCanEdit) {
                    // Returns null when isNotCancelable is true; otherwise it always produces a
                    // Take or View item.
                    val takeAttendanceItem = createTakeAttendanceAction(
                        hasClass,
                        hasAppt,
                        hasPractice,
                        practiceMentorIds,
                        !isNotCancelable
                    )
                    if (takeAttendanceItem != null) actions.add(takeAttendanceItem)
                    // The practice Cancel item needs an editable selection with no classes or
                    // booking events, where every item is cancellable.
                    if (isMultiClassSelect && isCancel) {
                        val cancelItem =
                            MsToolBar.ActionItem(
                                R.string.label_cancel,
                                R.drawable.close_icon
                            )
                                .setColorId(R.color.toolbar_item_icon_normal_color)
                        // Without a usable network connection the click shows the no-connection
                        // dialog instead of opening the cancel dialog.
                        cancelItem.setClickHandler {
                            if (!ConnectionManager.hasUsableNetworkConnection(
                                    context
                                )
                            ) {
                                DialogHelper.displayNoConnectionDlg(context)
                            } else {
                                onCancelClick()
                            }
                        }
                        actions.add(cancelItem)
                    }
                }
                // Substitute, Reschedule and Move are built whether or not isCanEdit is true. Each
                // helper applies its own class-only and permission checks.
                val substituteItem = createSubstituteAction(
                    hasClass,
                    hasAppt,
                    hasPractice,
                    selectedItems,
                    !isNotCancelable
                )
                if (substituteItem != null) actions.add(substituteItem)
                val rescheduleItem = createRescheduleAction(
                    hasClass,
                    hasAppt,
                    hasPractice,
                    selectedItems,
                    !isNotCancelable
                )
                if (rescheduleItem != null) actions.add(rescheduleItem)
                val moveLocationItem = createMoveLocationAction(
                    hasClass,
                    hasAppt,
                    hasPractice,
                    selectedItems,
                    !isNotCancelable
                )
                if (moveLocationItem != null) actions.add(moveLocationItem)
                // Unlike the three actions above, this one does not depend on isNotCancelable. It
                // decides between Cancel and Reinstate itself.
                val cancelReinstateItem =
                    createCancelOrReinstateClassAction(
                        hasClass,
                        hasAppt,
                        hasPractice,
                        selectedItems
                    )
                if (cancelReinstateItem != null) actions.add(cancelReinstateItem)

                // message bar
                addMessagesToolBarItems(
                    actions,
                    selectedItems,
                    hasPractice,
                    hasClass,
                    hasMentor
                )
                // Run needs a selection with no class and at least one item with workouts. It is
                // inserted at index 0, so it is always the first action.
                if (!hasClass && selectedItems.firstOrNull { model ->
                        model.hasWorkouts()
                    } != null) {
                    val runItem =
                        MsToolBar.ActionItem(
                            R.string.label_run,
                            R.drawable.icn_zoom_images
                        )
                            .setColorId(R.color.toolbar_item_icon_normal_color)
                    runItem.setClickHandler { onRunClick() }
                    actions.add(0, runItem)
                }
            }
            if (CollectionUtils.isNullOrEmpty(
                    actions
                )
            ) {
                // With a behavior the sheet is hidden; otherwise the toolbar view is set to GONE.
                if (behavior != null) behavior.hide() else toolBar?.visibility =
                    GONE
            } else {
                toolBar?.setItems(actions)
                // More than five actions switch to a five-column list. Otherwise a grid gets one
                // column per action, so 3 actions give a 3-column grid.
                if (actions.size > 5) {
                    toolBar?.setPreferredColumns(5)
                    toolBar?.showMode(ListView.DisplayMode.List, false)
                } else {
                    toolBar?.setPreferredColumns(actions.size)
                    toolBar?.showMode(ListView.DisplayMode.Grid, false)
                }
                if (behavior != null) behavior.show() else if (actions.isNotEmpty()) toolBar?.visibility = VISIBLE
            }
        }
    }

    /**
     * Returns null when canTakeAttendance is false; otherwise it always returns an item labelled
     * Take or View. Any selection with a practice, and a selection with no class or booking event,
     * is labelled from the "attendance_Take_Calendar_attn" permission. Class selections without
     * practices use canTakeAttendanceOnInsClass with the collected mentor ids. A selection of
     * booking events without classes or practices is always View.
     */
    private fun createTakeAttendanceAction(
        hasClass: Boolean,
        hasAppt: Boolean,
        hasPractice: Boolean,
        mentorIds: MutableList<Int>,
        canTakeAttendance: Boolean,
    ): MsToolBar.ActionItem? {
        var takeAttendanceItem: MsToolBar.ActionItem? = null
        if (!canTakeAttendance) return takeAttendanceItem
        takeAttendanceItem = if (hasClass || hasAppt) {
            if (hasPractice) {
                MsToolBar.ActionItem(
                    if (!PermissionHelper.isAllow("attendance_Take_Calendar_attn")) R.string.label_button_view_attendance else R.string.label_button_take_attendance,
                    R.drawable.icon_take_attendance_black
                )
                    .setColorId(R.color.toolbar_item_icon_normal_color)
            } else {
                var label = if (ClassAccessLevelUtils.canTakeAttendanceOnInsClass(
                        mentorIds
                    )
                ) R.string.label_button_take_attendance else R.string.label_button_view_attendance
                if (hasAppt && !hasClass) label =
                    R.string.label_button_view_attendance
                MsToolBar.ActionItem(
                    label,
                    R.drawable.icon_take_attendance_black
                )
                    .setColorId(R.color.toolbar_item_icon_normal_color)
            }
        } else {
            MsToolBar.ActionItem(
                if (!PermissionHelper.isAllow("attendance_Take_Calendar_attn")) R.string.label_button_view_attendance else R.string.label_button_take_attendance,
                R.drawable.icon_take_attendance_black
            )
                .setColorId(R.color.toolbar_item_icon_normal_color)
        }
        // Both labels open the same onTakeClick flow.
        takeAttendanceItem.setClickHandler { onTakeClick() }
        return takeAttendanceItem
    }

    /**
     * Offered only for selections made purely of classes, when the caller allows it and the user
     * may substitute instructors. The click handler keeps the selection list passed in now.
     */
    private fun createSubstituteAction(
        hasClass: Boolean,
        hasAppt: Boolean,
        hasPractice: Boolean,
        selectedItems: List<ICalendarUIModel>,
        canSubstitute: Boolean,
    ): MsToolBar.ActionItem? {
        var substituteItem: MsToolBar.ActionItem? = null
        if (!hasAppt && !hasPractice && hasClass && canSubstitute && ClassAccessLevelUtils.getCanSubstituteInstructors()) {
            substituteItem = MsToolBar.ActionItem(
                R.string.label_button_substitute,
                R.drawable.ic_action_substitute
            )
                .setColorId(R.color.toolbar_item_icon_normal_color)
            substituteItem.setClickHandler { onSubstituteClicked(selectedItems) }
        }
        return substituteItem
    }

    /**
     * Same class-only rule as substitute, gated by the reschedule permission.
     */
    private fun createRescheduleAction(
        hasClass: Boolean,
        hasAppt: Boolean,
        hasPractice: Boolean,
        selectedItems: List<ICalendarUIModel>,
        canReschedule: Boolean,
    ): MsToolBar.ActionItem? {
        var rescheduleItem: MsToolBar.ActionItem? = null
        if (!hasAppt && !hasPractice && hasClass && canReschedule && ClassAccessLevelUtils.getCanRescheduleSlotInstance()) {
            rescheduleItem = MsToolBar.ActionItem(
                R.string.label_button_reschedule,
                R.drawable.ic_action_reschedule
            )
                .setColorId(R.color.toolbar_item_icon_normal_color)
            rescheduleItem.setClickHandler { onRescheduleClicked(selectedItems) }
        }
        return rescheduleItem
    }

    /**
     * Same class-only rule as substitute, gated by the move-location permission.
     */
    private fun createMoveLocationAction(
        hasClass: Boolean,
        hasAppt: Boolean,
        hasPractice: Boolean,
        selectedItems: List<ICalendarUIModel>,
        canMoveLocation: Boolean,
    ): MsToolBar.ActionItem? {
        var moveLocationItem: MsToolBar.ActionItem? = null
        if (!hasAppt && !hasPractice && hasClass && canMoveLocation && ClassAccessLevelUtils.getCanMoveLocationSlotInstance()) {
            moveLocationItem = MsToolBar.ActionItem(
                R.string.label_button_move,
                R.drawable.ic_action_move_location
            )
                .setColorId(R.color.toolbar_item_icon_normal_color)
            moveLocationItem.setClickHandler { onMoveLocationClicked(selectedItems) }
        }
        return moveLocationItem
    }

    /**
     * For a pure class selection with cancel/reinstate permission, this offers Cancel when every
     * item is cancellable and Reinstate when none is. A mix returns null. For example, three
     * cancellable classes give Cancel, two out of three give no item, and zero out of three give
     * Reinstate.
     */
    private fun createCancelOrReinstateClassAction(
        hasClass: Boolean,
        hasAppt: Boolean,
        hasPractice: Boolean,
        selectedItems: List<ICalendarUIModel>,
    ): MsToolBar.ActionItem? {
        var cancelOrReinstateItem: MsToolBar.ActionItem? = null
        if (!hasAppt && !hasPractice && hasClass && ClassAccessLevelUtils.getCanCancelOrReinstateSlotInstance()) {
            val allCancelableItems = ArrayList<ICalendarUIModel>()
            for (item in selectedItems) {
                if (item.isCancellable) {
                    allCancelableItems.add(item)
                }
            }
            if (allCancelableItems.size == selectedItems.size) {
                cancelOrReinstateItem = MsToolBar.ActionItem(
                    R.string.label_cancel,
                    R.drawable.close_icon
                )
                    .setColorId(R.color.toolbar_item_icon_normal_color)
                cancelOrReinstateItem.setClickHandler {
                    // The click does nothing when there is no current BaseActivity.
                    val activity = BaseActivity.getInstance()
                        ?: return@setClickHandler
                    NavAttendanceRouter.startCancelingAttendance(
                        activity as FragmentActivity,
                        selectedItems
                    )
                }
            } else {
                val allReinstatableItems: MutableList<ICalendarUIModel> =
                    ArrayList()
                for (item in selectedItems) {
                    if (!item.isCancellable) {
                        allReinstatableItems.add(item)
                    }
                }
                if (allReinstatableItems.size == selectedItems.size) {
                    cancelOrReinstateItem = MsToolBar.ActionItem(
                        R.string.label_button_reinstate,
                        R.drawable.ic_action_reinstate
                    )
                        .setColorId(R.color.toolbar_item_icon_normal_color)
                    cancelOrReinstateItem.setClickHandler {
                        val activity = BaseActivity.getInstance()
                            ?: return@setClickHandler
                        NavAttendanceRouter.startReinstateAttendance(
                            activity as FragmentActivity,
                            selectedItems
                        )
                    }
                }
            }
        }
        return cancelOrReinstateItem
    }

    // Message Part
    private fun messageActionTitleId(selectedEvents: List<ICalendarUIModel>): Int {
        var hasInstruction = false
        var hasCoach = false
        for (model in selectedEvents) {
            if (model.isPracticeType) {
                if (!hasCoach && model.isAbleToSendMessageToMentors) {
                    hasCoach = true
                }
            } else {
                if (!hasInstruction && model.isAbleToSendMessageToMentors) {
                    hasInstruction = true
                }
            }
            if (hasCoach && hasInstruction) break
        }
        var messageActionTitleId = R.string.label_message_to_instructors
        if (hasCoach && hasInstruction) {
            messageActionTitleId =
                R.string.label_message_to_coaches_instructors
        } else if (hasCoach) {
            messageActionTitleId =
                R.string.label_message_to_coaches
        }
        return messageActionTitleId
    }

    /**
     * Adds at most two items. One messages mentors when at least one selected item allows it. The
     * other messages attendees and appears only when exactly one item is selected and that item
     * allows it.
     */
    private fun addMessagesToolBarItems(
        actionItems: MutableList<MsToolBar.ActionItem>,
        selectedEvents: List<ICalendarUIModel>,
        hasPractice: Boolean,
        hasClass: Boolean,
        hasMentor: Boolean,
    ) {
        // Send Message to Mentors
        if (hasMentor) {
            // Filled after the click handler is created but before any click can happen, so the
            // handler sees the complete list of messageable items.
            val allowedMentors: MutableList<ICalendarUIModel> = ArrayList()
            val messageItem = MsToolBar.ActionItem(
                messageActionTitleId(selectedEvents),
                R.drawable.ic_message
            )
                .setColorId(R.color.toolbar_item_icon_normal_color)
            messageItem.setClickHandler {
                if (!ConnectionManager.hasUsableNetworkConnection(context)) {
                    DialogHelper.displayNoConnectionDlg(context)
                } else {
                    sendMessageToInstructor(allowedMentors)
                }
            }
            for (item in selectedEvents) {
                if (item.isAbleToSendMessageToMentors) {
                    allowedMentors.add(item)
                }
            }
            // The item is added only if some selected item allows messaging mentors, and it is
            // explicitly enabled.
            if (!allowedMentors.isEmpty()) {
                messageItem.isDisabled = false
                actionItems.add(messageItem)
            }
        }

        // send message to parents
        if (selectedEvents.size == 1) {
            val selectEvent = selectedEvents[0]
            if (selectEvent.isAbleToSendMessageToAttendees) {
                val messageToAttendeesItem = MsToolBar.ActionItem(
                    R.string.label_message_to_attendees,
                    R.drawable.ic_message
                )
                    .setColorId(R.color.toolbar_item_icon_normal_color)
                messageToAttendeesItem.setClickHandler {
                    if (!ConnectionManager.hasUsableNetworkConnection(context)) {
                        DialogHelper.displayNoConnectionDlg(context)
                    } else {
                        // Posts the selected item with this type string so a subscriber on the
                        // default bus can open the attendee message flow.
                        EventBus.getDefault().post(
                            AttndCalendarEB(
                                "TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE",
                                selectEvent
                            )
                        )
                    }
                }
                actionItems.add(messageToAttendeesItem)
            }
        }
    }

    /**
     * Collects practice-type selections whose cast result is a Practice and skips the others. The
     * list goes to the shared cancel-practice dialog even if it is empty.
     */
    private fun onCancelClick() {
        val selectedPractices =
            ArrayList<Practice>()
        for (item in allSelectedItems ?: emptyList()) {
            if (item.isPracticeType) {
                item.cast<Any>(PracticeEvent::class.java)
                val p = item.cast(
                    PracticeEvent::class.java
                ) as? Practice
                if (p != null) selectedPractices.add(p)
            }
        }
        PracticeDetailFragment.showCancelPracticeDialog(context, selectedPractices, null)
    }

    /**
     * Only the class items returned by AttendanceUtils.filterClasses are sent on to the substitute
     * flow.
     */
    private fun onSubstituteClicked(selectedModels: List<ICalendarUIModel>) {
        val selectedClasses =
            ArrayList<ICalendarUIModel>()
        selectedClasses.addAll(
            AttendanceUtils.filterClasses(selectedModels)
        )
        NavAttendanceRouter.startSubstituteAttendance(
            context,
            selectedClasses
        )
    }

    /**
     * As with substitute, only class items are passed on.
     */
    private fun onRescheduleClicked(selectedModels: List<ICalendarUIModel>) {
        val selectedClasses = AttendanceUtils.filterClasses(selectedModels)
        NavAttendanceRouter.startRescheduleAttendance(
            context,
            selectedClasses
        )
    }

    /**
     * Passes the whole selection without filtering and does nothing when there is no current
     * BaseActivity.
     */
    private fun onMoveLocationClicked(selectedModels: List<ICalendarUIModel>) {
        val activity = BaseActivity.getInstance() ?: return
        NavAttendanceRouter.startMoveLocationAttendance(
            activity as FragmentActivity,
            selectedModels
        )
    }

    /**
     * Opens a preview of the selected practices that have workouts, starting at position 0 and
     * dismissing when the preview exits. For example, three selected practices where one has no
     * workouts open a preview of two. If none remain, an info dialog says a practice without
     * workouts can't be selected.
     */
    private fun onRunClick() {
        val practices =
            ArrayList<Practice>()
        val selectedItems =
            if (allSelectedItems != null) allSelectedItems else emptyList()
        if (allSelectedItems != null) for (selectedItem in selectedItems) {
            if (selectedItem.isPracticeType) {
                val p = selectedItem.cast(
                    PracticeEvent::class.java
                ) as Practice?
                if (p != null) {
                    practices.add(p)
                }
            }
        }
        val invalids =
            ArrayList<Practice>()
        for (p in practices) {
            if (!p.hasWorkouts()) //object not has workouts --> inform error
                invalids.add(p)
        }
        practices.removeAll(invalids)
        if (practices.isEmpty()) {
            GuiUtil.showInfoDialog(
                context,
                UIHelper.getResourceString(R.string.dialog_title_info),
                UIHelper.getResourceString(R.string.message_cannot_select_practice_has_no_workout),
                null
            )
            return
        }
        val activity = UIHelper.scanForActivity(context) as BaseActivity?
        if (activity is IMainActivity) {
            val mainActivity: IMainActivity = activity
        }
        val b = Bundle()
        b.putInt("position", 0)
        b.putString("display.mode.key", "Preview")
        b.putBoolean("dismiss.when.exit.preview", true)
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
            .showPracticePreviewDetailFragment(context, practices, b, null)
    }

    /**
     * Builds the attendance list for the detail view. Canceled class slot instances are skipped.
     * Non-practice models are used directly when they are attendance models. Practices are
     * converted with PracticeEvent.convert or cast to PracticeAttendance.
     */
    private fun onTakeClick() {
        val attendances: MutableList<IAttendanceUIViewModel> = ArrayList()
        val selectedModels = allSelectedItems
        var canEdit = true
        if (selectedModels != null) {
            for (model in selectedModels) {
                if (model is ClassAttendance && model.isCanceledSlotInstance) {
                    continue
                }
                if (!model.isEditable) {
                    canEdit = false
                }
                var attendance: IAttendanceUIViewModel? = null
                if (!model.isPracticeType) {
                    if (model is IAttendanceUIViewModel) {
                        attendance = model
                    }
                } else {
                    val obj: Any? =
                        if (model is PracticeEvent) model.convert() else model.cast(
                            PracticeAttendance::class.java
                        )
                    if (obj is IAttendanceUIViewModel) {
                        attendance = obj
                    }
                }
                // A model is kept only when it is editable or can have its attendance viewed, and
                // only if an attendance model was obtained.
                if ((model.isEditable || (model is IAttendanceUIViewModel) && model.canViewAttendance()) && attendance != null) {
                    attendances.add(attendance!!)
                }
            }
        }
        if (attendances.isNotEmpty()) {
            // If any non-skipped model is not editable, the detail view is not opened. An info
            // dialog shows the permission message for the first selected model instead.
            if (!canEdit) {
                DialogHelper.displayInfoDialog(
                    context,
                    "Take Attendance",
                    AttendanceUtils.getAttendancePermissionMessage(
                        selectedModels!![0],
                        false
                    )
                )
                return
            }
            // The first collected attendance is the one opened, with the whole list passed
            // alongside it. Its type picks the analytics action name.
            val selected = attendances[0]
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "attendance",
                if (selected.isPracticeType) "view_practice_attendance" else "view_class_attendance",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
            val list = UIObjectList(
                selected,
                attendances
            )
            val b = Bundle()
            b.putSerializable("Attendances", list as Serializable)
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showAttendanceDetailView(context, b)
        }
    }

    /**
     * With the "ama_CAN_SEND_MESSAGES" permission, this opens the message-type chooser for mentors
     * with the instructor ids of the models, but only when a FragmentActivity is found; otherwise
     * nothing happens. Without the permission it opens the email message flow directly.
     */
    private fun sendMessageToInstructor(selectedModels: MutableList<ICalendarUIModel>) {
        if (PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) {
            val activity: Activity? = UIHelper.scanForActivity(context)
            if (activity is FragmentActivity) {
                NavMessageRouter.displayMessageTypeSelectionFromAttendance(
                    activity,
                    selectedModels,
                    RecipientMessageType.MENTORS,
                    RecipientDataType.ACCOUNT,
                    AttendanceUtils.getInstructorIds(selectedModels),
                    MessageSenderSource.Attendance_Instructor
                )
            }
        } else {
            NavMessageRouter.openAttendanceSendMessageToInstructor(
                context,
                selectedModels,
                MessageType.EMAIL
            )
        }
    }

    /**
     * Builds a centered text balloon of at most three lines with 8dp padding. The size is set in
     * pixels from a dimension resource, so no further scaling is applied.
     */
    internal fun initMessagePopupView(message: String?): TextView {
        val messageView: TextView = GMTextView(context)
        messageView.maxLines = 3
        messageView.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text))
        messageView.setBackgroundColor(UIHelper.getResourceColor(R.color.black_transparent_balloon))
        messageView.gravity = Gravity.CENTER
        messageView.textAlignment = TEXT_ALIGNMENT_CENTER
        messageView.isSingleLine = false
        val padding: Int = UIHelper.dpToPixel(8).toInt()
        messageView.setPadding(padding, padding, padding, padding)
        messageView.text = message
        messageView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            UIHelper.getDimensionPixelSize(R.dimen.comp_mediumFontSize).toFloat()
        )
        return messageView
    }

    // Shows the author and the mentors (marking substitutes) of the tagged calendar item
    internal fun displayMentorsSubstitutePopup(view: View) {
        // The keyboard is hidden first so the popup isn't covered.
        GuiUtil.hideSoftKeyboard(searchView?.keywordsEditText)
        val anchorMoreIndicator = view.getTag(R.id.anchorMoreIndicator) as View?
        val anchorView = view.getTag(R.id.anchorView) as View?
        val author = view.getTag(R.id.author) as Author?
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        if (author != null) {
            val authorView = SimpleTextIconPopupView<SimpleTextIconOption>(context)
            authorView.title = 
                UIHelper.getResourceString(R.string.pracitce_author).uppercase(Locale.getDefault())
            
            authorView.setItems(listOf(SimpleTextIconOption(author.id, author.name, null)))
            container.addView(authorView)
        }
        // view.tag must hold an ICalendarUIModel; a null or different tag makes this non-null cast
        // throw.
        val model = view.tag as ICalendarUIModel
        val mentorNames = model.modelMentorIdsName
        if (mentorNames != null && !mentorNames.isEmpty()) {
            val divider = View(context)
            val dividerHeight = UIHelper.dpToPixel(1).toInt()
            container.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight))
            divider.setBackgroundResource(R.drawable.devider_item)
            val mentorsView = SimpleTextIconPopupView<SimpleTextIconOption>(context)
            val options = ArrayList<SimpleTextIconOption>()
            // Each mentor gets a random option id rather than its own id. Substitute instructors
            // are marked with the replace icon.
            for (entry in mentorNames.entries) {
                val isSubstitute = model.isSubstituteInstructor(entry.key)
                val optionId = Utils.getRandomInt()
                val name = entry.value
                val icon = if (isSubstitute) UIHelper.getDrawable(R.drawable.ic_replace_black_medium) else null
                options.add(SimpleTextIconOption(optionId, name, icon))
            }
            mentorsView.setItems(options)
            container.addView(mentorsView)
            mentorsView.title = 
                UIHelper.getResourceString(
                    if (model.isPracticeType) R.string.pracitce_coaches else R.string.pracitce_instructor
                ).uppercase(Locale.getDefault())
            
        }
        container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        // The popup is anchored to the tagged more indicator when one is set, and to the view
        // itself otherwise. Its height is capped at 250dp.
        ODSimplePopup.newInstance(context).setEmbebedContainer(true).setMaxHeight(UIHelper.dpToPixel(250).toInt())
            .setWidthRatioScreen(Constants.POPUP_RATIO_WIDTH).setAnchorGravity(Gravity.CENTER)
            .show(container, anchorMoreIndicator ?: view, 0, 0)
    }

    /**
     * validateUI runs from finally, so the empty text and toolbar are refreshed even if applying
     * the sections throws. In DAY and MONTH modes the first section is marked hidden so its items
     * show without a header, and that first element must be non-null.
     */
    override fun setSections(huges: MutableList<Section<ICalendarUIModel>?>?) {
        try {
            if (huges == null || huges.isEmpty()) {
                superSetSections(huges)
            } else if (mode === ChooserMode.DAY || mode === ChooserMode.MONTH) {
                huges[0]!!.isHidden = true
                superSetSections(huges)
            } else {
                superSetSections(huges)
            }
        } finally {
            validateUI()
        }
    }

    /**
     * Only acts when the no-result view is a TextView. The message depends on loading state, mode
     * and search text, and validateToolbar always runs at the end.
     */
    protected open fun validateUI() {
        val textNoResult = noResultView
        if (textNoResult is TextView) {
            val isEmpty =
                searchView == null || (if (searchView != null) searchView!!.text else null).isNullOrEmpty()
            var sectionCount: Int
            var sections = sections
            // Only the first section's item count is used to judge emptiness.
            sectionCount = if (sections != null) sections!!.size else 0
            var count = 0
            if (sectionCount > 0) {
                val section = sections!![0]
                if (section != null) {
                    val items = section.items
                    if (items != null) count = items!!.size
                }
            }
            // For example, before the first bind an empty list shows "Loading ...". After a bind
            // with zero items, DAY mode shows "No events in this day!". LIST mode with search text
            // shows "No events match your search.", and without search text "No events!".
            if (isLoading || (sectionCount == 0 || count == 0) && !hasItemDataBoundBound) {
                textNoResult.text = "Loading ..."
            } else if (mode === ChooserMode.DAY || mode === ChooserMode.MONTH) {
                textNoResult.text = String.format(
                    "No %s in this day!",
                    "events"
                )
            } else {
                textNoResult.text = if (isEmpty) String.format(
                    "No %s!",
                    "events"
                ) else String.format(
                    "No %s match your search.",
                    "events"
                )
            }
            val params = textNoResult.layoutParams
            if (params is FrameLayout.LayoutParams) {
                // Search in list modes pins the message near the top; every other case centers it.
                if (isInSearchView && (mode === ChooserMode.LIST || mode === ChooserMode.INSTRUCTOR)) {
                    val layoutParams = params
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    layoutParams.topMargin =
                        UIHelper.getDimensionPixelSize(R.dimen.mediumGap)
                } else {
                    params.gravity = Gravity.CENTER
                }
            }
            OnDeckFactory.changeTextViewTypeFace(textNoResult)
        }
        validateToolbar()
    }

    /**
     * Same as the four-argument form, with no completion callback.
     */
    fun loadPracticeListIn(
        cal: Date?,
        config: FilterConfig?,
        showProgress: Boolean,
    ) {
        loadPracticeListIn(cal, config, showProgress, null)
    }

    /**
     * isAddPractice lives in the companion, so this setting is shared by every instance and passed
     * to each row on bind.
     */
    fun setAddPractice(addPractice: Boolean) {
        isAddPractice = addPractice
    }

    /**
     * Sets the current day, clears the list right away and starts a LoadPracticeListInTask with
     * the search view's saved filter and the current activity. The config is passed through as
     * given, and cancelableTask is not involved.
     */
    fun loadPracticeListIn(
        cal: Date?,
        config: FilterConfig?,
        showProgress: Boolean,
        onDone: Runnable?,
    ) {
        currentDate = cal
        LogUtil.d("Load practice list in $cal")
        // With currentDate already set, superSetSections lets this empty list through in any mode,
        // so old rows disappear while loading.
        setSections(ArrayList())
        val f = searchView?.savedFilter
        val currentActivity = BaseActivity.getInstance()
        val task = LoadPracticeListInTask(
            showProgress, this, cal, config, f, onDone, currentActivity
        )
        task.execute()
    }

    fun loadList(config: FilterConfig?, showProgress: Boolean) {
        loadList(config, showProgress, null)
    }

    /**
     * Cancels the previous list load and switches to range mode by clearing currentDate. The
     * config is read from preferences when none is given. The search text is used only if the
     * config has no keyword. from and to override the config's range. With showProgress false no
     * watcher is passed, so the task does not toggle isLoading.
     */
    fun loadList(config: FilterConfig?, showProgress: Boolean, onDone: Runnable?) {
        if (cancelableTask != null) cancelableTask!!.cancel()
        cancelableTask = null
        currentDate = null
        var mConfig = config
        if (mConfig == null) mConfig =
            AttendanceUtils.getGlobalFilterInstance()
                .configFromPref
        if (searchView != null && TextUtils.isEmpty(mConfig.keyWord)) {
            mConfig.keyWord = searchView?.text
        }
        if (from != null) mConfig.from = from
        LogUtil.d("From --> $from")
        if (to != null) {
            mConfig.to = to
        }
        LogUtil.d("To --> $to")
        val task = LoadListTask(mConfig, this, onDone)
        cancelableTask =
            Invoker.invoke(task, if (showProgress) this else null)
    }

    protected override fun createChildItemId(data: ICalendarUIModel): Int {
        // Child ids come from the model's schedule id, so two items with the same schedule id
        // share an id.
        return data.modelScheduleId
    }

    /**
     * Date-grouped sections use the date in milliseconds converted to Int, which keeps only the
     * low 32 bits. Untitled sections use their index, and titled ones use the title's hash.
     */
    protected override fun createHeaderItemId(group: Section<ICalendarUIModel>): Int {
        val extra = group.extra
        return if (extra != null && extra is CalendarDataManger.CalendarModelOnDate<*>) {
            extra.dateMs.toInt()
        } else if (group.title == null) {
            sections.indexOf(group)
        } else group.title.hashCode()
    }

    /**
     * Replaces the container's contents with the global filter toolbar for the current mode. A
     * solid container background color is copied onto it, and it is aligned to the end and
     * centered vertically.
     */
    override fun setupToolbar(container: LinearLayout?): ModernListView<*> {
        container?.removeAllViews()
        val toolBar = AttendanceUtils.getGlobalFilterInstance()
            .getFilterToolBar(mode)
        val background = container?.background
        if (background is ColorDrawable) {
            toolBar.setBackgroundColor(background.color)
        }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        container?.addView(toolBar, params)
        return toolBar
    }

    /**
     * Returns null for resId <= 0, and the width defaults to 20dp. The cache key joins the
     * resource id and the pixel width; for example, resId 42 at 20dp on a screen where that is
     * 40px gives "42-40", so the bitmap is decoded and resized only once per size.
     */
    private fun getIconImageProvider(resId: Int, width: Int?): Drawable? {
        if (resId <= 0) return null
        val iconWidth = width ?: 20
        val realWidth: Int = UIHelper.dpToPixel(iconWidth).toInt()
        val key = String.format("%d-%d", resId, realWidth)
        val d = actionIconMap.get(key)
        if (d == null) {
            val bitmap: Bitmap = DrawableHelper
                .resizeBitmap(BitmapFactory.decodeResource(resources, resId), Size(realWidth, realWidth))
            val drawable = DrawableHelper.covertBitmapToDrawable(context, bitmap)
            actionIconMap.put(key, drawable)
            return drawable
        }
        return d
    }

    /**
     * Only changes the header check-all visibility rule and redraws; it does not reload.
     */
    fun showSection(showSection: Boolean) {
        showHeader = showSection
        notifyChanged()
    }

    /**
     * The offline icon is shown when offline attendance is enabled and the item is offline. Rows
     * that are not CommonPracticeSectionItemView get only that icon update, and the section at
     * groupPosition must exist.
     */
    override fun onBindChildViewHolder(
        viewHolder: View,
        groupPosition: Int,
        childPosition: Int,
        data: ICalendarUIModel,
    ) {
        val singleSelect =
            selectionMode === SectionListView.SelectionMode.Exclusive
        val section = sections?.get(groupPosition)
        viewHolder.findViewById<View>(R.id.icOffRefresh).visibility =
            if (showIconOffAttendance(data)) VISIBLE else GONE
        if (viewHolder is CommonPracticeSectionItemView) {
            viewHolder.bindData(
                section!!,
                data,
                singleSelect,
                AttendanceUtils.hasMyMembers(
                    data
                ),
                childPosition,
                actionClickListener,
                mode,
                isAddPractice
            )
        }
    }

    override fun getHeaderCheckableViewId(): Int {
        return R.id.workoutList_header_checkAll
    }

    override fun getItemCheckableViewId(): Int {
        // Exclusive selection uses the radio button; every other mode uses the checkbox.
        return if (isSingleSelection) R.id.radioButton else R.id.checkBox
    }

    /**
     * True only for SelectionMode.Exclusive; a null mode counts as multi-select.
     */
    private val isSingleSelection: Boolean
        get() = selectionMode != null && selectionMode === SectionListView.SelectionMode.Exclusive

    private fun showIconOffAttendance(data: ICalendarUIModel): Boolean {
        return CoreAppService.getInstance().isEnableOfflineAttendance && data.isOfflineAttendance
    }

    /**
     * The row view is created by name through the shared view helper rather than inflated here.
     */
    protected override fun onCreateChildViewHolder(
        childViewGroup: ViewGroup,
        viewType: Int,
    ): View {
        val viewContext = context
        val view =
            CoreAppService.getInstance().getTUViewHelper().getView<Any>(
                "CommonPracticeSectionItemView",
                viewContext
            )
        return view
    }

    /**
     * Offline items hide the checkbox completely. Non-checkable items use INVISIBLE, so rows keep
     * the same layout.
     */
    protected override fun getCheckboxVisibility(
        data: ICalendarUIModel,
        groupPosition: Int,
        childPosition: Int,
    ): Int {
        return if (showIconOffAttendance(data)) GONE else {
            if (isItemCheckable(data)) VISIBLE else INVISIBLE
        }
    }

    /**
     * In single selection every item is checkable. Practices must be editable and pass
     * canEditPractice. Class events must be ClassAttendance, and a canceled slot needs
     * cancel/reinstate permission; otherwise any class permission makes them checkable. Finally,
     * any item that allows messaging is checkable. For example, a non-editable class becomes
     * checkable if the user may reschedule.
     */
    private fun isItemCheckable(cModel: ICalendarUIModel): Boolean {
        if (isSingleSelection) return true
        var isEditable = cModel.isEditable
        if (cModel.isPracticeType) {
            isEditable = isEditable && PracticeUtils.canEditPractice(
                cModel.modelAuthorId,
                Utils.intArray2List(cModel.modelMentorIds)
            )
        } else if (cModel.isClassEvent) {
            val slotInstance =
                cModel as? ClassAttendance ?: return false
            if (slotInstance.isCanceledSlotInstance && !ClassAccessLevelUtils.getCanCancelOrReinstateSlotInstance()) {
                return false
            }
            isEditable =
                isEditable || ClassAccessLevelUtils.getCanCancelOrReinstateSlotInstance() || ClassAccessLevelUtils.getCanRescheduleSlotInstance() || ClassAccessLevelUtils.getCanMoveLocationSlotInstance() || ClassAccessLevelUtils.getCanSubstituteInstructors()
        }
        return isEditable || cModel.isAbleToSendMessage
    }

    /**
     * Shows the header checkbox only when at least one item is both checkable and passes
     * canEditPractice, the selection is not exclusive, headers are shown and the section is not
     * hidden. INSTRUCTOR mode removes it completely.
     */
    protected override fun getCheckboxVisibility(section: Section<ICalendarUIModel>, groupPosition: Int): Int {
        var isEditor = false
        for (data in section.items) {
            if (isItemCheckable(data) && PracticeUtils.canEditPractice(
                    data.modelAuthorId,
                    Utils.intArray2List(data.modelMentorIds)
                )
            ) {
                isEditor = true
                break
            }
        }
        val isView = mode === ChooserMode.INSTRUCTOR
        return if (isView) GONE else if (isEditor && !isSingleSelection && showHeader && !section.isHidden) VISIBLE else INVISIBLE
    }

    /**
     * Grid rows are not supported here: binding does nothing and creation returns null.
     */
    override fun onBindGridChildViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        data: ICalendarUIModel,
    ) {
        //Do nothing
    }

    override fun onCreateGridChildViewHolder(
        childViewGroup: ViewGroup,
        viewType: Int,
    ): ChildViewHolder<*>? {
        //Do nothing
        return null
    }

    /**
     * Hidden sections, such as the first one in DAY and MONTH modes, are skipped. The check-all
     * appears only in LIST mode. The total shows the section's item count. The divider is hidden
     * after the last group or when the group is open.
     */
    protected override fun onBindGroupViewHolder(
        viewHolder: View,
        groupPosition: Int,
        data: Section<ICalendarUIModel>,
    ) {
        if (data.isHidden) return
        val checkAll = viewHolder.findViewById<View>(R.id.workoutList_header_checkAll)
        val isCheckAllVisible = mode === ChooserMode.LIST
        checkAll.visibility = if (isCheckAllVisible) VISIBLE else GONE
        var title = viewHolder.findViewById<TextView>(R.id.workoutList_header_title)
        title.text = data.title
        title = viewHolder.findViewById(R.id.workoutList_header_total)
        title.text = data.items.size.toString()
        val dividerView = viewHolder.findViewById<View>(R.id.headerDividerView)
        if (dividerView != null) {
            dividerView.visibility =
                if (groupPosition == groupCount - 1 || data.isOpenned) GONE else VISIBLE
        }
    }

    override fun onCreateGroupViewHolder(
        parentViewGroup: ViewGroup,
        viewType: Int,
    ): View {
        // Inflated without attaching, so the recycler can attach the header itself.
        return LayoutInflater.from(context).inflate(R.layout.workout_listview_item_header, parentViewGroup, false)
    }

    /**
     * A non-empty keyword replaces the saved one, and the range overrides apply. Progress is shown
     * only when the keyword is empty. It reloads the current day when one is set, and the filtered
     * list otherwise.
     */
    fun viewPracticeByChanged(keyWord: String?, f: SavedFilter?, onDone: Runnable?) {
        val config = AttendanceUtils.getGlobalFilterInstance()
            .configFromPref
        if (!TextUtils.isEmpty(keyWord)) config.keyWord = keyWord
        if (from != null) config.from = from
        if (to != null) config.to = to
        if (currentDate != null) loadPracticeListIn(
            currentDate,
            config,
            TextUtils.isEmpty(keyWord),
            onDone
        ) else loadList(config, TextUtils.isEmpty(keyWord), onDone)
    }

    protected fun superSetSections(huges: MutableList<Section<ICalendarUIModel>?>?) {
        // Sections are only applied in list modes or when a day is selected
        if (!(mode === ChooserMode.LIST || mode === ChooserMode.INSTRUCTOR) && currentDate == null) return
        // For example, if the current list holds one section of 4 items, a new single section with
        // the same 4 items is dropped, a single section of 5 items is applied, and two sections
        // are always applied.
        val sizeData = huges?.size ?: 0
        val countItems: Int = if (sizeData > 0 && huges != null) {
            val first = huges[0]
            val items = first?.items
            items?.size ?: 0
        } else {
            0
        }
        // Once something has been bound, an update is dropped when both the current and the new
        // list have exactly one section with the same item count and equal items. The items are
        // compared too, so a same-sized single section with different items is still applied.
        if (hasItemDataBoundBound) {
            //do not update if the data has nothing changed
            if (sizeData == sections.size && sizeData == 1 && countItems == sections[0]!!.items!!.size && huges!![0]?.items == sections[0]!!.items) return
        } else {
            hasItemDataBoundBound = true
        }
        super.setSections(huges)
    }

    /**
     * Sets the range and reloads the list with the saved filter and no progress watcher.
     */
    fun forceShows(f: Date?, t: Date?, onDone: Runnable?) {
        from = f
        to = t
        loadList(null, false, onDone)
    }

    /**
     * Clears the range only; the next load picks it up.
     */
    fun removeRange() {
        from = null
        to = null
    }

    /**
     * Re-runs validateUI so the position of the empty message updates at once.
     */
    fun setInSearchView(inSearchView: Boolean) {
        isInSearchView = inSearchView
        validateUI()
    }

    /**
     * Always true, so validateToolbar always rebuilds the toolbar.
     */
    protected override fun enableToolBar(): Boolean {
        return true
    }

    companion object {
        /**
         * Shared by every instance of the view; set through setAddPractice.
         */
        private var isAddPractice = false

        /**
         * If the key holds a non-negative number, it is returned as the only id and the key is set
         * to null, so it is used once. Otherwise the key is read as a comma-separated string and
         * pieces that don't parse are skipped. For example, "3,7,x" gives [3, 7], and an empty
         * string gives an empty list.
         */
        private fun getIdsFromPref(key: String): List<Long> {
            val pref = Pref.getInstance()
            var singleId = -1L
            try {
                singleId = (pref[key, -1L] as Number).toLong()
            } catch (ignored: ClassCastException) {
            }
            val result =
                ArrayList<Long>()
            if (singleId >= 0) {
                pref[key] = null //remove it
                result.add(singleId)
            } else {
                val splitterIds = pref[key, ""]
                val splitResults =
                    splitterIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (value in splitResults) {
                    try {
                        result.add(value.toLong(10))
                    } catch (ignored: Exception) {
                        // ignored
                    }
                }
            }
            return result
        }

        /**
         * Delegates to the global filter with the given config and saved filter.
         */
        fun filterPractices(
            activities: List<ICalendarUIModel>,
            config: FilterConfig?,
            f: SavedFilter?,
        ): List<ICalendarUIModel> {
            return AttendanceUtils.getGlobalFilterInstance().filter(activities, config, f)
        }
    }
}
