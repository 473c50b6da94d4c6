/*
 * Certification row for backstroke that shows either a recorded date with a delete icon, or a "no
 * date" prompt. Both constructors inflate the binding and attach click handlers that forward taps
 * to the optional listener. setDate switches between the two layouts based on whether the date
 * string is empty. setPickDateEnabled only changes how the prompt looks.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.swimcore.databinding.CertBackstrokeBinding
import com.vn.daltenor.widget.RelativeLayout

class USASCertificationBackStrokeView : RelativeLayout {
    private var binding: CertBackstrokeBinding? = null
    /**
     * Optional; while it is null, taps on the date, the delete icon and the prompt do nothing.
     */
    var listener: USASCertificationBackStrokeViewListener? = null

    interface USASCertificationBackStrokeViewListener {
        fun onDateClicked()
        fun onDeleteClicked()
        fun onNewCertificationClicked()
    }

    constructor(context: Context) : super(context) {
        inflateContentView(context, null)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attrs is passed on as null, and inflateContentView does not read it anyway.
        inflateContentView(context, null)
    }

    fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CertBackstrokeBinding.inflate(inflater, this, true)

        binding?.apply {
            txtDate.setOnClickListener {
                listener?.onDateClicked()
            }

            icDelete.setOnClickListener {
                listener?.onDeleteClicked()
            }

            lblNoDate.setOnClickListener {
                listener?.onNewCertificationClicked()
            }
        }
        return binding!!.root
    }

    /**
     * A null or empty date shows only lblNoDate. For example, "" hides txtDate, label and
     * icDelete, while "01/02" shows those three and hides the prompt.
     */
    fun setDate(date: String?) {
        val isEmpty = TextUtils.isEmpty(date)
        binding?.apply {
            txtDate.text = date
            lblNoDate.visibility = if (isEmpty) VISIBLE else GONE
            txtDate.visibility = if (isEmpty) GONE else VISIBLE
            label.visibility = if (isEmpty) GONE else VISIBLE
            icDelete.visibility = if (isEmpty) GONE else VISIBLE
        }

    }

    fun setPickDateEnabled(isEnabled: Boolean) {
        binding?.apply {
            // Only the alpha changes (1 or 0.5); the prompt's click listener still fires when it
            // is dimmed.
            lblNoDate?.alpha = if (isEnabled) 1f else 0.5f
        }
    }
}
