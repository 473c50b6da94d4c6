/*
 * Compares class attendees between server data (online) and local data (offline, "Me"), adding
 * skill conflicts on top of the attendance conflicts of the base compare list. setItems hides the
 * lister's skill checkbox when no item has a skill conflict. Each row holder shows the
 * passed-skill count for each side. Tapping either skill frame on a conflicted row opens
 * CompareAttendanceSkillsDialog, and the chosen side is stored on the item, redrawn in the row,
 * and fed to the lister's select-all state and to the save button check. setSttCheckSkill applies
 * a single choice to every item.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.CompareAttendanceListView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.Attendee;
import com.elrafen.core.entities.ComClassAttendee;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.dialogs.CompareAttendanceSkillsDialog;

import java.util.Collection;

public class CompareClassListView extends CompareAttendanceListView<ComClassAttendee, ICompareClassTitle> {
    /**
     * Kept across taps so that a second tap while the dialog is visible does not open another one.
     */
    private CompareAttendanceSkillsDialog skillsDialog;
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
     * Runs the conflict check with the false flag, the value getConflict treats as the skill case,
     * and does this before handing the items to the base class; the lister may be null.
     */
    @Override
    public void setItems(Collection<ComClassAttendee> items) {
        if (!checkHaveConflit(items, false)){
            if (getLister() != null) {
                getLister().hideSkillCheckBox();
            }
        }
        super.setItems(items);
    }

    /**
     * Writes the same skill choice into every item, for example SERVER for all, then re-evaluates
     * the save button for that choice.
     */
    public void setSttCheckSkill(Constants.SELECT_COM_ATTENDANCE sttCheckSkill){
        for (ComClassAttendee item : getItems()){
            item.setSttSkill(sttCheckSkill);
        }

        checkVisibilitySaveBtn(sttCheckSkill);
    }

    /**
     * The attendance flag chooses the kind of conflict: true defers to the base rule, and false
     * reports the item's skill conflict.
     */
    protected boolean getConflict(ComClassAttendee item, boolean attendance){
        if (attendance) return super.getConflict(item, attendance);
        else return item.isConflictSkills();
    }

    /**
     * Since && binds tighter than ||, the result is the base rule OR (skill conflict AND no side
     * chosen yet). A conflicted row left at NO_SELECT therefore keeps this true even when the base
     * rule is false.
     */
    protected boolean checkShowSaveBtn(ComClassAttendee attendee){
        return super.checkShowSaveBtn(attendee) || attendee.isConflictSkills() && attendee.getSttSkill() == Constants.SELECT_COM_ATTENDANCE.NO_SELECT;
    }

    /**
     * typeView is not used, so every row inflates this same layout.
     */
    protected RecyclerView.ViewHolder getListItemHolder(int typeView){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.compare_class_attendance_item, null, false);
        return new CompareClassAttendanceViewHolder(v);
    }

    /**
     * Extends the base compare row with a skill count and a check frame for each side.
     */
    private class CompareClassAttendanceViewHolder extends CompareAttendanceListView<ComClassAttendee, ICompareClassTitle>.CompareAttendanceViewHolder{
        private ODTextView txtSkillServer, txtSkillMe, countSkillServer, countSkillMe, icnMakeupsMember;
        private ImageView checkSkillServer, checkSkillMe;
        private View warpCheckSkillServer, frameCheckSkillServer, frameCheckSkillMe, warpCheckSkillMe;
        public CompareClassAttendanceViewHolder(View itemView) {
            super(itemView);
            countSkillServer = itemView.findViewById(R.id.countSkillServer);
            countSkillMe = itemView.findViewById(R.id.countSkillMe);
            checkSkillServer = itemView.findViewById(R.id.checkSkillServer);
            checkSkillMe = itemView.findViewById(R.id.checkSkillMe);
            icnMakeupsMember = itemView.findViewById(R.id.icnMakeupsMember);
            frameCheckSkillServer = itemView.findViewById(R.id.frameCheckSkillServer);
            frameCheckSkillMe = itemView.findViewById(R.id.frameCheckSkillMe);
            warpCheckSkillServer = itemView.findViewById(R.id.warpCheckSkillServer);
            warpCheckSkillMe = itemView.findViewById(R.id.warpCheckSkillMe);
            txtSkillServer = itemView.findViewById(R.id.txtSkillServer);
            txtSkillMe = itemView.findViewById(R.id.txtSkillMe);
        }

        /**
         * With a skill conflict, the row fills both sides' counts and applies the current choice.
         * Otherwise it hides the skill labels, counts and check marks and resets the borders and
         * alpha, so a reused holder does not keep a previous row's skill state.
         */
        @Override
        protected void setLayoutAttendee(ComClassAttendee attendee) {
            super.setLayoutAttendee(attendee);
            if (attendee.isConflictSkills()) {
                setSkillCount(txtSkillServer, countSkillServer, checkSkillServer, frameCheckSkillServer, attendee.getDataOnline());
                setSkillCount(txtSkillMe, countSkillMe, checkSkillMe, frameCheckSkillMe, attendee.getDataOffline());
                setLayout(attendee.getSttSkill(), checkSkillServer, frameCheckSkillServer,
                        warpCheckSkillServer, txtSkillServer, checkSkillMe
                        , frameCheckSkillMe, warpCheckSkillMe, txtSkillMe);
            }else{
                txtSkillServer.setVisibility(View.GONE);
                countSkillServer.setVisibility(View.GONE);
                txtSkillMe.setVisibility(View.GONE);
                countSkillMe.setVisibility(View.GONE);

                checkSkillServer.setVisibility(View.GONE);
                warpCheckSkillServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillServer.setAlpha(1f);
                checkSkillMe.setVisibility(View.GONE);
                warpCheckSkillMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillMe.setAlpha(1f);
            }
        }

        /**
         * The parameter names say Server, but the method is called for both sides. A non-null
         * attendee shows its passed-skill count, for example 3 passed skills shows "3". A null
         * attendee hides that side and resets its frame.
         */
        private void setSkillCount(ODTextView txtSkillServer, ODTextView countSkillServer, ImageView checkSkillServer
                ,View frameCheckSkillServer, Attendee attendee){
            if (attendee != null){
                txtSkillServer.setVisibility(View.VISIBLE);
                countSkillServer.setVisibility(View.VISIBLE);
                countSkillServer.setText(String.valueOf(attendee.getPassedSkills().size()));
            }else{
                txtSkillServer.setVisibility(View.GONE);
                countSkillServer.setVisibility(View.GONE);
                checkSkillServer.setVisibility(View.GONE);
                frameCheckSkillServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillServer.setAlpha(1f);
            }
        }

        /**
         * Adds handlers from the base getListenerState to both skill frames, pairing each side's
         * data with SERVER or ME.
         */
        protected void setClickListener(ComClassAttendee item){
            super.setClickListener(item);
            frameCheckSkillServer.setOnClickListener(getListenerState(item.getDataOnline(),
                    item, Constants.SELECT_COM_ATTENDANCE.SERVER));
            frameCheckSkillMe.setOnClickListener(getListenerState(item.getDataOffline(),
                    item, Constants.SELECT_COM_ATTENDANCE.ME));
        }

        /**
         * The name is green for visitors and make-up attendees and black otherwise; the
         * icnMakeupsMember icon is shown only for visitors.
         */
        protected void setFeatureAttendee(ComClassAttendee item){
            Attendee attendee = item.getDataInfo();
            txtName.setTextColor(UIHelper.getResourceColor(attendee.isVisitor() || attendee.isUnderMakeUp() ? R.color.primary_green : R.color.primary_black));

            icnMakeupsMember.setVisibility(attendee.isVisitor() ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows the first letter of the class attendance status name for this state. The circle is
         * green only when that letter is "P" (any case), so an unknown state, which leaves the
         * text empty, shows red.
         */
        protected void setStateAttendeeInfo(ODTextView txtState, int state){
            BaseOption baseOptions = ClassDataManager.getSelectOptions().getClassAttendanceStatus(state);
            String status = "";
            if (baseOptions != null){
                status = baseOptions.getName().substring(0, 1);
            }
            txtState.setText(status);
            UIHelper.setImageBackground(txtState, UIHelper.getDrawable(getContext(),
                    "P".equalsIgnoreCase(status) ? R.drawable.circle_fill_green : R.drawable.circle_fill_red));
        }

        /**
         * Skill-frame taps on a conflicted item open the dialog unless one is already visible;
         * every other tap goes to the base handler. The callback re-checks the save button with
         * the statusSelect captured when the listener was built (SERVER or ME), not with the side
         * picked in the dialog.
         */
        protected void handleClick(View v, ComClassAttendee item, Constants.SELECT_COM_ATTENDANCE statusSelect){
            if (item.isConflictSkills() && (v.getId() == R.id.frameCheckSkillServer || v.getId() == R.id.frameCheckSkillMe)) {
                if (skillsDialog == null || !skillsDialog.isVisible()) {
                    skillsDialog = new CompareAttendanceSkillsDialog();
                    skillsDialog.setCompareData(item.getDataOnline(), item.getDataOffline(), item.getSkillList());
                    skillsDialog.setListener(new CompareAttendanceSkillsDialog.CompareAttendanceSkillsDialogListener() {
                        @Override
                        public void didSelectSetSkills(Constants.SELECT_COM_ATTENDANCE sttSkill) {
                            item.setSttSkill(sttSkill);
                            setLayout(sttSkill, checkSkillServer, frameCheckSkillServer,
                                    warpCheckSkillServer, txtSkillServer, checkSkillMe
                            , frameCheckSkillMe, warpCheckSkillMe, txtSkillMe);
                            if (getLister() != null) {
                                ((ICompareClassTitle) getLister()).skillItemAllCheck(checkSelectAll(true));
                            }

                            checkVisibilitySaveBtn(statusSelect);
                        }
                    });
                    // The dialog is shown on whatever activity CoreAppService reports as current.
                    DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), skillsDialog);
                }
            }else{
                super.handleClick(v, item, statusSelect);
            }
        }

        /**
         * Skill children read the item's skill choice, while other children use the base
         * attendance choice.
         */
        @Override
        protected Constants.SELECT_COM_ATTENDANCE getStatusSelect(ComClassAttendee item, boolean isSkillChild){
            if (isSkillChild) return item.getSttSkill();
            else return super.getStatusSelect(item, isSkillChild);
        }
    }
}
