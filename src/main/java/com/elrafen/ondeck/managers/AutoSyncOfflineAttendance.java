/*
 * Uploads attendance saved offline to the server, one record at a time, through a provider chosen
 * by the record's class. startAutoSync runs on a background task, sends the pending count to a
 * Handler, then calls startSyncOffline for each stored record. That method fetches the online copy
 * and compares it, then either uploads through sendDataToServer or reports a conflict. A static
 * list of model instance ids, shared by every call, marks records in flight, so a second start for
 * the same id is skipped until removeID clears it. When the last id clears after a successful
 * upload with no listener, an event asks the practice list to reload.
 */
package com.elrafen.ondeck.managers;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoSyncOfflineAttendance {
    /**
     * Message "what" codes. TOTAL carries the pending count in arg1. DATA is sent when a record's
     * online fetch answers, with obj set to the record when it hit a conflict or its online copy
     * was missing.
     */
    public static final int MESSAGE_SEND_TOTAL = 1;
    public static final int MESSAGE_SEND_DATA = 2;

    public interface ISyncDataToServer {
        void syncOfflineDataSuccess(IAttendanceUIViewModel objectSaved);

        void syncOfflineDataFail(String msg);
    }

    /**
     * Ids of records currently being synced. It is static, so it is shared across all calls and
     * outlives any single sync.
     */
    private static List<Integer> listID = new ArrayList<>();

    /**
     * Callbacks for interactive sync. A conflict is reported first, with the server's last editor
     * and time, and its Runnable leads on to the compare step.
     */
    public interface ISyncOfflineAttendance extends ISyncDataToServer {
        void syncOfflineDataHaveConflict(String lastName, String dateTime, Runnable onCompare);

        void syncOfflineDataNeedCompare(IAttendanceUIViewModel modelOnline, CompareAttendanceModel modelOffline, BaseCompareAttendanceProvider provider);
    }

    /**
     * Work runs on the task's background thread. Each record starts with no listener and no
     * progress watcher, so outcomes reach callers only through the Handler and the reload event.
     */
    public static void startAutoSync (final Handler handler) {
        JavaAsyncTask<Void, Void, Void> task = new JavaAsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

            @Override
            protected Void doInBackground (Void... voids){
                //Send total count of offline attendances to the handler
                if(handler != null){
                    // Sent before any record starts, with the offline service's pending count in
                    // arg1.
                    Message msg = new Message();
                    msg.what = MESSAGE_SEND_TOTAL;
                    msg.arg1 = DataManagerFactory.getOfflineService().getTotalOfflineAttendances();

                    handler.sendMessage(msg);
                }

                for (ICalendarUIModel itemValue : DataManagerFactory.getOfflineService().getOfflineAttendances().values()) {
                    LogUtils.d("AutoSyncOfflineAttendance ID: " + itemValue.getModelInstanceId());
                    // Each stored calendar model must be an attendance view model for this cast to
                    // succeed.
                    startSyncOffline((IAttendanceUIViewModel) itemValue, null, null, handler);
                }

                return null;
            }
        };
        task.execute();

    }

    public static void startSyncOffline (final IAttendanceUIViewModel modelOffline, final ISyncOfflineAttendance listener, IProgressWatcher progressWatcher, final Handler handler) {
        // One message per call; whichever callback fires later fills in obj and sends it.
        final Message msg = new Message();
        msg.what = MESSAGE_SEND_DATA;
        msg.obj = null;

        // Duplicate guard: if the id is already in flight, the call returns at once, without
        // sending a message or calling the listener.
        if (!listID.contains(modelOffline.getModelInstanceId())) {
            listID.add(modelOffline.getModelInstanceId());
        } else {
            return;
        }

        // The provider is looked up by the record's runtime class and must be a compare-attendance
        // provider.
        final BaseCompareAttendanceProvider provider = (BaseCompareAttendanceProvider) CoreAppService.getInstance().getTUViewHelper().getClassInstance(modelOffline.getClass());
        provider.getDataOnline(modelOffline, new BaseDataManager.DataManagerListener<IAttendanceUIViewModel>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse (final IAttendanceUIViewModel modelOnline){
                final CompareAttendanceModel modelOfflineChild = provider.getCompareList(modelOnline);
                // Uploads directly when the comparison is flagged for upload or conflict check, or
                // when there is no conflict. Only a real conflict without that flag takes the
                // conflict path.
                if (modelOfflineChild.isUploadOrCheckConflict() || !modelOfflineChild.isConflictAttendance()) {
                    sendDataToServer(provider, modelOnline, modelOfflineChild.getDataListOffline(), listener, progressWatcher);
                } else {
                    // The conflict path frees the id, so the record can be started again after the
                    // user decides; obj then marks this record for the Handler.
                    syncOfflineDataHaveConflict(provider, modelOnline, modelOfflineChild, listener);

                    msg.obj = modelOffline;
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onError (String errorMsg){
                // Frees the id with isSuccess false before reporting, so a failed fetch never
                // triggers the reload event.
                removeID(modelOffline.getModelInstanceId(), listener,false);

                // Compares the error text, ignoring case, with the provider's no-online-data
                // message. On a match the user gets a dialog instead of the failure callback, and
                // only when a listener was passed.
                boolean isNoDataOnlineMsg = errorMsg.equalsIgnoreCase(provider.getErrorMsgForOnlineData());
                if (listener != null) {
                    if(isNoDataOnlineMsg) {
                        showDialogWhenNoDataOnline(provider.getErrorMsgForOnlineData(), modelOffline);
                    } else {
                        listener.syncOfflineDataFail(errorMsg);
                    }
                }

                if (handler != null) {
                    if(isNoDataOnlineMsg) {
                        msg.obj = modelOffline;
                    }
                    handler.sendMessage(msg);
                }
            }
        }, progressWatcher);
    }

    /**
     * Releases the id. When a listener exists, passes it the server's last editor and a "MM/dd/yy
     * time" string built from the server's last-modified millis. The compare step runs only if the
     * listener runs the supplied Runnable.
     */
    private static void syncOfflineDataHaveConflict(final BaseCompareAttendanceProvider provider, final IAttendanceUIViewModel modelOnline, final CompareAttendanceModel modelOfflineChild, final ISyncOfflineAttendance listener) {
        removeID(modelOnline.getModelInstanceId(), listener,false);

        if (listener != null) {
            listener.syncOfflineDataHaveConflict(modelOfflineChild.getLastModifiedNameServer(), String.format("%s %s", DateFormatUtils.Companion.dateToString(new Date(modelOfflineChild.getLastModifiedOnServer()), "MM/dd/yy")
                    , Utils.dateToTimeString(new Date(modelOfflineChild.getLastModifiedOnServer()))), new Runnable() {
                @Override
                public void run () {
                    if (listener != null) {
                        listener.syncOfflineDataNeedCompare(modelOnline, modelOfflineChild, provider);
                    }
                }
            });
        }
    }

    /**
     * Can be called directly, for example after a compare, so it re-adds the id when missing to
     * keep the record marked until the server answers.
     */
    public static void sendDataToServer (final BaseCompareAttendanceProvider provider, final IAttendanceUIViewModel modelOnline, final List<IAttendeeUIViewModel> listAttendees, final ISyncDataToServer listener, IProgressWatcher progressWatcher) {
        if (!listID.contains(modelOnline.getModelInstanceId())) {
            listID.add(modelOnline.getModelInstanceId());
        }

        provider.sendDataCompare(modelOnline, listAttendees, new BaseDataManager.DataManagerListener<IAttendanceUIViewModel>() {
            @Override
            public void onPrepare () {

            }

            @Override
            public void onResponse (IAttendanceUIViewModel objectSaved){
                // On success the listener is told first, then the id is freed with isSuccess true.
                if (listener != null) {
                    listener.syncOfflineDataSuccess(objectSaved);
                }
                removeID(modelOnline.getModelInstanceId(), listener,true);
            }

            @Override
            public void onError (String errorMsg){
                if (listener != null) {
                    listener.syncOfflineDataFail(errorMsg);
                }
                removeID(modelOnline.getModelInstanceId(), listener,false);

            }
        }, progressWatcher);
    }

    /**
     * The cast to Integer selects List.remove(Object), which removes by value; remove(int) would
     * treat the id as a position. The reload event is posted only when nothing is left in flight,
     * no listener was involved, and this removal followed a success.
     */
    private static void removeID(Integer modelInstanceId, ISyncDataToServer listener, boolean isSuccess) {
        listID.remove((Integer)modelInstanceId);
        if(listID.size() == 0 && listener == null && isSuccess) {
            EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        }
    }


    /**
     * Show dialog when no data online
     */
    private static void showDialogWhenNoDataOnline(String message, final IAttendanceUIViewModel modelOffline) {
        // Uses the app's current activity. Its Yes action deletes the stored offline copy and then
        // posts a reload for that record.
        Activity activity = CoreAppService.getInstance().getCurrentActivity();
        GuiUtil.showInfoDialog(activity
                , UIHelper.getResourceString(R.string.label_warning)
                , message
                , UIHelper.getResourceString(R.string.label_yes), new Runnable() {
                    @Override
                    public void run () {
                        DataManagerFactory.getOfflineService().deleteOfflineAttendance(modelOffline);
                        sendEventMsgReloadCompareAtt(modelOffline);
                    }
                }
                , null
        );
    }

    /**
     * Drops the calendar data held for the record's start date, then posts a reload event carrying
     * the record. Does nothing for null.
     */
    private static void sendEventMsgReloadCompareAtt(IAttendanceUIViewModel modelOffline) {
        if (modelOffline != null) {
            CalendarDataManger.remove(modelOffline.getModelStartDate());

            MessageEvent event = new MessageEvent("RELOAD_OFFLINE_ATTENDANCE");
            event.setExtraData(modelOffline);
            EventBus.getDefault().post(event);
        }
    }
}
