/*
 * Edits a member's note, which is kept as HTML and shown rendered in a text field. The first show
 * loads the note from the updated member, trims it and records it in the field's tag as the
 * baseline. The rich-text label hands the current HTML to the listener, and updateRichTextContent
 * takes the edited HTML back. saveUpdatedInfo then writes either that HTML or the typed text into
 * the updated member through readPersonInfo, and hasDataChanged compares the field against the
 * baseline.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.ODArrowKeyMovementMethod;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberNotesEditView extends PersonInfoView {
    private TextView txtNotes;
    /**
     * Working HTML note: null until show or updateRichTextContent sets it, and the empty string
     * after show when the member has no note.
     */
    private String htmlContent;

    public interface MemberNotesEditViewListener extends BaseViewListener {
        void onRichTextEditorClicked(String note);
    }

    public MemberNotesEditView(Context context) {
        super(context);
    }

    public MemberNotesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.account_notes_edit_view, this);
        txtNotes = v.findViewById(R.id.txtNotes);
        // Passes htmlContent as it stands, which is still null if show has not yet run.
        v.findViewById(R.id.lblRTEditor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberNotesEditView.this.getListener().onRichTextEditorClicked(htmlContent);
            }
        });

        return v;
    }

    public void setTitle(String title) {
    }

    @Override
    public void show() {
        // Loading only while the note is empty keeps HTML returned by the editor across later show
        // calls.
        if(TextUtils.isEmpty(htmlContent)) {
            Member member = getUpdatedMember();
            if(member != null && member.getDataViewAMAInfo() != null)
                htmlContent = member.getDataViewAMAInfo().getNote();
            htmlContent = (htmlContent == null ? "" : htmlContent.trim());
            // The tag keeps the note as first loaded, so hasDataChanged has something to compare
            // against.
            txtNotes.setTag(htmlContent);
        }
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

     /**
      * Requires the member's AMA info to be non-null, and always reports success.
      */
     @Override
     public boolean readPersonInfo(Member member) {
        // The HTML is kept while the field shows what it renders to; typed text replaces it.
        member.getDataViewAMAInfo().setNote(showsHtml() ? htmlContent : txtNotes.getText().toString());
        return true;
    }

    public MemberNotesEditViewListener getListener() {
        return (MemberNotesEditViewListener) super.getListener();
    }

    /**
     * The tag is left alone, so new HTML that differs from the loaded note counts as a change.
     */
    public void updateRichTextContent(String htmlContent) {
        this.htmlContent = htmlContent;
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    /**
     * Without an original member nothing is written; otherwise the original member object becomes
     * the updated one when none exists yet.
     */
    public void saveUpdatedInfo() {
        if(getMember() == null) {
            return;
        }

        if(getUpdatedMember() == null) {
            setUpdatedMember(getMember());
        }

        readPersonInfo(getUpdatedMember());
    }

    /**
     * True when the working HTML differs from the note as first loaded, or the field was typed in;
     * a null tag always counts as changed.
     */
    public boolean hasDataChanged() {
        return htmlContent == null || !htmlContent.equals(txtNotes.getTag()) || !showsHtml();
    }

    /**
     * Typing into the field breaks this equality, which is how edits by hand are told apart from
     * the editor's HTML.
     */
    private boolean showsHtml() {
        return txtNotes.getText().toString().equals(UIHelper.getHtmlString(htmlContent).toString());
    }
}
