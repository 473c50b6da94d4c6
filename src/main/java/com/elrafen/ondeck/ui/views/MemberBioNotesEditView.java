/*
 * Edits a member's bio as HTML in a web view. show loads the bio from the updated member once and
 * stores that text as the web view's tag, which hasDataChanged compares against. Taps hand the
 * current HTML to the listener for the rich-text editor, and the edited result returns through
 * updateRichTextContent. saveUpdatedInfo writes the HTML into the updated member, creating one
 * from the original member if needed.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.RichTextEditor;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;

public class MemberBioNotesEditView extends PersonInfoView {
    private ODClickableWebView noteWebView;

    /**
     * Current edited HTML; while it is empty, show reloads it from the member.
     */
    private String htmlContent;

    public MemberBioNotesEditView(Context c) {
        super(c);
    }

    public MemberBioNotesEditView(Context c,
            AttributeSet attributeSet) {
        super(c, attributeSet);
    }

    @Override
    public View inflateContentView(Context c, AttributeSet attributeSet) {
        LayoutInflater vi = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = vi.inflate(R.layout.member_bio_notes_edit_view, this);
        noteWebView = (ODClickableWebView) v.findViewById(R.id.noteWebView);
        new UIHelper.CustomWebViewClient(noteWebView.getWebView(), false);

        OnClickListener onRTEditor = view -> {
            // Taps are ignored when the view is already hosted in a RichTextEditor.
            if (getContext() instanceof RichTextEditor) return;
            MemberBioNotesEditViewListener listener = getListener();
            if (listener != null) {
                listener.onRichTextEditorClicked(htmlContent);
            }else {
                LogUtil.d("Listener is null");
            }
        };
        // Web view taps and label taps share one handler; null is passed because the handler never
        // reads its view argument.
        noteWebView.setListener(() -> onRTEditor.onClick(null));
        v.findViewById(R.id.lblRTEditor).setOnClickListener(onRTEditor);
        return v;
    }

    @Override
    public void show() {
        if(TextUtils.isEmpty(htmlContent)){
            Member tmpMember = getUpdatedMember();
            if(tmpMember != null && tmpMember.getMemberDetailInfo() != null) {
                htmlContent = tmpMember.getMemberDetailInfo().getBio();
            }
            // A missing bio becomes an empty string so that trim and the tag comparison cannot see
            // null.
            if (htmlContent == null) {
                htmlContent = "";
            }
            htmlContent = htmlContent.trim();
            // The tag keeps the loaded text as the baseline for hasDataChanged.
            noteWebView.setTag(htmlContent);
        }
        showNote();
    }

    @Override
    public boolean hasDataChanged() {
        return htmlContent != null && !htmlContent.equals(noteWebView.getTag());
    }

    private void showNote() {
        String fromHtml = UIHelper.getDisplayHtml(htmlContent, true, MemberBioNotesView.CSS_FONT);
        noteWebView.getWebView().loadDataWithBaseURL(
                "file:///android_asset/", fromHtml, "text/html",
                "UTF-8", null);
    }

    @Override
    public boolean readPersonInfo(Member member) {
        // Requires getMemberDetailInfo to be non-null.
        member.getMemberDetailInfo().setBio(htmlContent);
        return true;
    }

    @Override
    public MemberBioNotesEditViewListener getListener() {
        BaseView.BaseViewListener tmpListener = super
                .getListener();
        // A listener of any other type yields null, which the tap handler logs instead of calling.
        if (tmpListener instanceof MemberBioNotesEditViewListener) {
            return (MemberBioNotesEditViewListener) tmpListener;
        } else {
            return null;
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void updateRichTextContent(String content) {
        htmlContent = content;
        showNote();
    }

    @Override
    public void saveUpdatedInfo() {
        if (getMember() == null) return;
        // Without an updated copy, the edit is written into the member returned by getMember.
        if (getUpdatedMember() == null) {
            setUpdatedMember(getMember());
        }
        readPersonInfo(getUpdatedMember());

    }

    public interface MemberBioNotesEditViewListener
            extends BaseViewListener {
        void onRichTextEditorClicked(String content);
    }
}
