/*
 * Hosts the instructor-hours screen: a pager of tab fragments plus Save and Cancel buttons.
 * onCreate builds the view model from the "k_model_id" argument; onCreateView then applies the
 * "k_editable" argument to the tab bundles, fills the pager from the view model's bundles and
 * wires the buttons. A tab switch is blocked while the visible tab reports unsaved changes, until
 * the user confirms leaving. The view model's saved and quit events are passed to the hosting
 * context as a result code when it implements EditInstructorHoursListener.
 */
package com.elrafen.ama.instructorhours

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.core.databinding.FragmentInstructorHoursManagementBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.widgets.GMInterceptTabLayout
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.fragments.BaseFragment

class InstructorHoursFragment : BaseFragment() {
    companion object {
        const val TAB_NAME = "TAB_NAME"
        const val TAB_TYPE = "TAB_TYPE"
    }

    private var _binding: FragmentInstructorHoursManagementBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView, because _binding is null
     * outside that span.
     */
    private val viewBinding get() = _binding!!
    private lateinit var viewModel : InstructorHoursViewModel
    private var tabAdapter : InstructorHoursTabAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, since initUIControls reads viewModel. A missing
        // "k_model_id" argument gives id 0.
        viewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(arguments?.getLong("k_model_id") ?: 0L)
        ).get(InstructorHoursViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentInstructorHoursManagementBinding.inflate(inflater, container, false)
        initUIControls(viewBinding.root)
        return viewBinding.root
    }

    var listener : EditInstructorHoursListener? = null
        set(value) {
            field = value
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, so the result
        // callbacks below are skipped.
        this.listener = context as? EditInstructorHoursListener
    }

    /**
     * Goes through the view model, which writes the id into every tab bundle and posts it on
     * onSetAccountId.
     */
    fun changeAccountId(accountId: Long) {
        viewModel.setAccountId(accountId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing is done here, not in onCreate, because the observers are tied to
        // viewLifecycleOwner, which exists only once a view is created.
        observeViewModel(viewModel)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        tabAdapter = InstructorHoursTabAdapter(this)
        viewBinding.apply {
            val isEditable = arguments?.getBoolean("k_editable").safe()
            // Runs before submit, so the adapter's list is still empty and switchEditable notifies
            // no tab. The flag still reaches the tabs because the view model's bundles, which
            // submit adds, are the same Bundle objects it has just marked.
            setChildBundleEditable(isEditable)
            btnCancel.setOnClickListener {
                // Cancel is handled by whichever tab is visible, looked up by the pager's current
                // position.
                val currentFragment = tabAdapter?.getFragmentAtPosition(pager.currentItem) as? InstructorHoursTabFragment
                currentFragment?.handleCancelEvent()
            }
            btnSave.setOnClickListener {
                viewModel.saveCurrentTimeLine()
            }
            this@InstructorHoursFragment.tabAdapter?.submit(viewModel.tabBundles)
            pager.adapter = tabAdapter
            // Swiping is off, so tabs change only through the tab strip, where the intercept below
            // can stop the change.
            pager.isUserInputEnabled = false
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = tabAdapter?.tabBundles?.get(position)?.getString(TAB_NAME)
            }.attach()
            // Ask for confirmation before leaving a tab with unsaved changes
            tabs.onIntercept = (object : GMInterceptTabLayout.IIntercept {
                // Returning false blocks the selection. If the user confirms, the current tab is
                // marked "k_force_load" and the target tab is selected from code.
                override fun shouldSelectTab(tab: TabLayout.Tab?): Boolean {
                    val currentFragment = tabAdapter?.getFragmentAtPosition(pager.currentItem) as? InstructorHoursTabFragment
                    if (currentFragment?.isDataChanged() == true) {
                        currentFragment.showQuitEditingConfirmationDialog(false) {
                            currentFragment.arguments?.putBoolean("k_force_load", true)
                            viewBinding.tabs.selectTab(tab)
                        }
                        return false
                    }
                    return true
                }
            })
        }
    }

    fun switchEditMode(editable: Boolean) {
        tabAdapter?.switchEditable(editable)
        // The ?. call leaves the buttons untouched when there is no view.
        _binding?.ltEditButtons?.show(editable)
    }

    override fun observeViewModel(baseViewModel: BaseViewModel?) {
        super.observeViewModel(baseViewModel)
        viewModel.onSavedAvailability.observe(viewLifecycleOwner) {
            listener?.onQuitByResult(Activity.RESULT_OK)
        }
        viewModel.onQuitWithoutSaving.observe(viewLifecycleOwner) {
            listener?.onQuitByResult(null)
        }
    }

    private fun setChildBundleEditable(editable: Boolean) {
        viewModel.setEditableBundle(editable)
        switchEditMode(editable)
    }

    override fun onDestroyView() {
        // Drops the binding so the view hierarchy is not held once the view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    interface EditInstructorHoursListener {
        fun onQuitByResult(resultCode: Int?)
    }
}
