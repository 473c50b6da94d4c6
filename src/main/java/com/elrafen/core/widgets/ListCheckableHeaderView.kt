/*
 * Header row with a title, a count badge, a checkbox, a chevron and a bottom line, inflated in
 * every constructor. The three flags push visibility into the views when they are set, while title
 * and count read and write the text views directly and keep no copy. The flags' initial values are
 * not applied at inflation, so the layout decides what shows until a setter runs.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.elrafen.core.databinding.PartialListCheckableHeaderBinding
import com.elrafen.gomocomponents.controls.GMCheckBox

class ListCheckableHeaderView : FrameLayout {
    private lateinit var binding: PartialListCheckableHeaderBinding

    /**
     * Collapsed hides the chevron and shows the bottom line; expanded does the opposite.
     */
    var isCollapse: Boolean = false
        set(value) {
            field = value
            binding.icDownChevron.visibility = if (value) GONE else VISIBLE
            binding.bottomLine.visibility = if (value) VISIBLE else GONE
        }
    var checkable = true
        set(value) {
            field = value
            binding.chkBox.visibility = if (value) VISIBLE else GONE
        }
    var showCountBadge = true
        set(value) {
            field = value
            binding.ltCount.root.visibility = if (value) VISIBLE else GONE
        }
    var title: CharSequence?
        set(value) {
            binding.tvTitle.text = value
        }
        get() {
            return binding.tvTitle.text
        }

    var count: CharSequence?
        set(value) {
            binding.ltCount.txtCount.text = value
        }
        get() {
            return binding.ltCount.txtCount.text
        }
    constructor(context: Context) : super(context, null) {
        initLayout(null)
    }
    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        initLayout(attrs);
    }
    constructor(context : Context, attrs : AttributeSet, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        initLayout(attrs);
    }

    /**
     * Exposes the checkbox itself so callers can read its state or attach listeners.
     */
    val checkbox: GMCheckBox
        get() = binding.chkBox

    private fun initLayout(attrs : AttributeSet?) {
        binding = PartialListCheckableHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
