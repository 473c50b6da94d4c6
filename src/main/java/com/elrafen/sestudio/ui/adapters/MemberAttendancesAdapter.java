/*
 * Extends the swimmer practice list adapter to show member attendance rows for both practices and
 * classes. bindData runs the parent binding, then switches on isPracticeAttendance: practice rows
 * get the practice icon and a visitor "V" badge; class rows get skills, the registration slot, an
 * attendance circle and a makeup "M" badge. Extra views are looked up once per holder in
 * showViewInfo and stored in MemberPracticesViewHolder. Skill taps are passed to a
 * MemberAttendancesAdapterListener.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.core.entities.AttendanceTally;
import com.elrafen.core.entities.ClassAttendanceType;
import com.elrafen.core.managers.CoreClassDataManager;
import com.elrafen.core.utilities.ClassUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.widgets.AttendanceNoteView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.Date;

public class MemberAttendancesAdapter extends SwimmerPracticesAdapter {

    /**
     * Holds the views this adapter adds on top of the parent holder; showViewInfo fills them.
     */
    public static class MemberPracticesViewHolder extends SwimmerPracticesViewHolder {
        public GMTextView circleClassOrPractice;
        public GMTextView circleClassAOrP;
        private ImageView icScrapbook;
        public GMTextView icnKiosk;
        public View llClass;
        public View llPractice;
        public GMTextView txtSkills;
        private View icClassToken;
        public GMTextView tvMakeupsCount;
    }

    @Override
    protected SwimmerPracticesViewHolder createViewHolder() {
        return new MemberPracticesViewHolder();
    }

    public MemberAttendancesAdapter(Context c) {
        super(c);
    }

    @Override
    public MemberAttendancesAdapterListener getListener() {
        return (MemberAttendancesAdapterListener) super.getListener();
    }


    @Override
    protected void bindData(SwimmerPracticesViewHolder holder, PracticeTally data) {
        AttendanceTally attTally = (AttendanceTally) data;
        super.bindData(holder, attTally);
        final MemberPracticesViewHolder viewHolder = (MemberPracticesViewHolder) holder;
        if (attTally.isPracticeAttendance()) {
            displayPracticeAtt(viewHolder, attTally);
        } else {
            displayClassAtt(viewHolder, attTally);
        }
        displayClassRoom(viewHolder, attTally);
        viewHolder.icScrapbook.setVisibility(data.isHasScrapbook() ? View.VISIBLE : View.GONE);
        viewHolder.txtDate.setText(DateFormatUtils.Companion.dateToString(data.getDateValue(), "MM/dd/yy hh:mm a"));
        // The app icon from the parent binding is always hidden in this list.
        viewHolder.icApp.setVisibility(View.GONE);

        viewHolder.icClassToken.setVisibility(attTally.hasTokenRegistered() ? View.VISIBLE : View.GONE);
    }

    private void displayPracticeAtt(MemberPracticesViewHolder viewHolder, AttendanceTally data) {
        viewHolder.circleClassOrPractice.setBackgroundResource(R.drawable.gm_icon_video_practice);
        viewHolder.llClass.setVisibility(View.GONE);
        viewHolder.llPractice.setVisibility(View.VISIBLE);
        viewHolder.viewType.setVisibility(View.VISIBLE);
        UIHelper.setGoneView(viewHolder.txtSkills, true);
        // The "V" badge shows only for visitor practice attendance.
        UIHelper.setVisible(viewHolder.tvMakeupsCount, data.isVisitor());
        viewHolder.tvMakeupsCount.setText("V");
    }

    private void displayClassAtt(final MemberPracticesViewHolder holder, final AttendanceTally data) {
        holder.circleClassOrPractice.setBackgroundResource(R.drawable.ic_tf_class);
        holder.llClass.setVisibility(View.VISIBLE);
        holder.llPractice.setVisibility(View.GONE);
        holder.viewType.setVisibility(View.GONE);
        UIHelper.setGoneView(holder.txtSkills, false);
        // Skill assignment counts as disabled when there is no class info or the class disables
        // it; such rows show the skills text at half opacity.
        boolean disabledAssignSkill = (data.getClassInfo() != null && !data.getClassInfo().isAssigningSkillDisabled()) ? false : true;
        if (data.getClassInfo() != null) {
            holder.txtSkills.setText(data.getClassInfo().getDisplaySkillCount());
        } else {
            holder.txtSkills.setText("");
        }
        holder.txtSkills.setAlpha(disabledAssignSkill ? 0.5f : 1.0f);
        holder.txtSkills.setOnClickListener(view -> {
            // Disabled rows ignore the tap, so the listener never gets a null class info.
            if (disabledAssignSkill) return;
            if (getListener() != null)
                getListener().onMemberSkillClicked(data.getClassInfo().getClassId(),
                        data.getClassInfo().getSlot(),
                        data.getClassInfo().getWeekDay(),
                        data.getClassInfo().getTakenDate()
                );

        });

        if (data.getClassInfo() != null) {
            holder.txtRosterGroup.setText("Reg Slot " + data.getClassInfo().getSlotOrder());
        } else {
            holder.txtRosterGroup.setText("");
        }
        this.buildCircleType(data, data, holder);

        // The "M" badge needs class info, visitor status and a makeups count above zero.
        boolean visibleMakeup = data.getClassInfo() != null && data.getClassInfo().isVisitor() && data.getClassInfo().getMakeups() > 0;
        UIHelper.setVisible(holder.tvMakeupsCount, visibleMakeup);
        holder.tvMakeupsCount.setText("M");
    }

    private void displayClassRoom(MemberPracticesViewHolder viewHolder, AttendanceTally data) {
        AttendanceNoteView attNoteView = viewHolder.itemView.findViewById(R.id.attNoteView);
        // The note view shows only for class attendance when group notes, classroom notes or both
        // are enabled; each part is then shown or hidden by its own flag.
        if (!data.isPracticeAttendance() && (ClassDataManager.isGroupAttNoteEnabled() || ClassDataManager.isClassRoomAttNoteEnabled())) {
            UIHelper.setVisible(attNoteView , true);
            attNoteView.setGroupVisible(ClassDataManager.isGroupAttNoteEnabled());
            attNoteView.setClassRoomVisible(ClassDataManager.isClassRoomAttNoteEnabled());
            attNoteView.setClassroomLabel(ClassDataManager.getClassRoomAttNoteLabel());
            attNoteView.setGroupClassroom(ClassUtils.Companion.attNoteValue(data.getMemberTallyInfo().getGrouping()), ClassUtils.Companion.attNoteValue(data.getMemberTallyInfo().getClassroom()));
        } else {
            UIHelper.setVisible(attNoteView , false);
        }
    }

    /**
     * Known attendance states are styled by ClassAttendanceType.formatIndicator. Otherwise the
     * first letter of the attendance string is shown, defaulting to "P" when the string is empty,
     * and it is red for "A" or "a" and green for any other letter. For example, "absent" gives a
     * red circle reading "a".
     */
    protected void buildCircleType(PracticeTally data, AttendanceTally attData, MemberPracticesViewHolder viewHolder) {

        String attendance = data.getMemberTallyInfo().getAttendance();
        IAttendanceState attendanceState = CoreClassDataManager.Companion.getClassAttendanceState(null, attendance);
        if (attendanceState != null) {
            ClassAttendanceType.formatIndicator(viewHolder.circleClassAOrP, attendanceState);
        } else {
            String codeType = "P";
            if (!TextUtils.isEmpty(attendance)) {
                codeType = attendance.substring(0, 1);
            }
            if (codeType.equalsIgnoreCase("A")) {
                viewHolder.circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_red);
            } else {
                viewHolder.circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_green);
            }
            viewHolder.circleClassAOrP.setText(codeType);
        }

        // Taken-from value 1 marks an attendance taken at the kiosk
        viewHolder.icnKiosk.setVisibility(attData.getClassInfo() != null && attData.getClassInfo().getTakenFrom() == 1 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.circleClassAOrP.getLayoutParams();
        // When the kiosk icon is hidden, the circle is centered vertically; when the icon shows,
        // the rule is removed so the two can sit together.
        if (viewHolder.icnKiosk.getVisibility() != View.VISIBLE) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        viewHolder.circleClassAOrP.setLayoutParams(layoutParams);
    }

    @Override
    protected void showViewInfo(SwimmerPracticesViewHolder holder, View view) {
        ArrayList<View> foundViews = new ArrayList<>();
        view.findViewsWithText(foundViews, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View foundView : foundViews) {
            foundView.setVisibility(View.GONE);
        }
        final MemberPracticesViewHolder memberVH = (MemberPracticesViewHolder) holder;
        memberVH.circleClassOrPractice = view.findViewById(R.id.circleClassOrPractice);
        memberVH.circleClassAOrP = view.findViewById(R.id.circleClassAOrP);
        memberVH.icScrapbook = view.findViewById(R.id.icScrapbook);
        memberVH.icnKiosk = view.findViewById(R.id.icnKiosk);
        memberVH.llClass = view.findViewById(R.id.ll_class);
        memberVH.llPractice = view.findViewById(R.id.ll_practice);
        memberVH.txtSkills = view.findViewById(R.id.txtSkills);
        memberVH.icClassToken = view.findViewById(R.id.icClassToken);
        memberVH.tvMakeupsCount = view.findViewById(R.id.tvMakeupsCount);
    }

    public interface MemberAttendancesAdapterListener extends SwimmerPracticesAdapterListener {
        void onMemberSkillClicked(int classId, int slotId, int weekDay, Date takenDate);
    }
}
