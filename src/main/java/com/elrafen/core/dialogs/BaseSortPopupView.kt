/*
 * Abstract sort popup that finds its views by id and builds one option row per index from values
 * and names a subclass supplies. show() clears old rows, adds a row tagged with each value and
 * marks the row equal to sortBy. A tap stores the value, repaints all rows and passes a non-null
 * value to onOptionSelected, because the listener interface here only receives dismissals.
 * viewTitle keeps the title so setTitle works before or after inflation, and invalidateOptions
 * hides rows by tag once show() has built them.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView

import org.apache.commons.lang.ArrayUtils

abstract class BaseSortPopupView<T> : BaseView {
    protected var container: ViewGroup?=null
    protected var ltDismiss: View?=null
    protected var txtTitle : TextView?=null
    protected var sortBy:T?=null
    protected var viewTitle: String? = null
    open var sortListener: BaseSortPopupViewListener? =null

    /**
     * Renamed on the JVM so it does not clash with the setter generated for the open sortListener
     * property.
     */
    @JvmName("setSortPopupListener")
    fun setSortListener(listener: BaseSortPopupViewListener?) {
        sortListener = listener
    }

    constructor(context:Context) : super(context)
    constructor(context:Context, attrs:AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.sort_popup_view, this)
        container = rootView.findViewById<View>(R.id.container) as ViewGroup
        ltDismiss = rootView.findViewById(R.id.ltDismiss)
        ltDismiss?.setOnClickListener {
            sortListener?.onDismiss()
        }
        txtTitle = rootView.findViewById(R.id.txtTitle)
        // Applies any title already stored by setTitle or a subclass. A null title leaves the text
        // empty.
        txtTitle?.text = viewTitle
        return rootView
    }

    abstract fun getCurrentSortByValue(): T?

    override fun initVariables() {
        // Subclasses set their default sortBy and title here.
        setDefaultSortViewValues()
    }

    override fun setTitle(title: String) {
        viewTitle = title
        txtTitle?.text = title
    }

    override fun show() {
        removeSortItemView()

        val itemCount = getTotalValues()
        for (index in 0 until itemCount) {
            val sortByValue = getSortByValueAtIndex(index)
            val view = inflate(context, R.layout.sort_popup_item, null)
            val txtName = view.findViewById<View>(R.id.txtName) as TextView
            val chkSelect = view.findViewById<View>(R.id.chkSelect)
            txtName.text = getSortByNameAtIndex(index)

            // Plain equals comparison, the same test renderOptions uses when repainting.
            if (this.sortBy == sortByValue) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                chkSelect.visibility = VISIBLE
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                chkSelect.visibility = GONE
            }

            view.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    sortBy = sortByValue
                    renderOptions()
                    // A null value still becomes the selection and is repainted, but it is not
                    // passed on.
                    if(sortByValue!=null) onOptionSelected(sortByValue)
                }
            }

            view.tag = sortByValue
            container?.addView(view)
        }

    }

    // Keeps the first child and removes only the option rows after it
    protected fun removeSortItemView() {
        val count = container?.childCount ?: 0
        // With four children, removeViews(1, 3) leaves only child 0. Zero or one child is left as
        // is.
        if (count > 1) container?.removeViews(1, count - 1)
    }

    abstract fun getTotalValues(): Int
    abstract fun getSortByValueAtIndex(index: Int): T?

    abstract fun getSortByNameAtIndex(index: Int): String

    abstract fun setDefaultSortViewValues()

    fun invalidateOptions(hiddenOptions: Array<Any>?) {
        val hiddenOptionList = ArrayList<Any>()
        // ArrayUtils.isEmpty is true for both null and zero-length arrays, so either case leaves
        // every row visible.
        if (!ArrayUtils.isEmpty(hiddenOptions)) {
            hiddenOptionList.addAll(
                    (hiddenOptions ?: emptyArray()).asList())
        }

        val optionCount = container?.childCount ?: 0
        for (idx in 0 until optionCount) {
            // Every row is made visible first, so options hidden by an earlier call come back
            // unless they are listed again. Rows with a null tag are never hidden. Hiding [X]
            // leaves only the row tagged X gone.
            container?.getChildAt(idx)?.visibility = VISIBLE
            if (container?.getChildAt(idx)?.tag != null && hiddenOptionList.contains(container?.getChildAt(idx)?.tag)) {
                container?.getChildAt(idx)?.visibility = GONE
            }
        }
    }

    private fun renderOptions() {
        val optionCount = container?.childCount ?: 0
        for (idx in 0 until optionCount) {
            val line = container?.getChildAt(idx)
            if (line != null && line.tag != null) {
                val tag = line.tag
                val txtOptionTitle = line.findViewById<View>(R.id.txtName) as TextView
                val chkSelect = line.findViewById<View>(R.id.chkSelect)

                if (sortBy == tag) {
                    txtOptionTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                    chkSelect.visibility = VISIBLE
                } else {
                    txtOptionTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                    chkSelect.visibility = GONE
                }
            }
        }
    }

    open fun setCurrentSortByValue(sortByValue: T?) {
        // Changes the selection without a tap. It repaints the rows but does not call
        // onOptionSelected.
        sortBy = sortByValue
        renderOptions()
    }

    abstract fun onOptionSelected(param:T)

    interface BaseSortPopupViewListener {
        fun onDismiss()
    }
}
