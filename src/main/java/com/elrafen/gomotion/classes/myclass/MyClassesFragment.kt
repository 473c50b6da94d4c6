/*
 * Shows a member's scheduled classes in two tabbed lists, active and past, backed by
 * MyClassesViewModel. onCreateView builds both list views and the pager adapter that holds them.
 * onViewCreated then subscribes to the view model and requests data for the selected tab, and
 * results arrive through onGotDataSuccess into the list matching viewModel.currentTab. List item
 * events open class detail, member detail or an instructor mail dialog, or start a class-detail
 * load that ends in a skills dialog. selectedTabPosition, updated by the tab listener, indexes
 * views for the collapse button and is passed to switchTab together with a time value.
 */
package com.elrafen.gomotion.classes.myclass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.MemberClassDetail
import com.elrafen.core.entities.MemberScheduledClass
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.takeattendance.classes.ClassAttendanceSkillsFragment
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.gomotion.databinding.MyClassesFmBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.adapters.MemberClassTabAdapter
import com.elrafen.sestudio.ui.views.ScheduledClassesListView
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog

class MyClassesFragment :  BaseFragment()  {
    private var _binding: MyClassesFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var viewModel:MyClassesViewModel

    /**
     * Index 0 holds the active list and index 1 the past list, matching the tab titles and pager
     * pages, so tab positions index straight into it. Stays null if initTabs returned early for
     * lack of a context.
     */
    private var views:List<ScheduledClassesListView<MemberScheduledClass>>? = null

    init {
        viewName = "MyClassesFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so loaded data outlives view recreation until onDestroy clears
        // it.
        viewModel = ViewModelProviders.of(this)[MyClassesViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyClassesFmBinding.inflate(inflater, container, false)
        val root = binding.root
        initUIControls(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // The first request uses the stored tab position, 0 on first creation, with
        // viewModel.pastTime as the time.
        viewModel.switchTab(selectedTabPosition, time = viewModel.pastTime)
    }

    /**
     * A fragment field rather than view state, so a recreated view reopens its data request on the
     * tab last selected.
     */
    private var selectedTabPosition = 0

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        viewModel.onGotDataSuccess.observe(viewLifecycleOwner) {
            // The target list is chosen from viewModel.currentTab, not selectedTabPosition, so
            // results go to whichever tab the view model last switched to.
            getCurrentModeView()?.setSections(it)
        }
        viewModel.onClassDetailLoaded.observe(viewLifecycleOwner){
            // Null emissions are ignored.
            it?.let { it1 -> openSkillList(it1) }
        }
    }

    override fun setTitle(title: String) {
        // The passed title is discarded; the heading is always the my-classes string.
        super.setTitle(UIHelper.getResourceString(R.string.title_menu_my_classes))
    }

    private fun getCurrentModeView():ScheduledClassesListView<MemberScheduledClass>?{
        // Any tab other than Active maps to index 1.
        val view = when{
            viewModel.currentTab == MyClassesViewModel.Tab.Active -> {
                views?.get(0)
            }
            else -> {
                views?.get(1)
            }
        }
        // Reapplied on every lookup so the list follows the view model's current permission; a
        // null value counts as false.
        view?.canSendMessageToInstructor = viewModel.canSendMessageToInstructor == true
        return view
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.btnCollapse.setOnClickListener {
            // Only the list of the selected tab is toggled, and the button's selected state then
            // records whether that list is not fully collapsed.
            views?.get(selectedTabPosition)?.toggleList()
            binding.btnCollapse.isSelected = views?.get(selectedTabPosition)?.isCollapseAll == false
        }
        binding.tvFullCalendar.setOnClickListener { openFullCalendar() }
        // Must run before setupTabLayout, which hands the views list to the pager adapter; if
        // views is still null the adapter gets an empty list.
        initTabs()
        setupTabLayout()
        // The lists start expanded, so the button first offers to collapse them.
        binding.btnCollapse.isSelected = views?.get(selectedTabPosition)?.isCollapseAll == false
    }

    private fun initTabs() {
        // Without a context no list views are built and views stays null.
        context ?: return
        val activeview = ScheduledClassesListView<MemberScheduledClass>(requireContext()
        ).apply {
            this.shouldUseHeader = true
            this.itemEventHandler = getItemEventHandler()
        }
        val pastview = ScheduledClassesListView<MemberScheduledClass>(requireContext()
        ).apply {
            this.shouldUseHeader = true
            this.itemEventHandler = getItemEventHandler()
        }

        views = listOf(activeview, pastview)
    }

    private fun getItemEventHandler(): ScheduledClassesListView.ScheduledClassesListViewListener {
        return object : ScheduledClassesListView.ScheduledClassesListViewListener {
            override fun onMemberSectionViewClicked(memberId: Int, position: Int) {
                // The position argument is not used; only the member id selects what to show.
                showMemberDetailView(memberId, Constants.ACCOUNT_TABS.MEMBER_PROFILE)
            }

            override fun onClassClicked(classInstance: ScheduledMemberClassInstance) {
                (classInstance as? MemberScheduledClass?)?.run {
                    val clasId = this.getClasId()
                    val slotId = this.getSlotId()
                    val bundle =
                        MyClassDetailFragment.initBundle(
                            clasId,
                            slotId,
                            viewModel.canSendMessageToInstructor == true
                        )
                    CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                        context,
                        bundle,
                        UIHelper.getResourceString(
                            context,
                            R.string.title_menu_my_classes
                        ),
                        MyClassDetailFragment::class.java
                    )
                }
            }

            override fun onSendEmailClicked(
                memberId: Int,
                classInstance: ScheduledMemberClassInstance
            ) {
                // A failed cast returns without opening anything.
                openSendEmailScreen(classInstance as? MemberScheduledClass ?: return)
            }

            override fun onAttendanceBtnClicked(
                memberId: Int,
                classInstance: ScheduledMemberClassInstance
            ) {
                showMemberDetailView(memberId, Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE)
            }

            override fun onSkillBtnClicked(
                memberId: Int,
                classInstance: ScheduledMemberClassInstance
            ) {
                (classInstance as? MemberScheduledClass?)?.run {
                    // A class id of 0 is treated as absent, so no load starts; otherwise the
                    // loaded detail comes back through onClassDetailLoaded and reaches
                    // openSkillList.
                    getClasId().takeIf { it != 0 }?.let { onMemberSkillClicked(it, getSlotId(), memberId) }
                }
            }
        }
    }

    private fun setupTabLayout(){
        context ?: return
        val titles = listOf(
            UIHelper.getResourceString(R.string.label_active),
            UIHelper.getResourceString(R.string.label_past)
        )

        binding.pager.apply {
            // The adapter gets the same list instances the observers fill, so sections set later
            // appear in the pager pages.
            adapter = MemberClassTabAdapter(requireContext(), views ?: listOf()).also {
                it.showDivider = false
                it.showClassCount = false
                // The adapter starts on viewModel.pastTime; choosing another time in it reloads
                // the selected tab with that time.
                it.setSelectedMonth(viewModel.pastTime)
                it.onItemSelected = object : MemberClassTabAdapter.OnChangeListener {
                    override fun onChangedTime(selectedTime: Int) {
                        viewModel.switchTab(selectedTabPosition, time = selectedTime)
                    }
                }
            }

            TabLayoutMediator(binding.tabs, this) { tab, position ->
                // Only label tabs that have a matching list view
                if(position > views?.size.safe() - 1 ) return@TabLayoutMediator
                tab.text = titles[position].uppercase()
            }.attach()

            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectedTabPosition  = tab.position
                    // The collapse button is synced to the newly selected list's own collapsed
                    // state.
                    binding.btnCollapse.isSelected = views?.get(selectedTabPosition)?.isCollapseAll == false

                    // Switching tabs always requests viewModel.pastTime, not the time last chosen
                    // in the adapter.
                    viewModel.switchTab(selectedTabPosition, time = viewModel.pastTime)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}

            })
        }
    }

    private fun onMemberSkillClicked(classId:Int, slot:Int, memberId:Int){
        viewModel.loadClassDetailForMember(classId,slot, memberId)
    }

    private fun openSkillList(detail: MemberClassDetail){
        // The attendee is built from the view model's scheduled member; when no member matches the
        // id, no dialog opens.
        val member = viewModel.getScheduledMemberById(detail.memberId)?.let { AttendanceUtils.createAttendee(it) }
        ?: return
        // Copies each passed skill id onto the attendee so the skills dialog receives them as
        // already passed.
        detail.classSkills.forEach { skill ->
            if (skill.isPassed)
                member.passedSkills.add(skill.id)
        }
        // The member is both the selected object and the only entry of the student list.
        val selectedStudents = UIObjectList(member, arrayListOf(member))
        // Flags the skills dialog as view-only and as an attendance-history view, and passes the
        // loaded class detail.
        val args= bundleOf("ViewOnly" to true, "ClassInfo" to detail, "SelectedStudents" to selectedStudents, "AttendanceHistoryView" to true)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context, args,
            "Select Skills", ClassAttendanceSkillsFragment::class.java)
    }

    private fun openSendEmailScreen(classInstance:MemberScheduledClass){
        val instructorNames  = classInstance.instructorNames
        val instructorIds  = classInstance.instructorIds
        // Mail goes to all of the class's instructors; the account id is widened to Long.
        ContactInstructorDialog.sendMailInstructor(instructorNames, instructorIds, viewModel.accountId.toLong(), ContactInstructorDialog.AudienceType.CLASS)
    }

    private fun openFullCalendar(){
        (activity as? MainActivity)?.openClassCalendarView(Bundle())
    }

    private fun showMemberDetailView(memberId: Int, selectedTab: Constants.ACCOUNT_TABS){
        // Unknown member ids return without navigating.
        val member = viewModel.getScheduledMemberById(memberId) ?: return
        // The detail view receives a one-member list containing only this member.
        val memberList = listOf<Member>(member)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showMemberDetailView(context, member, memberList, selectedTab)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view; views still keeps the old
        // list views.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Data is cleared only when the fragment itself is destroyed, not on view teardown, so it
        // survives view recreation.
        viewModel.clearData()
        super.onDestroy()
    }
}
