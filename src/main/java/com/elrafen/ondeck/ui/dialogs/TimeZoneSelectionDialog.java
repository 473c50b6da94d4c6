/*
 * Lists two time-zone rows, the team zone and the device's local zone, and ticks the one whose
 * name equals the zone passed to the constructor. Tapping a row dismisses the dialog and tells
 * TimeZoneSelectionDialogListener whether the local zone was picked. It does this by comparing
 * that row's zone name with the local zone name.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeZoneSelectionDialog extends BaseDialog {
    /**
     * Null when the no-argument constructor is used. In that case no row matches, and neither row
     * shows a check mark.
     */
    private String currentTimeZone;
    private TimeZoneSelectionDialogListener listener;
    private ViewGroup contentView;

    public TimeZoneSelectionDialog() {
    }

    public TimeZoneSelectionDialog(String timeZone) {
        currentTimeZone = timeZone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.time_zone_select_dlg, container, false);
        contentView = viewContent.findViewById(R.id.content);
        contentView.addView(createItemView("Team - " + DateTimeUtil.getTeamTimeZoneFullName(), CoreAppService.getTeamTimeZoneName()));
        contentView.addView(createItemView("Local - " + DateTimeUtil.getLocalTimeZoneFullName(), DateTimeUtil.getLocalTimeZoneName()));
        expandViewByWidth(viewContent);
        return  viewContent;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "TimeZoneSelectionDialog";
        super.onAttach(activity);
    }

    public TimeZoneSelectionDialogListener getListener() {
        return listener;
    }

    public void setListener(TimeZoneSelectionDialogListener listener) {
        this.listener = listener;
    }

    public interface TimeZoneSelectionDialogListener{
        public void onFinishPickingTimeZone(boolean isLocal);
    }

    private View createItemView(String title, final String timeZone) {
        View viewContent = View.inflate(getContext(), R.layout.time_zone_item, null);
        TextView txtName = viewContent.findViewById(R.id.txtName);
        TextView txtLabel = viewContent.findViewById(R.id.txtLabel);
        // The label and the reported isLocal flag both come from comparing zone names. If the team
        // and local zones share a name, both rows read "Local Time Zone" and either tap reports
        // true.
        txtLabel.setText(timeZone.equals(DateTimeUtil.getLocalTimeZoneName()) ? "Local Time Zone" : "Team Time Zone");
        View chkSelect = viewContent.findViewById(R.id.chkSelect);
        View bottomLine = viewContent.findViewById(R.id.bottomLine);
        txtName.setText(title);
        chkSelect.setVisibility(timeZone.equals(currentTimeZone) ? View.VISIBLE : View.GONE);
        // The selected row hides its bottom divider, and every other row shows one.
        bottomLine.setVisibility(timeZone.equals(currentTimeZone) ? View.GONE : View.VISIBLE);

        viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.onFinishPickingTimeZone(timeZone.equals(DateTimeUtil.getLocalTimeZoneName()));
                        }
                    }
                });
            }
        });

        return viewContent;
    }
}
