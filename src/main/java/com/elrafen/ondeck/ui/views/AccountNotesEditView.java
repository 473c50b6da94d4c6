/*
 * Edits an account's notes as HTML. On first display show() loads the notes from the updated
 * account, trims them, stores them in txtNotes' tag as the baseline and renders them. The
 * rich-text button hands the current HTML to the listener, and edited HTML comes back through
 * updateRichTextContent. saveUpdatedInfo makes sure an updated account exists and writes the notes
 * into it through readPersonInfo, and hasDataChanged compares the current state against the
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
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.ODArrowKeyMovementMethod;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountNotesEditView  extends PersonInfoView {
    public AccountNotesEditView(Context context) {
        super(context);
    }

    public AccountNotesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView txtNotes;
    /**
     * Current notes HTML; an empty value makes show() reload it from the account.
     */
    private String htmlContent;

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = null;

        layout = inflater.inflate(R.layout.account_notes_edit_view, this);
        txtNotes = (TextView) layout.findViewById(R.id.txtNotes);
        View rteButton = layout.findViewById(R.id.lblRTEditor);
        rteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host's listener must implement AccountNotesEditViewListener, since
                // getListener casts to it.
                getListener().onRichTextEditorClicked(htmlContent);
            }
        });
        return layout;
    }

    @Override
    public void setTitle(String t) {
    }

    public void show() {
        // Loading happens only while htmlContent is empty, so content already received from the
        // rich-text editor is not replaced by the stored notes.
        if (TextUtils.isEmpty(htmlContent)) {
            Account account = getUpdatedAccount();
            if (account != null && account.getDetailInfo() != null)
                htmlContent = account.getDetailInfo().getNotes();
            if (htmlContent == null)
                htmlContent = "";
            // Trimming happens before the tag is set, so on first load htmlContent and the
            // baseline are equal.
            htmlContent = htmlContent.trim();
            txtNotes.setTag(htmlContent);
        }

        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    @Override
    public boolean readPersonInfo(Account account) {
        // Requires the account to have detail info. It stores the notes HTML held in
        // htmlContent, or the typed text once txtNotes was edited directly.
        account.getDetailInfo().setNotes(showsHtml() ? htmlContent : txtNotes.getText().toString());
        return true;
    }

    @Override
    public AccountNotesEditViewListener getListener() {
        return (AccountNotesEditViewListener) super.getListener();
    }

    @Override
    public void updateRichTextContent(String content) {
        // The tag baseline is not updated here, so new editor content counts as a change in
        // hasDataChanged.
        htmlContent = content;
        txtNotes.setText(UIHelper.getHtmlString(htmlContent));
        txtNotes.setMovementMethod(ODArrowKeyMovementMethod.getInstance());
    }

    public interface AccountNotesEditViewListener extends BaseView.BaseViewListener{
        public void onRichTextEditorClicked(String htmlContent);
    }

    @Override
    public void saveUpdatedInfo() {
        if (getAccount() == null)
            return;
        // With no separate updated account, the original account becomes the updated one and
        // receives the notes directly.
        if (getUpdatedAccount() == null)
            setUpdatedAccount(getAccount());

        readPersonInfo(getUpdatedAccount());
    }

    @Override
    public boolean hasDataChanged() {
        // Reports a change when htmlContent differs from the baseline stored in the tag, or when
        // txtNotes was edited directly.
        return !TextUtils.equals(htmlContent, (String) txtNotes.getTag()) || !showsHtml();
    }

    /** True while txtNotes still shows htmlContent as rendered. */
    private boolean showsHtml() {
        return txtNotes.getText().toString().equals(UIHelper.getHtmlString(htmlContent).toString());
    }
}
