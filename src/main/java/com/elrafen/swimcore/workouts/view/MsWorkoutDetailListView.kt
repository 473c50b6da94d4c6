/*
 * Shows one workout as a paged list of swim sets and adds workout header views to an ancestor
 * container. getItemLoader emits one set row per swim set, and WOSetViewHolder expands each into
 * nested name, swim and note rows from getSetDetailItems, using getItemHolder to create them and
 * setupItemView to bind them. onAttachedToWindow inserts a toolbar (only with a related practice)
 * and a BaseSetInfoHeaderView outside this view, and onDetachedFromWindow removes them; their
 * visibility follows getHeaderVisibility. Edit saves come back through WorkoutServiceListener, and
 * test-set buttons fill the shared TestSetDataManager timing data before opening
 * TestSetTimingFragment. Subclasses shape behaviour through the open hooks such as
 * getRelatedPractice and showWorkoutHeader.
 */
package com.elrafen.swimcore.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.utilities.PracticeUtils
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment
import com.elrafen.mainset.ui.fragments.SendWorkoutFragment
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.DraggableViewHolder
import com.elrafen.mainset.ui.widget.BaseSetInfoHeaderView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.ui.widget.SimpleLinkList
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.practice.testset.TestSetTimingFragment
import com.elrafen.swimcore.workouts.EditWorkoutDialog
import com.elrafen.swimcore.workouts.IEditWorkoutListener
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import java.util.Calendar
import java.util.Date

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

open class MsWorkoutDetailListView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr : Int = 0)
    : MsBaseModelDetailListView<Workout>(context, attrs, defStyleAttr){

    /**
     * Init blocks and property initializers run in source order after the superclass constructor.
     * woRestPattern is lateinit, so the value set here survives; ignoreNoteView's initializer
     * below runs afterwards and sets it to false again.
     */
    init {
        init(context, attrs, defStyleAttr)
    }
    /**
     * Assigned in the second init block and handed to each EditWorkoutDialog, so a save from the
     * dialog updates this view.
     */
    private lateinit var workoutServiceListener: IEditWorkoutListener<Workout>
    /**
     * Inflated toolbar layout, added to an ancestor rather than to this view; the reference is
     * kept so it can be removed on re-attach and on detach.
     */
    private var headerView: View? = null
    /**
     * Lives inside headerView, so it stays null unless the toolbar header was created during
     * attach.
     */
    var titleView: TextView? = null
    private var workoutDetailHeaderView: BaseSetInfoHeaderView? = null
    private var workoutToolBar: MsToolBar? = null
    /**
     * Format string that receives the formatted rest duration in WORestViewHolder.
     */
    private lateinit var woRestPattern: String
    internal var ignoreNoteView: Boolean = false

    fun setIgnoreNoteView(ignoreNoteView: Boolean) {
        this.ignoreNoteView = ignoreNoteView
    }

    /**
     * Preview mode hides the toolbar, so its actions are rebuilt whenever the display mode
     * changes.
     */
    override fun onDisplayModeChanged() {
        super.onDisplayModeChanged()
        validateWorkoutToolBar()
    }
    /**
     * Unnamed workouts fall back to a one-based position, e.g. pos 0 gives "#1".
     */
    override fun getDisplayText(item: Workout, pos: Int): String {
        return if (item.getName().isNullOrEmpty()) "#${pos + 1}" else item.getName()
    }
    /**
     * Runs after the property declarations above it, so the listener is assigned once the rest of
     * the fields are set.
     */
    init {
        workoutServiceListener = WorkoutServiceListener(this)
    }
    /**
     * Only context is read here; attrs and defStyleAttr are accepted but unused.
     */
    private fun init(context: Context, attrs:AttributeSet?, defStyleAttr : Int) {
        woRestPattern = context.resources.getString(R.string.workoutDetail_swimsets_rest_pattern)
        ignoreNoteView = false
    }

    /**
     * The header views sit in another parent, so they do not inherit this view's visibility and
     * must be updated by hand.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        headerView?.visibility = getHeaderVisibility()
        workoutDetailHeaderView?.visibility = getHeaderVisibility()
    }

    /**
     * Headers show only when a workout is loaded and the list itself is VISIBLE; an INVISIBLE list
     * gives GONE headers.
     */
    protected fun getHeaderVisibility(): Int{
        return if (data != null && visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * Both color hooks return resource IDs, not resolved color values.
     */
    override fun getBracketTestSetColor(): Int {
        return R.color.primary_red
    }

    override fun getSwimTeamSetColor(): Int {
        return R.color.primary_blue
    }

    /**
     * SetNameViewHolderV2 appends the workout's unit to the set distance only while this returns
     * true.
     */
    open fun showSetDistanceUnit() = true

    /**
     * With the default null there is no toolbar header, the edit action does nothing, set rows get
     * no start time, and the test-set buttons never appear.
     */
    open fun getRelatedPractice(): Practice? {
        return null
    }

    /**
     * Switches the empty-list placeholder and re-renders the header; a null workout hides every
     * header part.
     */
    fun showPracticeHiddenWorkout(workout: Workout?, isShow: Boolean, desId: Int) {
        showNoItemList(isShow, desId)
        renderWorkoutHeaderInfo(workout)
    }

    /**
     * The headers go into the subHeaderContainer of the nearest floatActionRoots ancestor, or else
     * into the model_scrolling_container ancestor. If subHeaderContainer already has children,
     * insertion starts at index 1 so its first child stays on top: the toolbar goes to 1 and the
     * info header to 2, or the info header alone to 1.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // showWorkoutHeader is false by default, so the base view adds no headers.
        if(!showWorkoutHeader()) return
        var container = GuiUtil.lookupParent(this as ViewGroup, R.id.floatActionRoots)
        var index = 0
        val root: ViewGroup?
        if(container != null) {
            val subHeaderContainer = container.findViewById<ViewGroup>(R.id.subHeaderContainer)
            root = subHeaderContainer
            if (subHeaderContainer.childCount != 0){
                index = 1
            }
        }
        else {
            root = GuiUtil.lookupParent(this, R.id.model_scrolling_container)
        }
        // Without a container nothing is inserted.
        root?:return

        val visibility = getHeaderVisibility()

        if(showWorkoutHeaderToolbar()) {
            // Removes a header left from an earlier attach so repeated attaches do not stack
            // copies.
            headerView?.let { root.removeView(it) }
            // Inflated with no parent, so it gets the root's default layout params when added.
            headerView = LayoutInflater.from(context).inflate(R.layout.workout_toolbar_view, null)
            workoutToolBar = headerView?.findViewById(R.id.workoutToolbar)
            titleView = headerView?.findViewById(R.id.workoutTitleTextView)
            headerView?.visibility = visibility
            validateWorkoutToolBar()
            // The post-increment places the info header directly below the toolbar.
            root.addView(headerView, index++)
        }

        // The fresh BaseSetInfoHeaderView has no workout yet; renderWorkoutHeaderInfo is what
        // fills it via setData.
        workoutDetailHeaderView?.let{ root.removeView(it)}
        workoutDetailHeaderView = BaseSetInfoHeaderView(context)
        workoutDetailHeaderView?.visibility = visibility

        root.addView(workoutDetailHeaderView, index)
    }

    /**
     * The toolbar exists only when a related practice is known, which only subclasses can supply.
     */
    protected fun showWorkoutHeaderToolbar(): Boolean = getRelatedPractice() != null

    /**
     * Rebuilds the action list from scratch on each call. All four conditions must hold; otherwise
     * the toolbar is reset and hidden. The click handlers read data when clicked, so they act on
     * the workout shown at that moment.
     */
    private fun validateWorkoutToolBar() {
        if(getHeaderVisibility() == View.VISIBLE && showWorkoutHeader() && !isPreviewMode && showWorkoutHeaderToolbar()){
            val sendAction = MsToolBar.ActionItem(0, R.drawable.send_email_icon_primary_blue)
            sendAction.setClickHandler {
                val fragment = SendWorkoutFragment()
                fragment.setWorkouts(listOf(data));
                fragment.setRelatePractice(getRelatedPractice());
                fragment.show(context)
            }
            val editAction = MsToolBar.ActionItem(0, R.drawable.edit_icon_primary_green)
            editAction.setClickHandler { onEditActionClick(data) }

            val actionList = mutableListOf<MsToolBar.ActionItem>()
            // Edit appears only for workouts CommonUtil allows editing; send needs the named
            // permission, so the toolbar can be visible with no actions.
            if(CommonUtil.canEditWorkout(data)){
                actionList.add(editAction);
            }
            if(PermissionHelper.isAllow("workout_Can_Send_Workout")) actionList.add(sendAction)

            workoutToolBar?.setItems(actionList)
            workoutToolBar?.visibility = View.VISIBLE
        } else {
            workoutToolBar?.reset()
            workoutToolBar?.visibility = View.GONE
        }
    }

    /**
     * Refuses to edit when CommonUtil forbids it, when the workout already has test-set results,
     * or when the practice is not editable. Otherwise it asks BaseSetService for an editable
     * workout and opens EditWorkoutDialog with it.
     */
    private fun onEditActionClick(source:Workout?){
        if(source == null || getRelatedPractice() == null) return
        val relatedPractice = getRelatedPractice()
        if(!CommonUtil.canEditWorkout(source) || source.hasTestSetResult() || (relatedPractice != null && !relatedPractice.isEditable)){
            // The results message takes priority; the generic practice message covers the other
            // refusal reasons.
            val msg = UIHelper.getResourceString(if (source.hasTestSetResult()) R.string.message_cannot_edit_workout_has_test_set_results
                                                 else R.string.message_not_modify_workout_in_practice)
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.label_edit_a_workout_title), msg, null)
            return
        }
        // Inside the callback below, the onSuccess parameter named data is the service result, not
        // this view's workout.
        val context = this.context
        BaseSetService.getEditWorkoutFromSever(getRelatedPractice(), source, object : IServiceListener{
            override fun onSuccess(data: Any?) {
                // A null result opens no dialog and shows no message.
                if (data == null) return
                var workout = data as Workout
                // The context must resolve to a BaseActivity, whose progress watcher the dialog
                // uses.
                var dialog = EditWorkoutDialog(context, (UIUtil.scanForActivity(context) as BaseActivity).getDefaultProgressWatcher())
                dialog.relatePractice = getRelatedPractice()
                dialog.workout = workout
                dialog.titleResId = R.string.baseSet_edit_title_editWorkout
                dialog.workoutServiceListener = workoutServiceListener
                dialog.show();
                // When the server hands back a workout with a different id than the one shown, a
                // practice_changed event carrying the related practice is posted so EventBus
                // subscribers can reload it.
                if (workout.id != source.id){
                    var messageEvent = MessageEvent("practice_changed")
                    messageEvent.extraData = getRelatedPractice()
                    EventBus.getDefault().post(messageEvent);
                }
            }

            // Only the throwable's message is shown, and it may be null; the ServiceError is not
            // read.
            override fun onError(error: ServiceError, t: Throwable?) {
                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_info), t?.message, null)
            }
        })
    }

    /**
     * Mirrors the lookup in onAttachedToWindow. If no root is found, the references are kept, and
     * the next attach removes those views before adding new ones.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val container = GuiUtil.lookupParent(this as ViewGroup, R.id.floatActionRoots)
        val root = if (container != null) container.findViewById<ViewGroup>(R.id.subHeaderContainer)
                   else GuiUtil.lookupParent(this, R.id.model_scrolling_container)
        if(root == null) return;
        headerView?.let{root.removeView(it)}
        workoutDetailHeaderView?.let{root.removeView(it)}
        headerView = null
        workoutDetailHeaderView = null
        workoutToolBar = null;
        titleView = null;
    }

    /**
     * Off by default; subclasses turn it on to get the attached headers.
     */
    protected open fun showWorkoutHeader() = false

    /**
     * Only when the race-pace column is enabled, PACE_RACE is first cleared and then set true if
     * any swim in any set has a non-blank paceKey. For example, sets A (no pace keys) and B (one
     * swim with a key) give true. The break leaves only the inner loop, which is harmless because
     * the value never goes back to false.
     */
    override fun validateDataHeader(data: Workout?){
        if(data == null) return
        if(isRacePaceShow){
            displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal, false)
            if(data.getExerciseSet() != null) {
                // Unchecked cast; the exercise sets are assumed to be SwimSet instances.
                for (set in data.getExerciseSet() as List<SwimSet>) {
                    for (swim in set.swims){
                        if(StringUtils.isNotBlank(swim.paceKey)){
                            displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal, true)
                            break;
                        }
                    }
                }
            }
            onDisplaySettingChanged(displaySettings, false);
        }
    }

    /**
     * The title is hidden while previewing a test-set run in preview mode. The info header is
     * hidden in Preview display mode and otherwise follows getHeaderVisibility. The toolbar is
     * then revalidated, because its conditions read data.
     */
    private fun renderWorkoutHeaderInfo(data: Workout?){
        if(data == null) {
            titleView?.visibility = View.GONE
            workoutDetailHeaderView?.visibility = View.GONE
            headerView?.visibility = View.GONE
            return;
        }

        val visibility = getHeaderVisibility()
        titleView?.text = data.getName()
        titleView?.visibility = if(isPreviewingTestSetRun() && isPreviewMode) View.GONE else View.VISIBLE

        workoutDetailHeaderView?.setData(data)
        workoutDetailHeaderView?.visibility = if(displayMode == BaseModelDetailFragment.DisplayMode.Preview) View.GONE else visibility
        headerView?.visibility = visibility
        validateWorkoutToolBar()
    }

    /**
     * super.show runs first so data is set before the header reads it through getHeaderVisibility.
     */
    override fun show(item: Workout, displayMode: BaseModelDetailFragment.DisplayMode){
        super.show(item, displayMode)
        renderWorkoutHeaderInfo(item)
        titleView?.visibility = if(isPreviewingTestSetRun() && isPreviewMode) View.GONE else View.VISIBLE
    }

    /**
     * Pages over the workout's sets, e.g. page 2 of 10 gives sets 20 to 29. Past the last set (or
     * with no sets) it gives null, which ends the list's paging.
     */
    override fun getItemLoader(workout: Workout?): PaginatedLoader<DetailItem>? {
        // one set item (type 31) per swim set of the workout
        val swimSetItemPaginatedLoader = object : PaginatedLoader<DetailItem>() {
            override fun loadNext(page: Int, count: Int): List<DetailItem>? {
                val setItems = SimpleLinkList<DetailItem>()
                // A null workout or a null set list ends paging at once.
                val sets = workout?.getExerciseSet() as List<SwimSet>? ?: return null
                // With 25 sets and count 10, page 2 yields sets 20 to 24 and page 3 yields null,
                // because 30 >= 25.
                if (page * count >= sets.size) return null
                for (set in sets.drop(page * count).take(count)) {
                    val setItem = DetailItem.Builder(null)
                        .setSet(set).setItemType(TYPE_SET).build()
                    // The workout is attached so holders can read item.workout.
                    setItem.setWorkout(workout)
                    setItems.add(setItem)
                }
                return setItems
            }
        }
        return swimSetItemPaginatedLoader
    }
    /**
     * Sums the durations of the sets before curSet, matched by identity, and returns milliseconds.
     * Durations 300 and 600 ahead of curSet give 900000. If curSet is not found, every set is
     * summed. It reads the view's data, not the item's workout.
     */
    private fun getTotalDurationSetSwimmer(curSet: SwimSet): Int {
        var totalDuration = 0
        for (set in (data?.getExerciseSet() as List<SwimSet?>?) ?: emptyList()) {
            if (set === curSet) {
                break
            }
            totalDuration += set?.duration ?: 0
        }
        return totalDuration * 1000
    }
    /**
     * Builds the nested rows for one set: a name row, every swim row, then a note row if the set
     * has a note. It returns a list, never null.
     */
    private fun getSetDetailItems(set: SwimSet): MutableList<DetailItem>? {
        val workoutSetItems: MutableList<DetailItem> =
            SimpleLinkList<DetailItem>()
        //add Item set name;
        val itemBuilder = DetailItem.Builder(null)
            .setItemType(if(isPreviewMode) TYPE_SET_NAME
                             else getTypeSetName())
        // The set start is the practice start plus the preceding sets. For a 9:00 practice with
        // 600 s of earlier sets, every row of this set gets 9:10. Without a related practice no
        // date is set, which hides the time panel and disables the test-set actions.
        var practiceStartTime = getRelatedPractice()?.startDate
        val cal = Calendar.getInstance()
        if (practiceStartTime != null) {
            cal.setTimeInMillis(practiceStartTime.time + getTotalDurationSetSwimmer(set))
            itemBuilder.setDate(cal.getTime())
        }
        // SetNameViewHolderV2 reads this as textColorId: red for test sets, green otherwise.
        itemBuilder.setTextColorId(if (set.hasTestSet()) R.color.primary_red else R.color.primary_green)
        itemBuilder.setSet(set)
        val setDetail = itemBuilder.build()
        setDetail.setWorkout(data)
        workoutSetItems.add(setDetail)

        //add item swim;
        val tempSwimSets = super.getSwimItemLoader(set).loadNext(0,Int.MAX_VALUE) as SimpleLinkList<DetailItem>
        tempSwimSets.forEach{
            it.setWorkout(data);
            it.setSet(set);
            if (practiceStartTime != null) {
                it.setDate(cal.getTime())
            }
        }
        workoutSetItems.addAll(tempSwimSets)

        //add item set note;
        if (StringUtils.isNotBlank(set.note)){
            val noteSetItem = DetailItem.Builder(null)
                .setSet(set).setItemType(TYPE_SET_NOTE).build()
            noteSetItem.setWorkout(data);
            noteSetItem.setSet(set);
            if (practiceStartTime != null) {
                noteSetItem.setDate(cal.getTime())
            }
            workoutSetItems.add(noteSetItem)
        }

        return workoutSetItems
    }

    // item types: 21 rest, 31 set, 32 set name, 33 set note, 34 line note,
    // 41 swim, 43 swim line note, 44 set name v2, 45 test set
    override fun getItemHolder(typeId: Int): RecyclerView.ViewHolder {
        // Preview and normal mode use different layouts. Types not matched fall through to super:
        // in preview that covers the V2 set name, test set, and swim line notes outside a test-set
        // run; in normal mode it covers swim items and swim line notes.
        if (isPreviewMode){
            when(typeId){
                TYPE_SET_NAME -> {
                    // The test-set-run layout still uses SetNameViewHolder, whose render stops
                    // after the name in that mode, so that layout need not hold distance or
                    // duration views.
                    val contentView = LayoutInflater.from(context).inflate(if(isPreviewingTestSetRun()) R.layout.test_set_run_preview_baseset_name 
                                                else R.layout.baseset_detail_listitem_set_name, null, false)
                    return SetNameViewHolder(contentView)
                }
                TYPE_WO_REST -> {
                    val contentView = LayoutInflater.from(context).inflate(R.layout.baseset_preview_listitem_rest, null, false)
                    return WORestViewHolder (contentView)
                }
                TYPE_SWIM_ITEM -> {
                    if(isPreviewingTestSetRun()){
                        val contentView = LayoutInflater.from(context).inflate(R.layout.test_set_run_preview_baseset_swim, null, false)
                        return TestSetRunSwimItemViewHolder(contentView)
                    }
                    val contentView = LayoutInflater.from(context).inflate(R.layout.baseset_preview_listitem_swim, null, false)
                    return SwimItemViewHolder (contentView)
                }
                TYPE_SET_NOTE -> {
                    val contentView = LayoutInflater.from(context).inflate(R.layout.baseset_preview_listitem_set_note, null, false)
                    return SetNoteViewHolder(contentView)
                }
                TYPE_SET -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set, null, false)
                    return WOSetViewHolder(contentView)
                }
                TYPE_SET_LINE_NOTE -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set_line_note, null, false)
                    return LineNoteViewHolder(contentView)
                }
                TYPE_SWIM_LINE_NOTE -> {
                    if(isPreviewingTestSetRun()) {
                        val contentView = LayoutInflater.from(context)
                            .inflate(R.layout.testset_baseset_detail_listitem_swim_line_note, null, false)
                        return TestSetRunSwimLineNoteViewHolder(contentView)
                    }
                }
            }
        }
        else {
            when(typeId){
                TYPE_SET -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set, null, false)
                    return WOSetViewHolder(contentView)
                }
                TYPE_SET_NAME -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set_name, null, false)
                    return SetNameViewHolder(contentView)
                }
                TYPE_SET_NAME_V2 -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set_name_v2, null, false)
                    return SetNameViewHolderV2(contentView)
                }
                TYPE_SET_NOTE -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set_note, null, false)
                    return SetNoteViewHolder(contentView)
                }
                TYPE_WO_REST -> {
                    val contentView = LayoutInflater.from(context).inflate(R.layout.baseset_detail_listitem_rest, null, false)
                    return WORestViewHolder (contentView)
                }
                TYPE_SET_LINE_NOTE -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_set_line_note, null, false)
                    return LineNoteViewHolder(contentView)
                }
                TYPE_TEST_SET -> {
                    val contentView = LayoutInflater.from(context)
                        .inflate(R.layout.baseset_detail_listitem_test_set, null, false)
                    return TestSetViewHolder(contentView)
                }
            }
        }
        return super.getItemHolder(typeId)
    }

    /**
     * Each cast assumes the holder came from getItemHolder for the same item type. Swim and swim
     * line note rows are bound by super.
     */
    override fun setupItemView(holder: RecyclerView.ViewHolder, pos: Int, item: DetailItem) {
        when (item.getItemType()) {
            TYPE_SET -> {
                val viewHolder = holder as WOSetViewHolder
                viewHolder.render(item)
            }
            TYPE_SET_NAME -> {
                val viewHolder = holder as SetNameViewHolder
                viewHolder.render(item)
            }
            TYPE_SET_NAME_V2 -> {
                val viewHolder = holder as SetNameViewHolderV2
                viewHolder.render(item)
            }
            TYPE_SET_NOTE -> {
                val viewHolder = holder as SetNoteViewHolder
                viewHolder.render(item)
            }
            TYPE_WO_REST -> {
                val viewHolder = holder as WORestViewHolder
                viewHolder.render(item)
            }
            TYPE_SET_LINE_NOTE -> {
                val viewHolder = holder as LineNoteViewHolder
                viewHolder.render(item)
            }
            TYPE_TEST_SET -> {
                val viewHolder = holder as TestSetViewHolder
                viewHolder.render(item)
            }
            else -> super.setupItemView(holder, pos, item)
        }
    }

    /**
     * Chooses the set-name row type outside preview. Returning TYPE_SET_NAME_V2 is the only route
     * to SetNameViewHolderV2.
     */
    protected open fun getTypeSetName(): Int{
        return TYPE_SET_NAME
    }

    /**
     * Joins the related practice's attendees and visitors, then filters them for the workout. With
     * no related practice the result is empty.
     */
    private fun checkShowTestSet(selectWorkoutId: Int): List<PracticeAttendee> {
        val attendanceList = mutableListOf<PracticeAttendee>()
        attendanceList.addAll(getRelatedPractice()?.attendanceList ?: listOf<PracticeAttendee>())
        attendanceList.addAll(getRelatedPractice()?.visitorList ?: listOf<PracticeAttendee>())
        val iterator: MutableIterator<PracticeAttendee> = attendanceList.iterator()
        while (iterator.hasNext()) {
            val pa: PracticeAttendee = iterator.next()
            // keep only attendees of this workout whose state is neither 2 nor 3
            if (pa.getWorkoutId() != selectWorkoutId
                || pa.getState() == 2
                || pa.getState() == 3
            ) {
                iterator.remove()
            }
        }
        return attendanceList
    }

    /**
     * When true, preview mode uses the test-set-run layouts that carry result buttons.
     */
    protected open fun isPreviewingTestSetRun() = false

    override fun isBodyContentMatchParent(): Boolean {
        return false
    }

    /**
     * Called by WOSetViewHolder for every child row of a set that has a test set.
     */
    protected open fun testSetViewHolderRender(viewHolder: RecyclerView.ViewHolder) {}

    /**
     * Handles the results and timing buttons, whose tag must be a DetailItem. With matching
     * attendees and recorded results, it loads the timing data and opens TestSetTimingFragment
     * through ViewTestSetResultTask. With attendees but no results, only an editable practice
     * opens the fragment directly. Every other case shows a dialog instead.
     */
    var viewTestSetResultListener: View.OnClickListener = View.OnClickListener {v ->
        val item = v.tag as DetailItem
        val wo = data

        // Without a workout the id 0 is matched against attendees.
        val setTestSets = checkShowTestSet(wo?.id?: 0)
        if (setTestSets.size > 0) {
            if ( item.set.hasTestSet() && item.date != null
               && item.set.hasTestSetResult() && data?.hasTestSetResult() == true){

                // The shared timing data is reset and then filled for this practice, workout, set
                // and attendees before the fragment opens.
                TestSetDataManager.getTestSetTimingData().resetTestSetTimingData()
                TestSetDataManager.getTestSetTimingData().setTestSetTimingData(getRelatedPractice(),
                    data,
                    item.set as SwimSet,
                    setTestSets)
                val task = ViewTestSetResultTask(item)
                Invoker.invoke(task, (GuiUtil.scanForActivity(context) as BaseActivity).getDefaultProgressWatcher())
            }
            else {
                if (getRelatedPractice() != null && getRelatedPractice()!!.isEditable) {
                    TestSetDataManager.getTestSetTimingData().resetTestSetTimingData()
                    TestSetDataManager.getTestSetTimingData().setTestSetTimingData(getRelatedPractice(),
                        data,
                        item.set as SwimSet,
                        setTestSets)

                    val timingFragment = TestSetTimingFragment()
                    (GuiUtil.scanForActivity(context) as BaseActivity).openFragment(null, timingFragment, true, null)
                    return@OnClickListener
                }
                GuiUtil.showInfoDialog(context,
                    UIHelper.getResourceString(R.string.label_edit_practice_title),
                    UIHelper.getResourceString(R.string.messager_denied_edit_practice), null)
            }
        } else {
            // No attendee is on this workout; editors are told the workout cannot be assigned,
            // other users get the denied message.
            if (getRelatedPractice() != null && getRelatedPractice()!!.isEditable) {
                GuiUtil.showInfoDialog(context,
                    context.resources.getString(R.string.dialog_title_info),
                    UIHelper.getResourceString(context, R.string.message_cant_assign_to_workout), null)
                return@OnClickListener
            }
            GuiUtil.showInfoDialog(context,
                UIHelper.getResourceString(R.string.label_edit_practice_title),
                UIHelper.getResourceString(R.string.messager_denied_edit_practice), null)
        }
    }
    /**
     * Receives EditWorkoutDialog results. A successful save replaces the parent's workout, which
     * may be null, recomputes the race-pace setting and posts a workout_changed event. Share,
     * unshare and error callbacks do nothing here.
     */
    private class WorkoutServiceListener(private var parent: MsWorkoutDetailListView): IEditWorkoutListener<Workout> {
        override fun onSaveSuccess(workout: Workout?) {
            parent.data = workout
            parent.validateDataHeader(parent.data)
            var messageEvent = MessageEvent("workout_changed")
            messageEvent.extraData = workout
            EventBus.getDefault().post(messageEvent);
        }
        override fun onUnShareAfterSaveSuccess(shareWorkout: Workout?) {}
        override fun onShareAfterSaveSuccess(shareWorkout: List<Workout>?) {}
        override fun onError(serviceError: ServiceError?, t: Throwable?, failedData: List<Workout>?) {}
    }

    /**
     * Note row text is trimmed of spaces and control characters and prefixed with "NOTES: ". In
     * preview a test-set note is red.
     */
    inner class SetNoteViewHolder(view: View) : DraggableViewHolder(view) {
        private val noteTextView: TextView = view.findViewById(R.id.swimSetList_item_swims_description)
        /**
         * The note occupies child index 3. With six header columns, children 0 to 2 copy widths of
         * columns 0 to 2, and the note takes the sum of the visible widths of columns 3 to 5, e.g.
         * 40 + 60 = 100 when column 4 is hidden.
         */
        private val pivotColIndex = 3

        fun render(item: DetailItem ){
            val isTSNote = item.set?.hasTestSet() ?: false
            val titleColorId = if(isPreviewMode && isTSNote) R.color.primary_red else R.color.primary_text_color
            val titleColor = UIHelper.getResourceColor(titleColorId)

            val note =
                if (item.set != null) item.set.note.trim { it <= ' ' }
                else ""
            noteTextView.text = "NOTES: " + note
            noteTextView.setTextColor(titleColor)
            updateLayout()
        }

        /**
         * Skipped without a header and in preview. The first loop stops at the first missing
         * header item or child cell.
         */
        private fun updateLayout(){
            if (!withHeader()) {
                return
            }
            val containerView = itemView as ViewGroup
            val headerViewCount = headerListView.getItemCount()
            if (isPreviewMode) {
                return
            }
            // columns before the pivot follow the header widths
            val maxIndex = Math.min(pivotColIndex, headerViewCount)
            for (index in 0 until maxIndex) {
                val headerItem = headerListView.getItemAt(index) as WorkoutSwimSetHeaderItem?
                val cellItem: View? = containerView.getChildAt(index)
                if (headerItem == null || cellItem == null) break
                if (headerItem.isHidden) {
                    cellItem.visibility = View.GONE
                } else {
                    cellItem.visibility = View.VISIBLE
                    cellItem.layoutParams.width = getHeaderColumnWidth(index)
                }
            }
            // the note cell spans all visible columns from the pivot on
            var rightWidth = 0
            for (index in pivotColIndex until headerViewCount) {
                val headerItem =
                    headerListView.getItemAt(index) as WorkoutSwimSetHeaderItem?
                        ?: break
                if (headerItem.isHidden) {
                    continue
                }
                rightWidth += getHeaderColumnWidth(index)
            }
            val noteCell: View? = containerView.getChildAt(pivotColIndex)
            if (noteCell != null) {
                noteCell.visibility = View.VISIBLE
                noteCell.layoutParams.width = rightWidth
            }
        }

    }

    /**
     * Outside preview, the line note's own width becomes the sum of all visible header column
     * widths. In preview the whole row is set to MATCH_PARENT instead.
     */
    inner class LineNoteViewHolder(view: View) : DraggableViewHolder(view){
        private val lineNote: TextView = view.findViewById(R.id.swimSetList_item_lineNote)

        fun render(item: DetailItem) {
            lineNote.text = item.set.note;
            updateLayout()
        }

        private fun updateLayout(){
            if (!withHeader()) {
                return
            }
            var layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
            var totalWidth = 0
            val noteWidth: Int
            if (isPreviewMode) {
                noteWidth = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                layoutParams = lineNote.layoutParams

                val headerViewCount = headerListView.getItemCount()
                var index = 0
                // Hidden columns add nothing; a missing header item ends the sum.
                while (index < headerViewCount) {
                    val headerItem =
                        headerListView.getItemAt(index) as WorkoutSwimSetHeaderItem?
                            ?: break
                    if (headerItem.isHidden) {
                        index++
                        continue
                    }
                    totalWidth += getHeaderColumnWidth(index)
                    ++index
                }

                noteWidth = totalWidth
            }
            layoutParams.width = noteWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Shows a test set's distance and formatted duration. Children match header columns one to one
     * outside preview.
     */
    inner class TestSetViewHolder(view: View) : DraggableViewHolder(view){
        protected var distance: TextView = view.findViewById(R.id.distance)
        protected var duration: TextView = view.findViewById(R.id.duration)
        protected var distanceContainer: ViewGroup = view.findViewById(R.id.distance_container)
        protected var bracketView: View = view.findViewById(R.id.swimSetList_item_swims_bracket)

        fun render(item: DetailItem){
            var set = item.set

            // A non-zero bracket drawable keeps the bracket's space as INVISIBLE; otherwise it is
            // GONE.
            if (item.bracketDrawableId != 0){
                bracketView.visibility = View.INVISIBLE
            }else bracketView.visibility = View.GONE

            distance.text = set.distance.toString()
            duration.text = FormatterUtil.formatElapsedTime(set.duration.toLong(), true)
            if (!isPreviewMode) updateLayout();
        }
        private fun updateLayout() {
            if (!withHeader()) {
                return
            }
            val containerView = itemView as ViewGroup
            val headerViewCount = headerListView.getItemCount()
            for (index in 0 until headerViewCount) {
                val headerItem = headerListView.getItemAt(index) as WorkoutSwimSetHeaderItem? ?: break
                val cellItem: View? = containerView.getChildAt(index)
                if (cellItem == null) break
                if (headerItem.isHidden) {
                    cellItem.visibility = View.GONE
                } else {
                    cellItem.visibility = View.VISIBLE
                    cellItem.layoutParams.width = getHeaderColumnWidth(index)
                }
            }
        }
    }


    /**
     * Rest row text comes from woRestPattern. Outside preview, three rests in a row make the
     * middle one hide its first and last child, the first hide its last, and the last hide its
     * first, so adjacent rests join.
     */
    inner class WORestViewHolder(view: View) : DraggableViewHolder(view) {
        private val durationTextView: TextView = view.findViewById(R.id.swimSetList_item_duration)

        fun render(item: DetailItem){
            val set = item.set
            val pattern: String =
                String.format(woRestPattern, FormatterUtil.formatElapsedTime(set.duration.toLong(), true))
            durationTextView.text = pattern;
            if(!isPreviewMode) {
                val layout = itemView as ViewGroup
                var view = layout.getChildAt(0);
                view.visibility =
                    if ((item.preItem != null && item.preItem.getItemType() == TYPE_WO_REST))
                        View.GONE
                    else View.VISIBLE

                view = layout.getChildAt(layout.childCount - 1);
                view.visibility =
                    if ((item.nextItem != null && item.nextItem.getItemType() == TYPE_WO_REST))
                        View.GONE
                    else View.VISIBLE
                updateLayout()
            }
        }
        private fun updateLayout() {
            val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Set name row. Outside a test-set run, distance and duration are filled, and the header
     * container is sized to the list's parent width minus two medium gaps.
     */
    inner class SetNameViewHolder(view: View) : DraggableViewHolder(view) {
        private val nameTextView: TextView = view.findViewById(R.id.item_text)
        private val distance: TextView? = view.findViewById(R.id.distance)
        private val duration: TextView? = view.findViewById(R.id.duration)
        private val headerContainer: RelativeLayout? = view.findViewById(R.id.headerContainer)
        fun render(item: DetailItem) {

            val name = item.set.getName()
            nameTextView.text = name

            // Not apply in workout detail with preview test set mode
            if (isPreviewingTestSetRun()) return;

            // The color already on the view is kept unless the set is a test set (red) or the list
            // is in preview (primary text color).
            var color = nameTextView.currentTextColor
            if (item.set.hasTestSet()) {
                color = UIHelper.getResourceColor(R.color.primary_red);
            } else if(isPreviewMode) {
                color =  UIHelper.getResourceColor(R.color.primary_text_color);
            }

            nameTextView.setTextColor(color);
            // The formatted distance is followed by the workout's unit, or by nothing when no
            // workout is loaded.
            distance?.text = String.format("%s%s", FormatterUtil.formatNumber(item.set.distance), if(data == null) "" else data?.unit)
            duration?.text = FormatterUtil.formatElapsedTime(item.set.duration.toLong(), true)
            updateLayout()
        }
        private fun updateLayout(){
            val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val headerLayoutParams: ViewGroup.LayoutParams? = headerContainer?.layoutParams
            val parent = this@MsWorkoutDetailListView.parent
            var parentView: ViewGroup? = null
            // If the parent is not a ViewGroup, only the row's own size is set.
            if (parent is ViewGroup) parentView = parent else return
            parentView?.let{
                headerLayoutParams!!.width = parentView.width - (mediumGapPixel* 2)
            }
        }
    }

    /**
     * Richer set header with name, start time, distance, duration and test-set icons. Its color
     * comes from the item's textColorId, or the current color when that is 0.
     */
    inner class SetNameViewHolderV2(view: View) : DraggableViewHolder(view){
        private val nameTextView: TextView = view.findViewById(R.id.item_text)
        private val duration:TextView = view.findViewById(R.id.duration)
        private val distance:TextView = view.findViewById(R.id.distance)
        private val time: TextView = view.findViewById(R.id.time)
        private val titleInfoPanel: ViewGroup = view.findViewById(R.id.title_info_panel)
        private val setDetailPanel: ViewGroup = view.findViewById(R.id.set_detail_panel)
        private val testSetIcon: ImageView = view.findViewById(R.id.hast_test_set_icon)
        private val pendingTestSetIconAction: ImageView = view.findViewById(R.id.has_pending_test_set_result)
        private val testSetIconAction: ImageButton = view.findViewById(R.id.has_test_set_result)
        private val durationPanel: View = view.findViewById(R.id.duration_panel)

        fun render(item: DetailItem){
            val hasTestSet = item.set.hasTestSet()
            var color = if (item.textColorId == 0) nameTextView.currentTextColor
            else UIHelper.getResourceColor(item.textColorId)

            val name = item.set.name
            nameTextView.text = name
            nameTextView.setTextColor(color);

            durationPanel.visibility = if (item.date == null) View.GONE else View.VISIBLE
            if(item.date != null) time.text = Utils.dateToTimeString(item.date)

            val nameLayout = nameTextView.layoutParams as RelativeLayout.LayoutParams
            val setDetailPanelLayout = setDetailPanel.layoutParams as RelativeLayout.LayoutParams

            val dur = item.set.getDuration()
            duration.text = FormatterUtil.formatElapsedTime(dur.toLong(),true)
            val unit = if (showSetDistanceUnit() && data != null) data?.unit else ""
            distance.text = String.format("%d%s", item.set.distance, unit)

            testSetIcon.visibility = if (hasTestSet) View.VISIBLE else View.GONE
            // For a test set with a start time, the detail panel drops below the name instead of
            // sitting right-aligned beside it.
            if (hasTestSet && item.date != null){
                nameLayout.addRule(RelativeLayout.LEFT_OF, -1)
                setDetailPanelLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                setDetailPanelLayout.addRule(RelativeLayout.BELOW, R.id.item_text)
            } else {
                nameLayout.addRule(RelativeLayout.LEFT_OF, R.id.set_detail_panel)
                setDetailPanelLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                setDetailPanelLayout.addRule(RelativeLayout.BELOW, -1)
            }

            // A result view needs a dated test set with recorded results, and a workout that is
            // absent or has results too. Timing needs timing enabled and a start date on today's
            // calendar day, so a past set without results shows neither.
            val hastResultView = hasTestSet && item.date != null && item.set.hasTestSetResult()
                && (item.workout == null || item.workout.hasTestSetResult())
            val canTimeTestSetView = hasTestSet && item.date != null
                && Constants.isTestSetTimingEnabled()
                && SortUtil.compareDateWithoutTime(Date(), item.date) == 0

            // Either action needs the practice edit permission.
            testSetIconAction.visibility = if (PermissionHelper.isAllow("practice_Edit_My_Practice_Or_All_Practice") &&
                                              (hastResultView || canTimeTestSetView)) View.VISIBLE else View.GONE

            if (testSetIconAction.visibility == View.VISIBLE){
                testSetIconAction.tag = item
                // Blue means viewing results, red means timing the set.
                val splittime_icon = if (hastResultView) R.drawable.icon_splittime_blue else R.drawable.icon_splittime_red
                val actionIconDrawable = UIHelper.getVectorDrawable(context, splittime_icon)
                testSetIconAction.setOnClickListener(viewTestSetResultListener)
                pendingTestSetIconAction.setOnClickListener(viewTestSetResultListener);
                testSetIconAction.setImageDrawable(actionIconDrawable)
            }

            //show pending icon
            val practiceId = data?.practiceScheduleId ?:0;
            val workoutId = data?.id ?:0;
            val setId = item.set.id;

            pendingTestSetIconAction.visibility =
                if(PermissionHelper.isAllow("practice_Edit_My_Practice_Or_All_Practice")
                    && TestSetDataManager.hasPendingTestSetResult(practiceId.toLong(), workoutId.toLong(), setId.toLong())) View.VISIBLE
                else View.GONE

            updateLayout();
        }

        /**
         * A parent that has not been measured yet (width 0) is replaced by the
         * model_scrolling_container ancestor. The title panel then takes the parent's width.
         */
        private fun updateLayout() {
            var parent: ViewGroup? = this@MsWorkoutDetailListView.parent as ViewGroup
            if(parent?.width == 0){
                parent = GuiUtil.lookupParent(this@MsWorkoutDetailListView as ViewGroup, R.id.model_scrolling_container)
            }
            val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val titleInfoPanelLayoutParams: ViewGroup.LayoutParams = titleInfoPanel.layoutParams
            if (parent != null) {
                titleInfoPanelLayoutParams.width = parent.width
            }
        }
    }
    /**
     * Renders one set as a vertical stack of child rows built fresh on every bind. These child
     * holders are created here and never recycled.
     */
    inner class WOSetViewHolder(view: View) : DraggableViewHolder(view) {

        fun render(item: DetailItem) {
            val viewContainer = itemView as ViewGroup
            // Only the last set row, whose nextItem is null, gets the medium gap at its bottom.
            viewContainer.setPadding(
                itemView.paddingLeft, 0, itemView.paddingRight,
                if(item.nextItem == null) mediumGapPixel else 0
            );
            // A rebound holder would otherwise append a second copy of the rows.
            viewContainer.removeAllViews()

            val set = item.set
            val workoutSetItems = getSetDetailItems(set as SwimSet);
            val isTestSet = set.hasTestSet()

            if (workoutSetItems != null && workoutSetItems.size > 0) {
                val dp0 =
                    context.resources.getDimensionPixelSize(R.dimen.gmTinyGap)
                val count = workoutSetItems.size
                for (i in 0 until count) {
                    val setItem: DetailItem = workoutSetItems[i];
                    val holder = getItemHolder(setItem.itemType)
                    if(holder == null) continue;
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    // V2 name rows get a medium top gap and a tiny bottom gap; the last child row
                    // also gets the tiny bottom gap.
                    val lastX = if(setItem.itemType == TYPE_SET_NAME_V2) mediumGapPixel else 0
                    val lastY = if(setItem.nextItem == null || setItem.itemType == TYPE_SET_NAME_V2) dp0 else 0
                    holder.itemView.setPadding(holder.itemView.paddingLeft,lastX,
                        holder.itemView.paddingRight,lastY);
                    viewContainer.addView(holder.itemView, layoutParams);
                    // Child rows are added before binding so their layout params exist when the
                    // holders' updateLayout edits them; pos is always 0.
                    setupItemView(holder, 0, setItem)
                    if(isTestSet) testSetViewHolderRender(holder);
                }
            }
        }
    }

    /**
     * Swim row for test-set-run preview: the description uses the primary text color and the
     * results button is handled by setShowOrHideTestSet.
     */
    inner class TestSetRunSwimItemViewHolder(view: View) : MsBaseModelDetailListView<Workout>.SwimItemViewHolder(view) {
        protected var btnViewResults: Button = view.findViewById(R.id.btnViewResults)
        private val separator: View = view.findViewById(R.id.separator)
        override fun render(item: DetailItem) {
            super.render(item)
            descriptionTextView.setTextColor(UIHelper.getResourceColor(context, R.color.primary_text_color))
            setShowOrHideTestSet(item, btnViewResults, separator)
        }
    }

    /**
     * Swim line note variant that adds the same results button and separator.
     */
    inner class TestSetRunSwimLineNoteViewHolder(view: View)  : MsBaseModelDetailListView<Workout>.SwimLineNoteViewHolder(view){
        protected var btnViewResults: Button = view.findViewById(R.id.btnViewResults)
        private val separator: View = view.findViewById(R.id.separator)

        override fun onRender(item: DetailItem, adapterPos: Int) {
            super.onRender(item, adapterPos)
            setShowOrHideTestSet(item, btnViewResults, separator)
        }
    }

    /**
     * The button appears only on the last swim row of a dated test set, when results exist or
     * timing is open today, and the practice can be edited. For 4 swims, order 3 is last. The
     * separator shows after the last swim only when another set follows: set order 1 of 3 shows it
     * (2 < 3), order 2 does not.
     */
    private fun setShowOrHideTestSet(item: DetailItem, btnViewResults: Button, separator:View) {

        val swimSet = item.set as? SwimSet ?: return
        val hasTestSet = swimSet.hasTestSet() && item.date != null
        // A missing workout counts as having results, as in SetNameViewHolderV2.
        val hastResultView = hasTestSet && swimSet.hasTestSetResult()
            && (item.workout?.hasTestSetResult() ?: true)
        val canTimeTestSetView = hasTestSet && Constants.isTestSetTimingEnabled()
            && SortUtil.compareDateWithoutTime(Date(), item.date) == 0

        val isLastItem = item.swim.orderInSet +1 == swimSet.swims.size
        val hasNextSet = isLastItem && item.workout != null && swimSet.orderInWorkout+1 < (item.workout.swimSets?.size ?: 0)
        val canEditPractice = getRelatedPractice() != null && PracticeUtils.canEditPractice(getRelatedPractice());
        separator.visibility =  if(hasNextSet)  View.VISIBLE else View.GONE
        btnViewResults.visibility = if ((hastResultView || canTimeTestSetView) && isLastItem && canEditPractice) View.VISIBLE else View.GONE

        if (btnViewResults.visibility == View.VISIBLE) {
            // The label resource names a results view or a timing action, matching the choice in
            // the click listener.
            val lable =  UIHelper.getResourceString(if (hastResultView) R.string.label_view_results else R.string.label_time_test_set)
            btnViewResults.text = lable
            btnViewResults.tag = item
            btnViewResults.setOnClickListener(viewTestSetResultListener)
        }
    }

    /**
     * operate does no work and returns null. The task exists only so Invoker runs updateUI, which
     * opens TestSetTimingFragment, under the activity's progress watcher.
     */
    private inner class ViewTestSetResultTask(val item: DetailItem): Task<Void, Any?>() {
        override fun operate(vararg params: Void?): Any? {
            return null
        }

        override fun updateUI(result: Any?) {
            (GuiUtil.scanForActivity(context) as BaseActivity).openFragment(null, TestSetTimingFragment(), true, null)
        }
    }

}
