/*
 * Builds a tappable list of sort options from a subclass's items and marks the selected one with a
 * green label and a visible check. inflateContentView must run first, because it creates the
 * binding that show() adds rows to and that the title, the dismiss row and the repainting all
 * read. show() tags each row with its item. Assigning sortBy, from code or from a row tap,
 * repaints every tagged row, and a tap then reports the choice to sortListener.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.core.databinding.SortPopupViewBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView

abstract class BasePopupView<T> : BaseView {
    protected abstract val items:List<T>
    var sortBy:T?=null
        set(value) {
            field=value
            renderOptions()
        }
    var sortListener:BasePopupViewListener<T>?=null

    /**
     * The property's generated setter already has this JVM signature, so this method gets another
     * JVM name to avoid a declaration clash.
     */
    @JvmName("setPopupListener")
    fun setSortListener(listener: BasePopupViewListener<T>?) {
        sortListener = listener
    }

    constructor(context:Context) : super(context)
    constructor(context:Context, attrs:AttributeSet?) : super(context, attrs)

    private var binding: SortPopupViewBinding?=null

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SortPopupViewBinding.inflate(inflater, this, true)
        binding?.let {
            it.txtTitle.text = UIHelper.getResourceString(R.string.sort_members_by)

            it.ltDismiss.setOnClickListener {
                sortListener?.onDismiss()
            }
        }
        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun setTitle(title:String?) {
        binding?.txtTitle?.text = title
    }

    /**
     * Option rows from an earlier call are removed before the options are added again.
     */
    override fun show() {
        binding?.container?.let { c ->
            for (idx in c.childCount - 1 downTo 0) {
                // Only tagged children are option rows, so untagged children stay in place across
                // repeated show() calls.
                if (c.getChildAt(idx).tag != null) c.removeViewAt(idx)
            }
        }
        items.forEach { item ->
            val view = inflate(context, R.layout.sort_popup_item, null)
            val txtName = view.findViewById<TextView>(R.id.txtName)
            val chkSelect = view.findViewById<View>(R.id.chkSelect)
            txtName.text = getDisplayText(item)

            // For items [A, B, C] with sortBy B, only B gets the green label and a visible check.
            // The other rows get the normal color with the check hidden.
            if (same(item,sortBy)) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                chkSelect.visibility = VISIBLE
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                chkSelect.visibility = GONE
            }

            view.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    // Assigning through the setter repaints all rows before the listener hears of
                    // the choice. Tapping C turns C green and hides B's check first.
                    sortBy=item
                    sortBy?.let {sortSelected ->
                        sortListener?.onSortSelected(sortSelected)
                    }
                }

            }
            view.tag = item
            binding?.container?.addView(view)
        }
    }

    open fun getDisplayText(data:T?):String{
        return data.toString()
    }

    protected fun same(data:T?,sortBy:T?):Boolean{
        // Identity is checked first, then equals. Two nulls count as the same.
        return data===sortBy || data==sortBy
    }

    private fun renderOptions() {
        // Before show() has added rows, or while binding is null, there are no tagged rows and
        // this does nothing. show() later reads the stored sortBy.
        val optionCount = binding?.container?.childCount ?: 0
        for (idx in 0 until optionCount) {
            val line = binding?.container?.getChildAt(idx)
            if (line != null && line.tag != null) {
                val tag = line.tag
                val optionTitle = line.findViewById<View>(R.id.txtName)
                var txtOptionTitle:TextView? = null
                if(optionTitle is TextView) txtOptionTitle = optionTitle
                val chkSelect = line.findViewById<View>(R.id.chkSelect)

                // The unchecked casts rely on each tag being an item of type T, which holds for
                // the rows show() adds.
                if (same(sortBy as T,tag as T)) {
                    txtOptionTitle?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                    chkSelect.visibility = VISIBLE
                } else {
                    txtOptionTitle?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                    chkSelect.visibility =  GONE
                }
            }
        }
    }

    interface BasePopupViewListener<T> {
        fun onSortSelected(sortBy: T)
        fun onDismiss()
    }
}
