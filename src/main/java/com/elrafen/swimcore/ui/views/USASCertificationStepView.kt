/*
 * Step indicator for a certification flow that shows either a step number or a check icon, never
 * both. setStep displays the number at full or half opacity depending on isInProgress, and hides
 * the check. setCheck hides the number and shows the check. Both calls go through the nullable
 * binding created by either constructor.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.swimcore.databinding.CertStepBinding
import com.vn.daltenor.widget.RelativeLayout

class USASCertificationStepView : RelativeLayout {
    private var binding: CertStepBinding? = null

    constructor(context: Context) : super(context) {
        inflateContentView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateContentView(context, null)
    }

    fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CertStepBinding.inflate(inflater, this, true)
        return binding!!.root
    }

    /**
     * For example, setStep(3, false) shows "3" at alpha 0.5 with the check hidden.
     */
    fun setStep(step: Int, isInProgress: Boolean) {
        binding?.apply {
            label.text = "$step"
            label.visibility = VISIBLE
            label.alpha = if (isInProgress) 1f else 0.5f
            icCheck.visibility = GONE
        }
    }

    /**
     * A finished step is drawn at alpha 0.7, and an unfinished one at full opacity.
     */
    fun setCheck(isFinished: Boolean) {
        binding?.apply {
            label.apply {
                visibility = GONE
            }

            icCheck.apply {
                visibility = VISIBLE
                alpha = if (isFinished) 0.7f else 1f
            }
        }
    }
}
