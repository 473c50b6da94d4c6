/*
 * Lets the user edit the attendance history percent legends and saves them through
 * ApplicationDataManager under KEY_ATTENDANCE_HISTORY_LEGENDS. Each onStart clears the change flag
 * and loads the stored collection; a loaded collection replaces AttendanceDataManager's legends,
 * and in every case displayLegends binds the adapter. The adapter's change callback sets
 * hasLegendsChanged. OK closes at once when nothing changed; otherwise it asks for confirmation,
 * copies the adapter's legends into AttendanceDataManager, saves, then dismisses and notifies the
 * listener. Reset calls resetLegends, saves, and redisplays without closing.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.ui.adapters.AttendanceHistoryLegendsAdapter;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.lang.reflect.Type;

public class AttendanceHistoryLegendsDialog extends BaseDialog {
    /**
     * Set by the adapter callback and cleared on each onStart; it decides whether OK must save.
     * Reset leaves it as it is.
     */
    private boolean hasLegendsChanged;
    private RecyclerView lstLegends;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created on the first display and reused afterwards; later displays only rebind its data.
     */
    private AttendanceHistoryLegendsAdapter adapter;
    private AttendanceHistoryLegendsDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendance_history_legends_dlg, container, false);

        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing was edited, so the dialog closes without saving and without notifying
                // the listener.
                if (!hasLegendsChanged){
                    dismiss();
                    return;
                }

                DialogHelper.displayConfirmDialog(
                        getActivity(),
                        "Legend Settings",
                        UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_confirm_save),
                        UIHelper.getResourceString(getContext(), R.string.label_yes),
                        UIHelper.getResourceString(getContext(), R.string.label_no),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                // Dismissal and the listener call run only after the save reports
                                // back, whether it succeeded or failed.
                                saveChanges(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();

                                        if (listener != null) {
                                            listener.onApplyButtonClicked();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.icnHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("Attendance", "historyLegend", "viewHelp");
                DialogHelper.displayInfoDialog(getActivity(),
                        UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_help));
            }
        });

        view.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.displayConfirmDialog(
                        getActivity(),
                        "Reset Legend Settings",
                        UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_confirm_reset),
                        UIHelper.getResourceString(getContext(), R.string.label_yes),
                        UIHelper.getResourceString(getContext(), R.string.label_no),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                // Resets the legends in AttendanceDataManager, saves them, then
                                // redisplays from there; the dialog stays open.
                                AttendanceDataManager.resetLegends();
                                CoreAppService.getInstance()
                                        .sendGoogleAnalyticsActionTracking("Attendance", "historyLegend", "saveChanges");
                                savePersistData(new Runnable() {
                                    @Override
                                    public void run() {
                                        displayLegends();
                                    }
                                });
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }
        });

        // The adapter is not attached here but later, in displayLegends, once the persisted data
        // has loaded.
        lstLegends = view.findViewById(R.id.lstLegends);
        lstLegends.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());

        lstLegends.setLayoutManager(layoutManager);

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        startGoogleAnalyticsScreenTracking("AttendanceHistoryLegendDialog");

        // Cleared before loading, so a dialog shown again starts with no pending edits; the load
        // then rebuilds the list.
        hasLegendsChanged = false;
        loadPersistData();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "AttendanceHistoryLegendsDialog";
        super.onAttach(activity);
    }

    public AttendanceHistoryLegendsDialogListener getListener() {
        return listener;
    }

    public void setListener(AttendanceHistoryLegendsDialogListener listener) {
        this.listener = listener;
    }

    private void saveChanges(Runnable action) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "historyLegend", "saveChanges");
        // The shared collection's list is cleared and refilled in place with the adapter's
        // legends. savePersistData then serializes that same collection.
        AttendanceDataManager.getHistoryPercentLegends().getHistoryPercentLegends().clear();
        AttendanceDataManager.getHistoryPercentLegends().getHistoryPercentLegends().addAll(adapter.getLegends());
        savePersistData(action);
    }

    private void displayLegends() {
        if (adapter == null){
            adapter = new AttendanceHistoryLegendsAdapter(
                    getContext(),
                    new AttendanceHistoryLegendsAdapter.AttendanceHistoryLegendsAdapterListener() {
                        @Override
                        public void onLegendDataChanged() {
                            hasLegendsChanged = true;
                        }
                    });
        }

        // bindData runs on every display so that reloaded or reset legends appear; setAdapter
        // attaches the same adapter again.
        adapter.bindData();

        lstLegends.setAdapter(adapter);
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.attendance_history_legends_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item is handled by anchoring a popover to the help action's view. Any other
        // item returns false, so it is not consumed here.
        if (item.getItemId() == R.id.action_menu_help){
            MsPopoverView popover = MsPopoverView.showInfoMessage(
                    UIHelper.getResourceString(getContext(), R.string.message_attachment_history_legends_help),
                    getView().findViewById(R.id.action_menu_help)
            );

            popover.setAlignWithRightAnchor(true);
            return true;
        }

        return false;
    }

    private void loadPersistData() {
        ApplicationDataManager.loadPersistData(PersistDataObject.KEY_ATTENDANCE_HISTORY_LEGENDS,
                new ApplicationDataManager.ApplicationDataManagerListener<PersistDataObject>() {
                    @Override
                    public void loadDataOnPrepare() {

                    }

                    @Override
                    public void loadDataOnFinish(PersistDataObject data) {
                        // Round-trips the data through Gson with the generic TypeToken so that
                        // getValue returns a typed HistoryPercentLegendCollection.
                        Type type = new TypeToken<PersistDataObject<HistoryPercentLegend.HistoryPercentLegendCollection>>(){}.getType();
                        Gson gson = new Gson();

                        PersistDataObject<HistoryPercentLegend.HistoryPercentLegendCollection> persistDataObject = gson.fromJson(gson.toJson(data, type), type);

                        HistoryPercentLegend.HistoryPercentLegendCollection collection = persistDataObject.getValue(PersistDataObject.ATTENDANCE_HISTORY_LEGENDS_COLLECTION);

                        // A missing collection leaves the current legends in place; both branches
                        // still display.
                        if (collection != null){
                            AttendanceDataManager.setHistoryPercentLegends(collection);
                            AttendanceDataManager.persistHistoryPercentLegends();
                        }

                        displayLegends();
                    }

                    @Override
                    public void loadDataOnError(String title, String message) {
                        // Load errors are not shown to the user; the legends currently in memory
                        // are displayed instead.
                        displayLegends();
                    }
                },
                CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void savePersistData(final Runnable action) {
        PersistDataObject persistDataObject = new PersistDataObject();
        // Wraps the whole current collection under ATTENDANCE_HISTORY_LEGENDS_COLLECTION, the same
        // key that loadPersistData reads back.
        persistDataObject.setValue(PersistDataObject.ATTENDANCE_HISTORY_LEGENDS_COLLECTION, AttendanceDataManager.getHistoryPercentLegends());

        ApplicationDataManager.savePersistData(
                PersistDataObject.KEY_ATTENDANCE_HISTORY_LEGENDS,
                persistDataObject,
                new Runnable() {
                    @Override
                    public void run() {
                        AttendanceDataManager.persistHistoryPercentLegends();
                    }
                },
                new ApplicationDataManager.ApplicationDataManagerListener<Response>() {
                    @Override
                    public void loadDataOnPrepare() {

                    }

                    @Override
                    public void loadDataOnFinish(Response data) {
                        action.run();
                    }

                    // A failed save shows a toast and still runs action. OK therefore still closes
                    // the dialog and notifies the listener, and Reset still redisplays.
                    @Override
                    public void loadDataOnError(String title, String message) {
                        UIUtil.toast(getContext(), "Attendance History Legends not saved successfully!");
                        action.run();
                    }
                },
                CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    public interface AttendanceHistoryLegendsDialogListener {
        void onApplyButtonClicked();
    }
}
