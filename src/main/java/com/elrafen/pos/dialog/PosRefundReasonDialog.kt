/*
 * Shows refund reasons as a radio list with a free-text field for a custom reason, and reports the
 * pick to the listener when Done is tapped. The list rows and the text field share three fields:
 * selectReason, selectedId and addedReason. Tapping a row sets the first two. Any edit to the text
 * sets selectedId to -1, which means "use the typed text". Items, the initial selection and the
 * listener are set before the view is created, because findViews copies addedReason into the field
 * once and rows read items and selectedId when they bind.
 */
package com.elrafen.pos.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.PosRefundReasonDlgBinding
import com.elrafen.core.databinding.PosRefundReasonItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.pos.model.RefundReason

class PosRefundReasonDialog : BaseDialog() {
    fun interface PosRefundReasonDiaLogListener {
        fun ddiPickReason(refundReason: RefundReason)
    }

    private var listener:PosRefundReasonDiaLogListener? = null
    private var _binding: PosRefundReasonDlgBinding? = null
    private val binding get() = _binding!!
    private var adapter: ListAdapter? = null
    /**
     * Compared with each row's id to decide which radio is checked; -1 selects the typed text and
     * matches no listed row.
     */
    private var selectedId: Int = 0
    private var items:List<RefundReason>? = null


    private var selectReason: RefundReason? = null
    private var addedReason = ""


    fun setItems(items:List<RefundReason>?){
        this.items = items
    }

    /**
     * A reason with id -1 is shown back as typed text. Any other reason clears the text and checks
     * the row with the same id.
     */
    fun setSelectReason(selectReason: RefundReason?){
        addedReason = ""
        this.selectReason = selectReason
        selectReason?.let{
            // id -1 marks a custom reason typed by the user
            if(selectReason.id == -1L){
                this.addedReason = selectReason.name
                selectedId = -1
            }else{
                this.addedReason = ""
                selectedId = selectReason.id.toInt()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PosRefundReasonDlgBinding.inflate(layoutInflater, container, false)
        findViews()
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun findViews() {
        val dialog = this
        binding.tvAddReason.run {
            // The text is set before the watcher is attached, so the initial value does not wipe
            // the selection that setSelectReason made.
            setText(addedReason)
            addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Every keystroke drops the list selection. The rows are refreshed only when a
                    // row was checked, so its radio clears.
                    if(selectReason != null){
                        adapter?.notifyDataSetChanged()
                    }
                    selectReason = null
                    selectedId = -1
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    addedReason = s.toString()
                }

            })
        }

        adapter = ListAdapter()
        binding.listItem.run {
            setAdapter(dialog.adapter)
            addItemDecoration(SimpleDividerItemDecoration(dialog.context))
            layoutManager = LinearLayoutManager(dialog.context)
        }

        binding.vCancel.setOnClickListener { dialog.dismiss() }
        binding.vDone.setOnClickListener { v: View -> handleDone(v) }
    }

    /**
     * Typed text wins only while selectedId is -1 and the text is non-empty. If the user typed
     * "Damaged" and then tapped a row, the row's reason is sent, because the tap changed
     * selectedId. If nothing is chosen, the listener is skipped but the dialog still closes.
     */
    private fun handleDone(v: View) {
        var foundReason = selectReason
        if (selectedId == -1 && !TextUtils.isEmpty(addedReason)) {
            foundReason = RefundReason(addedReason)
        }
        foundReason?.let {
            listener?.ddiPickReason(foundReason)
        }
        dismiss()
    }

    private inner class ItemHolder(
        val binding: PosRefundReasonItemBinding,
        val onRadioChanged: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            findView()
        }

        fun findView() {
            val holder = this
            binding.radio.run{
                setOnClickListener { view: View ->
                    holder.handleRadioChecked(
                        view
                    )
                }
            }
            itemView.setOnClickListener { view: View -> holder.handleRadioChecked(view) }
        }

        private var model: RefundReason? = null
        fun bindData(columnModel: RefundReason?, isSelected: Boolean) {
            model = columnModel
            binding.radio.run {
                setChecked(isSelected)
                setText(columnModel?.name)
            }
        }

        /**
         * Tapping either the radio or the whole row selects this row's model. The text field keeps
         * its contents, but selectedId no longer equals -1.
         */
        fun handleRadioChecked(button: View?) {
            selectReason = model
            selectedId = selectReason?.id.safe().toInt()
            onRadioChanged.invoke()
        }
    }

    private inner class ListAdapter : RecyclerView.Adapter<ItemHolder>(){
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemHolder {
            val binding = PosRefundReasonItemBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
            // Every radio change rebinds all rows, so only the row whose id matches selectedId
            // stays checked.
            return ItemHolder(
                binding
            ) { adapter?.notifyDataSetChanged() }
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            var model = items?.get(position)
            // The Int selectedId is widened to Long before it is compared with the reason id.
            holder.bindData(model, model?.id == selectedId.toLong())
        }

        override fun getItemCount(): Int {
            return items?.size.safe()
        }

    }
    fun setListener(listener: PosRefundReasonDiaLogListener?){
        this.listener = listener
    }
}
