/*
 * Displays a sign-up dialog with an optional title, spannable content and three buttons: the done
 * button for self sign-up, the neutral button for sign-up with contact info, and cancel. Each
 * button dismisses the dialog first and then notifies JobPeriodSignUpDialogListener. Custom labels
 * for the done and neutral buttons must be set before the view is created, since onCreateView
 * reads them once. The scroll area grows with the word count of the content.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.databinding.JobPeriodSignupDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * The listener argument is copied into the public listener property in init.
 */
class JobPeriodSignUpDialog(
    private var title: String = "",
    private var content: SpannableString?,
    listener: JobPeriodSignUpDialogListener?
) : BaseDialog() {

    private var _binding: JobPeriodSignupDlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of !!.
     */
    private val binding: JobPeriodSignupDlgBinding get() = _binding!!

    var listener: JobPeriodSignUpDialogListener? = null

    /**
     * Replace the layout's done and neutral labels only when set and non-empty.
     */
    var positiveButtonString: String? = null
    var negativeButtonString: String? = null

    init {
        this.dialogName = "JobPeriodSignUpDialog"
        this.listener = listener
    }

    /**
     * Creates a dialog with an empty title, no content and no listener.
     */
    constructor() : this(
        "",
        null,
        null
    )

    constructor(content: SpannableString?, listener: JobPeriodSignUpDialogListener?) : this(
        "",
        content,
        listener
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = JobPeriodSignupDlgBinding.inflate(inflater, container, false)

        // With an empty title, the layout's own title text stays.
        if (this.title != null && this.title.isNotEmpty()) {
            binding.txtTitle.text = this.title
        }

        binding.txtContent.setText(this.content, TextView.BufferType.SPANNABLE);

        if (this@JobPeriodSignUpDialog.positiveButtonString != null && this@JobPeriodSignUpDialog.positiveButtonString!!.isNotEmpty()) {
            binding.bottomButtons.btnDone.text = positiveButtonString
        }
        binding.bottomButtons.btnDone.setOnClickListener {
            UIHelper.onRippleControlClicked {
                dismiss()
                listener?.onSelfSignUpButtonClicked()
            }
        }

        if (this@JobPeriodSignUpDialog.negativeButtonString != null && this@JobPeriodSignUpDialog.negativeButtonString!!.isNotEmpty()) {
            binding.bottomButtons.btnNeutral.text = negativeButtonString
        }
        binding.bottomButtons.btnNeutral.setOnClickListener {
            UIHelper.onRippleControlClicked {
                dismiss()
                listener?.onContactInfoSignUpButtonClicked()
            }
        }

        binding.bottomButtons.btnCancel.setOnClickListener {
            UIHelper.onRippleControlClicked {
                dismiss()
                listener?.onCancelButtonClicked()
            }
        }

        val scrollViewParams: LinearLayout.LayoutParams =
            binding.scrollView.layoutParams as LinearLayout.LayoutParams

        // Enlarge the scroll area for longer texts, based on the word count
        val content = content.toString()
        // Words are split on single spaces with trailing empties dropped. A null content becomes
        // the one word "null", so the height stays the same.
        val splittedText: List<String> =
            content.split(" ").dropLastWhile { it.isEmpty() }

        // Example: 25 words scale the height by 1.3, 35 words by 1.5, and 40 or more by 1.7; under
        // 20 words leave it unchanged.
        if (splittedText.size >= 20) {
            if (splittedText.size < 30) {
                scrollViewParams.height = (scrollViewParams.height * 1.3).toInt()
            } else if (splittedText.size < 40) {
                scrollViewParams.height = (scrollViewParams.height * 1.5).toInt()
            } else {
                scrollViewParams.height = (scrollViewParams.height * 1.7).toInt()
            }
        }

        binding.scrollView.layoutParams = scrollViewParams;

        return binding.root
    }

    override fun onDestroyView() {
        // Clears the binding before the base teardown so the view hierarchy is not held after
        // destruction.
        _binding = null
        super.onDestroyView()
    }

    interface JobPeriodSignUpDialogListener {
        fun onSelfSignUpButtonClicked()
        fun onContactInfoSignUpButtonClicked()
        fun onCancelButtonClicked()
    }
}
