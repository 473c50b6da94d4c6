/*
 * Shows a pair of mutually exclusive attendance checkboxes and reports which one is checked to a
 * listener of type T. Both checkboxes share one change listener, which unchecks the partner
 * silently and sends NO_SELECT, SERVER or ME through sendEventToList. The layout, the checkbox
 * pair and the dispatch are protected hooks for subclasses. attendanceItemAllCheck sets the states
 * from outside without sending events.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompareAttendanceTitleView<T extends ICompareAttendanceTitle> extends LinearLayout {

    private CheckBox cbAttendanceServer;
    private CheckBox cbAttendanceMe;
    /**
     * Maps a checkbox id to the box that must be cleared when that checkbox is checked;
     * setEventFromCheckBox ignores ids missing from it.
     */
    protected Map<Integer, CheckBox> mapSelect= new HashMap<Integer,CheckBox>();

    public CompareAttendanceTitleView(Context context) {
        super(context);
        initSelf();
    }

    public CompareAttendanceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public CompareAttendanceTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    private T comAttenTitleEvent;
    public void setComAttenTitleEvent(T comAttenTitleEvent) {
        this.comAttenTitleEvent = comAttenTitleEvent;
    }
    public T getComAttenTitleEvent() {
        return comAttenTitleEvent;
    }

    /**
     * The partner is unchecked with its listener detached, so it fires no second event. Example:
     * checking Me while Server is on clears Server, leaves (false, true) and sends ME; unchecking
     * Me then sends NO_SELECT.
     */
    private void setEventFromCheckBox(int id, boolean isChecked){
        Pair<CheckBox, CheckBox> pairCheckBox = getPairCheckBox(id);
        if(mapSelect.containsKey(id)) {
            if(isChecked) {
                mapSelect.get(id).setOnCheckedChangeListener(null);
                mapSelect.get(id).setChecked(!isChecked);
                mapSelect.get(id).setOnCheckedChangeListener(onCheckedChangeListener);
            }

            // No event is sent until a listener is set, but the partner is still cleared.
            if (getComAttenTitleEvent() != null) {
                sendEventToList(id, getComAttenTitleEvent(),
                        (!pairCheckBox.first.isChecked() && !pairCheckBox.second.isChecked()) ? Constants.SELECT_COM_ATTENDANCE.NO_SELECT :
                                pairCheckBox.first.isChecked() ? Constants.SELECT_COM_ATTENDANCE.SERVER : Constants.SELECT_COM_ATTENDANCE.ME);
            }
        }
    }

    protected void sendEventToList(int id, T titleEvent, Constants.SELECT_COM_ATTENDANCE selectComAttendance){
        titleEvent.attendanceTickCheckbox(selectComAttendance);
    }

    /**
     * Ignores id and always returns the server/me pair; subclasses can return a different pair for
     * each id.
     */
    protected Pair<CheckBox, CheckBox> getPairCheckBox(int id){
        return new Pair<CheckBox, CheckBox>(cbAttendanceServer, cbAttendanceMe);
    }

    /**
     * Called from the constructors through initSelf, so an override runs before the subclass's own
     * fields are initialized.
     */
    protected int getResourcelayout(){
        return R.layout.compare_attendance_title_view;
    }

    protected CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setEventFromCheckBox(buttonView.getId(), isChecked);
        }
    };

    private List listIdCheckBox = new ArrayList();
    /**
     * Runs from each constructor; the layout must contain cbAttendanceServer and cbAttendanceMe,
     * or the listener calls fail on null.
     */
    protected void initSelf() {
        LayoutInflater.from(getContext()).inflate(getResourcelayout(), this, true);

        cbAttendanceServer = (CheckBox) findViewById(R.id.cbAttendanceServer);
        cbAttendanceMe = (CheckBox) findViewById(R.id.cbAttendanceMe);

        cbAttendanceServer.setOnCheckedChangeListener(onCheckedChangeListener);
        cbAttendanceMe.setOnCheckedChangeListener(onCheckedChangeListener);

        // each checkbox id maps to the opposite checkbox, so checking one clears the other
        mapSelect.put(R.id.cbAttendanceServer, cbAttendanceMe);
        mapSelect.put(R.id.cbAttendanceMe, cbAttendanceServer);

        listIdCheckBox.add(R.id.cbAttendanceServer);
        listIdCheckBox.add(R.id.cbAttendanceMe);
    }

    /**
     * Applies an outside (server, me) state, changing only boxes whose state differs and detaching
     * the listener meanwhile, so no event is sent and no partner is cleared.
     */
    public void attendanceItemAllCheck(Pair<Boolean, Boolean> pairCk){
        if(cbAttendanceServer.isChecked() != pairCk.first){
            cbAttendanceServer.setOnCheckedChangeListener(null);
            cbAttendanceServer.setChecked(pairCk.first);
            cbAttendanceServer.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        if(cbAttendanceMe.isChecked() != pairCk.second){
            cbAttendanceMe.setOnCheckedChangeListener(null);
            cbAttendanceMe.setChecked(pairCk.second);
            cbAttendanceMe.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Removes the box drawables and the listeners; taps may still toggle the state, but they no
     * longer send events or clear the partner.
     */
    public void hideAttendanceCheckBox(){
        cbAttendanceServer.setButtonDrawable(null);
        cbAttendanceMe.setButtonDrawable(null);

        cbAttendanceServer.setOnCheckedChangeListener(null);
        cbAttendanceMe.setOnCheckedChangeListener(null);
    }
}
