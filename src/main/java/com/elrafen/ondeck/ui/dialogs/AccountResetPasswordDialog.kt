/*
 * Shows a password-reset form for one account, with red required-field markers, and passes the new
 * password to a listener once both entries are non-empty and match. Touching the right-hand
 * compound drawable of either password field clears that field. The retype field shares the
 * isScrolled flag with its touch, focus and key listeners, so the content scrolls up by SCROLL_BY
 * at most once and scrolls back down on focus loss or Enter. setAccount must be called before
 * onStart, which copies the account's name and email into the form.
 */
package com.elrafen.ondeck.ui.dialogs

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.AccountResetPasswordDlgBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class AccountResetPasswordDialog : BaseDialog() {
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and binding throws outside that window.
     */
    private var _binding: AccountResetPasswordDlgBinding? = null
    private val binding get() = _binding!!

    /**
     * Extra touch tolerance in pixels around the clear-icon hit area, used by both password touch
     * listeners.
     */
    private val fuzz = 50
    /**
     * Right compound drawable, shared by both password fields; the last one found is kept across
     * touches.
     */
    private var drawable: Drawable? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * True while the content is scrolled up by SCROLL_BY for the retype field; it prevents a
     * second upward scroll before the matching downward one.
     */
    private var isScrolled = false

    companion object {
        private const val SCROLL_BY = 300
    }

    var listener: AccountResetPasswordDialogListener? = null
    private var account: Account? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountResetPasswordDlgBinding.inflate(inflater, container, false)

        val lblNotes = binding.lblNotes
        val content = getString(R.string.label_notes)
        // The notes string must contain an asterisk; if it has none, start is -1 and setSpan
        // throws.
        val start: Int = content.indexOf("*")
        val ss = SpannableString(content)
        ss.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)),
            start,
            start + 1,
            0
        )
        lblNotes.movementMethod = LinkMovementMethod.getInstance()
        lblNotes.setText(ss, TextView.BufferType.SPANNABLE)

        var newPasswordLabel = getString(R.string.label_new_password)

        val newPasswordLabelSpannableString = SpannableString(newPasswordLabel)
        // Colours only the last character, the required marker, so the label must not be empty.
        newPasswordLabelSpannableString.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)),
            newPasswordLabel.length - 1,
            newPasswordLabel.length,
            0
        )
        binding.lblPassword.movementMethod = LinkMovementMethod.getInstance()
        binding.lblPassword.setText(newPasswordLabelSpannableString, TextView.BufferType.SPANNABLE)


        var retypePasswordLabel = getString(R.string.label_retype_new_password)

        val retypePasswordLabelSpannableString = SpannableString(retypePasswordLabel)
        retypePasswordLabelSpannableString.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)),
            retypePasswordLabel.length - 1,
            retypePasswordLabel.length,
            0
        )
        binding.lblRetypePassword.movementMethod = LinkMovementMethod.getInstance()
        binding.lblRetypePassword.setText(retypePasswordLabelSpannableString, TextView.BufferType.SPANNABLE)
        // The cast requires an attached activity, because a null result cannot be cast to
        // InputMethodManager.
        inputMethodManager =
            activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val scrollView = binding.root
        binding.txtPassword.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val editText = v as EditText
                val drawables: Array<Drawable> = editText.compoundDrawables
                //the right drawable is at index 2
                if (drawables.size == 4) {
                    drawable = drawables[2]
                }
                if (drawable == null) {
                    return@OnTouchListener false
                }
                val x = event.x.toInt()
                val y = event.y.toInt()
                val bounds: Rect? = drawable?.bounds
                // Worked example: with a 40 px drawable, the x range starts 90 px left of
                // the field's right edge and ends 50 px past the right padding edge. Vertically it reaches
                // 50 px beyond the top and bottom padding.
                if (x >= editText.width - bounds?.width().safe() - fuzz && x <= editText.width - editText.paddingRight + fuzz && y >= editText.paddingTop - fuzz && y <= editText.height - editText.paddingBottom + fuzz) {
                    binding.txtPassword?.setText("")
                }
            }
            false
        })

        binding.txtRetypePassword.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val editText = v as EditText
                val drawables: Array<Drawable> = editText.compoundDrawables
                //the right drawable is at index 2
                if (drawables.size == 4) {
                    drawable = drawables[2]
                }
                if (drawable == null) {
                    return@OnTouchListener false
                }
                val x = event.x.toInt()
                val y = event.y.toInt()
                val bounds: Rect? = drawable?.bounds
                if (x >= editText.width - bounds?.width().safe() - fuzz && x <= editText.width - editText.paddingRight + fuzz && y >= editText.paddingTop - fuzz && y <= editText.height - editText.paddingBottom + fuzz) {
                    binding.txtRetypePassword?.setText("")
                }

                if (!isScrolled) {
                    scrollView.smoothScrollBy(0, SCROLL_BY)
                    isScrolled = true
                }
            }
            false
        })

        // Consuming every touch on the scroll view blocks manual dragging, so only the
        // smoothScrollBy calls move the content.
        scrollView?.setOnTouchListener { _, _ -> true }
        binding.txtRetypePassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!isScrolled) {
                    scrollView.smoothScrollBy(0, SCROLL_BY)
                    isScrolled = true
                }
            } else {
                // Scrolls down unconditionally when focus leaves, even if no upward scroll
                // happened.
                scrollView.smoothScrollBy(0, -SCROLL_BY)
                isScrolled = false
            }
        }

        binding.txtRetypePassword.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // Enter hides the keyboard and undoes the upward scroll; returning false still
                // lets the key reach the field.
                inputMethodManager?.hideSoftInputFromWindow(binding.txtRetypePassword.windowToken, 0)

                scrollView.smoothScrollBy(0, -SCROLL_BY)
                isScrolled = false
            }
            return@OnKeyListener false
        })

        binding.btnDone.setOnClickListener {
            if (validateInput()) {
                dismiss()

                // Trims characters up to and including space from both ends, so "  abc " is sent
                // as "abc". Validation compares the untrimmed texts.
                var password = binding.txtPassword.text.toString().trim { it <= ' ' }

                listener?.onDoneButtonClicked(password)
            }
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        expandViewByWidth(binding.root)
        return binding.root;
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the form reflects whatever account was set last; with no
        // account, null is passed.
        binding.txtAccountName.setText(account?.fullName)
        binding.txtLoginEmail.setText(account?.detailInfo?.email)
    }

    override fun onAttach(activity: Activity) {
        dialogName = "AccountResetPasswordDialog"
        super.onAttach(activity)
    }

    fun setAccount(account: Account?) {
        this.account = account
    }

    /**
     * Checks that the first field is non-empty, then checks that both fields are exactly equal,
     * case and spaces included, so "abc" and "abc " fail. Each failure shows a warning and returns
     * false.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(binding.txtPassword.text.toString())) {
            DialogHelper.displayWarningDialog(
                activity,
                getString(R.string.message_password_required)
            )
            return false

        }

        if (binding.txtPassword.text.toString().equals(binding?.txtRetypePassword?.text.toString())
                .not()
        ) {
            DialogHelper.displayWarningDialog(
                activity,
                getString(R.string.message_password_mismatched)
            )
            return false
        }
        return true;
    }

    /**
     * Receives the trimmed new password after the dialog has been dismissed.
     */
    interface AccountResetPasswordDialogListener {
        fun onDoneButtonClicked(newPassword: String)
    }
}
