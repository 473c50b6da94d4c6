/*
 * Edits a member's medical details: doctor name, doctor phone, medical notes and medications.
 * show() copies each value from the updated member's detail record into its text field, trimmed
 * and with null turned into "". It also stores that same string as the field's tag, which serves
 * as the snapshot that hasDataChanged() compares against. saveUpdatedInfo() makes sure an updated
 * member exists, seeding it from getMember() when absent, and readPersonInfo() then writes the
 * four field texts into that member's detail record.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberMedicalEditView extends PersonInfoView {
    private EditText txtName;
    private EditText txtOfficePhone;
    private EditText txtNotes;
    private EditText txtMedications;

    @Override
    public void setTitle(String title) {

    }

    public MemberMedicalEditView(Context context) {
        super(context);
    }

    public MemberMedicalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this container and the lookups below search inside it.
        final View view = inflater.inflate(R.layout.member_medical_edit_view, this);

        txtName = (EditText) view.findViewById(R.id.txtName);
        txtOfficePhone = (EditText) view.findViewById(R.id.txtOfficePhone);
        txtNotes = (EditText) view.findViewById(R.id.txtNotes);
        txtMedications =  (EditText) view.findViewById(R.id.txtMedications);
        // Only the name and office phone fields are made clearable; notes and medications are left
        // as plain fields.
        UIHelper.makeClearableEditText(txtName);
        UIHelper.makeClearableEditText(txtOfficePhone);

        return view;
    }

    @Override
    public void show() {
        Member member = getUpdatedMember();

        MemberDetail memberDetailInfo = member == null ? null : member.getMemberDetailInfo();
        // With no updated member or no detail record, the fields and tags keep what they held
        // before; if show never filled them the tags stay null, and hasDataChanged then returns
        // true because equals(null) is false.
        if(memberDetailInfo == null)
            return;

        String name = memberDetailInfo.getMedicalDoctorName();
        name = name == null ? "" : name.trim();
        txtName.setText(name);
        // The tag is the baseline for hasDataChanged; for example, a stored "  abc  " is shown and
        // tagged as "abc".
        txtName.setTag(name);

        String officePhone = memberDetailInfo.getMedicalDoctorPhone();
        officePhone = officePhone == null ? "" : officePhone.trim();
        txtOfficePhone.setText(officePhone);
        txtOfficePhone.setTag(officePhone);

        String notes =  memberDetailInfo.getMedicalNotes();
        notes = notes == null ? "" : notes.trim();
        txtNotes.setText(notes);
        txtNotes.setTag(notes);

        String medications =  memberDetailInfo.getMedication();
        medications = medications == null ? "" : medications.trim();
        txtMedications.setText(medications);
        txtMedications.setTag(medications);
    }

    @Override
    public boolean hasDataChanged() {
        // True as soon as any one of the four texts differs from its tag. Trimming happens only in
        // show, so typing a trailing space counts as a change.
        return !(txtName.getText().toString().equals(txtName.getTag())
                && txtOfficePhone.getText().toString().equals(txtOfficePhone.getTag())
                && txtNotes.getText().toString().equals(txtNotes.getTag())
                && txtMedications.getText().toString().equals(txtMedications.getTag()));
    }
    @Override
    public boolean readPersonInfo(Member updatedMember) {
        // Requires a non-null detail record, since it is dereferenced for every setter. Texts are
        // written as typed, untrimmed, and the method returns true with no validation.
        updatedMember.getMemberDetailInfo().setMedicalDoctorName(txtName.getText().toString());
        updatedMember.getMemberDetailInfo().setMedicalDoctorPhone(txtOfficePhone.getText().toString());
        updatedMember.getMemberDetailInfo().setMedicalNotes(txtNotes.getText().toString());
        updatedMember.getMemberDetailInfo().setMedication(txtMedications.getText().toString());
        return true;
    }

    @Override
    public void saveUpdatedInfo() {
        final Member member = getMember();
        if (member == null) return;
        // When no updated member exists yet, the member from getMember() is passed to
        // setUpdatedMember, and readPersonInfo writes into whatever getUpdatedMember() then
        // returns.
        if (getUpdatedMember() == null) {
            setUpdatedMember(member);
        }

        readPersonInfo(getUpdatedMember());
    }

}
