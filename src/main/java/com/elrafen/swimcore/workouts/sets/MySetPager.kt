/*
 * Shows the user's swim sets as a sectioned list and also serves as an editor whose value is the
 * current selection. Loading is driven by the view model: loadData calls loadSets, the
 * onSetsLoaded observer swaps in a copied dataList and redraws, and initItemView binds each row.
 * Selection changes rebuild the bottom toolbar with clone and delete actions according to view
 * model permissions. Add, clone, update and delete requests go to the view model, and their
 * success observers call loadData again. setsViewModel is assigned in initializeViewModel from
 * readArguments, and every later callback reads it, so that call has to come first.
 */
package com.elrafen.swimcore.workouts.sets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.fragments.mainset.BaseSetFragment
import com.elrafen.swimcore.workouts.sets.detail.SwimSetDetailFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.SectionListView

open class MySetPager : BaseSetFragment<SwimSet>(), IEditor<List<SwimSet>> {
    /**
     * lateinit, so any callback that runs before initializeViewModel throws
     * UninitializedPropertyAccessException; subclasses can replace the assignment by overriding
     * initializeViewModel.
     */
    protected lateinit var setsViewModel: MySetPagerViewModel
    /**
     * One list instance is reused: setupBottomActionItems clears and refills it, and
     * onSelectedItemsChanged hands it to the toolbar.
     */
    private val bottomActionItems: MutableList<MsToolBar.ActionItem> = mutableListOf()

    /**
     * The base arguments are read before the view model is created, so the Bundle is available
     * when initializeViewModel reads it.
     */
    override fun readArguments() {
        super.readArguments()
        initializeViewModel()
    }

    protected open fun initializeViewModel() {
        // Scoped to this fragment through ViewModelProviders.of(this), so the same instance
        // survives configuration changes of this fragment.
        setsViewModel = ViewModelProviders.of(this).get(MySetPagerViewModel::class.java)
        // excludeSetIds is set only when an arguments Bundle exists; if the key is missing,
        // getIntegerArrayList yields null and that null is stored.
        if (arguments != null) {
            setsViewModel.excludeSetIds =
                requireArguments().getIntegerArrayList("exclude.items")
        }
    }

    override fun getSavedViewName(): String = "mainsetSetSwims"

    override fun getConfigName(): String = "setswims"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial action list is built with a null selection, so canDeleteSets is first asked
        // about null before anything is selected.
        setupBottomActionItems(null)
        // RECENT_ADDED is the default and also the first of the eight criteria offered to the sort
        // menu.
        defaultCriterion = SortCriterion.RECENT_ADDED
        sortCriteria = listOf(
            SortCriterion.RECENT_ADDED,
            SortCriterion.ALPHABETICALLY,
            SortCriterion.DISTANCE,
            SortCriterion.STRESS,
            SortCriterion.DURATION,
            SortCriterion.AUTHOR,
            SortCriterion.SWIM,
            SortCriterion.USE_COUNT
        )
    }

    /**
     * Only a String payload equal to "swimsets_changed" marks the list stale; a payload of another
     * type becomes null through as? and is left to super.
     */
    override fun onEvent(event: MessageEvent) {
        super.onEvent(event)
        if ("swimsets_changed" == (event.getData() as? String)) {
            mustLoadData = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The filter bar is stacked so the search field spans the width, on the My Sets tab and in
        // the set browser. Browse mode hides the summary view and enables actions (hasActions).
        filterbar.switchToVerticalMode()
        if (setsViewModel.isBrowseSets) {
            hideSummaryView()
        }
        return view
    }

    /**
     * Actions are enabled only in browse mode, matching the summary view being hidden in
     * onCreateView.
     */
    override fun hasActions(): Boolean {
        return setsViewModel.isBrowseSets
    }

    /**
     * Sets the unit label and search hint, then shows the add button only when the view model
     * allows adding sets.
     */
    override fun onCreatePager(view: View, savedInstanceState: Bundle?) {
        val modelUnit = view.findViewById<TextView>(R.id.model_total_unit)
        modelUnit.setText(R.string.unit_swimSet)
        filterbar.setHint(this.getString(R.string.workout_set_search_hint))
        val addButton = view.findViewById<Button>(R.id.addButton)

        if (setsViewModel.canAddSet) {
            addButton.visibility = View.VISIBLE
            addButton.setOnClickListener {
                // A fresh SetEditor is made on every click, so no state carries over between
                // attempts; export is locked for a new set.
                val setEditor = SetEditor()
                setEditor.lockExport(true)
                // Passing null as the data opens the editor empty, for creating a set rather than
                // cloning one.
                GuiUtil.show(
                    context, setEditor,
                    UIHelper.getResourceString(R.string.baseSet_edit_title_createSet),
                    UIHelper.getResourceString(R.string.label_save),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null, null
                ) { which, data ->
                    if (which == DialogInterface.BUTTON_POSITIVE && data != null) {
                        // A positive click with data saves through updateSet; the
                        // onUpdateSetSuccess observer then reloads the list.
                        setsViewModel.updateSet(data)
                        false
                    } else if (which == DialogInterface.BUTTON_NEGATIVE && setEditor.hasModified()) {
                        // Cancelling after edits asks before discarding; the supplied lambda
                        // dismisses the editor. Only this branch returns true, while every other
                        // button or an unmodified cancel returns false.
                        UIUtil.askAndExecute(
                            context,
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_message_set),
                            UIHelper.getResourceString(R.string.label_continue),
                            UIHelper.getResourceString(R.string.label_discard),
                            null,
                            { setEditor.dismiss() })
                        true
                    } else {
                        false
                    }
                }
            }
        } else {
            addButton.visibility = View.GONE
        }

        // Caps and label are applied even when the button is GONE, so they are already set if the
        // view is reused.
        addButton.isAllCaps = true
        addButton.setText(R.string.workout_button_newSwimSet)
    }

    /**
     * Inflated with a null parent, so layout_ attributes on the root of the header layout are not
     * applied.
     */
    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.workout_listview_item_header, null, false)
    }

    override fun initHeaderView(
        groupView: View,
        group: SectionListView.Section<SwimSet>,
        groupPosition: Int
    ) {
        // The header shows the section title and its item count, for example "3" for a section
        // holding three sets.
        val text1 = groupView.findViewById<TextView>(R.id.workoutList_header_title)
        text1.text = group.title
        val text2 = groupView.findViewById<TextView>(R.id.workoutList_header_total)
        text2.text = group.items.size.toString()
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.workout_listview_item_myset, null, false)
    }

    override fun initItemView(
        view: View,
        group: SectionListView.Section<SwimSet>,
        childGroupPosition: Int,
        itemData: SwimSet,
        childPosition: Int
    ) {

        // Sets that have a test set are drawn in red and prefixed with "*", so "Kick 400" shows as
        // "*Kick 400"; the icon span is added to either form.
        val tvName = view.findViewById<TextView>(R.id.workoutList_item_name)
        tvName.setTextColor(
            UIHelper.getResourceColor(
                if (itemData.hasTestSet()) R.color.primary_red else R.color.primary_text_color
            )
        )
        tvName.text = CommonUtil.getImageSpannableText(
            if (itemData.hasTestSet()) String.format("*%s", itemData.name) else itemData.name,
            R.drawable.elrafen_icon
        )
        val tvCreatedTimeLabel = view.findViewById<View>(R.id.workoutList_item_createdTime_label)
        // The created-time label is visible only on the row with childPosition 0 and hidden on
        // every other row.
        tvCreatedTimeLabel.visibility = if (childPosition == 0) View.VISIBLE else View.GONE

        val tvCreatedTime = view.findViewById<TextView>(R.id.workoutList_item_createdTime)
        // The created date is formatted with the fixed pattern MM/dd/yyyy, whatever the device
        // locale's usual order.
        tvCreatedTime.text = DateFormatUtils.dateToString(
            itemData.createdDate, "MM/dd/yyyy"
        )

        val tvDuration = view.findViewById<TextView>(R.id.workoutList_item_duration)
        // Duration is widened to Long for formatElapsedTime.
        tvDuration.text = FormatterUtil.formatElapsedTime(itemData.duration.toLong())

        val tvDistance = view.findViewById<TextView>(R.id.workoutList_item_distance)
        tvDistance.text = FormatterUtil.formatNumber(itemData.distance)

        val tvStress = view.findViewById<TextView>(R.id.workoutList_item_stress)
        val stressPattern =
            UIHelper.getResourceString(R.string.workout_listItem_stressPattern)
        tvStress.text =
            String.format(stressPattern, FormatterUtil.formatNumber(itemData.stress))

        val tvOwner = view.findViewById<TextView>(R.id.workoutList_item_ownerName)
        val ownerInfo = itemData.ownerInfo
        // A null ownerInfo shows an empty string; otherwise first and last name are formatted with
        // no middle name.
        tvOwner.text = ownerInfo?.let {
            FormatterUtil.formatName(it.firstName, null, it.lastName)
        } ?: ""

        val tvSwims = view.findViewById<TextView>(R.id.workoutList_item_swims)
        val swimsPattern =
            UIHelper.getResourceString(R.string.workout_listItem_swimsPattern)
        // The plural "s" is appended after the formatted pattern only when totalSwim is above 1: 2
        // gets the suffix, while 1 and 0 do not. The use count below follows the same rule.
        tvSwims.text = String.format(swimsPattern, FormatterUtil.formatNumber(itemData.totalSwim)) +
                (if (itemData.totalSwim > 1) "s" else "")

        val tvCounts = view.findViewById<TextView>(R.id.workoutList_item_counts)
        val useCountPattern =
            UIHelper.getResourceString(R.string.workout_listItem_useCountPattern)
        tvCounts.text = String.format(
            useCountPattern, FormatterUtil.formatNumber(itemData.useCounts)
        ) + if (itemData.useCounts > 1) "s" else ""

        // Rows alternate background by childPosition: 0, 2, 4 use the even colour and 1, 3, 5 the
        // odd one.
        view.setBackgroundColor(
            UIHelper.getResourceColor(
                if (childPosition % 2 != 0) R.color.list_item_odd_bg else R.color.list_item_even_bg
            )
        )

        // show checkbox, radio button
        val checkBox = view.findViewById<View>(R.id.workoutList_item_checkbox)
        val radioButton = view.findViewById<View>(R.id.workoutList_item_radio)
        // Exclusive selection mode shows the radio button; every other mode shows the checkbox
        // instead.
        checkBox.visibility = if (sectionListView.selectionMode != SectionListView.SelectionMode.Exclusive
        ) View.VISIBLE else View.GONE
        radioButton.visibility = if (sectionListView.selectionMode == SectionListView.SelectionMode.Exclusive
        ) View.VISIBLE else View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps the checkbox's space, so rows stay aligned when checkboxes
     * are turned off.
     */
    override fun getCheckboxVisibility(item: SwimSet, groupPosition: Int, position: Int): Int {
        return if (setsViewModel.haveCheckbox) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The set's id serves as the list's item id.
     */
    override fun getChildItemId(item: SwimSet): Int {
        return item.id
    }

    override fun onItemClicked(childPosition: Int, item: SwimSet) {

        // In browse mode a tap only toggles selection and never opens the detail screen.
        if (setsViewModel.isBrowseSets) {
            sectionListView.selectOrUnSelect(item, childPosition)
            return
        }

        // The detail screen receives the whole list and the tapped index so it can page between
        // sets; if indexOf returns -1, it gets a one-item list at position 0.
        val sharedItems = allItems
        val sharedPosition = sharedItems.indexOf(item)
        val swimSetDetailFragment = SwimSetDetailFragment()
        val bundle = Bundle()
        bundle.putInt("position", if (sharedPosition >= 0) sharedPosition else 0)
        swimSetDetailFragment.setArguments(bundle)
        swimSetDetailFragment.setDataList(if (sharedPosition < 0) listOf(item) else sharedItems)

        // mainActivity!! throws if the fragment has no main activity at this point.
        showView(
            swimSetDetailFragment, addFragmentToBackStack(),
            mainActivity!!.createMenuItem(
                UIHelper.getResourceString(
                    context,
                    R.string.title_menu_workouts
                ), Constants.MENU_ITEMS.WORKOUTS
            )
        )
    }

    /**
     * Observers are attached here with viewLifecycleOwner, so they are removed when the view is
     * destroyed and added again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(setsViewModel as BaseViewModel)
    }


    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // A processing failure shows an error dialog and only flags the data as stale; no reload
        // is started here.
        setsViewModel.onProcessSetFailed.observe(
            viewLifecycleOwner
        ) {
            GuiUtil.showErrorDialog(
                context,
                resources.getString(R.string.dialog_message_data_processingError), null
            )
            mustLoadData = true
        }

        // A null payload is ignored; otherwise the elements are copied into a new ArrayList before
        // refreshView redraws.
        setsViewModel.onSetsLoaded.observe(viewLifecycleOwner) { listData ->
            listData?.let {
                dataList = ArrayList<SwimSet>().apply { addAll(it) }
                refreshView()
            }
        }

        setsViewModel.onSetDetailSuccess.observe(viewLifecycleOwner) { response ->
            response?.let {
                // The loaded detail is turned into a clone draft that prefills the editor; the
                // cast throws ClassCastException if the draft is not a SwimSet.
                val cloneSet: SwimSet = BaseSetService.getCloneDraft(it) as SwimSet
                val setEditor = SetEditor()
                GuiUtil.show(
                    context,
                    setEditor,
                    UIHelper.getResourceString(R.string.baseSet_edit_title_cloneSet),
                    UIHelper.getResourceString(R.string.label_save),
                    UIHelper.getResourceString(R.string.label_cancel),
                    null,
                    cloneSet
                ) { which, data ->
                    if (which == DialogInterface.BUTTON_POSITIVE && data != null) {
                        // Saving sends the edited draft to cloneSingleSet; cancelling with changes
                        // asks before dismissing, as in the add flow.
                        setsViewModel.cloneSingleSet(data)
                        false
                    } else if (which == DialogInterface.BUTTON_NEGATIVE && setEditor.hasModified()) {
                        UIUtil.askAndExecute(
                            context,
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_message_set),
                            UIHelper.getResourceString(R.string.label_continue),
                            UIHelper.getResourceString(R.string.label_discard),
                            null,
                            { setEditor.dismiss() })
                        true
                    } else {
                        false
                    }
                }
            }
        }

        // Both multi-set cloning and single-set saves end in a reload through loadData.
        setsViewModel.onCloneMulSetsSuccess.observe(viewLifecycleOwner) {
            loadData()
        }

        // After deleting, selection is cleared and the toolbar hidden before the reload, so no
        // removed set stays selected.
        setsViewModel.onDeleteSetsSuccess.observe(viewLifecycleOwner) {
            unselectAllItems()
            hideToolbar()
            loadData()
        }

        setsViewModel.onUpdateSetSuccess.observe(viewLifecycleOwner) {
            loadData()
        }
    }

    /**
     * The result arrives asynchronously through the onSetsLoaded observer rather than as a return
     * value.
     */
    override fun loadData() {
        setsViewModel.loadSets()
    }

    override fun getCheckboxVisibility(group: SectionListView.Section<SwimSet>, position: Int): Int {
        return if (setsViewModel.haveCheckbox) View.VISIBLE else View.INVISIBLE
    }

    /**
     * super always runs; the bottom actions are rebuilt only when the view model enables them.
     */
    override fun onSelectedItemsChanged(
        changedItems: MutableList<SwimSet>,
        toolBar: MsToolBar
    ) {
        super.onSelectedItemsChanged(changedItems, toolBar)
        if (!setsViewModel.haveBottomAction) return

        setupBottomActionItems(changedItems)
        toolBar.setItems(bottomActionItems)
    }

    /**
     * Clone is added when sets may be added, and delete when canDeleteSets approves the current
     * selection; clone always comes first.
     */
    private fun setupBottomActionItems(changedItems: List<SwimSet>?) {
        bottomActionItems.clear()

        val actionClone = MsToolBar.ActionItem(
            R.string.toolbar_item_label_clone, R.drawable.ic_duplicate
        )
        actionClone.setClickHandler { cloneSets() }

        val actiondelete = MsToolBar.ActionItem(
            R.string.toolbar_item_label_delete, R.drawable.ic_trash
        )
        actiondelete.setClickHandler { delete() }

        if (setsViewModel.canAddSet) {
            bottomActionItems.add(actionClone)
        }

        if (setsViewModel.canDeleteSets(changedItems)) {
            bottomActionItems.add(actiondelete)
        }
    }

    /**
     * Selected sets are split three ways: sets the user cannot edit, test sets that already have
     * results, and the rest, whose ids are collected for deletion. Permission failures take
     * precedence over test-set results in the messages. Example: three selected, one not editable,
     * two plain: validCount is 2, the "with other" message offers OK and Cancel, and OK deletes
     * the two.
     */
    private fun delete() {
        val selItems = allSelectedItems
        if (!selItems.isNullOrEmpty()) {
            val deletedSetIds = ArrayList<Long>(selItems.size)
            var invalidPermission = false
            var testSetHaveResult = false
            val okCaption = UIHelper.getResourceString(R.string.label_ok)
            val cancelCaption = UIHelper.getResourceString(R.string.label_cancel)
            val dialogTitle = UIHelper.getResourceString(R.string.swimSetDetail_action_delete_label)
            val confirmContent: String
            for (swimSet in selItems) {
                if (!CommonUtil.canEditSet(swimSet)) {
                    invalidPermission = true
                    continue
                }

                if (swimSet.hasTestSet() && swimSet.hasTestSetResult()) {
                    testSetHaveResult = true
                    continue
                }

                deletedSetIds.add(swimSet.longId)
            }

            val validCount = deletedSetIds.size
            if (invalidPermission) {
                // If nothing remains deletable, the plural message uses the full selection size,
                // there is no cancel button, and OK does nothing because validCount is 0.
                val invalidPermissionContent = if (validCount == 0) {
                    resources.getQuantityString(
                        R.plurals.setDetail_action_delete_message_failedByPermissionDenied,
                        selItems.size
                    )
                } else {
                    UIHelper.getResourceString(R.string.setDetail_action_delete_message_failedByPermissionDeniedWithOrtherWorkout)
                }
                UIUtil.askAndExecute(context,
                    invalidPermissionContent, okCaption,
                    if (validCount == 0) null else cancelCaption,
                    null,
                    { if (validCount > 0) this.delete(deletedSetIds.toTypedArray()) },
                    null,
                    null,
                    null,
                    null,
                    null,
                    dialogTitle
                )
            } else {
                // With blocked test sets, a multi-selection gets a message with Cancel and OK
                // deletes whatever remains; a single selection gets only an OK that deletes
                // nothing.
                if (testSetHaveResult) {
                    confirmContent =
                        if (selItems.size > 1) UIHelper.getResourceString(R.string.swimSetDetail_action_delete_test_set_result_message)
                        else
                            resources.getQuantityString(
                                R.plurals.swimSetDetail_action_delete_message_failedByReferences,
                                1
                            )


                    UIUtil.askAndExecute(context,
                        confirmContent, okCaption,
                        if (selItems.size > 1) cancelCaption else null,
                        null,
                        { if (validCount > 0) this.delete(deletedSetIds.toTypedArray()) },
                        null,
                        null,
                        null,
                        null,
                        null,
                        dialogTitle
                    )
                } else {
                    // With nothing blocked, the confirmation uses the count as both plural
                    // selector and argument, so four sets give the plural form with 4 inserted.
                    if (validCount > 0) {
                        confirmContent = resources.getQuantityString(
                            R.plurals.swimSetDetail_action_delete_message_confirm,
                            validCount,
                            validCount
                        )

                        UIUtil.askAndExecute(context,
                            confirmContent,
                            okCaption,
                            cancelCaption,
                            null,
                            { this.delete(deletedSetIds.toTypedArray()) },
                            null,
                            null,
                            null,
                            null,
                            null,
                            dialogTitle
                        )
                    }
                }
            }
        }

    }

    /**
     * Sends the ids to the view model; the onDeleteSetsSuccess observer handles the result.
     */
    private fun delete(setIds: Array<Long>) {
        setsViewModel.deleteSets(setIds)
    }

    /**
     * One selected set is cloned through the editor after loadSetDetail fetches it via
     * onSetDetailSuccess; several are passed to cloneSets directly with no editor.
     */
    private fun cloneSets() {
        val selItems = allSelectedItems
        if (!selItems.isNullOrEmpty()) {
            if (selItems.size == 1) {
                setsViewModel.loadSetDetail(selItems[0].id.toLong())
            } else {
                setsViewModel.cloneSets(selItems)
            }
        }
    }

    /**
     * The editor value is the list's current selection.
     */
    override fun getValue(): List<SwimSet> {
            return sectionListView.allSelectedItems
        }

    /**
     * Always reports no unsaved changes to the hosting editor.
     */
    override fun hasModified(): Boolean {
        return false
    }

    override fun getActions(): List<MsToolBar.ActionItem>? {
        return null
    }

    override fun menuResourceId(): Int {
        return 0
    }

    /**
     * True only when the arguments contain BROWSE set to true; a missing Bundle or key gives
     * false.
     */
    override fun showAsActivity(): Boolean {
        return arguments != null && requireArguments().getBoolean(BROWSE, false)
    }

    override fun toDisplayValue(data: List<SwimSet>): String? {
        return null
    }

    override fun forceFocusOnShown(): EditText? {
        return null
    }

    override fun createEditor(context: Context, data: List<SwimSet>?): View? {
        return null
    }

    /**
     * Marks the data stale before calling reloadData so that showing the editor always reloads.
     */
    override fun onShown() {
        mustLoadData = true
        reloadData()
    }

    override fun validate() {

    }
    override fun validateThirdAction() {
        validate()
    }

    override fun useFullscreen(): Boolean {
        return false
    }

    override fun longView(): Boolean {
        return false
    }

    override fun onHeaderClicked(groupPosition: Int, group: SectionListView.Section<*>): Boolean {
        return false
    }

    override fun onOptionMenuClick(item: MenuItem) {}

    companion object {
        /**
         * Argument key read by showAsActivity.
         */
        const val BROWSE: String = "browse_my_set"
    }
}
