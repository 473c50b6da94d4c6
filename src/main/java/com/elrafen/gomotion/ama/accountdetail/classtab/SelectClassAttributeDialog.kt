/*
 * A dialog that shows a single-choice list of Selection items and, when Done is pressed, passes
 * the chosen item to listener. readArguments loads the preselected id, the items and an optional
 * header from the arguments. onViewCreated builds the adapter, wires the buttons and submits the
 * items. The adapter owns the current selectedId: tapping a row changes it and redraws every row,
 * so only the row whose id matches has its radio checked. Info-icon taps pass from the row holder
 * through the adapter to the dialog's infoClickedListener, which the caller sets directly on the
 * instance rather than through arguments.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.color
import androidx.core.text.scale
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.AmaClassdetailSelectionItemBinding
import com.elrafen.gomotion.databinding.AmaClassdetailUpdateAttributesDlgBinding
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.NonLastDividerItemDecoration
import java.io.Serializable

class SelectClassAttributeDialog : BaseDialog() {
    private var _viewBinding: AmaClassdetailUpdateAttributesDlgBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val viewBinding: AmaClassdetailUpdateAttributesDlgBinding
        get() = _viewBinding!!
    private var selectedId = 0
    private var title: TitleConfig? = null
    private var selections: List<Selection> = arrayListOf()
    private var adapter: SelectionAdapter? = null
    var listener :OnPickSelection? = null
    var infoClickedListener :OnClickInfoSelection? = null
    override fun readArguments() {
        super.readArguments()
        selectedId = arguments?.getInt(KEY_CLASS_SELECTED_ID) ?: 0
        // If the stored value is missing or is not a MutableList, the empty default is kept.
        selections = arguments?.getSerializable(KEY_CLASS_SELECTIONS) as? MutableList<Selection> ?: selections
        title = arguments?.getSerializable(KEY_CLASS_TITLE_CONFIG) as? TitleConfig
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = AmaClassdetailUpdateAttributesDlgBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the adapter stays null, so Done reports null.
        adapter = context?.let {
            SelectionAdapter(it, emptyList(), selectedId).apply {
                // The lambda reads the dialog's listener at tap time, so a listener assigned after
                // the view is built is still used.
                infoClickedListener = OnClickInfoSelection { selection ->
                    this@SelectClassAttributeDialog.infoClickedListener?.onClickInfoSelection(selection)
                }
            }
        }
        viewBinding.btnCancel.setOnClickListener {
            dismissSelf()
        }
        viewBinding.btnDone.setOnClickListener {
            // Looks up the item whose id equals the adapter's current selectedId; if none matches,
            // for example a preselected 0 when no item has id 0, the listener receives null.
            listener?.onPickSelection(adapter?.items?.find { item -> item.id == adapter?.selectedId })
            dismissSelf()
        }
        viewBinding.rcSelection.addItemDecoration(NonLastDividerItemDecoration(context))
        viewBinding.rcSelection.adapter = adapter
        showTitle(title)
        adapter?.selectedId = selectedId
        adapter?.submit(selections)
    }

    override fun dismiss() {
        // Calls made while the dialog is not visible do nothing.
        if (isVisible.not()) return
        super.dismiss()
    }

    private fun showTitle(title : TitleConfig?) {
        setTitle(title?.title)
        viewBinding.tvDescription.text = title?.description
        UIHelper.setGoneView(viewBinding.tvDescription, title?.description.isNullOrBlank())
        viewBinding.tvClassName.text = title?.boldSubtitle
        UIHelper.setGoneView(viewBinding.tvClassName, title?.boldSubtitle.isNullOrBlank())
        // The header container is hidden only when both the subtitle and the description are null
        // or blank.
        UIHelper.setGoneView(
            viewBinding.ltDescription,
            title?.boldSubtitle.isNullOrBlank() && title?.description.isNullOrBlank()
        )
    }

    override fun onDestroyView() {
        _viewBinding = null
        super.onDestroyView()
    }

    /**
     * Serializable so a list of these can be carried in the arguments bundle; infoVisible controls
     * whether the row's info icon shows.
     */
    data class Selection(
        val id: Int,
        val name: String,
        val description: String? = null,
        var infoVisible: Boolean = false
    ) : Serializable

    private class SelectionAdapter(val context: Context, var items: List<Selection> = emptyList(), var selectedId: Int) :
        RecyclerView.Adapter<SimpleChoiceViewHolder>() {
        var infoClickedListener :OnClickInfoSelection? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleChoiceViewHolder {
            val viewBinding = AmaClassdetailSelectionItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false,
            )
            return SimpleChoiceViewHolder(viewBinding).apply {
                // Stores the tapped id, then redraws all rows so the previously checked radio
                // clears.
                onClickedSelection = { selection ->
                    selectedId = selection.id
                    notifyDataSetChanged()
                }
                // Copied once when the holder is created, so the adapter's listener must be set
                // before rows are created, as the dialog does inside apply.
                infoClickedListener = this@SelectionAdapter.infoClickedListener
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SimpleChoiceViewHolder, position: Int) {
            holder.bind(items[position])
            // Must run after bind, because setStatus compares against the selection that bind
            // stores.
            holder.setStatus(selectedId)
        }

        fun submit(values: List<Selection>?) {
            items = values ?: emptyList()
            notifyDataSetChanged()
        }
    }

    private class SimpleChoiceViewHolder(val itemBinding: AmaClassdetailSelectionItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        var selection: Selection? = null
        var onClickedSelection :((Selection)-> Unit)? = null
        var infoClickedListener :OnClickInfoSelection? = null
        init {
            itemBinding.txtTitle.setTextColor(R.color.primary_text_color.colorResource())
            // The radio ignores taps so that a tap reaches the row's click listener, and its
            // checked state comes only from setStatus.
            itemBinding.rdoSelect.isClickable = false
            itemBinding.root.setOnClickListener {
                    // Taps before the first bind are ignored because selection is still null.
                    selection?.let { onClickedSelection?.invoke(it) }
                }
            itemBinding.icInfo.setOnClickListener {
                infoClickedListener?.onClickInfoSelection(selection)
            }
        }

        fun bind(data: Selection) {
            this.selection = data
            // Builds the name, then, if there is a description, a new line holding it in the
            // secondary color at 90% size.
            val builder = SpannableStringBuilder().append(data.name)
            data.description?.let {
                builder.append("\n")
                    .color(R.color.second_text_color.colorResource()) { scale(0.9f) { append(it) } }
            }
            itemBinding.txtTitle.text = builder
            UIHelper.setGoneView(itemBinding.icInfo, !data.infoVisible)
        }

        fun setStatus(selectedId : Int) {
            itemBinding.rdoSelect.isChecked = selectedId == selection?.id
        }
    }

    fun interface OnPickSelection {
        fun onPickSelection(selection: Selection?)
    }

    fun interface OnClickInfoSelection {
        fun onClickInfoSelection(selection: Selection?)
    }

    fun show(activity: BaseActivity) {
        DialogHelper.displayDialog(activity, this)
    }

    /**
     * Serializable so it can travel in the arguments bundle; title is required, while the other
     * two lines are hidden when blank.
     */
    class TitleConfig(val title : String, val description: String? = null, val boldSubtitle : String? = null) :

    Serializable
    companion object {
        /**
         * Callers must store the preselected id, the item list and the TitleConfig under these
         * keys for readArguments to find them.
         */
        const val KEY_CLASS_SELECTED_ID = "selected_id_K"
        const val KEY_CLASS_SELECTIONS = "selected_k"
        const val KEY_CLASS_TITLE_CONFIG = "title_k"
    }
}
