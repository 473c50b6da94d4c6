/*
 * Shows the conflicts between the server copy and the local copy of an attendance and lets the
 * user send a resolved version. readArguments takes the attendance, the comparison model and a
 * data provider from the argument bundle, and the provider's view provider builds the header,
 * title and list views that onCreateView places into the layout. onStart fills in names, dates,
 * the notification and the conflict list, and registers a callback through which the list enables
 * or disables Done. Done sends the data through AutoSyncOfflineAttendance; success or Cancel
 * leaves the screen, and failure shows a warning and stays.
 */
package com.elrafen.attendance.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.attendance.home.provider.ICompareViewProvider;
import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class CompareAttendanceFragment extends BaseFragment {
    private IAttendanceUIViewModel currentAttendance;
    private CompareAttendanceModel compareAttendanceModel;
    private ViewGroup ltHeader;
    private TextView txtNotification;
    private TextView txtNameServer;
    private TextView txtNameMe;
    private TextView txtDateServer;
    private TextView txtDateMe;
    private ODButton btnDone;
    private ODButton btnCancel;
    private FrameLayout fTitleView;
    private FrameLayout fListView;
    private CompareAttendanceListView listView;
    private HeaderView headerView;
    private CompareAttendanceTitleView titleView;
    private BaseCompareAttendanceProvider dataProvider;
    private ICompareViewProvider viewProvider;

    @Override
    public void readArguments() {
        // All three entries must be present; a missing provider fails with a NullPointerException
        // at the next line, and onCreateView relies on the viewProvider set here.
        this.currentAttendance = (IAttendanceUIViewModel) getArguments().getSerializable("CompareAttendances");
        this.compareAttendanceModel = (CompareAttendanceModel) getArguments().getSerializable("CompareAttendancesModel");
        this.dataProvider = (BaseCompareAttendanceProvider) getArguments().getSerializable("CompareAttendancesProvider");
        this.viewProvider = this.dataProvider.getViewProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fmView = inflater.inflate(R.layout.compare_attendance_fm, container, false);

        this.ltHeader = (ViewGroup) fmView.findViewById(R.id.ltHeader);
        this.txtNotification = (TextView) fmView.findViewById(R.id.txt_notification);
        this.txtNameServer = (TextView) fmView.findViewById(R.id.txtNameServer);
        this.txtNameMe = (TextView) fmView.findViewById(R.id.txtNameMe);
        this.txtDateServer = (TextView) fmView.findViewById(R.id.txtDateServer);
        this.txtDateMe = (TextView) fmView.findViewById(R.id.txtDateMe);
        this.btnDone = (ODButton) fmView.findViewById(R.id.btnDone);
        this.btnCancel = (ODButton) fmView.findViewById(R.id.btnCancel);
        // Done starts with no click handler and stays inert until the list reports that saving is
        // allowed.
        this.btnDone.setOnClickListener(null);
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDismiss();
            }
        });
        this.fTitleView = (FrameLayout) fmView.findViewById(R.id.titleView);
        this.fListView = (FrameLayout) fmView.findViewById(R.id.listView);

        // The no-argument Handler posts to the current thread's looper and hides the notification
        // 5000 ms after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNotification.setVisibility(View.GONE);
            }
        }, 5000);

        this.listView = this.viewProvider.getListView(getContext());

        this.headerView = this.viewProvider.getHeaderView(getContext());
        this.titleView = this.viewProvider.getTitleView(getContext());
        this.viewProvider.setEventNotify(this.listView, this.titleView);
        // Header, title and list are all added full width with wrapped height.
        this.ltHeader.addView(this.headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.fTitleView.addView(this.titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.fListView.addView(this.listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return fmView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so these fields and the conflict list are
        // filled again each time.
        this.headerView.onShow(this.currentAttendance);
        this.txtNotification.setText(String.format(UIHelper.getResourceString(R.string.label_notification_compare_attendance), this.viewProvider.getString()));
        // The model's timestamps are milliseconds since the epoch, shown as an MM/dd/yy date
        // followed by a time string.
        Date dateServerTmp = new Date(this.compareAttendanceModel.getLastModifiedOnServer());
        this.txtDateServer.setText(String.format("%s %s", DateFormatUtils.Companion.dateToString(dateServerTmp, "MM/dd/yy"), Utils.dateToTimeString(dateServerTmp)));

        Date dateMeTmp = new Date(this.compareAttendanceModel.getLastModifiedOnMeDisplay());
        this.txtDateMe.setText(String.format("%s %s", DateFormatUtils.Companion.dateToString(dateMeTmp, "MM/dd/yy"), Utils.dateToTimeString(dateMeTmp)));

        this.txtNameServer.setText(this.compareAttendanceModel.getLastModifiedNameServer());
        this.txtNameMe.setText("Me");
        this.listView.setItems(this.compareAttendanceModel.getSortedShowListConflict());
        // True turns Done green and attaches the send handler; false turns it gray and removes the
        // handler so taps do nothing.
        this.listView.setSaveLister(new IShowSaveBtnAfterCompare() {
            @Override
            public void showSaveBtn(boolean isAllowSave) {
                if (isAllowSave) {
                    btnDone.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                    btnDone.setOnClickListener(onClickListener);
                } else {
                    btnDone.setBackgroundColor(UIHelper.getResourceColor(R.color.light_gray));
                    btnDone.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * Kept as a field so the same handler can be attached and detached repeatedly by showSaveBtn.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendDataAfterCompare();

        }
    };

    private void sendDataAfterCompare() {
        // Sends the provider, attendance and compared data list with a progress watcher from the
        // current activity; success dismisses, while failure shows the error message and keeps the
        // screen open for another try.
        AutoSyncOfflineAttendance.sendDataToServer(this.dataProvider, this.currentAttendance, compareAttendanceModel.getDataListCompare(), new AutoSyncOfflineAttendance.ISyncDataToServer() {
            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel model) {
                handleDismiss();
            }

            @Override
            public void syncOfflineDataFail(String messageError) {
                DialogHelper.displayWarningDialog(getActivity(), messageError);
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_updating_data)));
    }

    private void handleDismiss() {
        // Leaves the screen through the host activity's back handling.
        getActivity().onBackPressed();
    }

    /**
     * Implemented in onStart to switch Done between its enabled and disabled states.
     */
    public interface IShowSaveBtnAfterCompare {
        public void showSaveBtn(boolean isAllowSave);
    }
}
