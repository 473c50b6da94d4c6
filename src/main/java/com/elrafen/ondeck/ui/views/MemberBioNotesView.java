/*
 * Read-only display of a member's bio. show renders the member's values into this view using the
 * "ama-members" view specification and intercepts only the note field. A note with a displayed
 * value is shown as HTML in a web view styled with CSS_FONT; otherwise the web view is hidden and
 * a no-data label is shown.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class MemberBioNotesView extends PersonInfoView {
    /**
     * Style block added to the displayed HTML so the body uses the bundled font.
     * MemberBioNotesEditView uses it as well.
     */
    public static String CSS_FONT =
            "<style type=\"text/css\">\n" +
                    "@font-face {\n" +
                    "    font-family: OnDeckFont;\n" +
                    "    src: url(\"file:///android_asset/fonts/avenir_next_condensed_demi_cn.otf\")\n" +
                    "}\n" +
                    "body {\n" +
                    "    font-family: OnDeckFont;\n" +
                    "    text-align: justify;\n" +
                    "}\n" +
                    "</style>";

    private ODTextView noDataView;
    private WebView noteWebView;

    public MemberBioNotesView(Context c) {
        super(c);
    }

    public MemberBioNotesView(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
    }

    @Override
    public View inflateContentView(Context c, AttributeSet attributeSet) {
        LayoutInflater vi = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = vi.inflate(R.layout.member_bio_notes_view, this);
        noteWebView = (WebView) v.findViewById(R.id.noteWebView);
        noDataView = (ODTextView) v.findViewById(R.id.noData);
        noDataView.setText(UIHelper.getResourceString(getContext(), R.string.label_no_bio_notes_for_member));
        new UIHelper.CustomWebViewClient(noteWebView, false);
        return v;
    }

    @Override
    public void show() {
        // With no member, nothing is rendered and the views keep their current state.
        if (getMember() == null) return;
        DataViewSpecificationUIRenderer.displayAMAValues(
                getContext(),
                this, getMember(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members"),
                (IViewDecoration<Member, View>) (index, member, view) -> {
                    // The decoration is called for each rendered view; only the note view is
                    // handled.
                    int id = view.getId();
                    if (id != R.id.note) return;
                    if (hasDisplayedValue(view)) {
                        // The note's text comes from the TextView the renderer has just filled.
                        loadNoteText(((TextView)view).getText().toString());
                    } else {
                        noteWebView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showEmptyText(String msg, int resourceId){
        noteWebView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        showText(noDataView, msg, resourceId);
    }

    private void loadNoteText(String noteText){
        noDataView.setVisibility(View.GONE);
        noteWebView.setVisibility(View.VISIBLE);
        String fromHtml = UIHelper.getDisplayHtml(noteText, true, CSS_FONT);
        // The asset base URL lets the font URL in CSS_FONT resolve to the bundled font file.
        noteWebView.loadDataWithBaseURL("file:///android_asset/", fromHtml, "text/html", "UTF-8", null);
    }

    @Override
    public void setTitle(String title) {

    }
}
