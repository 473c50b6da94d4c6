/*
 * Shows a member's bio read-only. show renders the member through the ama-members table
 * specification and, for the note field, either loads its text as styled HTML into a web view or
 * swaps in a no-notes label. CSS_FONT is shared with the edit view so both render the bio with the
 * same asset font and justified text.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberBioNotesViewBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

/***
 * this shows a member's bio notes read-only in a web view
 */
class MemberBioNotesView: PersonInfoView {
    companion object {
        /**
         * Passed to getDisplayHtml by both bio views; declares a font from the app assets and
         * applies it, justified, to the body.
         */
        var CSS_FONT = "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: OnDeckFont;\n" +
                "    src: url(\"file:///android_asset/fonts/avenir_next_condensed_demi_cn.otf\")\n" +
                "}" +
                "\n" +
                "body {\n" +
                "    font-family: OnDeckFont;\n" +
                "    text-align: justify;\n" +
                "}" +
                "\n" +
                "</style>"
    }

    private var binding: MemberBioNotesViewBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberBioNotesViewBinding.inflate(inflater, this, true)
        binding?.noData?.setText(UIHelper.getResourceString(R.string.label_no_bio_notes_for_member))
        UIHelper.CustomWebViewClient(binding!!.noteWebView, false)
        return binding!!.root
    }

    override fun show() {
        val member = member ?: return
        // The as cast throws if the map lacks an ama-members entry or holds another type.
        DataViewSpecificationUIRenderer.displayAMAValues(context, this,
                member,
                DataViewManager.getDataTableViewSpecificationMap()["ama-members"] as DataTableViewSpecification) { visible, element, view ->
            if ((view as View).id == R.id.note) {
                // Only the note field matters here: when it has a displayed value, its text is
                // rendered as HTML; otherwise the no-data label replaces the web view.
                if (hasDisplayedValue(view)) {
                    val notesTextView = view as? TextView
                    loadNoteText(notesTextView?.text.toString())
                } else {
                    binding?.noteWebView?.show(false)
                    binding?.noData?.show(true)
                }
            }
        }
    }

    private fun loadNoteText(htmlText: String) {
        binding?.noData?.visibility = View.GONE
        binding?.noteWebView?.visibility = View.VISIBLE
        val htmlData = UIHelper.getDisplayHtml(htmlText, true, MemberBioNotesView.CSS_FONT, true)
        // The asset base URL lets relative references in the HTML resolve against the app's
        // assets.
        binding?.noteWebView?.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null)
    }

    /**
     * Ignored; this view shows no title.
     */
    override fun setTitle(title: String) {

    }
}
