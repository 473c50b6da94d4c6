/*
 * Shows a class's costumes in a dialog, with a formatted title and a close button above a list.
 * onCreateView inflates the binding and copies the constructor list into a new adapter. onDestroy
 * clears the binding. If onCreate sees saved state, the dialog dismisses itself before any view is
 * built.
 */
package com.elrafen.gomotion.costume.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.ClassCostumesItem
import com.elrafen.gomotion.databinding.ClassCostumesDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

/**
 * The defaults give the no-argument constructor the fragment manager recreates the dialog with;
 * such a dialog has lost its title and list and closes at once.
 */
class ClassCostumesDialog(
    val classTitle: String = "",
    val list: List<ClassCostumesUI> = emptyList()
) : BaseDialog() {
    private var _binding: ClassCostumesDlgBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: ClassCostumesAdapter

    data class ClassCostumesUI(
        val canViewInfoDetail: Boolean,
        val item: ClassCostumesItem
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Saved state is non-null only when the fragment is being recreated.
         */
        if (savedInstanceState != null) dismissSelf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ClassCostumesDlgBinding.inflate(inflater, container, false)
        initControls()
        return binding.root
    }

    private fun initControls() {
        adapter = ClassCostumesAdapter(context = requireContext()).apply {
            // The copy lets the adapter's list change without touching the constructor's list.
            items = ArrayList(list)
        }

        binding.closeButton.setOnClickListener { dismiss() }

        // The resource string is used as a format pattern with classTitle filled in, and the call
        // throws if the lookup returns null.
        binding.tvTitle.text = String.format(
            UIHelper.getResourceString(R.string.class_title_costumes)!!, classTitle)

        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addItemDecoration(SimpleDividerItemDecoration(context))
        binding.list.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
