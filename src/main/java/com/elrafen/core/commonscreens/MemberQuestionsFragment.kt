/*
 * Shows the questions and answers for a set of members in a searchable list with collapsible
 * sections. readArguments unpacks the member list, target ids and audience from the fragment
 * arguments into the view model. onCreateView inflates the layout and wires the collapse toggle,
 * the search box and the list. onViewCreated subscribes to onQuestionsForMembersLoaded and then
 * asks the view model to load. Search text is pushed to the view model, and loaded UI states come
 * back through the observer into the adapter. The lateinit viewModel is only assigned in
 * readArguments, so that must run before onViewCreated and the search callback use it.
 */
package com.elrafen.core.commonscreens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.FragmentQuestionsMemberBinding
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomocomponents.widgets.SearchView
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment

class MemberQuestionsFragment : BaseFragment() {
    private var _binding: FragmentQuestionsMemberBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MemberQuestionsViewModel
    private var adapter: MemberQuestionsAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun readArguments() {
        super.readArguments()
        viewModel = ViewModelProviders.of(this).get(MemberQuestionsViewModel::class.java)
        val originPersons = BundleCompat.getSerializable(
            arguments,
            KEY_MEMBER_LIST,
            UIObjectList::class.java
        ) as? UIObjectList<Person>
        val targetPersons = BundleCompat.getSerializable(
            arguments,
            KEY_TARGET_LIST,
            UIObjectList::class.java
        ) as? UIObjectList<Long>
        val audienceTarget = BundleCompat.getSerializable(
            arguments,
            KEY_AUDIENCE_TARGET,
            QUESTION_AUDIENCE::class.java
        )
        // Missing arguments fall back to empty lists; the casts to element types are unchecked.
        viewModel.originPersons = (originPersons?.getObjects() ?: emptyList()) as List<Person>
        viewModel.audienceTarget = audienceTarget
        // The target list holds the ids that NavCommonRoute put in.
        viewModel.targetIds = (targetPersons?.getObjects() ?: emptyList()) as List<Long>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQuestionsMemberBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        with(binding) {
            btnToggle.setOnClickListener {
                // Flips the toggle's state and applies the new state to every section header at
                // once.
                btnToggle.collapse = !btnToggle.collapse
                adapter?.toggleAllSectionHeader(btnToggle.collapse)
            }
            searchView.makeClearableEditText(null, null)
            searchView.setTextChangedCallback(object : SearchView.OnSearchViewListener {
                override fun onTextChanged(newText: String) {
                    // The view model receives every text change, including clearing the text.
                    viewModel.searchTerm = newText
                }
            })
            adapter = MemberQuestionsAdapter(requireContext())
            binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvList.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // Subscribes first and then requests loading, so the loaded states are routed into the
        // list.
        viewModel.loadQuestionsAnswers()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        viewModel.onQuestionsForMembersLoaded.observe(viewLifecycleOwner, Observer { uiStates ->
            val isEmpty = uiStates.isNullOrEmpty()
            binding.rvList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            adapter?.setUIStates(uiStates ?: emptyList())
        })
    }

    companion object {
        /**
         * Argument keys under which callers store the serialized member list, target id list and
         * audience.
         */
        const val KEY_MEMBER_LIST = "KEY_MEMBER_LIST"
        const val KEY_TARGET_LIST = "KEY_TARGET_LIST"
        const val KEY_AUDIENCE_TARGET = "KEY_AUDIENCE_TARGET"
    }
}
