/*
 * Lets the user edit a member's notes, which are stored as HTML but shown rendered in a text
 * field. show() loads the note once from updatedMember, trims it and keeps it in the field's tag
 * as the baseline. updateRichTextContent() replaces it with HTML from a rich-text editor. Saving
 * and change detection both depend on whether the field still shows exactly what htmlContent
 * renders to.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.elrafen.core.databinding.AccountNotesEditViewBinding
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.ui.helpers.ODArrowKeyMovementMethod
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView

class MemberNotesEditView : PersonInfoView {
    private var binding: AccountNotesEditViewBinding? = null
    private var htmlContent: String? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun setTitle(title: String) {

    }
    /**
     * For example, say htmlContent is "<b>Hi</b>" and the field shows "Hi". The note then stays
     * "<b>Hi</b>". Once the user types "Hi there", the note becomes that plain text. This method
     * always returns true.
     */
    override fun readPersonInfo(member: Member): Boolean {
        val memberAMAInfo: MemberDetail = member.dataViewAMAInfo
        // The HTML is kept while the field shows what it renders to; typed text replaces it.
        memberAMAInfo.note = if (showsHtml(htmlContent)) htmlContent else binding?.txtNotes?.text.toString()
        return true
    }

    override fun getListener(): MemberNotesEditViewListener {
        return super.getListener() as MemberNotesEditViewListener
    }
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountNotesEditViewBinding.inflate(inflater, this, true)
        return binding!!.root
    }

    override fun saveUpdatedInfo() {
        if (member == null) return
        // The fallback assigns the same member object, so the note is written into member itself.
        if (updatedMember == null) updatedMember = member
        updatedMember?.let { readPersonInfo(it) }
    }

    override fun hasDataChanged(): Boolean {
        // This reports a change when editor HTML has replaced the baseline kept in the tag, or
        // when typing has made the field differ from the rendered HTML.
        return htmlContent != binding?.txtNotes?.tag || !showsHtml(htmlContent)
    }

    private fun showsHtml(html: String?) = binding?.txtNotes?.text.toString() == UIHelper.getHtmlString(html).toString()

    override fun updateRichTextContent(content: String) {
        htmlContent = content
        binding?.txtNotes?.setText(UIHelper.getHtmlString(htmlContent))
        binding?.txtNotes?.movementMethod = ODArrowKeyMovementMethod.getInstance()
    }
    override fun show() {
        // The note is loaded only while htmlContent is empty, so HTML set by
        // updateRichTextContent() is not overwritten.
        if (TextUtils.isEmpty(htmlContent)) {
            val mbr = updatedMember
            if (mbr != null) {
                if (mbr.dataViewAMAInfo != null) {
                    htmlContent = mbr.dataViewAMAInfo.note
                }
            }

            // Characters up to and including a space, such as newlines and tabs, are trimmed from
            // both ends, so "  <p>x</p>\n" becomes "<p>x</p>". A null note becomes "".
            htmlContent = if (htmlContent != null) htmlContent!!.trim { it <= ' ' } else ""
            binding?.txtNotes?.tag = htmlContent
        }
        binding?.txtNotes?.setText(UIHelper.getHtmlString(htmlContent))
        binding?.txtNotes?.movementMethod = ODArrowKeyMovementMethod.getInstance()
    }

    interface MemberNotesEditViewListener : BaseView.BaseViewListener {
        fun onRichTextEditorClicked(content: String?)
    }
}
