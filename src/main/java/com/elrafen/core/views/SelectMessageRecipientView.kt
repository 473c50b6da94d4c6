/*
 * Shows a recipient picker for a message: two recipient groups (instructors, members), three
 * delivery types (email, push, SMS) and an editable message text, all driven by an immutable
 * SelectRecipientUIState. Tapping a tagged row toggles its checkbox.
 * validateSelectionOnCheckboxChanged then derives a new state in which each delivery type is
 * enabled only while some enabled recipient group is checked, binds it and reports it through
 * onEditedState. Text edits copy the message into the stored state and report it the same way.
 * setInitialUiState must be called with a non-null state first, because taps and edits are ignored
 * while uiState is null.
 */
package com.elrafen.core.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.elrafen.core.R
import com.elrafen.core.databinding.SelectMessagingRecipientViewBinding
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.views.SelectMessageRecipientState.RecipientUIState
import com.elrafen.core.views.SelectMessageRecipientState.SelectRecipientUIState
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.sumKey
import com.elrafen.ondeck.ui.helpers.UIHelper

class SelectMessageRecipientView : ConstraintLayout {
    private var _binding: SelectMessagingRecipientViewBinding? = null
    /**
     * Last bound state; each change replaces it with a copy rather than mutating it.
     */
    private var uiState: SelectRecipientUIState? = null
    /**
     * Receives the tapped row's view id and its checkbox state after the toggle.
     */
    var checkBoxListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Called with each new state after a checkbox tap, or after a text change while a state is
     * held.
     */
    var onEditedState: ((SelectRecipientUIState) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Inflates with attachToParent true, so the layout's views become children of this
     * ConstraintLayout. Only the two selection containers get tap handling.
     */
    private fun initView(context: Context) {
        val binding = SelectMessagingRecipientViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
        _binding = binding

        setupClickableView(binding.ltSelectMessageType)
        setupClickableView(binding.ltSelectReceivers)

        binding.txtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // NO-OP
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // NO-OP
            }

            // Also fires when bindUIState calls setText, so binding a state writes the shown text
            // back into uiState.message and invokes onEditedState again.
            override fun afterTextChanged(s: Editable?) {
                uiState?.let {
                    this@SelectMessageRecipientView.uiState = it.copy(
                        message = s.toString()
                    )
                    onEditedState?.invoke(this@SelectMessageRecipientView.uiState!!)
                }
            }
        })
    }

    /**
     * Only direct children tagged click_container that are ViewGroups become tappable rows. Each
     * row's first GMCheckBox is made non-clickable, so the row's listener is the one place that
     * toggles it.
     */
    private fun setupClickableView(container: ViewGroup) {
        container.children.filter {
            // we used `click_container` for identify
            it.tag == "click_container"
        }.filterIsInstance<ViewGroup>().toList().forEach { group ->
            val checkboxView = group.checkboxView()?.apply { isClickable = false }
            group.setOnClickListener { view ->
                checkboxView?.apply {
                    this.isChecked = !this.isChecked.safe()
                }
                // view is the tapped row, so its id is what gets compared against the
                // R.id.selection* ids. A row without a checkbox reports false.
                this.checkBoxListener?.invoke(view.id, checkboxView?.isChecked.safe())
                validateSelectionOnCheckboxChanged(view.id, checkboxView?.isChecked.safe())
            }
        }
    }

    /**
     * Rebuilds the whole state from uiState: the tapped id replaces the checked flag of the
     * matching recipient or delivery type. Every delivery type's isEnable is then recomputed from
     * the new recipient flags. For example, unchecking members while instructors are unchecked
     * sets isEnable false on email, push and SMS, whatever their checked flags. A null sendSms
     * stays null.
     */
    private fun validateSelectionOnCheckboxChanged(checkBoxId: Int, isChecked: Boolean) {
        val current = uiState ?: return
        val sendInstructors = if (checkBoxId == R.id.selectionInstructors) {
            current.sendInstructors.copy(isChecked = isChecked)
        } else {
            current.sendInstructors
        }
        val sendMembers = if (checkBoxId == R.id.selectionMembers) {
            current.sendMembers.copy(isChecked = isChecked)
        } else {
            current.sendMembers
        }
        current.copy(
            sendInstructors = sendInstructors,
            sendMembers = sendMembers,
            sendSms = current.sendSms?.copy(
                isChecked = if (checkBoxId == R.id.selectionSms) {
                    isChecked
                } else {
                    // Runs only inside sendSms?.copy, so sendSms is non-null at this point.
                    current.sendSms!!.isChecked
                },
                isEnable = checkEnableMessageType(
                    sendInstructors = sendInstructors,
                    sendMembers = sendMembers,
                )
            ),
            sendMail = current.sendMail.copy(
                isChecked = if (checkBoxId == R.id.selectionEmail) {
                    isChecked
                } else {
                    current.sendMail.isChecked
                },
                isEnable = checkEnableMessageType(
                    sendInstructors = sendInstructors,
                    sendMembers = sendMembers,
                )
            ),
            sendPush = current.sendPush.copy(
                isChecked = if (checkBoxId == R.id.selectionPush) {
                    isChecked
                } else {
                    current.sendPush.isChecked
                },
                isEnable = checkEnableMessageType(
                    sendInstructors = sendInstructors,
                    sendMembers = sendMembers,
                )
            )
        ).let {
            // bindUIState also stores the new state as uiState, so later taps build on it.
            bindUIState(it)

            onEditedState?.invoke(it)
        }
    }

    /**
     * A null state hides the view. Otherwise id 0, which matches none of the selection ids,
     * changes no checked flag. That call only recomputes the delivery types' isEnable, binds and
     * notifies.
     */
    fun setInitialUiState(state: SelectRecipientUIState?) {
        this.uiState = state

        if (state == null) {
            this@SelectMessageRecipientView.show(false)
            return
        }
        this@SelectMessageRecipientView.show(true)

        validateSelectionOnCheckboxChanged(0, false)
        // Rebinds uiState, which the previous call already replaced with the recomputed state.
        bindUIState(this.uiState)
    }

    /**
     * Recipient rows show their own sendableRecipientCount through the default count of -1. Each
     * delivery type row shows a count built by sumKey from the instructor and member per-type
     * counts, with lambdas reading each group's checked flag. Its checkbox shows checked only
     * while it is enabled and that count is above zero.
     */
    fun bindUIState(state: SelectRecipientUIState?) {
        if (state == null) return

        val b = this._binding ?: return
        this.uiState = state

        // bind receivers
        b.selectionInstructors.bindSelectedState(state.sendInstructors)
        b.selectionMembers.bindSelectedState(state.sendMembers)

        b.selectionEmail.bindSelectedState(
            state = state.sendMail,
            count = state.instructorMessageTypeCount.sumKey(MessageType.EMAIL) {
                state.sendInstructors.isChecked
            } + state.memberMessageTypeCount.sumKey(MessageType.EMAIL) {
                state.sendMembers.isChecked
            },
            shouldCheckedIfEnable = true
        )
        b.selectionPush.bindSelectedState(
            state = state.sendPush,
            count = state.instructorMessageTypeCount.sumKey(MessageType.PUSH) {
                state.sendInstructors.isChecked
            } + state.memberMessageTypeCount.sumKey(MessageType.PUSH) {
                state.sendMembers.isChecked
            },
            shouldCheckedIfEnable = true
        )
        b.selectionSms.bindSelectedState(
            state = state.sendSms,
            count = state.instructorMessageTypeCount.sumKey(MessageType.SMS) {
                state.sendInstructors.isChecked
            } + state.memberMessageTypeCount.sumKey(MessageType.SMS) {
                state.sendMembers.isChecked
            },
            shouldCheckedIfEnable = true
        )

        // bind message
        val hintMsg = if (!state.messageDefault.isNullOrBlank()
        ) {
            UIHelper.getHtmlString(state.messageDefault)
        } else {
            null
        }

        b.txtMessage.setText(state.message?.takeIf { !it.isEmpty() } ?: hintMsg)
        // Uses the same condition that checkEnableMessageType applies to the delivery types.
        b.txtMessage.setEnableAlpha(
            enable = (state.sendInstructors.isEnable && state.sendInstructors.isChecked) ||
                (state.sendMembers.isEnable && state.sendMembers.isChecked)
        )
    }

    private fun checkEnableMessageType(
        sendInstructors: RecipientUIState,
        sendMembers: RecipientUIState
    ): Boolean {
        return (sendInstructors.isEnable && sendInstructors.isChecked) ||
            (sendMembers.isEnable && sendMembers.isChecked)
    }

    /**
     * Takes the message from the field's current text instead of uiState.message; returns null
     * while no state is held.
     */
    fun getData(): SelectRecipientUIState? {
        return uiState?.copy(message = _binding?.txtMessage?.text.toString())
    }
}
