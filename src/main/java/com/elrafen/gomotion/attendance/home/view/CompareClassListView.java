/*
 * Shows rows that compare class attendance from the server with the device's own data, and adds a
 * skills column to the base comparison list. For an attendee with a skill conflict, each row's
 * holder draws the passed-skill count of both sides. Tapping either skill frame opens one shared
 * skills dialog. The choice made there is stored on the item and the row is redrawn, then the
 * choice feeds the select-all checkbox and the save button check. setItems hides the skill
 * checkbox before handing the items to the base list.
 */
package com.elrafen.gomotion.attendance.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.ComClassAttendee;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.ICompareClassTitle;
import com.elrafen.sestudio.ui.views.dialogs.CompareAttendanceSkillsDialog;

import java.util.Collection;

public class CompareClassListView extends CompareAttendanceListView<ComClassAttendee, ICompareClassTitle> {
    public CompareClassListView(Context context) {
        super(context);
    }

    public CompareClassListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareClassListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All rows share this one dialog field, so a second tap while the dialog is visible is ignored
     * instead of opening another dialog.
     */
    private CompareAttendanceSkillsDialog skillsDialog;

    /**
     * Applies one skill choice to every loaded item, for example SERVER for all, then rechecks the
     * save button with that same choice.
     */
    public void setSttCheckSkill(Constants.SELECT_COM_ATTENDANCE sttSkill) {
        for (ComClassAttendee item : getItems()) {
            item.setSttSkill(sttSkill);
        }
        checkVisibilitySaveBtn(sttSkill);
    }

    @Override
    public void setItems(Collection<ComClassAttendee> items) {
        if (!checkHaveConflit(items, false) && getLister() != null)
            getLister().hideSkillCheckBox();
        super.setItems(items);
    }

    @Override
    protected boolean getConflict(ComClassAttendee dataOffline, boolean isSkill) {
        if (isSkill) {
            return super.getConflict(dataOffline, isSkill);
        }
        return dataOffline.isConflictSkills();
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        CompareClassAttendanceViewHolder holder = new CompareClassAttendanceViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.compare_class_attendance_item
                , null, false));
        return holder;
    }

    @Override
    protected boolean checkShowSaveBtn(ComClassAttendee item) {
        return super.checkShowSaveBtn(item) || (item.isConflictSkills() && item.getSttSkill() == Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
    }

    /**
     * Server views show the item's online data and Me views its offline data, as setLayoutAttendee
     * and setClickListener pair them.
     */
    private class CompareClassAttendanceViewHolder extends CompareAttendanceViewHolder {
        private TextView countSkillServer, countSkillMe, icnMakeupsMember;
        private ImageView checkSkillServer, checkSkillMe;
        private View frameCheckSkillServer, frameCheckSkillMe;
        private View warpCheckSkillServer, warpCheckSkillMe;
        private TextView txtSkillServer, txtSkillMe;

        public CompareClassAttendanceViewHolder(View view) {
            super(view);
            countSkillServer = view.findViewById(R.id.countSkillServer);
            countSkillMe = view.findViewById(R.id.countSkillMe);
            checkSkillServer = view.findViewById(R.id.checkSkillServer);
            checkSkillMe = view.findViewById(R.id.checkSkillMe);
            icnMakeupsMember = view.findViewById(R.id.icnMakeupsMember);
            frameCheckSkillServer = view.findViewById(R.id.frameCheckSkillServer);
            frameCheckSkillMe = view.findViewById(R.id.frameCheckSkillMe);
            warpCheckSkillServer = view.findViewById(R.id.warpCheckSkillServer);
            warpCheckSkillMe = view.findViewById(R.id.warpCheckSkillMe);
            txtSkillServer = view.findViewById(R.id.txtSkillServer);
            txtSkillMe = view.findViewById(R.id.txtSkillMe);
        }

        @Override
        protected void setLayoutAttendee(ComClassAttendee itemInfo) {
            super.setLayoutAttendee(itemInfo);
            // Both branches set every skill view, so a reused row never keeps the skill state of
            // an item drawn before it.
            if (itemInfo.isConflictSkills()) {
                setSkillCount(txtSkillServer, countSkillServer, checkSkillServer, frameCheckSkillServer, itemInfo.getDataOnline());
                setSkillCount(txtSkillMe, countSkillMe, checkSkillMe, frameCheckSkillMe, itemInfo.getDataOffline());
                setLayout(itemInfo.getSttSkill(), checkSkillServer, frameCheckSkillServer, warpCheckSkillServer
                        , txtSkillServer, checkSkillMe, frameCheckSkillMe, warpCheckSkillMe, txtSkillMe);
            } else {
                txtSkillServer.setVisibility(View.GONE);
                countSkillServer.setVisibility(View.GONE);
                txtSkillMe.setVisibility(View.GONE);
                countSkillMe.setVisibility(View.GONE);
                checkSkillServer.setVisibility(View.GONE);
                warpCheckSkillServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillServer.setAlpha(1);
                checkSkillMe.setVisibility(View.GONE);
                warpCheckSkillMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillMe.setAlpha(1);
            }
        }

        @Override
        protected void setClickListener(ComClassAttendee itemInfo) {
            super.setClickListener(itemInfo);
            // Each skill frame gets a listener built from its own side's data and the SERVER or ME
            // status.
            frameCheckSkillServer.setOnClickListener(getListenerState(itemInfo.getDataOnline(), itemInfo, Constants.SELECT_COM_ATTENDANCE.SERVER));
            frameCheckSkillMe.setOnClickListener(getListenerState(itemInfo.getDataOffline(), itemInfo, Constants.SELECT_COM_ATTENDANCE.ME));
        }

        @Override
        protected void handleClick(View view, ComClassAttendee itemInfo, Constants.SELECT_COM_ATTENDANCE status) {
            // Only a tap on a skill frame of a conflicting item opens the skills dialog; any other
            // tap, or a skill tap without a conflict, goes to the base handler.
            if (itemInfo.isConflictSkills() && (view.getId() == R.id.frameCheckSkillServer
                    || view.getId() == R.id.frameCheckSkillMe)) {
                if (skillsDialog != null && skillsDialog.isVisible()) return;
                skillsDialog = new CompareAttendanceSkillsDialog();
                // The dialog receives both sides' data and the item's skill list to compare.
                skillsDialog.setCompareData(itemInfo.getDataOnline()
                        , itemInfo.getDataOffline(), itemInfo.getSkillList());
                // On a choice, the item's selection is stored first and the row is redrawn. Then
                // the select-all state is recomputed with true for skills, and the save button is
                // rechecked with the clicked frame's status.
                skillsDialog.setListener(state -> {
                    itemInfo.setSttSkill(state);
                    setLayout(state, checkSkillServer, frameCheckSkillServer, warpCheckSkillServer
                            , txtSkillServer, checkSkillMe, frameCheckSkillMe, warpCheckSkillMe, txtSkillMe);
                    if (getLister() != null) {
                        getLister().skillItemAllCheck(checkSelectAll(true));
                    }
                    checkVisibilitySaveBtn(status);
                });

                // The dialog is shown on the activity that CoreAppService reports as current, not
                // on this view's context.
                DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), skillsDialog);
            } else {
                super.handleClick(view, itemInfo, status);
            }
        }

        @Override
        protected Constants.SELECT_COM_ATTENDANCE getStatusSelect(ComClassAttendee item, boolean isSkill) {
            if (isSkill) {
                return item.getSttSkill();
            } else {
                return super.getStatusSelect(item, isSkill);
            }
        }

        @Override
        protected void setFeatureAttendee(ComClassAttendee itemInfo) {
            Attendee info = itemInfo.getDataInfo();
            txtName.setTextColor(UIHelper.getResourceColor(info.isVisitor() || info.isUnderMakeUp() ? R.color.primary_green : R.color.primary_black));
            icnMakeupsMember.setVisibility(info.isVisitor() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void setStateAttendeeInfo(TextView state, int attendanceId) {
            BaseOption baseInfo = ClassDataManager.getSelectOptions().getClassAttendanceStatus(attendanceId);
            String stt = baseInfo != null ? baseInfo.getName().substring(0, 1) : "";
            state.setText(stt);
            UIHelper.setImageBackground(state, UIHelper.getDrawable(CompareClassListView.this.getContext(),
                    "P".equalsIgnoreCase(stt) ? R.drawable.circle_fill_green : R.drawable.circle_fill_red));
        }

        /**
         * Shows one side's count of passed skills, so three passed skills show 3. With no data for
         * that side, its text, count and check are hidden, and the frame is reset to a gray border
         * at full opacity.
         */
        private void setSkillCount(TextView txtSkill, TextView countSkill, ImageView checkSkill, View frameCheckSkill, Attendee attendanceData) {
            if (attendanceData != null) {
                txtSkill.setVisibility(View.VISIBLE);
                countSkill.setVisibility(View.VISIBLE);
                countSkill.setText(String.valueOf(attendanceData.getPassedSkills().size()));
            } else {
                txtSkill.setVisibility(View.GONE);
                countSkill.setVisibility(View.GONE);
                checkSkill.setVisibility(View.GONE);
                frameCheckSkill.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkill.setAlpha(1);
            }

        }
    }
}
