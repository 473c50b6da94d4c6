/*
 * Edits a member's bio as HTML shown in a web view, and tapping the view or the editor label asks
 * the listener to open a rich text editor with the current HTML. show loads and trims the stored
 * bio once and keeps it in the web view's tag as a baseline. updateRichTextContent swaps in edited
 * HTML, and saveUpdatedInfo writes it back to the member.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.MemberBioNotesEditViewBinding
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.RichTextEditor
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView

class MemberBioNotesEditView : PersonInfoView {
    private var binding: MemberBioNotesEditViewBinding? = null
    /**
     * Null until first loaded; show only reads the stored bio while this is still null.
     */
    private var htmlContent: String? = null
    interface MemberBioNotesEditViewListener: BaseView.BaseViewListener {
        fun onRichTextEditorClicked(htmlContent: String?)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberBioNotesEditViewBinding.inflate(inflater, this, true)
        UIHelper.CustomWebViewClient(binding!!.noteWebView.webView, false)

        val rteClicked = View.OnClickListener {
            // when we're in RTE already, do nothing
            if (activity is RichTextEditor) return@OnClickListener

            // onRichTextEditorClicked returns Unit, so the elvis branch runs only when getListener
            // yields null, which includes a listener that does not implement
            // MemberBioNotesEditViewListener.
            this.listener?.onRichTextEditorClicked(htmlContent)
                ?: LogUtil.d("Listener is null")
        }
        // Taps on the web view go through the same handler, passing no view.
        binding?.noteWebView?.setListener { rteClicked.onClick(null) }
        binding?.lblRTEditor?.setOnClickListener(rteClicked)

        return binding!!.root
    }

    override fun show() {
        // Loading only when unloaded keeps text set by updateRichTextContent from being replaced by
        // the stored bio when the view is shown again.
        if (htmlContent == null) {
            if (updatedMember?.memberDetailInfo != null) {
                htmlContent = updatedMember?.memberDetailInfo?.bio
            }
            // trim
            htmlContent = htmlContent?.trim { it <= ' '} ?: ""
            // Trimming drops leading and trailing characters up to a space, so '  <p>Hi</p>'
            // becomes '<p>Hi</p>'; that value, or an empty string when there is no bio, is the
            // baseline.
            binding?.noteWebView?.tag = htmlContent
        }
        showNote()
    }

    override fun hasDataChanged(): Boolean {
        // False before the first show; afterwards true once edited content differs from the
        // baseline.
        return htmlContent != null && htmlContent != binding?.noteWebView?.tag
    }

    private fun showNote() {
        val htmlData = UIHelper.getDisplayHtml(htmlContent, true, MemberBioNotesView.CSS_FONT, true)
        binding?.noteWebView?.webView?.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null)
    }

    override fun readPersonInfo(member: Member): Boolean {
        member.memberDetailInfo.bio = htmlContent
        return true
    }

    override fun setTitle(title: String) {

    }

    override fun getListener(): MemberBioNotesEditViewListener? {
        return super.getListener() as? MemberBioNotesEditViewListener
    }

    override fun updateRichTextContent(content: String) {
        this.htmlContent = content
        showNote()
    }

    override fun saveUpdatedInfo() {
        if(member != null) {
            if (updatedMember == null) {
                // Defaults to the original member, so its detail info receives the edited bio.
                updatedMember= member
            }
            updatedMember?.also { readPersonInfo(it) }
        }
    }
}
