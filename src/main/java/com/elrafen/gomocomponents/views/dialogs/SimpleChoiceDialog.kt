/*
 * DialogFragment that shows a title, a single- or multiple-choice list of items and two buttons.
 * onCreateView inflates the layout, fills in the title and button texts, and builds a
 * SimpleChoiceAdapter seeded with selectedItems. The positive button hands the adapter's current
 * selection to onPositiveActionListener and then dismisses. The negative button notifies
 * onNegativeDismissActionListener and then dismisses.
 */
package com.elrafen.gomocomponents.views.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.gomocomponents.databinding.DlgSimpleChoiceBinding
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.models.SelectionMode
import com.elrafen.gomocomponents.utils.OnNegativeDismissActionListener
import com.elrafen.gomocomponents.utils.OnPositiveActionListener

/**
 * Set mode, selectedItems and the button texts before showing, because they are read in
 * onCreateView. The defaults give the no-argument constructor the framework uses to recreate the
 * fragment; a recreated dialog has lost its items and listeners, so it dismisses itself.
 */
class SimpleChoiceDialog(
    val title:String = "", val items:List<Item> = emptyList()
) : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DlgSimpleChoiceBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in setupRecyclerView. It is read only from button clicks, which can happen only
     * after the view exists.
     */
    private lateinit var simpleChoiceAdapter: SimpleChoiceAdapter

    var onNegativeDismissActionListener: OnNegativeDismissActionListener? = null
    var onPositiveActionListener: OnPositiveActionListener<List<Item>>? = null
    var positiveButton:String = "Apply"
    var negativeButton:String = "Cancel"
    var mode: SelectionMode = SelectionMode.Single
    var selectedItems: List<Item> = emptyList()

    // Setter-style forms some callers use; the JVM names differ from the property setters'.
    @JvmName("selectItems")
    fun setSelectedItems(items: List<Item>) {
        selectedItems = items
    }

    /**
     * Wraps a Kotlin lambda in the listener interface and replaces any listener set earlier.
     */
    fun setOnPositiveActionListener(listener: (List<Item>) -> Unit) {
        onPositiveActionListener = object : OnPositiveActionListener<List<Item>> {
            override fun onAct(data: List<Item>) = listener(data)
        }
    }

    @JvmName("positiveButtonText")
    fun setPositiveButton(text: String) {
        positiveButton = text
    }

    @JvmName("negativeButtonText")
    fun setNegativeButton(text: String) {
        negativeButton = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog that uses the fragment's theme, with its content supplied by
        // onCreateView.
        return object : Dialog(requireActivity(), theme) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = DlgSimpleChoiceBinding.inflate(inflater, container, false)
        initViews()
        initControls()
        return binding.root
    }

    private fun initControls() {
        with(binding) {
            btnNegative.setOnClickListener {
                onNegativeDismissActionListener?.onAct()
                dismiss()
            }
            btnPositive.setOnClickListener {
                onPositiveClicked()
            }
        }
    }

    private fun onPositiveClicked() {
        // Passes the adapter's selection rather than the selectedItems property, so the result
        // reflects the user's clicks.
        onPositiveActionListener?.onAct(simpleChoiceAdapter.selectedItems)
        dismiss()
    }

    private fun initViews() {
        with(binding) {
            tvTitle.text = title
            btnPositive.text = positiveButton
            btnNegative.text = negativeButton
        }
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Widens the window to the full screen width once the dialog starts, and lets its
            // height follow the content.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun setupRecyclerView() {
        simpleChoiceAdapter = SimpleChoiceAdapter(
            context = requireContext(), items = items, mode = mode
        )
        // Seeding is skipped when the list is empty, so the adapter starts with nothing selected.
        if(this.selectedItems.isNotEmpty()) {
            simpleChoiceAdapter.addSelected(*selectedItems.toTypedArray())
        }
        with(binding.list) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = simpleChoiceAdapter
        }
    }

    override fun onDestroyView() {
        // Releases the binding so the fragment does not keep the destroyed view; the binding
        // getter throws after this.
        _binding = null
        super.onDestroyView()
    }
}
