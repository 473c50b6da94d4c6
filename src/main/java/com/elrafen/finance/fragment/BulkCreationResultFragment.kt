/*
 * Shows the outcome of a bulk creation in a dialog fragment. It reads a serialized result from its
 * arguments, fills the summary labels with texts that subclasses supply, and lists each created
 * item below them. onCreate pulls the result and onCreateView inflates the binding. onViewCreated
 * then writes the texts, builds a list view fed with the result's creationItems and makes the
 * cancel button dismiss the dialog. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.BulkCreationResultFmBinding
import com.elrafen.core.databinding.BulkCreationResultItemBinding
import com.elrafen.finance.model.BulkCreationItem
import com.elrafen.finance.model.BulkCreationResult
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.uitls.setTextOrGone
import com.vn.daltenor.widget.ItemOffsetDecoration
import com.vn.daltenor.widget.ModernListView

abstract class BulkCreationResultFragment<BR: BulkCreationResult> : FinanceBaseDialogFragment() {

    protected var bulkCreationResult : BR? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BR is erased at runtime, so this safe cast can only check against BulkCreationResult. A
        // missing argument leaves the field null, and the list is then given null items.
        bulkCreationResult = arguments?.getSerializable("bulkCreationResult") as? BR
    }

    protected abstract fun getTextBulkCompleted(): String

    protected abstract fun getTextBulkSucceeded() : String

    protected abstract fun getTextBulkFailed() : String

    /**
     * The empty default hides both the posted row and its divider in onViewCreated. A subclass
     * returns non-empty text to show them.
     */
    protected open fun getTextBulkPosted() : String {
        return ""
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    /**
     * For example, getTextCount(3, "payments") gives "3 payments".
     */
    protected fun getTextCount(count: Int, text: String) : String {
        return "$count $text"
    }

    override fun getToolBarTitleTextColor(): Int {
        return R.color.primary_white_text
    }

    private var _binding: BulkCreationResultFmBinding? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view tree while the
        // fragment itself stays alive.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BulkCreationResultFmBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The posted row and the line are shown or hidden together, driven only by whether the
        // posted text is empty.
        val isVisibleLlLl = !TextUtils.isEmpty(getTextBulkPosted())
        binding.llPostCharge.isVisible = isVisibleLlLl
        binding.line.isVisible = isVisibleLlLl
        binding.txtBulkPostCompleted.text = getTextBulkCompleted()
        binding.succeeded.text = getTextBulkSucceeded()
        binding.failed.text = getTextBulkFailed()
        binding.posted.text = getTextBulkPosted()
        // The list is created in code and added into frameMain every time the view is created. A 1
        // dp item offset separates its rows.
        val listView = BulkCreationResultListView(context)
        listView.setItems(bulkCreationResult?.creationItems)
        listView.addItemDecoration(ItemOffsetDecoration(UIHelper.dpToPixel(1).toInt()))
        binding.frameMain.addView(listView)
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * ModernListView calls getListItemHolder to make a holder and setupListItem to bind the
     * BulkCreationItem at each index.
     */
    private inner class BulkCreationResultListView : ModernListView<BulkCreationItem> {
        constructor(context: Context?) : super(context)

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

        override fun getListItemHolder(position: Int): RecyclerView.ViewHolder {
            val binding = BulkCreationResultItemBinding.inflate(LayoutInflater.from(context))
            return BulkCreationResultViewHolder(binding)
        }

        /**
         * A holder of any other type is left unbound.
         */
        override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: BulkCreationItem) {
            (viewHolder as? BulkCreationResultViewHolder)?.init(data)
        }
    }

    private class BulkCreationResultViewHolder(val binding: BulkCreationResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun init(data: BulkCreationItem) {
            binding.name.text = data.accountName
            binding.description.setTextOrGone(data.description)
            binding.title.text = data.title
            // The title colour comes from the item's status, as a color resource resolved through
            // UIHelper.
            binding.title.setTextColor(UIHelper.getResourceColor(data.status.textColor))
        }
    }
}
