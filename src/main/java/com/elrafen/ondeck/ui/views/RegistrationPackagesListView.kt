/*
 * Shows registration packages grouped into collapsible year sections and forwards PDF and ZIP taps
 * to the view's listener. showData stores the list, prepares the adapter and binds it. Tapping a
 * header adds or removes that section's id in the adapter's collapsedItems. toggleListView then
 * regroups the stored list, rebinds the adapter and collapses the recorded sections again. The
 * stored list and selectedPosition are the state shared between the click handler and that
 * rebuild.
 */
package com.elrafen.ondeck.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.RegistrationPackagesListViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.RegistrationPackage
import com.elrafen.ondeck.ui.adapters.RegistrationPackagesAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper

class RegistrationPackagesListView: BaseView {
    /**
     * Kept so toggleListView can regroup the same data after a header tap; it is null until
     * showData runs and is then treated as empty.
     */
    private var registrationPackages: List<RegistrationPackage>? = null
    private lateinit var binding: RegistrationPackagesListViewBinding
    private var adapter: RegistrationPackagesAdapter? = null
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    /**
     * Adapter position of the last tapped header, used after rebinding so the list scrolls back to
     * it.
     */
    private var selectedPosition: Int = 0

    interface RegistrationPackagesListViewListener : BaseViewListener {
        fun downloadAndOpenPdfFile(registrationPackage: RegistrationPackage)
        fun downloadAndOpenZipFile(registrationPackage: RegistrationPackage)
    }

    /**
     * A listener of a different, non-null type makes this cast throw ClassCastException.
     */
    private fun getRegistrationPackageListener(): RegistrationPackagesListViewListener? =
        listener as RegistrationPackagesListViewListener?

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RegistrationPackagesListViewBinding.inflate(layoutInflater, this, true)

        binding.lstRegistrationPackages.disablePullToRefresh()
        binding.lstRegistrationPackages.dividerHeight = 0
        binding.lstRegistrationPackages.divider = null

        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstRegistrationPackages.setAnimExecutor(animationExecutor)

        // Toggles the tapped year section and remembers which sections are collapsed
        binding.lstRegistrationPackages.setOnHeaderClickListener { _, _, _, headerId, _ ->
            selectedPosition = adapter?.getHeaderPosition(headerId).safe()
            // Expanding removes the id from collapsedItems so the rebuild leaves this section
            // open.
            if (binding.lstRegistrationPackages.isHeaderCollapsed(headerId)) {
                adapter?.collapsedItems?.remove(headerId.toString())
                binding.lstRegistrationPackages.expand(headerId)
            } else {
                // The id is added only when it is absent, so it is never duplicated; with no
                // adapter the comparison yields null and nothing is added.
                if (adapter?.collapsedItems?.contains(headerId.toString()) == false){
                    adapter?.collapsedItems?.add(headerId.toString())
                }
                binding.lstRegistrationPackages.collapse(headerId)
            }
            // Passing false makes the rebuild re-collapse only the recorded sections, not every
            // section.
            toggleListView(false, adapter?.collapsedItems)
        }

        return binding.root
    }

    private fun initAdapter() {
        // An existing adapter is reused by resetting its data; only the first call creates one and
        // wires its PDF and ZIP callbacks to this view's listener.
        adapter?.run {
            resetData()
        } ?: let {
            adapter = RegistrationPackagesAdapter(context)
            adapter?.listener = object: RegistrationPackagesAdapter.RegistrationPackagesAdapterListener {
                override fun onPdfClicked(regPackage: RegistrationPackage) {
                    getRegistrationPackageListener()?.downloadAndOpenPdfFile(regPackage)
                }

                override fun onZipClicked(regPackage: RegistrationPackage) {
                    getRegistrationPackageListener()?.downloadAndOpenZipFile(regPackage)
                }
            }
        }
    }

    fun showData(packages: List<RegistrationPackage>) {
        registrationPackages = packages
        initAdapter()
        adapter?.groupRegistrationPackagesByYear(packages.toMutableList())
        binding.lstRegistrationPackages.setAdapter(adapter)
    }

    fun restoreInstantState() {

    }

    override fun initVariables() {

    }

    override fun customizeUIControls() {
    }

    override fun setTitle(title: String?) {
    }

    override fun show() {
    }

    private fun toggleListView(isCollapsed: Boolean, collapsedItems: MutableList<String>?) {
        initAdapter()
        adapter?.groupRegistrationPackagesByYear(registrationPackages.orEmpty().toMutableList())
        binding.lstRegistrationPackages.setAdapter(adapter)
        // Animation is turned off while sections are re-collapsed so the rebuild plays no visible
        // collapse; the speed goes back to 200 at the end.
        animationExecutor?.setAnimationSpeed(0);
        if (isCollapsed) {
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    for (item in adapter?.getAllSections().orEmpty()) {
                        binding.lstRegistrationPackages.collapse(item.id.toLong());
                    }
                    adapter?.collapseAll()
                    adapter?.notifyDataSetChanged()
                    animationExecutor?.setAnimationSpeed(200)
                }
            }, 10)
        } else {
            for (item in adapter?.getAllSections().orEmpty()) {
                // Sections without packages always stay collapsed, as do sections whose id is in
                // collapsedItems; e.g. with collapsedItems holding "5", section 5 and every empty
                // section are collapsed both in the list view and in the adapter.
                if (!item.hasRegistrationPackage() || collapsedItems?.contains(item.id.toString()) == true) {
                    binding.lstRegistrationPackages.collapse(item.id.toLong());
                    adapter?.collapse(item.id.toLong())
                }
            }
            adapter?.notifyDataSetChanged()
            // Restores the scroll position to the tapped header after the adapter was set again.
            binding.lstRegistrationPackages.setSelection(selectedPosition)
        }
        animationExecutor?.setAnimationSpeed(200)
    }

}
