/*
 * Shows a note as read-only text that can switch to an inline editor. initData must be called
 * after construction to set the original note, the listener and whether the edit button responds.
 * The save button appears only while the edited text differs from the stored original. Saving
 * passes the text to the listener with a callback that, when run, stores the text as the new
 * original and returns to read mode. Cancel only returns to read mode.
 */
package com.elrafen.finance.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceEditNoteViewBinding

class FinanceEditNoteView : LinearLayout, TextWatcher, View.OnClickListener {
    private lateinit var binding: FinanceEditNoteViewBinding
    private var editNoteListener: FinanceEditNoteListener? = null
    private var originNote: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun initData(
        originNote: String?,
        isAllowEdit: Boolean,
        editNoteListener: FinanceEditNoteListener?
    ) {
        this.editNoteListener = editNoteListener
        // originNote is assigned before setText because setText fires afterTextChanged, which
        // compares against it and so hides the save button for unchanged text.
        this.originNote = originNote
        binding.editTextDescription.setText(originNote)
        binding.description.text = originNote
        showEditDescription(false)
        // When editing is not allowed, the click listener is removed and the edit icon hidden, so
        // the editor can never open.
        binding.btnEditDescription.setOnClickListener(if (isAllowEdit) this else null)
        binding.imgEditDescription.visibility = if (isAllowEdit) VISIBLE else GONE
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        val view = FinanceEditNoteViewBinding.inflate(inflater, this, true)
        binding = view
        // Removing the key listener keeps the read-only description from accepting typed input.
        view.description.keyListener = null
        view.editTextDescription.addTextChangedListener(this)
        view.save.setOnClickListener { v: View -> onClick(v) }
        view.cancel.setOnClickListener { v: View -> onClick(v) }
    }

    private fun editNote() {
        val isShowing = binding.editDescription.visibility == VISIBLE
        if (isShowing) return
        showEditDescription(true)
    }

    private fun showEditDescription(isShow: Boolean) {
        binding.description.visibility = if (isShow) GONE else VISIBLE
        binding.editDescription.visibility = if (isShow) VISIBLE else GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        // For example, an original of "Paid" and the text "Paid late" show the save button, while
        // typing back to "Paid" hides it again.
        val hasChanged = s.toString() != originNote
        if (!hasChanged) binding.save.visibility = GONE
        else binding.save.visibility = VISIBLE
    }

    private fun saveNote(noteContent: String) {
        // Without a listener there is nowhere to save, so the press does nothing and the editor
        // stays open.
        if (editNoteListener == null) return
        // The stored note and read mode change only if the listener runs the callback, so a failed
        // save leaves the editor open with the text.
        editNoteListener?.saveEditNoteView(noteContent) {
            originNote = noteContent
            binding.description.text = noteContent
            showEditDescription(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save -> saveNote(binding.editTextDescription.text.toString())
            R.id.cancel -> showEditDescription(false)
            R.id.btnEditDescription -> editNote()
            else -> {}
        }
    }

    fun interface FinanceEditNoteListener {
        fun saveEditNoteView(note: String?, successCallback: Runnable?)
    }
}
