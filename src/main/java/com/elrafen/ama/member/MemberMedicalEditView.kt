/*
 * Edits a member's physician name, office phone, medical notes and medication in four text fields.
 * show fills the fields from updatedMember and stores each trimmed starting value in that field's
 * tag. hasDataChanged compares the current text with those tags, so show must run first for the
 * comparison to mean anything. saveUpdatedInfo makes sure updatedMember exists, falling back to
 * member itself, and then readPersonInfo writes the field contents back into its memberDetailInfo.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.MemberMedicalEditViewBinding
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class MemberMedicalEditView : PersonInfoView {
    private var binding: MemberMedicalEditViewBinding? = null

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberMedicalEditViewBinding.inflate(layoutInflater, this, true)
        // Only the name and office phone fields get the clear control; notes and medications stay
        // plain.
        UIHelper.makeClearableEditText(binding!!.txtName)
        UIHelper.makeClearableEditText(binding!!.txtOfficePhone)
        return binding!!.root
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setTitle(title: String) {

    }
    
    override fun show() {
        // Binding reads updatedMember, not member, so nothing is filled until updatedMember is
        // set; a missing detail record also leaves the fields as they were.
        val member = updatedMember ?: return 
        val medicalInfo = member.memberDetailInfo ?: return
        
        // bind values, keeping the original value as tag to detect changes
        val doctorName = if (medicalInfo.medicalDoctorName != null) medicalInfo.medicalDoctorName.trim { it <= ' ' } else ""
        binding?.txtName?.setText(doctorName)
        binding?.txtName?.tag = doctorName

        val doctorPhone = if (medicalInfo.medicalDoctorPhone != null) medicalInfo.medicalDoctorPhone.trim { it <= ' ' } else ""
        binding?.txtOfficePhone?.setText(doctorPhone)
        binding?.txtOfficePhone?.tag = doctorPhone
        
        val notes = if (medicalInfo.medicalNotes != null) medicalInfo.medicalNotes.trim { it <= ' ' } else ""
        binding?.txtNotes?.setText(notes)
        binding?.txtNotes?.tag = notes

        val medication = if (medicalInfo.medication != null) medicalInfo.medication.trim { it <= ' ' } else ""
        binding?.txtMedications?.setText(medication)
        binding?.txtMedications?.tag = medication
    }

    override fun hasDataChanged(): Boolean {
        // Any one field that differs from its tag makes this true; spaces typed around a value
        // count as a change, since the tags hold trimmed text.
        return !(binding?.txtName?.text.toString() == binding?.txtName?.tag
                && binding?.txtOfficePhone?.tag == binding?.txtOfficePhone?.getTextValue()
                && binding?.txtNotes?.text.toString() == binding?.txtNotes?.tag
                && binding?.txtMedications?.text.toString() == binding?.txtMedications?.tag)
    }

    override fun readPersonInfo(member: Member): Boolean {
        // Values are written back untrimmed, and memberDetailInfo is used directly, so it must
        // already exist on the member passed in.
        member.memberDetailInfo.medicalDoctorName = binding?.txtName?.text.toString()
        member.memberDetailInfo.medicalDoctorPhone = binding?.txtOfficePhone?.getTextValue()
        member.memberDetailInfo.medicalNotes = binding?.txtNotes?.text.toString()
        member.memberDetailInfo.medication = binding?.txtMedications?.text.toString()
        return true
    }

    override fun saveUpdatedInfo() {
        if (member == null) {
            return
        }

        if (updatedMember == null) {
            // This assigns the same object, so later reads write straight into member.
            updatedMember = member!!
        }
        updatedMember?.let { readPersonInfo(it) }
    }

}
