/*
 * Shows a kiosk check-in screen for one account and sends the chosen attendances to the server.
 * onCreate binds the views and then calls showData, which reads the attendee list from the
 * intent's "BundleData" bundle, groups it by member and hands it to the calendar view. The
 * calendar view calls itemAttendeeCheckin back for each attendee the user toggles, which collects
 * them in attendeeListCheckIn. The check-in button posts that list through ClassDataManager. On
 * success a dialog is shown and the activity closes from the dialog or after five seconds.
 */
package com.elrafen.sestudio.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.KioskAttendee;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.models.KioskClassCalendar;
import com.elrafen.sestudio.ui.views.KioskClassCalendarView;
import com.elrafen.sestudio.ui.views.KioskClassView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KioskModeActivity extends Hilt_KioskModeActivity implements View.OnClickListener, KioskClassView.InterfaceCheckInItemAttendee {
    private TextView txtCurrTime;
    private TextView txtAccName;
    private Button btnCancel;
    private Button btnCheckIn;
    private TextView txtCheckIn;
    private Button btnDisable;
    private Button btnTip;
    private KioskClassCalendarView kioskClassCalendarView;
    private FrameLayout touchOutSide;
    private MsPopoverView toolTipPopUp = null;
    /**
     * Attendees waiting to be sent; filled by itemAttendeeCheckin, emptied after a successful
     * check-in.
     */
    private List<KioskAttendee> attendeeListCheckIn;
    /**
     * Success dialog; the delayed runnable reads it to decide whether to close the activity, then
     * clears it.
     */
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiosk_mode_activity);
        initUIControls();
        // showData needs the views bound by initUIControls, so the order of these two calls
        // matters.
        showData();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        this.txtCurrTime = findViewById(R.id.txt_curr_time);
        this.txtAccName = findViewById(R.id.txt_acc_name);
        this.btnCancel = findViewById(R.id.btn_cancel);
        this.btnCheckIn = findViewById(R.id.btn_check_in);
        this.btnDisable = findViewById(R.id.btn_disable);
        this.btnTip = findViewById(R.id.btn_tip);
        this.touchOutSide = findViewById(R.id.touch_outside);
        this.txtCheckIn = findViewById(R.id.txt_check_in);
        TextView txtTeamName = (TextView) findViewById(R.id.txt_team_name);
        txtTeamName.setText(CacheDataManager.getTeamName());
        this.kioskClassCalendarView = (KioskClassCalendarView) findViewById(R.id.kioskClassCalendarView);
        this.btnCancel.setOnClickListener(this);
        this.btnCheckIn.setOnClickListener(this);
        this.btnDisable.setOnClickListener(this);
        this.btnTip.setOnClickListener(this);
    }

    private void showData() {
        // The list is created here, before the calendar view is given this activity as its
        // callback, so itemAttendeeCheckin can add to it without a null check.
        if (this.attendeeListCheckIn == null) this.attendeeListCheckIn = new ArrayList<>();
        List<KioskAttendee> attendeesFromDashboard;
        Bundle bundle = this.getIntent().getBundleExtra("BundleData");
        // With no bundle or no attendee payload, the screen becomes a plain info screen: the
        // check-in controls are hidden, Cancel becomes a green OK, and time, name and calendar are
        // left unset.
        if (bundle == null || bundle.getSerializable("KioskAttendee") == null) {
            btnTip.setVisibility(View.GONE);
            txtCheckIn.setVisibility(View.GONE);
            btnCheckIn.setVisibility(View.GONE);
            this.btnCancel.setText(getResources().getString(R.string.label_ok));
            this.btnCancel.setBackgroundResource(R.color.primary_green);
            return;
        } else {
            UIObjectList<KioskAttendee> objects =(UIObjectList<KioskAttendee>) bundle.getSerializable("KioskAttendee");
            // Copies the payload's objects into a new list before grouping.
            attendeesFromDashboard = new ArrayList<>(objects.getObjects());
        }

        DateFormatUtils.Companion dateFormatUtils = DateFormatUtils.Companion;
        this.txtCurrTime.setText(dateFormatUtils.dateToString(new Date(), "MM/dd/yy hh:mm a"));
        this.txtAccName.setText(this.getIntent().getStringExtra("accountFullName"));

        // A missing "adminType" extra falls back to 0, which hides the disable (logout) button.
        int adminType = this.getIntent().getIntExtra("adminType", 0);
        this.btnDisable.setVisibility(adminType != 0 ? View.VISIBLE : View.GONE);

        this.kioskClassCalendarView.setItems(groupDataByMemberId(attendeesFromDashboard));
        this.kioskClassCalendarView.setInterfaceCheckInItemAttendee(this);

        // Show, hide tip.
        if (attendeesFromDashboard.size() > 0) {
            btnTip.setVisibility(View.VISIBLE);
            txtCheckIn.setVisibility(View.VISIBLE);
            btnCheckIn.setVisibility(View.VISIBLE);
            this.btnCancel.setText(getResources().getString(R.string.label_cancel));
            this.btnCancel.setBackgroundResource(R.color.primary_red);
        } else {
            btnTip.setVisibility(View.GONE);
            txtCheckIn.setVisibility(View.GONE);
            btnCheckIn.setVisibility(View.GONE);
            this.btnCancel.setText(getResources().getString(R.string.label_ok));
            this.btnCancel.setBackgroundResource(R.color.primary_green);
        }
    }

    /**
     * Builds one KioskClassCalendar per member id, sorted by member first name, ignoring case. For
     * example, attendees with member ids 5, 7, 5 give two entries: id 5 with two attendees and id
     * 7 with one. A null input gives an empty list.
     */
    private List<KioskClassCalendar> groupDataByMemberId(List<KioskAttendee> kioskAttendeeList) {
        List<KioskClassCalendar> listCalendar = new ArrayList<>();
        if (kioskAttendeeList != null) {
            Map<Integer, List<KioskAttendee>> map = new HashMap<>();
            for (KioskAttendee kioskAttendee : kioskAttendeeList) {
                if (map.containsKey(kioskAttendee.getMemberId())) {
                    map.get(kioskAttendee.getMemberId()).add(kioskAttendee);
                } else {
                    List<KioskAttendee> attendeeList = new ArrayList<>();
                    attendeeList.add(kioskAttendee);
                    map.put(kioskAttendee.getMemberId(), attendeeList);
                }
            }
            // HashMap iteration order is unspecified, so the order of the result comes only from
            // the sort below.
            for (Map.Entry<Integer, List<KioskAttendee>> item : map.entrySet()) {
                listCalendar.add(new KioskClassCalendar(item.getKey(), item.getValue()));
            }
        }

        Collections.sort(listCalendar, new Comparator<KioskClassCalendar>() {
            @Override
            public int compare(KioskClassCalendar o1, KioskClassCalendar o2) {
                return o1.getMember().getFirstName().compareToIgnoreCase(o2.getMember().getFirstName());
            }
        });
        return listCalendar;
    }

    /**
     * Inflates the tooltip layout, anchors it to the tip button and routes its OK button to
     * onClick, so the btn_ok branch dismisses it.
     */
    private void showPopupToolTip() {
        final ViewGroup toolTipView = (ViewGroup) (LayoutInflater.from(this)).inflate(R.layout.kiosk_mode_popup_tool_tip, null);
        this.toolTipPopUp = MsPopoverView.showPopup(this.btnTip, toolTipView, null, Gravity.NO_GRAVITY, 1f);
        // touchOutSide is set as the popover's overlay view.
        this.toolTipPopUp.setOverlayView(this.touchOutSide);
        this.toolTipPopUp.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Shows the success dialog and closes the activity either through the dialog's Runnable or
     * after 5000 ms if the dialog is still showing.
     */
    private void showDialogCheckinSuccess() {
        // Clears the pending list first, so a second press of check-in finds nothing to send and
        // shows the toast.
        if (this.attendeeListCheckIn != null) this.attendeeListCheckIn.clear();
        this.alertDialog = GuiUtil.showInfoDialog(KioskModeActivity.this, null, getResources().getString(R.string.you_are_check_in), new Runnable() {
            @Override
            public void run() {
                KioskModeActivity.this.finish();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (KioskModeActivity.this.alertDialog != null && KioskModeActivity.this.alertDialog.isShowing()) {
                    KioskModeActivity.this.finish();
                }
                // Clearing the field here stops a later callback from seeing a stale dialog.
                KioskModeActivity.this.alertDialog = null;
            }
        }, 5000);
        // Set after the dialog is created, so tapping outside it cannot dismiss it without
        // finishing the activity.
        this.alertDialog.setCanceledOnTouchOutside(false);
    }

    private void checkInAttendeeList() {
        // An empty or missing list shows a toast and makes no server call.
        if (this.attendeeListCheckIn == null || this.attendeeListCheckIn.size() <= 0) {
            Toast.makeText(KioskModeActivity.this, "Nothing change to check in.", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseDataManager.DataManagerListener<List<KioskAttendee>> listenerTakeAttendances = new BaseDataManager.DataManagerListener<List<KioskAttendee>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<KioskAttendee> kioskAttendeeList) {
                KioskModeActivity.this.showDialogCheckinSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(KioskModeActivity.this, errorMsg, Toast.LENGTH_LONG).show();

            }
        };
        // The call uses getDefaultProgressWatcher(). Success shows the dialog and an error message
        // is shown as a long toast; on error the list is kept, so the user can try again.
        ClassDataManager.takeKioskAttendances(this.attendeeListCheckIn, listenerTakeAttendances, getDefaultProgressWatcher());
    }

    /**
     * Adds the attendee, or replaces the entry already in the list that equals it under
     * KioskAttendee.equals, so each attendee is sent once with its latest state. It is
     * synchronized on the activity instance. A null argument is ignored.
     */
    @Override
    public synchronized void itemAttendeeCheckin(KioskAttendee kioskAttendee) {
        if (kioskAttendee != null) {
            int pos = this.attendeeListCheckIn.indexOf(kioskAttendee);
            if (pos >= 0) {
                this.attendeeListCheckIn.set(pos, kioskAttendee);
            } else {
                this.attendeeListCheckIn.add(kioskAttendee);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            this.finish();
        } else if (id == R.id.btn_check_in) {
            this.checkInAttendeeList();
        } else if (id == R.id.btn_disable) {
            // Clears all data and logs out through CoreAppService; this activity does not finish
            // itself here.
            CoreAppService.getInstance().clearAllDataThenLogout();
        } else if (id == R.id.btn_ok) {
            if (this.toolTipPopUp != null)
                this.toolTipPopUp.dismissToolTips();
        } else if (id == R.id.btn_tip) {
            // Dismisses any open tooltip before showing a new one, so repeated taps leave only one
            // popover.
            if (this.toolTipPopUp != null)
                this.toolTipPopUp.dismissToolTips();
            this.showPopupToolTip();
        }
    }
}
