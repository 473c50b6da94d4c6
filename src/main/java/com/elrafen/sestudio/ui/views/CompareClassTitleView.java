/*
 * Adds a pair of skill checkboxes to the compare-attendance title, one for server and one for me.
 * Events from either box go to ICompareClassTitle.skillTickCheckbox, and the parent handles all
 * other boxes. initSelf links each skill box to its partner in mapSelect. skillItemAllCheck
 * updates the states without firing events, and hideSkillCheckBox removes the boxes' drawables and
 * listeners for good.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.CheckBox;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;

public class CompareClassTitleView extends CompareAttendanceTitleView<ICompareClassTitle> {


    private ICompareClassTitle iCompareClassTitle;
    private CheckBox cbSkillServer;
    private CheckBox cbSkillMe;
    /**
     * Once set, it is never cleared, so skillItemAllCheck never re-attaches listeners after the
     * boxes are hidden.
     */
    private boolean skillHidden;

    public CompareClassTitleView(Context context) {
        super(context);
    }

    public CompareClassTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareClassTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setComAttenTitleEvent(ICompareClassTitle iCompareAttendanceTitle) {
        this.iCompareClassTitle = iCompareAttendanceTitle;
    }

    @Override
    public ICompareClassTitle getComAttenTitleEvent() {
        return iCompareClassTitle;
    }

    @Override
    protected void sendEventToList(int checkBoxResId, ICompareClassTitle comTitle, Constants.SELECT_COM_ATTENDANCE check) {
        // Only the two skill box ids are routed to skillTickCheckbox; every other id goes to the
        // parent.
        if (checkOnView(checkBoxResId)) {
            comTitle.skillTickCheckbox(check);
        } else {
            super.sendEventToList(checkBoxResId, comTitle, check);
        }
    }

    @Override
    protected Pair<CheckBox, CheckBox> getPairCheckBox(int checkBoxId) {
        if (checkOnView(checkBoxId)) {
            // The pair order is server box first, me box second, for either skill id.
            return new Pair<>(cbSkillServer, cbSkillMe);
        }
        return super.getPairCheckBox(checkBoxId);
    }

    @Override
    protected int getResourcelayout() {
        return R.layout.compare_class_attendance_title_view;
    }

    private boolean checkOnView(int checkBoxId) {
        return checkBoxId == R.id.cbSkillServer || checkBoxId == R.id.cbSkillMe;
    }

    @Override
    protected void initSelf() {
        // The parent inflates the layout first; the skill boxes can only be found after that.
        super.initSelf();
        cbSkillServer = findViewById(R.id.cbSkillServer);
        cbSkillMe = findViewById(R.id.cbSkillMe);

        cbSkillServer.setOnCheckedChangeListener(onCheckedChangeListener);
        cbSkillMe.setOnCheckedChangeListener(onCheckedChangeListener);

        // Each skill box is mapped to its partner, so a lookup by one id yields the other box.
        mapSelect.put(R.id.cbSkillServer, cbSkillMe);
        mapSelect.put(R.id.cbSkillMe, cbSkillServer);

    }

    /**
     * set data for skills checkbox
     * @param isChecks isChecks.first is  all skill server is check
     *                 isChecks.second is all skill me is check
     */
    public void skillItemAllCheck(Pair<Boolean, Boolean> isChecks) {

        // Acts only when the state differs. The listener is detached during setChecked so a
        // programmatic sync does not send an event back to the list. A null element in isChecks
        // throws when unboxed for this comparison.
        if (cbSkillServer.isChecked() != isChecks.first) {
            cbSkillServer.setOnCheckedChangeListener(null);
            cbSkillServer.setChecked(isChecks.first);
            cbSkillServer.setOnCheckedChangeListener(skillHidden ? null : onCheckedChangeListener);
        }

        if (cbSkillMe.isChecked()!=isChecks.second){
            cbSkillMe.setOnCheckedChangeListener(null);
            cbSkillMe.setChecked(isChecks.second);
            cbSkillMe.setOnCheckedChangeListener(skillHidden ? null : onCheckedChangeListener);
        }
    }

    public void hideSkillCheckBox() {
        // Removing the button drawables hides the box graphics, while the views stay in place.
        cbSkillServer.setButtonDrawable(null);
        cbSkillMe.setButtonDrawable(null);

        cbSkillServer.setOnCheckedChangeListener(null);
        cbSkillMe.setOnCheckedChangeListener(null);
        skillHidden = true;
    }
}
