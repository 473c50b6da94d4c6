/*
 * Shows one scheduled class slot at a time with its member list, and lets the user step between
 * the slots that MyClassViewModel loads. On each start, onStart reads the requested class and slot
 * ids from the arguments and asks the view model to load classes. The onGetClasses observer then
 * fills the navigation view and moves to the requested slot, or to the first one. Header callbacks
 * show the current slot and store it as viewModel.currentSlotInstance. The onGetMemberOfInstance
 * observer fills the adapter and the count label.
 */
package com.elrafen.gomotion.classes.myclass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledSlotOfClass
import com.elrafen.gomotion.databinding.ClassDetailFmBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.views.ClassDetailHeaderView
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog

class MyClassDetailFragment: BaseDialogFragment() {

    companion object {
        const val K_SELECT_CLASS_ID = "Key_Selected_classId"
        const val K_SELECT_SLOT_ID = "Key_Selected_classId_slot"
        const val K_CAN_SEND_MESSAGE_TO_INSTRUCTOR = "Key_Can_Send_Message_to_Instructor"
        /**
         * Packs the keys that onCreateView and onStart read back; for example, initBundle(12, 3,
         * true) asks for class 12, slot 3, with messaging enabled.
         */
        fun initBundle(classId: Int, slotId: Int, canSendMessageToInstructor: Boolean): Bundle {
            return bundleOf(K_SELECT_CLASS_ID to classId,
                K_SELECT_SLOT_ID to slotId, K_CAN_SEND_MESSAGE_TO_INSTRUCTOR to canSendMessageToInstructor)
        }
    }
    private var viewBinding: ClassDetailFmBinding? = null
    private var simpleNavigationView: SimpleNavigationView<ScheduledSlotOfClass>? = null
    private var adapter: ClassDetailMembersAdapter? = null
    /**
     * Holds the (classId, slotId) pair that onStart requested; the next onGetClasses emission uses
     * it once and then clears it.
     */
    private var selectedInstance: Pair<Int, Int>? = null
    private val viewModel by viewModels<MyClassViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ClassDetailFmBinding.inflate(inflater, container, false)
        setTitle(UIHelper.getResourceString(context, R.string.title_my_class))
        viewBinding?.lstSwimmers?.layoutManager = LinearLayoutManager(context)
        // Bundle.getBoolean already gives false for a missing key, so the elvis only matters when
        // there are no arguments.
        viewModel.canSendMessageToInstructor = arguments?.getBoolean(K_CAN_SEND_MESSAGE_TO_INSTRUCTOR) ?: false
        adapter = ClassDetailMembersAdapter()
        viewBinding?.lstSwimmers?.adapter = adapter
        // The navigation view handles moving between items; this subclass draws the shared header
        // and keeps the view model's current slot in step.
        simpleNavigationView = object : SimpleNavigationView<ScheduledSlotOfClass>(context){
            private var headerView: ClassDetailHeaderView<ScheduledSlotOfClass>? = null

            override fun showHeaderContentView(data: ScheduledSlotOfClass, container: LinearLayout) {
                val middleContentView = container.findViewById<ViewGroup?>(R.id.middleContentView)
                // Builds the header only on the first call that finds the middle container; later
                // calls do nothing, and onNavigateTo refreshes the header from then on.
                if (headerView == null && middleContentView != null) {
                    middleContentView.removeAllViews()
                    headerView = object : ClassDetailHeaderView<ScheduledSlotOfClass>(context) {
                        override fun getTitleColorId(): Int? {
                            return R.color.primary_text_color
                        }
                    }
                    // The header fills the width (-1, MATCH_PARENT) and wraps its height (-2,
                    // WRAP_CONTENT).
                    middleContentView.addView(headerView, ViewGroup.LayoutParams(-1, -2))
                    setHeaderListener()
                    headerView?.setCanSendMessageToInstructor(viewModel.canSendMessageToInstructor)
                    headerView?.showSlotOfClassInfo(data)
                    viewModel.currentSlotInstance = data
                }
            }

            override fun onNavigateTo(index: Int, data: ScheduledSlotOfClass) {
                headerView?.setCanSendMessageToInstructor(viewModel.canSendMessageToInstructor)
                headerView?.showSlotOfClassInfo(data)
                viewModel.currentSlotInstance = data
            }

            private fun setHeaderListener(){
                headerView?.listener = (object: ClassDetailHeaderView.OnClassDetailHeaderListener {
                    override fun onSendMailClicked(
                        instructorNames: List<String>,
                        instructorIds: List<Int>
                    ) {
                        // Passes the instructor names and ids with the logged-in account id,
                        // widened to Long, and the CLASS audience type.
                        ContactInstructorDialog.sendMailInstructor(
                            instructorNames
                                ?: listOf(), instructorIds
                                ?: listOf(), CacheDataManager.getCurrentLoggedInAccountId().toLong(), ContactInstructorDialog.AudienceType.CLASS
                        )
                    }
                })
            }
        }
        viewBinding?.headerNavigation?.addView(simpleNavigationView, ViewGroup.LayoutParams(-1, -2))
        AnalyticsService.trackScreenView("Class Detail")
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Observers are bound to viewLifecycleOwner, so they stop with the view rather than with
        // the fragment.
        this.viewModel.onGetClasses.observe(viewLifecycleOwner) {
            simpleNavigationView?.let { navigationView ->
                navigationView.setItems(it)
                // A null emission throws here. An empty list still clears the navigation items but
                // navigates nowhere.
                val first = it!!.firstOrNull() ?: return@let
                // Prefer the instance given in the arguments, otherwise the first one
                val selected = it.firstOrNull { ins-> ins.classId == selectedInstance?.first
                        && ins.slotID == selectedInstance?.second}
                // With arguments classId 12 and slotId 3, this emission selects the matching slot.
                // Later emissions compare against null, find no match, and fall back to the first
                // slot.
                selectedInstance = null
                navigationView.navigateTo(selected ?: first)
            }
        }
        this.viewModel.onGetMemberOfInstance.observe(viewLifecycleOwner) {
            // The count label shows the list size, so five members display "5".
            adapter?.setData(it!!.toMutableList())
            viewBinding?.txtCount?.text = it?.size.toString()
        }
    }

    override fun onDestroy() {
        viewBinding = null
        super.onDestroy()
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // getInt returns 0 for a missing key. The pair is reset on every start, so coming back to
        // the fragment reselects the slot from the arguments once the reload arrives.
        selectedInstance = Pair(arguments?.getInt(K_SELECT_CLASS_ID) ?: 0, arguments?.getInt(K_SELECT_SLOT_ID) ?: 0)
        // Runs on every start; the results come back only through the onGetClasses observer
        // registered in onViewCreated.
        viewModel.startGetClasses()
    }
}
