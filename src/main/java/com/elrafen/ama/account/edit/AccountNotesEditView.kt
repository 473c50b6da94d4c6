/*
 * Shows and edits an account's notes in one text field, holding the notes as HTML while the field
 * displays their rendered form. show() loads the HTML from the updated account when none is held
 * yet and stores it in the field's tag as the baseline, and updateRichTextContent() swaps in new
 * HTML. readPersonInfo() and saveUpdatedInfo() write the notes back. hasDataChanged() compares the
 * held HTML and the displayed text against that baseline.
 */
package com.elrafen.ama.account.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.AccountNotesEditViewBinding
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.ODArrowKeyMovementMethod
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class AccountNotesEditView : PersonInfoView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var binding: AccountNotesEditViewBinding? = null
    private var htmlContent: String? = null

    override fun setTitle(title: String) {
        //no-op
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountNotesEditViewBinding.inflate(inflater, this, true)
        return binding!!.root
    }

    override fun show() {
        if (htmlContent.isNullOrEmpty()) {
            // Fall back to the notes of the updated account
            val latestAccount = getUpdatedAccount()
            if (latestAccount?.detailInfo != null) {
                htmlContent = latestAccount.detailInfo.notes
            }
            // Characters at or below space are trimmed from both ends and null becomes empty, so "
            // <b>Hi</b>\n" becomes "<b>Hi</b>".
            htmlContent = htmlContent?.trim { it <= ' ' } ?: ""
            binding?.txtNotes?.tag = htmlContent
        }

        binding?.txtNotes?.setText(UIHelper.getHtmlString(htmlContent))
        binding?.txtNotes?.movementMethod = ODArrowKeyMovementMethod.getInstance()
    }

    override fun readPersonInfo(account: Account): Boolean {
        // The HTML is kept while the field shows what it renders to; typed text replaces it.
        account.detailInfo.notes = if (showsHtml(htmlContent)) htmlContent else binding?.txtNotes?.text.toString()
        return true
    }

    override fun updateRichTextContent(content: String) {
        htmlContent = content
        binding?.txtNotes?.setText(UIHelper.getHtmlString(htmlContent))
        binding?.txtNotes?.movementMethod = ODArrowKeyMovementMethod.getInstance()
    }

    override fun saveUpdatedInfo() {
        if (super.getAccount() == null) return
        if (super.getUpdatedAccount() == null) {
            // With no edited account yet, the base account becomes the updated account before the
            // notes are read into it.
            setUpdatedAccount(super.getAccount())
        }
        readPersonInfo(super.getUpdatedAccount())
    }

    /**
     * True when the HTML no longer matches the baseline tag, as after updateRichTextContent(), or
     * when the field's text differs from the rendering of the HTML, meaning the user typed.
     */
    override fun hasDataChanged() = htmlContent != binding?.txtNotes?.tag || !showsHtml(htmlContent)

    private fun showsHtml(html: String?) = binding?.txtNotes?.text.toString() == UIHelper.getHtmlString(html).toString()
}
