/*
 * Hosts TestSetResultsSetView for one swim set read from the arguments under the "SwimSet" key. On
 * every onStart it shows the set's name and passes the set to the view. The companion field holds
 * the list's SavedView state shared with that view, and each onCreateView resets it.
 */
package com.elrafen.swimcore.practice.testset.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.compatibility.BundleCompat
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.ViewTestSetResultsFmBinding

class ViewTestSetResultFragment : BaseFragment() {

    private var _binding: ViewTestSetResultsFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the getter throws.
     */
    private val binding: ViewTestSetResultsFmBinding
        get() = _binding!!

    private var currentSwimSet: SwimSet? = null

    init {
        viewName = "ViewTestSetResultFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewTestSetResultsFmBinding.inflate(
            inflater,
            container,
            false
        )
        setTitle(UIHelper.getResourceString(
            R.string.label_view_set
        ))
        initUIControls(
            binding.root
        )
        // Resets the shared saved view state each time the fragment's view is created.
        persistTestSetsSavedView = SavedView()
        return binding.root
    }

    override fun readArguments() {
        currentSwimSet = BundleCompat.getSerializable(
            arguments,
            "SwimSet",
            SwimSet::class.java
        )
    }

    fun showData() {
        // Requires readArguments to have found a SwimSet; a null set throws here.
        binding.txtSwimSetName.text = currentSwimSet!!.name
        binding.testSetResultsSetView.showData(
            currentSwimSet
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is rebuilt each time the fragment becomes visible.
        showData()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    companion object {
        var persistTestSetsSavedView: SavedView? = null
    }
}
