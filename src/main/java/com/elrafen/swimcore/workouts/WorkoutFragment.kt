/*
 * Lets the user pick workouts from a set of pager tabs and serves as an editor whose value is the
 * list of picked workouts. The selection flags from the arguments go into a view model, and the
 * pages are built by tab type. onPageCreated wires extra workouts, a set-event forwarder and, in
 * forced-selection mode, a selection-change handler into each page. That handler updates
 * selectedCounter, which validateActionsButton shows in brackets on the action button. getValue
 * gathers the selected Workout items from every registered page. createEditor rewrites the
 * arguments for editor mode, and applyRole removes tabs the user lacks permission for.
 */
package com.elrafen.swimcore.workouts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.BaseSet
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.mainset.ui.fragments.BaseTabFragment
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.IHandler
import com.elrafen.mainset.util.LogUtil
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.fragments.mainset.BaseSetFragment
import com.elrafen.swimcore.workouts.sets.MySetPager

import java.util.Arrays
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class WorkoutFragment<T: Workout> : BaseTabFragment(), IEditor<List<T>> {

    /**
     * Receives set events forwarded from set pages by the wrapper built in onPageCreated; while
     * null those events are dropped.
     */
    var setHandler: IHandler<BaseSet>? = null
    private lateinit var workoutViewModel: WorkoutViewModel
    /**
     * Count shown in brackets on the action button; only dialogHandler changes it.
     */
    private var selectedCounter = 0

    override fun hasActions(): Boolean {
        // SHOW_MY_SET defaults to true, so actions appear only when the arguments set it to false,
        // as createEditor does.
        return !showMySet()
    }

    override fun validateActionsButton(actionButton: Button, actionType: Int) {
        super.validateActionsButton(actionButton, actionType)
        // Only the action of type -1 gets the counter suffix.
        if (actionType == -1) {
            var text = actionButton.text?.toString() ?: ""
            // Matches a bracketed number such as "[3]"; the regex has one group, so groupCount() -
            // 1 is 0, the whole match.
            val matcher = Pattern.compile("(\\[\\d+\\])").matcher(text)
            if (matcher.find()) {
                val groupNeedReplace = matcher.group(matcher.groupCount() - 1)
                if (groupNeedReplace != null) {
                    // Strips the old suffix before adding the new one, so it is not repeated:
                    // "Select [2]" with a counter of 5 becomes "Select" and then "Select [5]".
                    text = text.replace(groupNeedReplace, "").trim { it <= ' ' }
                }
            }
            actionButton.text = String.format("%s [%d]", text, selectedCounter)
        }
    }

    override fun readArguments() {
        super.readArguments()
        workoutViewModel = ViewModelProviders.of(this).get(WorkoutViewModel::class.java)
        // Both flags default to false when there are no arguments or the key is absent.
        workoutViewModel.isForceSelection = arguments?.getBoolean("forceSelection", false) ?: false
        workoutViewModel.isExclusiveSelection = arguments?.getBoolean("exclusiveSelection", false) ?: false
    }

    override fun longView(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        dialogHandler = object: IDialogChangeState<T> {
            override fun onChange(data: List<T>) {
                // In exclusive mode the count is always 1, even for an empty list; otherwise it is
                // the list size, 0 when empty.
                selectedCounter = if (workoutViewModel.isExclusiveSelection) {
                    1
                } else {
                    if (!data.isNullOrEmpty()) data.size else 0
                }
                validateDialogActions()
            }

        }

    }

    private var dialogHandler: IDialogChangeState<T>? = null

    override fun onStart() {
        // Posted on every start, before super.onStart, so subscribers refresh workout and set
        // lists.
        EventBus.getDefault().post(MessageEvent("workouts_changed"))
        EventBus.getDefault().post(MessageEvent("swimsets_changed"))
        super.onStart()
    }

    override fun createAdapter() {
        adapter = object : BaseTabFragment.MsBaseTabPagerAdapter(childFragmentManager, arguments) {
            override fun getFragment(position: Int): Fragment? {
                val tabItem = getTabItem(position)
                try {
                    // Tab type 1 is my workouts, 2 is my sets, 3 is the library; any other type,
                    // or a failure while building the page, yields no page.
                    return when (tabItem.tabType) {
                        1 -> MyWorkoutPager()
                        2 -> MySetPager()
                        3 -> WorkoutLibraryPager()
                        else -> null
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                return null
            }
        }
    }

    var extraWorkouts: List<Workout>? = null
        get() = field ?: ArrayList()
        set(value) {
            // Stores a copy, so later changes to the caller's list do not reach this fragment.
            field = if (value != null) ArrayList(value) else null
        }

    /**
     * Defaults to true when there are no arguments or the key is missing.
     */
    protected fun showMySet() = arguments?.getBoolean(SHOW_MY_SET, true) ?: true

    override fun onOptionMenuClick(item: MenuItem) {
    }

    override fun useFullscreen(): Boolean {
        return false
    }

    override fun menuResourceId(): Int {
        return 0
    }

    override fun forceFocusOnShown(): EditText? {
        return null
    }

    override fun getActions(): List<MsToolBar.ActionItem>? {
        return null
    }

    override fun onShown() {
        // Reselects the my-workouts tab by its class name each time the fragment is shown.
        msTabLayout.selectTab(MyWorkoutPager::class.java.name)
    }

    override fun showAsActivity(): Boolean {
        return !showMySet()
    }

    override fun validateThirdAction() {
        validate()
    }

    override fun validate() {
    }

    /**
     * Only pages that are registered and are BasePagerFragment are read; pages not yet created add
     * nothing.
     */
    override fun getValue(): List<T>? {
        val adapter = adapter ?: return null
        val count = adapter.count
        // A set merges items that are equal under Workout's equals, such as the same workout
        // selected on two tabs, and it does not keep selection order.
        val someStore = HashSet<Workout>()
        for (i in 0 until count) {
            val fragment = adapter.getRegisteredFragment(i)
            println("Fragment ${fragment}")
            if (fragment is BasePagerFragment<*>) {
                val selectedItems = fragment.listView.allSelectedItems
                println("Selected item ${selectedItems?.size ?: "NULL"}")
                if (selectedItems != null)
                    selectedItems.forEach {item ->
                        println("Item $item")
                        if (item is Workout) {
                            someStore.add(item)
                        }
                    }

            }
        }
        println("Size ${someStore.size}")
        // The cast is unchecked; the elements are Workout and are only assumed to be T.
        return ArrayList(someStore) as List<T>
    }

    override fun hasModified(): Boolean {
        return false
    }

    override fun toDisplayValue(data: List<T>?): String? {
        return null
    }

    override fun onPageCreated(fragment: Fragment) {
        super.onPageCreated(fragment)
        (fragment as? MyWorkoutPager)?.let {
            // Receives extraWorkouts, which is an empty list when none were set.
            it.setExtraDatas(extraWorkouts)
        }
        (fragment as? BaseSetFragment<*>)?.let {
            LogUtil.d("Setting workout handler for $fragment")
            // Reads this.setHandler at event time, so assigning setHandler later still reaches
            // pages that already exist.
            val setHandler = IHandler<BaseSet> {data ->
                this.setHandler?.handle(data)
            }
            it.setSetHandler(setHandler)
            // The count-updating handler is attached only in forced-selection mode.
            if (workoutViewModel.isForceSelection) {
                it.setDialogChangeStateHandler(dialogHandler)
            }
        }
    }

    override fun createEditor(context: Context, data: List<T>?): View? {
        val arguments = if (arguments == null) Bundle() else requireArguments()
        // Editor mode hides the set tab and forces selection.
        arguments.putBoolean(SHOW_MY_SET, false)
        arguments.putBoolean("forceSelection", true)
        val workoutIds: ArrayList<Int>? = if (data == null || data.isEmpty()) null
            else {
                val idList = Collections.transfer(data) {
                    // A null item maps to 0; each id is parsed from its string form, so an id of
                    // 42 gives 42.
                    if (it == null) 0 else Integer.parseInt("${it.id}")
                }
               idList as ArrayList<Int>
            }
        // A null or empty input stores a null filter list.
        arguments.putIntegerArrayList(FILTER_ITEMS, workoutIds)
        setArguments(arguments)
        // Builds no separate view; the fragment itself is reconfigured through its arguments.
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout root must be a LinearLayout or the cast throws.
        return inflater.inflate(R.layout.workout_fragment, container, false) as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val SHOW_MY_SET = "showMySet"
        const val SCROLL_TO_ITEM = "scroll.to.item"
        const val COURSE_ID = "course.id"
        const val FILTER_ITEMS = "filterItemIds"
        const val EXCLUDE_ITEMS = "exclude.items"
        const val SHOW_DRAFT = "showDraft"
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the activity exists; if msTabLayout is null, no tabs are changed.
        applyRole()
    }

    protected fun applyRole() {
        //if dont have permission, should show my workout only
        msTabLayout?.let { tab ->
            val isSpecsPermission = PermissionHelper.isAllow(Arrays.asList("workout_Can_View_All", "workout_Can_View_All_Sets"))
            // The whole tab strip is hidden when the combined permission check fails.
            tab.setTabsVisibility(if (!isSpecsPermission) View.GONE else View.VISIBLE)
            if (!PermissionHelper.isAllow("workout_Can_View_All")) {
                tab.removeTab(WorkoutLibraryPager::class.java.name)
            }
            // The set tab is also removed whenever SHOW_MY_SET is false, as in editor mode.
            if (!PermissionHelper.isAllow("workout_Can_View_All_Sets") || !showMySet()) {
                tab.removeTab(MySetPager::class.java.name)
            }
        }
    }
}
