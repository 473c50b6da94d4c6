/*
 * Shows the members of one class as RecyclerView rows, each with name, avatar, a skills count and,
 * for non-token classes, an attendance count. bindData must run before rows are bound: it copies
 * and sorts the member list, stores the class summary and caches the row count that getItemCount
 * reports. onBindViewHolder reads both the sorted list and the stored summary. The registration
 * flag and the attendance line are worked out only when the summary is a
 * ScheduledMemberClassInstance.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.sestudio.entities.ScheduledMember.ScheduledMemberClassInstance;
import com.elrafen.sestudio.entities.ScheduledMember.ScheduledMemberSumaryClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ClassMembersAdapter extends RecyclerView.Adapter<ClassMembersAdapter.ViewHolder> {
    private List<ScheduledMember> allMembers;
    private ScheduledMemberSumaryClass classInstance;
    /**
     * Cached size of allMembers, set in bindData; it stays 0 until then, so no row is bound before
     * allMembers and classInstance are set.
     */
    private int totalMember;

    /**
     * The context is not kept; onCreateViewHolder takes its inflater from the parent view instead.
     */
    public ClassMembersAdapter(Context context) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_detail_member_item, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return totalMember;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScheduledMember member = allMembers.get(position);
        holder.txtName.setText(member.getFullNameInDetail());
        // Uses the member's own date of birth when it is non-null, else falls back to the cached
        // member record looked up by the same id.
        Date dateOfBirth = member.getDateOfBirth(true) != null ? member.getDateOfBirth(true) : CacheDataManager.getMemberById(member.getId()).getDateOfBirth();
        holder.imageGroupView.setData(member.getImageUrl(), R.color.gray, dateOfBirth, checkRegisterMemberInClass(member));
        // The skills line appears only when the member has a registered class whose id matches the
        // summary's scheduled class; otherwise the text is cleared so a recycled row drops the
        // previous member's value.
        ScheduledMember.RegisteredClass regisredClass = member.getClassById(classInstance.getScheduledClass().getId());
        if (regisredClass != null) {
            String sSkills = String.format("SKILLS: %d OF %d", regisredClass.getPassedSkills(), classInstance.getTotalSkill());
            SpannableString spannableString = new SpannableString(sSkills);
            // Spans are placed by offset, e.g. "SKILLS: 3 OF 10": 0..7 shrinks "SKILLS:", 7..10
            // bolds " 3 ", indexOf("OF") is 10 so 10..12 shrinks "OF", and indexOf + 3 skips "OF "
            // so 13..15 bolds "10". The fixed 7 is the length of "SKILLS:".
            int indexOf = sSkills.indexOf("OF");
            spannableString.setSpan(new RelativeSizeSpan(0.8f), indexOf, indexOf + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 7, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 7, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf + 3, sSkills.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), indexOf + 3, sSkills.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.txtSkills.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            holder.txtSkills.setText("");
        }
        // Attendance is only shown for classes that are not token classes.
        if (classInstance.isTokenClass()) {
            holder.txtAttendances.setText("");
            // Returning here means the cast and slot lookup below run only for summaries that are
            // not token classes.
            return;
        }
        // The cast requires every non-token summary to be a ScheduledMemberClassInstance, or it
        // throws ClassCastException.
        ScheduledMemberClassInstance instance = (ScheduledMemberClassInstance) classInstance;
        ScheduledMember.MemberSlot memberSlot = member.getSlotById(instance.getScheduledClass().getId(), instance.getSelectedSlot().getSlot());
        if (memberSlot != null) {
            String sAttendance = String.format("ATTENDANCE: %d OF %d", memberSlot.getAttended(), instance.getTotalAttendances());
            SpannableString attendanceSpan = new SpannableString(sAttendance);
            // Same layout as the skills line, with 11 as the length of "ATTENDANCE:". For
            // "ATTENDANCE: 4 OF 8", 11..14 bolds " 4 ", "OF" at 14..16 is shrunk, and 17 to the
            // end bolds "8".
            int indexOf = sAttendance.indexOf("OF");
            attendanceSpan.setSpan(new RelativeSizeSpan(0.8f), indexOf, indexOf + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attendanceSpan.setSpan(new RelativeSizeSpan(0.8f), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attendanceSpan.setSpan(new StyleSpan(Typeface.BOLD), 11, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attendanceSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 11, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attendanceSpan.setSpan(new StyleSpan(Typeface.BOLD), indexOf + 3, sAttendance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attendanceSpan.setSpan(new ForegroundColorSpan(Color.BLACK), indexOf + 3, sAttendance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtAttendances.setText(attendanceSpan, TextView.BufferType.SPANNABLE);
        } else {
            holder.txtAttendances.setText("");
        }
    }

    /**
     * Copies the caller's list so sorting never reorders it. The list is sorted before the size is
     * cached and before notifyDataSetChanged rebinds every visible row.
     */
    public void bindData(List<ScheduledMember> memberList, ScheduledMemberSumaryClass classInstance) {
        this.classInstance = classInstance;
        this.allMembers = new ArrayList<>(memberList);
        sortAttendances();
        totalMember = this.allMembers.size();
        notifyDataSetChanged();
    }

    /**
     * Orders members alphabetically by lowercased list name, so case does not affect order;
     * Collections.sort is stable, so members with equal names keep their input order.
     */
    protected void sortAttendances() {
        Comparator<ScheduledMember> compareByName = new Comparator<ScheduledMember>() {
            @Override
            public int compare(ScheduledMember o1, ScheduledMember o2) {
                return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
            }
        };
        Collections.sort(this.allMembers, compareByName);
    }

    /**
     * Returns false for any summary that is not a ScheduledMemberClassInstance. Otherwise it asks
     * the member whether it is registered by token for the class id and selected slot; the result
     * becomes the avatar's last setData argument.
     */
    private boolean checkRegisterMemberInClass(ScheduledMember member) {
        if (!(classInstance instanceof ScheduledMemberClassInstance)) {
            return false;
        }
        ScheduledMemberClassInstance csi = (ScheduledMemberClassInstance) this.classInstance;
        return member.isRegisterTokenBy(csi.getScheduledClass().getId(), csi.getSelectedSlot().getSlot());
    }

    /**
     * Looks up the four row views once per inflated row, so binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        AvatarIndicatorImageGroupView imageGroupView;
        TextView txtAttendances;
        TextView txtSkills;
        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            txtAttendances = rootView.findViewById(R.id.txtAttendances);
            txtSkills = rootView.findViewById(R.id.txtSkills);
            txtName = rootView.findViewById(R.id.txtName);
            imageGroupView = rootView.findViewById(R.id.swimmerAvatar);
        }
    }
}
