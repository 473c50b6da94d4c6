/*
 * Shared base for the app's activities. It ties broadcast receivers, progress UI, the no-internet
 * label and analytics to the activity lifecycle, and it routes fragments, toolbar state,
 * permission requests and activity results. onCreate builds the progress dialog, the handler and
 * the receivers. onStart registers the receivers, and onStop unregisters them and closes any open
 * progress UI, so the progress and watcher methods need onCreate to have run first. Fragments open
 * through openFragment into fragment_container and are recorded in currentFragment, which the
 * receivers, back handling, toolbar refresh and result dispatch all read. Permission and intent
 * requests take request codes from two pools kept in maps, and the matching result callbacks look
 * up, remove and run each record.
 */
package com.elrafen.ondeck.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ama.account.detail.AccountDetailFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.crashlytics.Crashlytics;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.utilities.RuntimePermissionUtil;
import com.elrafen.core.utilities.dialogs.CommonProgressingDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.AccountBillingSummaryFragment;
import com.elrafen.finance.fragment.BillingSummaryFragment;
import com.elrafen.finance.fragment.FinanceBaseFragment;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.RosterLocation;
import com.elrafen.mainset.remoting.InvokeEvent;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.handler.ErrorCode;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.CommonService;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.activity.WebViewActivity;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.MSBaseFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.OnMediaPickListener;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.TimeRaceResultCollection;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.PlaceHolderFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.MenuHelper;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.util.ReflectionUtils;
import com.vn.daltenor.widget.ModernListView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

/**
 * Both customization interfaces are installed globally in onCreate, so every alert dialog shown
 * through UIUtil and every ModernListView row bound afterwards gets its views passed to
 * customizeView for the app typeface.
 */
public class BaseActivity extends AppCompatActivity implements UIUtil.IAlertDialogCustomization, ModernListView.IListItemCustomization {
    public static final String K_FRAGMENT_ASUP_ENABLED = "K_DISPLAY_HOME_ENABLE";
    /**
     * Assigned by onFragmentTransitionCompleted, setCurrentFragment and setCurrentView. Back-stack
     * changes in this class only refresh the toolbar and do not reassign it, so after a pop it
     * keeps pointing at whatever fragment was last recorded.
     */
    protected Fragment currentFragment = null;
    /**
     * Stays null until initToolBar finds main_toolbar; invalidateToolbar and
     * invalidateToolbarSingleFragment dereference it whenever a support action bar exists.
     */
    protected Toolbar toolbar;

    static {
        // Runs once when the class is loaded, before any subclass inflates layouts, so vector
        // drawables referenced from resources work on every activity built on this base.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns null until onCreate has created the handler; the calendar retry path posts through
     * it.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the looper of the
     * thread that ran onCreate (the main thread). It delays the dynamic permission and intent
     * callbacks and the calendar retries.
     */
    protected Handler handler;

    /**
     * Request and result information that fragments exchange through the activity;
     * clearRequestResultInfo resets all three, while popBackStackToFragment zeroes only the two
     * codes.
     */
    protected Bundle resultBundle;
    protected int resultCode;
    protected int requestCode;

    /**
     * Looked up in initUIControls; stays null if a subclass never calls it or its layout has no
     * lblNoInternet, and setConnectivityNotifications then does nothing.
     */
    protected View lblNoInternet;

    /**
     * The three receivers are built once in onCreate, registered in onStart and unregistered in
     * onStop, so they receive only while the activity is started.
     */
    protected BroadcastReceiver serviceErrorReceiver;
    protected BroadcastReceiver displayWaitingMessageReceiver;
    protected BroadcastReceiver dataLoadingReceiver;

    /**
     * Watcher started by loadApplicationData. The method ends it only on the path that restores a
     * menu screen; on the other paths it stays open in this field.
     */
    protected IProgressWatcher loadApplicationDataWatcher;

    private Timer reloadTimer;

    /**
     * Static, so one lock is shared by every BaseActivity instance and only one activity at a time
     * can check the shared reload timestamp and reschedule its timer.
     */
    private static final Object reloadCalendarLock = new Object();

    protected String pendingInvalidTokenMethod;
    /**
     * Set when the server-unreachable dialog opens and cleared by its Continue button, so repeated
     * "503" broadcasts do not stack dialogs.
     */
    protected boolean isServerNotRespond;

    private CommonProgressingDialog progressingDialog;

    /**
     * One-shot action consumed in onActivityResult; any activity result that reaches that step
     * clears it, whether or not it ran.
     */
    private Runnable primaryActionTask;

    /**
     * True only when onCreate received no saved state; loadApplicationData then always goes to the
     * top view instead of restoring the current menu screen.
     */
    private boolean isFirstCreated = false;

    /**
     * Single shared slot: each pick call overwrites it, so only the listener from the latest
     * launch receives results.
     */
    private OnMediaPickListener mediaPickerListener = null;

    /**
     * Registered during field initialization, before onCreate, because the Activity Result API
     * requires launchers to be registered before the activity is started. The contract caps the
     * selection at 5 items, and an empty list means the user closed the picker.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
                    registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), list -> {
                        // Callback is invoked after the user selects a media item or closes the
                        // photo picker.
                        if(!list.isEmpty()) {
                            if(mediaPickerListener != null) {
                                mediaPickerListener.onMediaPicked(list);
                            }
                        }
                        // Cleared on every callback, picked or cancelled, so a later pick cannot
                        // deliver to a stale listener.
                        mediaPickerListener = null;
                    });

    /**
     * The callback gets a null uri when the user closes the picker without choosing, and the
     * listener is then not called.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickSingleMedia =
                    registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                        // Callback is invoked after the user selects a media item or closes the
                        // photo picker.
                        if(uri != null) {
                            if(mediaPickerListener != null) {
                                // Wrapped in a one-element list so single and multiple picks reach
                                // the same OnMediaPickListener signature.
                                mediaPickerListener.onMediaPicked(Collections.singletonList(uri));
                            }
                        }
                    });

    /**
     * Stores the listener and then launches the picker; the result arrives asynchronously through
     * the pickSingleMedia launcher callback.
     */
    public void pickSingleMedia(ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType,
                                OnMediaPickListener onMediaPickListener) {
        this.mediaPickerListener = onMediaPickListener;
        pickSingleMedia.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(mediaType)
                        .build());
    }
    /**
     * Stores the listener and launches the multi-select launcher; the item cap comes from the
     * contract built at registration (5).
     */
    public void pickMultipleMedia(ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType,
                                  int maxItems,
                                  OnMediaPickListener onMediaPickListener) {
        this.mediaPickerListener = onMediaPickListener;
        pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(mediaType)
                        .build());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the network state on every resume, because the connectivity receiver is
        // registered only while started and does not report changes that happened in the
        // background.
        setConnectivityNotifications(ConnectionManager.hasUsableNetworkConnection(this));

        // Passes null to GuiUtil.onResume; GuiUtil.onPause is the matching call in onPause.
        GuiUtil.onResume(null);

        // The simple class name is passed as both arguments, so each activity subclass is tracked
        // as its own view; trackStopView in onPause closes it.
        AnalyticsService.INSTANCE.trackStartView(this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    /**
     * hasInternetDisconnected
     * <p/>
     * called when the internet connection is lost
     */
    public void hasInternetDisconnected() {
        // Updates this activity's label and then posts two events with the same text, so
        // subscribers to MessageEvent and to AttendanceDetailEvent both hear of the loss.
        setConnectivityNotifications(false);
        EventBus.getDefault().post(new MessageEvent("INTERNET_DISCONNECTED"));
        EventBus.getDefault().post(new AttendanceDetailEvent<>("INTERNET_DISCONNECTED"));
    }

    /**
     * hasInternetReconnected
     * <p/>
     * called when the internet connection is restored
     */
    public void hasInternetReconnected() {
        // Mirror of hasInternetDisconnected: hides the label and posts the reconnected text as
        // both a MessageEvent and an AttendanceDetailEvent.
        setConnectivityNotifications(true);
        EventBus.getDefault().post(new MessageEvent("INTERNET_RECONNECTED"));
        EventBus.getDefault().post(new AttendanceDetailEvent<>("INTERNET_RECONNECTED"));
    }

    /**
     * setConnectivityNotifications
     * <p/>
     * called from activity code when it is determined that the app has lost or restored connectivity with the internet
     *
     * @param isConnected - true: if connected to the internet, false if disconnected
     */
    protected void setConnectivityNotifications(boolean isConnected) {
        // Null check because the label exists only after initUIControls and only in layouts that
        // contain it.
        if (lblNoInternet != null) {
            lblNoInternet.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * The task runs only if the next result is WEB_VIEW_REQUEST_CODE with RESULT_OK; see
     * onActivityResult.
     */
    public void setPrimaryActionTask(Runnable primaryActionTask) {
        this.primaryActionTask = primaryActionTask;
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches a BaseActivity or a context that
     * is not a wrapper. For example, a ContextThemeWrapper around this activity returns the
     * activity, while an application context ends the recursion with null.
     */
    public static BaseActivity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof BaseActivity)
            return (BaseActivity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * Delegates to the CommonProgressingDialog created in onCreate, so calling any of these
     * watcher getters before onCreate throws a NullPointerException.
     */
    public IProgressWatcher getDefaultProgressWatcher() {
        return progressingDialog.defaultProgressWatcher();
    }

    public IProgressWatcher getDefaultProgressWatcher(boolean isCancellable) {
        return progressingDialog.defaultProgressWatcher(isCancellable);
    }

    public IProgressWatcher getDefaultProgressWatcher(String message) {
        return progressingDialog.defaultProgressWatcher(message);
    }

    /**
     * Shows progress as a snackbar anchored to main_coordinatorLayout instead of a dialog;
     * doWhenShow runs once the snackbar is on screen.
     */
    public IProgressWatcher getSnackBarProgressWatcher(String message, Runnable doWhenShow) {
        return new RunProgressWatcher(this, doWhenShow, message);
    }

    @Override
    public void onAlertDialogShown(DialogInterface dialog) {
        // The cast assumes UIUtil only reports AlertDialog instances; the window check skips
        // dialogs that have no window.
        AlertDialog alert = (AlertDialog) dialog;
        if (alert.getWindow() != null)
            customizeView(alert.getWindow().getDecorView());
    }

    @Override
    public void onListItemBinded(View view) {
        customizeView(view);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }
    /**
     * Order matters: the status bar color is set before super.onCreate, the activity is registered
     * with CoreAppService so getInstance and handleInvalidTokenError reach it, and readArguments
     * runs last so subclasses can already use the progress dialog, handler and receivers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutHelper.Companion.setStatusBarColor(getWindow());
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a fresh launch rather than a re-creation after a
        // configuration change or process death.
        isFirstCreated = savedInstanceState == null;
        CoreAppService.getInstance().setCurrentActivity(this);
        final BaseActivity finalActivity = this;
        // The getter asks for the support fragment manager each time it is needed instead of
        // capturing one, so the dialog always uses this activity's current manager.
        progressingDialog = new CommonProgressingDialog(new CommonProgressingDialog.FragmentManagerGetter() {
            @Override
            public FragmentManager getFragmentManager() {
                return BaseActivity.this.getSupportFragmentManager();
            }

            @Nonnull
            @Override
            public Context getContext() {
                return finalActivity;
            }
        });
        handler = new Handler();
        initBroadcastReceivers();

        UIUtil.setAlertDialogCustomization(this);
        ModernListView.setListItemCustomization(this);
        readArguments();
    }

    /**
     * Posting defers the typeface change to the view's message queue, so it runs after the current
     * work, such as a dialog's content or a list row being bound.
     */
    private void customizeView(final View view) {

        view.post(() -> OnDeckFactory.changeTypeFaceView(view));
    }

    /**
     * onDestroy
     * <p/>
     * override from parent to clear the bundle stored for this activity
     */
    @Override
    protected void onDestroy() {
        // Drops the bundle kept in CoreAppService under this activity's simple class name before
        // the activity goes away.
        CoreAppService.getInstance().clearBundle(getClass().getSimpleName());
        super.onDestroy();
    }

    /**
     * onSaveInstanceState
     * <p/>
     * override from parent to save state before being destroyed
     *
     * @param outState - used to store objects for later persisting
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    /**
     * Override point for the base context; the default asks CoreAppService to build it from the
     * incoming context.
     */
    protected Context wrapContext(Context context) {
        return CoreAppService.getInstance().getBaseActivityContext(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On Android Q and later the context is also wrapped by ViewPump so inflation can be
        // intercepted; older versions get only the CoreAppService wrapping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(wrapContext(newBase)));
        } else {
            super.attachBaseContext(wrapContext(newBase));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getCurrentView returns null unless the current fragment is a BaseFragment, so the
        // finance and payment checks below apply only to fragments that are BaseFragments.
        BaseFragment currentFragment = getCurrentView();
        if (currentFragment != null && currentFragment instanceof FinanceBaseFragment) {
            FinanceBaseFragment financeBaseFragment = (FinanceBaseFragment) currentFragment;
            // A recognized setup-intent result is forwarded to the fragment and the method
            // returns, so no later handler in this method sees that result.
            if(financeBaseFragment.isSetupIntentResult(requestCode, data)) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        if(currentFragment != null && currentFragment instanceof PaymentProcessFragment) {
            PaymentProcessFragment paymentProcessFragment = (PaymentProcessFragment) currentFragment;
            if (paymentProcessFragment.isSetupIntentResult(requestCode, data)) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }

        // Every result that gets past the two fragment checks is offered to FacebookSource,
        // whatever its request code.
        FacebookSource.onActivityResult(requestCode, resultCode, data);
        // The primary action runs only for a successful web view result; it is cleared right after
        // so it cannot run twice.
        if (primaryActionTask != null && requestCode == WebViewActivity.WEB_VIEW_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            primaryActionTask.run();
            primaryActionTask = null;
            return;
        }
        // Any other result discards the pending action, so it never fires on a later, unrelated
        // web view result.
        primaryActionTask = null;

        // Dynamic intent codes live in the half-open range from INTENT_REQUEST_CODE_DYNAMIC_START
        // up to, but excluding, INTENT_REQUEST_CODE_DYNAMIC_MAX, matching
        // obtainNewDynamicIntentRequestCode.
        if (requestCode >= Constants.INTENT_REQUEST_CODE_DYNAMIC_START && requestCode < Constants.INTENT_REQUEST_CODE_DYNAMIC_MAX) {
            if (pendingIntentRequestMap.containsKey(requestCode)) {
                // Removing the record frees its code for reuse and makes each record handle at
                // most one result.
                IntentRequestRecord record = pendingIntentRequestMap.remove(requestCode);
                if (record != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The success handler runs 500 ms later on the activity handler instead of
                        // inside onActivityResult.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                record.handler.handle(data);
                            }
                        }, 500);
                    } else if (resultCode == Activity.RESULT_CANCELED && record.cancelHandler != null) {
                        record.cancelHandler.run();
                    }
                }
            }
        }
        // Result of the Google Play services error dialog opened with
        // REQUEST_GOOGLE_PLAY_SERVICES: failure shows a warning, success continues to
        // sendContactUsEmail.
        if (requestCode == Constants.REQUEST_GOOGLE_PLAY_SERVICES) {
            if (resultCode != RESULT_OK) {
                DialogHelper.displayWarningDialog(this, getString(R.string.requires_google_play_services));
            } else {
                sendContactUsEmail();
            }
        }
    }

    /**
     * onStart
     * <p/>
     * override from parent to setup broadcast receivers
     */
    @Override
    protected void onStart() {
        // Reclaims the current-activity slot when returning to the foreground, because another
        // activity may have taken it in its own onCreate or onStart.
        CoreAppService.getInstance().setCurrentActivity(this);

        super.onStart();

        // Three app-internal receivers plus the ConnectionManager singleton are registered here
        // and unregistered in onStop. RECEIVER_NOT_EXPORTED limits them to broadcasts sent by this
        // app.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ondeck.invalidCredentials");
        mIntentFilter.addAction("com.ondeck.serverNotResponse");
        registerReceiver(serviceErrorReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ondeck.displayWaitingOverlayAction");
        mIntentFilter.addAction("com.ondeck.dismissWaitingOverlayAction");
        registerReceiver(displayWaitingMessageReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ondeck.dataLoadingAction");
        registerReceiver(dataLoadingReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);

        // ConnectionManager is registered for system connectivity changes only while this activity
        // is started, so the no-internet label is refreshed in onResume instead.
        registerReceiver(ConnectionManager.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * onStop
     * <p/>
     * override from parent to cleanup broadcast receivers
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Unregister the receivers
        unregisterReceiver(serviceErrorReceiver);
        unregisterReceiver(displayWaitingMessageReceiver);
        unregisterReceiver(dataLoadingReceiver);

        unregisterReceiver(ConnectionManager.getInstance());

        // Any progress watchers and the waiting screen are closed when the activity leaves the
        // screen, so no progress UI remains after onStop.
        this.progressingDialog.dismissAllWatchers();

        if (progressingDialog.isWaitingScreenDisplayed())
            progressingDialog.dismissWaitingScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();

        GuiUtil.onPause();

        AnalyticsService.INSTANCE.trackStopView(this.getClass().getSimpleName());
    }

    /**
     * Subclasses call this after setContentView; until then lblNoInternet stays null.
     */
    protected void initUIControls() {
        lblNoInternet = findViewById(R.id.lblNoInternet);
    }

    /**
     * A null event counts as an invalid token; the "403" broadcast passes null. A non-null event
     * returns early unless its code is INVALID_TOKEN or INVALID_TOKEN_PERMISSION. The message is
     * shown on whichever activity CoreAppService reports as current, which may not be this one.
     */
    protected void handleInvalidTokenError(InvokeEvent invokeEvent) {
        LogUtils.i(String.format("INVALID_TOKEN =>> code %s", invokeEvent == null ? -1 : invokeEvent.getErrorCode()));
        if (invokeEvent != null
                && invokeEvent.getErrorCode() != ErrorCode.INVALID_TOKEN
                && invokeEvent.getErrorCode() != ErrorCode.INVALID_TOKEN_PERMISSION) {
            return;
        }
        CoreAppService.getInstance().getCurrentActivity().showInvalidTokenErrorMessageAndRelaunch();
    }

    /**
     * Posted to the UI thread because invalid-token handling can start from non-UI callbacks;
     * dismissing the warning logs out through relaunchTheAppWithToast without a toast.
     */
    protected void showInvalidTokenErrorMessageAndRelaunch() {

        runOnUiThread(() -> DialogHelper.displayWarningDialog(BaseActivity.this
                , UIHelper.getResourceString(R.string.message_invalid_session_permission_dinied)
                , () -> relaunchTheAppWithToast(false)));
    }

    private void finishHandlingInvalidToken() {
        pendingInvalidTokenMethod = "";
    }

    /**
     * Re-runs the call stored in the InvokeEvent as a background task with a loading watcher.
     * handleErrorInUI returns true, so a failure counts as handled and no error UI is shown.
     */
    private void invokePendingMethod(final InvokeEvent invokeEvent) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                invokeEvent.invokePendingMethod();
                return null;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
            }

            @Override
            public boolean handleErrorInUI(Throwable th) {

                return true;
            }

            @Override
            public void updateUI(Void result) {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(this, R.string.message_loading)));
    }

    /**
     * Signs in again with stored credentials and picks the team whose first team alias equals
     * refTeamAlias, which must be non-null. The team is cached before loadApplicationData, which
     * reads CacheDataManager, and only then is the pending call retried. No match, or a sign-in
     * error, shows the invalid-session message instead.
     */
    private void refreshToken(String refUsername, String refPassword, final String refTeamAlias, final InvokeEvent invokeEvent) {
        UserDataManager.signIn(refUsername, refPassword, true,
                new BaseDataManager.DataManagerListener<User>() {
                    @Override
                    public void onResponse(User loginResult) {
                        TeamsLoginResult selectedTeamResult = null;
                        // Stops at the first team result whose alias matches; later duplicates are
                        // ignored.
                        for (TeamsLoginResult result : loginResult.getTeamsLoginResultList()) {
                            if (refTeamAlias.equals(result.getFirstTeam().getAlias())) {
                                selectedTeamResult = result;
                                break;
                            }
                        }
                        if (selectedTeamResult != null) {
                            CacheDataManager.setCurrentTeam(selectedTeamResult);
                            UserDataManager.loadCustomizedFiltersFromRef();
                            UserDataManager.getTeamProfile(selectedTeamResult.getFirstTeam().getTeamId());
                            UserDataManager.getTeamOptions(null, null);

                            Crashlytics.INSTANCE.setUser(selectedTeamResult);
                            // Start loading application data
                            loadApplicationData();
                            finishHandlingInvalidToken();
                            invokePendingMethod(invokeEvent);
                        } else {
                            // Selected team not found
                            showInvalidTokenErrorMessageAndRelaunch();
                        }
                    }

                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showInvalidTokenErrorMessageAndRelaunch();
                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(this, R.string.message_loading)));
    }

    /**
     * initBroadcastReceivers
     * <p/>
     * called from activity code to setup broadcast receivers for handling cross-activity events
     */
    private void initBroadcastReceivers() {
        // Handles invalid-credential and server-not-responding broadcasts. The code extra must be
        // present, and for "503" with a current fragment the urlrequest extra as well, because
        // both are dereferenced directly.
        serviceErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("code");
                String urlRequest = intent.getStringExtra("urlrequest");
                LogUtils.e("Problem getting data from server " + intent.getStringExtra("message") + " - " + code + " - URL=" + urlRequest);

                // "403" goes to invalid-token handling; "503" ends any filter load that the
                // fragment is waiting on and then warns once about the server.
                if (code.equals("403")) {
                    handleInvalidTokenError(null);
                } else if (code.equals("503")) {
                    BaseFragment currentFragment = getCurrentView();
                    if (currentFragment != null) {
                        // Chosen by URL substring: a request containing "accounts/filters" ends
                        // the location load, one containing "members/filters" ends the member
                        // load, and other URLs notify nothing.
                        if (urlRequest.contains("accounts/filters")) {
                            currentFragment.notifyAllLocationsLoaded();
                        } else if (urlRequest.contains("members/filters")) {
                            currentFragment.notifyAllMembersLoaded();
                        }
                    }

                    if (!isServerNotRespond) {
                        isServerNotRespond = true;
                        DialogHelper.displayConfirmDialog(BaseActivity.this, getString(R.string.app_name), getString(R.string.cannot_reach_to_server_host),
                                getString(R.string.label_settings), getString(R.string.label_continue), new ConfirmDialog.ConfirmDialogListener() {

                                    @Override
                                    public void onOKButtonClicked() {
                                        // Settings: closes the waiting screen and opens Wi-Fi
                                        // settings. isServerNotRespond stays set on this path, so
                                        // no further server dialog appears.
                                        progressingDialog.dismissWaitingScreen();
                                        Intent myIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        BaseActivity.this.startActivity(myIntent);
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                        // Continue closes the waiting screen and clears the flag,
                                        // so the next "503" can show the dialog again.
                                        progressingDialog.dismissWaitingScreen();
                                        isServerNotRespond = false;
                                    }
                                });
                    }
                }
            }
        };
        // "1001" shows the fragment's waiting screen with the message extra and "1002" dismisses
        // it; without a current BaseFragment the broadcast is ignored. The code extra must be
        // present.
        displayWaitingMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("code");
                BaseFragment currentFragment = getCurrentView();
                if (currentFragment != null) {
                    if (code.equals("1001"))
                        currentFragment.displayWaitingScreen(intent.getStringExtra("message"));
                    else if (code.equals("1002"))
                        currentFragment.dismissWaitingScreen();
                }

            }
        };
        // Maps data-loading codes to fragment notifications; a switch on a null string throws, so
        // senders must always include the code extra.
        dataLoadingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseFragment currentFragment = getCurrentView();

                String code = intent.getStringExtra("code");
                switch (code) {
                    case "202":
                        if (currentFragment != null)
                            currentFragment.notifyAllMembersLoaded();
                        break;
                    case "203":
                        if (currentFragment != null)
                            currentFragment.notifyAllRostersLoaded();
                        break;
                    case "204":
                        if (currentFragment != null)
                            currentFragment.notifyAllLocationsLoaded();
                        break;
                    case "205":
                        if (currentFragment != null)
                            currentFragment.notifyAllAccountsLoaded();
                        break;
                    case "206":
                        // "206" reloads main-set data whether or not a fragment is current, then
                        // tells the fragment, if any, that select options are ready.
                        loadMainSetData();
                        if (currentFragment != null)
                            currentFragment.notifyAllSelectOptionsLoaded();
                        break;
                    case "207":
                        // "207" calls the activity's teamProfileLoaded hook, but only while a
                        // BaseFragment is current.
                        if (currentFragment != null)
                            teamProfileLoaded();
                        break;
                    case "208":
                        // "208" calls onMainSetOptionsLoaded whether or not a fragment is current.
                        onMainSetOptionsLoaded();
                        break;
                }
            }
        };

    }

    /**
     * Empty hooks for subclasses, called from dataLoadingReceiver for codes "207" and "208".
     */
    protected void teamProfileLoaded() {
    }

    protected void onMainSetOptionsLoaded() {}

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public void setResultBundle(Bundle resultBundle) {
        this.resultBundle = resultBundle;
    }

    /**
     * Resets both codes to 0 and drops the bundle; popBackStackToFragment resets only the two
     * codes.
     */
    public void clearRequestResultInfo() {
        this.requestCode = 0;
        this.resultCode = 0;
        this.resultBundle = null;
    }

    /**
     * Returns the activity CoreAppService holds as current, set in onCreate and onStart, which may
     * differ from the activity this is called on.
     */
    public static BaseActivity getInstance() {
        return CoreAppService.getInstance().getCurrentActivity();
    }

    /**
     * Narrows currentFragment to BaseFragment; returns null when nothing is recorded or the
     * recorded fragment is not a BaseFragment.
     */
    public BaseFragment getCurrentView() {
        Fragment f = currentFragment;
        if (f instanceof BaseFragment)
            return ((BaseFragment) f);
        return null;
    }

    public void setCurrentView(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Thin delegates to CommonProgressingDialog. The waiting screen and the waiting dialog are
     * tracked separately, and dismissWaitingView treats them differently.
     */
    public void displayWaitingDialog(String message) {
        progressingDialog.displayWaitingDialog(message);
    }

    public void dismissWaitingDialog() {
        progressingDialog.dismissWaitingDialog();
    }

    public void displayWaitingScreen(String message) {
        progressingDialog.displayWaitingScreen(message);
    }

    public void dismissWaitingScreen() {
        progressingDialog.dismissWaitingScreen();
    }

    public boolean isWaitingScreenDisplayed() {
        return progressingDialog.isWaitingScreenDisplayed();
    }

    @Override
    public void onBackPressed() {
        // Open progress UI takes the back press first: a confirm prompt or a closed watcher
        // consumes it.
        if (dismissWaitingView())
            return;

        boolean handled = false;

        // BaseFragment and BaseDialogFragment can consume the press through handleBackPressed;
        // other fragment types cannot.
        Fragment current = getCurrentFragment();
        if(current != null) {
            if(current instanceof BaseFragment)
                handled = ((BaseFragment)current).handleBackPressed();
            else if (current instanceof BaseDialogFragment)
                handled = ((BaseDialogFragment) current).handleBackPressed();
        }
        if (handled) {
            return;
        }
        // super.onBackPressed is never called on this path, so the fragment back stack is not
        // popped here; the default back() finishes the activity unless a subclass overrides it.
        back();
    }

    /**
     * Routes the toolbar up or home button into the same handling as the system back button.
     */
    protected void onHomeAsUpClicked() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onHomeAsUpClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean hasWatcherDisplaying() {
        return progressingDialog.hasWatcherDisplaying();
    }

    /**
     * Returns true when back handling should stop. With the waiting screen up, or a visible
     * waiting dialog, it asks for confirmation and OK dismisses all loading dialogs; otherwise it
     * returns whether dismissAllWatchers closed anything.
     */
    public boolean dismissWaitingView() {
        if (progressingDialog.isWaitingScreenDisplayed()) {
            DialogHelper.displayConfirmDialog(this, getString(R.string.message_confirm_stop_processing_data), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    progressingDialog.dismissAllLoadingDialogs();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            return true;
        } else if (progressingDialog.getWaitingDialog() != null && progressingDialog.getWaitingDialog().isVisible()) {
            DialogHelper.displayConfirmDialog(this, "Are you sure you want to stop?", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    progressingDialog.dismissAllLoadingDialogs();
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            return true;
        } else {
            return progressingDialog.dismissAllWatchers();
        }
    }

    /**
     * Returns true only if recording is already granted. Otherwise it returns false and either
     * offers app settings, when the system says a rationale should be shown, or requests the
     * permission; that result is posted as a SignalEntity from onRequestPermissionsResult.
     */
    public boolean checkAudioRecordPermission() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                gotoApplicationSettings("Permission Denied!\r\nMicrophone Permission is turn off. Please go to Application Settings to turn it on");

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        Constants.APP_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
            return false;
        }
        return true;
    }

    /**
     * Same flow as checkAudioRecordPermission for the camera: true only when already granted,
     * otherwise false after offering settings or requesting with APP_PERMISSIONS_REQUEST_CAMERA.
     */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                gotoApplicationSettings("Permission Denied!\r\nCamera Permission is turn off. Please go to Application Setttings to turn it on");

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        Constants.APP_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Asks first; "Open Settings" opens the system app-details page through a package URI built
     * from the current activity's package name, and "Cancel" does nothing because no action is
     * given.
     */
    public void gotoApplicationSettings(String message) {
        GuiUtil.askAndExecute(this, "Warning", message, "Open Settings", "Cancel", () -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", BaseActivity.getInstance().getPackageName(), null));
            startActivity(intent);
        }, null);
    }

    /**
     * Same confirm pattern, opening the system location source settings.
     */
    public void gotoLocationSettings(String message) {
        GuiUtil.askAndExecute(this, "Warning", message, "Open Settings", "Cancel", () -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The three fixed permission codes share one path: the outcome is posted on EventBus as a
        // SignalEntity for whichever screen asked.
        if ((requestCode == Constants.APP_PERMISSIONS_REQUEST_RECORD_AUDIO)
                || (requestCode == Constants.APP_PERMISSIONS_REQUEST_CAMERA)
                || (requestCode == Constants.APP_PERMISSIONS_REQUEST_LOCATION)) {
            // If request is cancelled, the result arrays are empty.
            SignalEntity signalEntity = new SignalEntity();
            // Only the first result is checked; an empty array, which the system returns for a
            // cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                signalEntity.setPermissionAllowed(true);
            } else {
                signalEntity.setPermissionAllowed(false);
            }

            EventBus.getDefault().post(signalEntity);
        } else if (requestCode == Constants.REQUEST_PERMISSION_GET_ACCOUNTS) {

            // Handle results of android gmail account permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chooseGmailAccount();
            } else {
                gotoApplicationSettings(getString(R.string.permission_get_account_denied));
            }
        } else if (requestCode >= Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START && requestCode < Constants.PERMISSION_REQUEST_CODE_DYNAMIC_MAX) {
            if (pendingPermissionRequestMap.containsKey(requestCode)) {
                LogUtil.d("PERMISSION: Handling dynamic callback for request code = " + requestCode);
                // Removing the record frees its code and makes each request resolve at most once.
                PermissionRequestRecord record = pendingPermissionRequestMap.remove(requestCode);
                if (record != null) {
                    LogUtil.d("PERMISSION:   > Permissions = " + record.permissions);
                    // Every requested permission must be granted; for example results {GRANTED,
                    // DENIED} run the denied path.
                    if (allPermissionsGranted(grantResults)) {
                        // The granted action runs 500 ms later on the activity handler rather than
                        // inside the permission callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                record.action.run();
                            }
                        }, 500);
                    } else {
                        // On denial, the settings prompt appears only when a message was supplied,
                        // and the denied handler runs if present.
                        if (record.deniedMessage != null) {
                            gotoApplicationSettings(record.deniedMessage);
                        }
                        if (record.deniedHandler != null) {
                            record.deniedHandler.run();
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns false for an empty array, so a cancelled request never counts as granted; otherwise
     * every entry must equal PERMISSION_GRANTED.
     */
    private static boolean allPermissionsGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Outstanding dynamic permission requests keyed by request code; each record's assignedCode
     * equals its key.
     */
    private Map<Integer, PermissionRequestRecord> pendingPermissionRequestMap = new HashMap<>();

    /**
     * Scans upward from PERMISSION_REQUEST_CODE_DYNAMIC_START for the first code not in the map.
     * With START and START+1 pending it returns START+2. When every code is taken, it evicts the
     * record at START, runs that record's denied handler, and hands START out again.
     */
    private int obtainNewDynamicPermissionRequestCode() {
        int requestCode = Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START;
        while (requestCode < Constants.PERMISSION_REQUEST_CODE_DYNAMIC_MAX && pendingPermissionRequestMap.containsKey(requestCode)) {
            ++requestCode;
        }
        if (requestCode >= Constants.PERMISSION_REQUEST_CODE_DYNAMIC_MAX) {
            if (pendingPermissionRequestMap.containsKey(Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START)) {
                PermissionRequestRecord record = pendingPermissionRequestMap.remove(Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START);
                if (record.deniedHandler != null) {
                    record.deniedHandler.run();
                }
            }
            requestCode = Constants.PERMISSION_REQUEST_CODE_DYNAMIC_START;
        }
        return requestCode;
    }

    /**
     * Three cases: already granted runs the action at once on the calling thread; a rationale case
     * shows the denied message and handler without asking the system; otherwise a code is
     * allocated, the record is stored, and the system dialog opens. The result is handled in
     * onRequestPermissionsResult.
     */
    public synchronized void runPermissionRequiredAction(String[] permissions, Runnable action, String deniedMessage, Runnable deniedHandler) {
        if (RuntimePermissionUtil.Companion.hasPermissions(this, permissions)) {
            action.run();
        } else if (RuntimePermissionUtil.Companion.shouldShowRequestPermissionRationale(this, permissions)) {
            if (deniedMessage != null) {
                gotoApplicationSettings(deniedMessage);
            }
            if (deniedHandler != null) {
                deniedHandler.run();
            }
        } else {
            int requestCode = obtainNewDynamicPermissionRequestCode();

            PermissionRequestRecord record = new PermissionRequestRecord();
            record.action = action;
            record.permissions = permissions;
            record.assignedCode = requestCode;
            record.deniedHandler = deniedHandler;
            record.deniedMessage = deniedMessage;
            // The record is stored before requestPermissions so the callback can always find it.
            pendingPermissionRequestMap.put(requestCode, record);
            LogUtil.d("PERMISSION: Initiated dynamic request: requestCode = " + requestCode + ", permissions = " + permissions + ", pending map size = " + pendingPermissionRequestMap.size());

            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Outstanding dynamic intent requests keyed by request code; each record's assignedCode equals
     * its key.
     */
    private Map<Integer, IntentRequestRecord> pendingIntentRequestMap = new HashMap<>();

    /**
     * Same scan as the permission pool over the intent code range. When all codes are taken, the
     * record at INTENT_REQUEST_CODE_DYNAMIC_START is dropped without running its handlers, and
     * that code is reused.
     */
    private int obtainNewDynamicIntentRequestCode() {
        int requestCode = Constants.INTENT_REQUEST_CODE_DYNAMIC_START;
        while (requestCode < Constants.INTENT_REQUEST_CODE_DYNAMIC_MAX && pendingIntentRequestMap.containsKey(requestCode)) {
            ++requestCode;
        }
        if (requestCode >= Constants.INTENT_REQUEST_CODE_DYNAMIC_MAX) {
            if (pendingIntentRequestMap.containsKey(Constants.INTENT_REQUEST_CODE_DYNAMIC_START)) {
                IntentRequestRecord record = pendingIntentRequestMap.remove(Constants.INTENT_REQUEST_CODE_DYNAMIC_START);
            }
            requestCode = Constants.INTENT_REQUEST_CODE_DYNAMIC_START;
        }
        return requestCode;
    }

    /**
     * Allocates a code, stores the record and launches the intent; onActivityResult later routes
     * the result to the handler or the cancel action. If launching throws, the record is removed,
     * the cancel action runs, and debug builds also show an error dialog.
     */
    public synchronized void startDynamicIntentForResult(Intent intent, IHandler<Intent> handler, Runnable cancelActionOrNull) {
        int requestCode = this.obtainNewDynamicIntentRequestCode();
        IntentRequestRecord record = new IntentRequestRecord();
        record.assignedCode = requestCode;
        record.handler = handler;
        record.cancelHandler = cancelActionOrNull;
        pendingIntentRequestMap.put(requestCode, record);

        LogUtil.d("INTENT: Initiated dynamic intent: requestCode = " + requestCode + ", pending map size = " + pendingIntentRequestMap.size());

        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            pendingIntentRequestMap.remove(requestCode);
            if (cancelActionOrNull != null) {
                cancelActionOrNull.run();
            }
            if (CoreAppService.BuildConfig.DEBUG) {
                GuiUtil.showErrorDialog(getBaseContext(), "Start activity failed {" + intent + "}");
            }
        }
    }

    /**
     * Pending permission request: action runs when all permissions are granted; deniedMessage and
     * deniedHandler are each optional.
     */
    private static class PermissionRequestRecord {
        public int assignedCode = 0;
        public String permissions[];
        public Runnable action;
        public String deniedMessage;
        public Runnable deniedHandler;
    }

    /**
     * Pending intent request: handler receives the result data on RESULT_OK, and the optional
     * cancelHandler runs on RESULT_CANCELED.
     */
    private static class IntentRequestRecord {
        public int assignedCode = 0;
        public IHandler<Intent> handler;
        public Runnable cancelHandler;
    }

    /**
     * The message/rfc822 type lets the chooser offer email apps. The HTML content is turned into
     * styled text, and the file is attached through FileProvider under the APPLICATION_ID +
     * ".provider" authority only when it exists and is readable. fileAttachment must not be null.
     */
    protected void sendEmail(String subject, String content, File fileAttachment) {
        Intent in = new Intent(Intent.ACTION_SEND);
        in.setType("message/rfc822");
        in.putExtra(Intent.EXTRA_SUBJECT, subject);
        SpannableStringBuilder body = new SpannableStringBuilder();
        body.append(Html.fromHtml(content));
        in.putExtra(Intent.EXTRA_TEXT, body);
        if (fileAttachment.exists() && fileAttachment.canRead()) {
            Uri uri = FileProvider.getUriForFile(this, CoreAppService.BuildConfig.APPLICATION_ID + ".provider", fileAttachment);
            in.putExtra(Intent.EXTRA_STREAM, uri);
        }
        startActivity(Intent.createChooser(in, "Send email..."));
    }

    /**
     * Entry point after Google Play services succeed; it passes a null credential to
     * showContactUsViaGmail.
     */
    protected void sendContactUsEmail() {
        showContactUsViaGmail(null);
    }

    private void chooseGmailAccount() {
    }

    protected void showContactUsViaGmail(GoogleAccountCredential credential) {
    }

    /**
     * Posts the signal on the default EventBus so any registered subscriber, in any screen,
     * receives it.
     */
    public void postEvent(EBSignal signal) {
        EventBus.getDefault().post(signal);
    }

    /**
     * The toast uses the application context so it stays visible as activities close. Pending
     * invalid-token state is cleared before CoreAppService wipes the data and logs out.
     */
    public void relaunchTheAppWithToast(boolean showToast) {
        if (showToast) {
            Toast.makeText(getApplicationContext(), UIHelper.getResourceString(getApplicationContext(), R.string.message_account_token_expired), Toast.LENGTH_SHORT).show();
        }
        finishHandlingInvalidToken();
        CoreAppService.getInstance().clearAllDataThenLogout();
    }

    /**
     * True when either the cached user or the cached team is missing; both are required for a
     * usable session.
     */
    public boolean isMissingUserInfo() {
        return (CacheDataManager.getCurrentUser() == null || CacheDataManager.getCurrentTeam() == null);
    }

    /**
     * Starts the logout with a toast when session data is missing and returns true, so callers
     * should stop what they were doing.
     */
    public boolean checkMissingUserInfo() {
        if (isMissingUserInfo()) {
            relaunchTheAppWithToast(true);
            return true;
        }
        return false;
    }

    /**
     * Requires CoreAppService's main activity to be a MainActivity, or the cast throws. The true
     * flag is what distinguishes this from gotoRunMeetScreen, and a null intent means nothing is
     * started.
     */
    public void futureRunMeetScreen(MEMeet currentRunMeet, List<MEMeet> allAvailableMeets) {
        MainActivity mainActivity = (MainActivity) CoreAppService.getInstance().getMainActivity();
        Intent intent = mainActivity.getRunmeetIntent(currentRunMeet, allAvailableMeets, true);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Same as futureRunMeetScreen but passes false to getRunmeetIntent.
     */
    public void gotoRunMeetScreen(MEMeet currentRunMeet, List<MEMeet> allAvailableMeets) {
        MainActivity mainActivity = (MainActivity) CoreAppService.getInstance().getMainActivity();
        Intent intent = mainActivity.getRunmeetIntent(currentRunMeet, allAvailableMeets, false);
        if (intent != null) {
            startActivity(intent);
        }
    }

    //region Conditionally Dynamic IMPL
    public String getModuleName() {
        return "";
    }

    /**
     * Binds four LiveData streams from the view model with this activity as lifecycle owner, so
     * the observers stop when the activity is destroyed. A true waiting flag shows the waiting
     * screen with the loading text, and a non-null waiting message shows it with that text; false
     * or null dismisses it.
     */
    protected void observeViewModel(BaseViewModel model) {
        model.getShowToastMessage().observe(BaseActivity.this, message -> {
            UIUtil.toast(BaseActivity.this, message);
        });
        model.getShowError().observe(BaseActivity.this, this::showError);
        model.getShowWaitingProgress().observe(BaseActivity.this, isWaiting -> {
            if (isWaiting) {
                displayWaitingScreen(getResources().getString(R.string.message_loading_data));
            } else {
                dismissWaitingScreen();
            }
        });
        model.getShowWaitingMessage().observe(BaseActivity.this, message -> {
            if (message != null) {
                displayWaitingScreen(message);
            } else {
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Skipped while the activity is finishing, so no error dialog is shown on a closing window.
     */
    public void showError(String error) {
        if (!isFinishing()) {
            GuiUtil.showErrorDialog(this, error);
        }
    }

    /**
     * The role comes from FinanceDataManager.isAllowManageFinance(arguments). Going back pops to
     * the tag of the matching summary fragment. Opening requires non-null arguments; non-admins
     * open through showView with no menu item, and admins open through openFragment with a
     * billing-summary menu item under My Finances.
     */
    public void showBillingSummaryView(boolean isBack, Bundle arguments) {
        boolean isAdmin = FinanceDataManager.isAllowManageFinance(arguments);
        if (isBack) {
            if (!isAdmin) {
                // These tags match only when the fragment's viewName is empty, because makeKey
                // otherwise uses the viewName as the back-stack name.
                popBackStackToFragment("MyBillingSummaryFragment");
            } else {
                popBackStackToFragment("AccountBillingSummaryFragment");
            }
            return;
        }
        // Random id with the BILLING_SUMMARY type; the item is used only on the admin path.
        ActionMenuItem menuItem = new ActionMenuItem(Utils.getRandomInt(), getResources().
                getString(R.string.title_menu_billing_summary), Constants.MENU_ITEMS.BILLING_SUMMARY);
        menuItem.setParentType(Constants.MENU_ITEMS.MY_FINANCES);
        if (!isAdmin) {
            BillingSummaryFragment fragment = new MyBillingSummaryFragment();
            fragment.setTitle(getResources().getString(R.string.title_menu_billing_summary));
            fragment.setFragmentCodeRequest(arguments.getInt("RequestCode", 0));
            showView(arguments, fragment);
        } else {
            BillingSummaryFragment fragment = new AccountBillingSummaryFragment();
            fragment.setTitle(getResources().getString(R.string.title_menu_billing_summary));
            fragment.setFragmentCodeRequest(arguments.getInt("RequestCode", 0));
            openFragment(arguments, fragment, true, menuItem);
        }
    }

    /**
     * Every element of accounts must actually be an Account or the cast throws. The list is
     * wrapped with its parent into a serializable UIObjectList under "KEY_ACCOUNTS" and stored in
     * CoreAppService under the fragment's simple class name, which is where the fragment's data
     * comes from.
     */
    public void showASAccountDetailView(Account parent, List<Person> accounts) {
        List<Account> lstAccounts = new ArrayList<>();
        for (int index = 0; index < accounts.size(); index++) {
            lstAccounts.add((Account) accounts.get(index));
        }
        UIObjectList<Account> uiObjectList = new UIObjectList<>(parent, lstAccounts);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ACCOUNTS", uiObjectList);
        AccountDetailFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(AccountDetailFragment.class);
        CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), bundle);
        fragment.setTitle(getString(R.string.title_header_account_detail));
        // Passes whatever arguments the fragment already has; openFragment substitutes an empty
        // Bundle if that is null.
        showView(fragment.getArguments(), fragment);
    }

    /**
     * Defaults for subclasses to override: no fullscreen, no menu.
     */
    public boolean requiredFullscreen() {return false;}
    public boolean isShowMenu() {return false;}
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Reads the toolbar's private title view by reflection to apply the bold app font. Any
     * failure, such as the title view not existing yet, is swallowed and leaves the default
     * typeface.
     */
    public static void changeTitleTypeface(Toolbar toolBar) {
        try {
            if (toolBar != null) {
                TextView title = (TextView) ReflectionUtils.getFieldValue(Toolbar.class, "mTitleTextView", toolBar);
                title.setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                toolBar.requestLayout();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checked in order MSBaseFragment, BaseDialogFragment, BaseFragment, and the first match
     * supplies the title; any other fragment type yields null.
     */
    protected String extractFragmentTitle(Fragment fragment) {
        String title = null;
        if (fragment != null) {
            if (fragment instanceof MSBaseFragment) {
                title = ((MSBaseFragment) fragment).getTitle();
            } else if (fragment instanceof BaseDialogFragment) {
                title = ((BaseDialogFragment) fragment).getTitle();
            } else if (fragment instanceof BaseFragment) {
                title = ((BaseFragment) fragment).getTitle();
            }
        }
        LogUtil.d("Extract tile from " + fragment + " --> " + title);
        return title;
    }

    /**
     * Only BaseDialogFragment and BaseFragment can ask for the up arrow; every other fragment gets
     * false.
     */
    protected boolean activityDisplayingHomeAsUp(Fragment fragment) {
        if (fragment instanceof BaseDialogFragment) {
            return ((BaseDialogFragment) fragment).displayHomeAsUpEnabled();
        } else if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).displayHomeAsUpEnabled();
        }
        return false;
    }

    /**
     * Rebuilds the action bar for the current fragment: hidden when the title is empty, an up or
     * close icon with the left menu disabled for pushed screens, otherwise a hamburger with the
     * left menu enabled. With an action bar set, toolbar must be non-null, so initToolBar must
     * have run.
     */
    public void invalidateToolbar() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            LogUtil.d("Current fragment null. Skip invalidate toolbar title...");
            return;
        }

        if (getSupportActionBar() == null) {
            return;
        }

        boolean displayAsUp = activityDisplayingHomeAsUp(currentFragment);
        String title = extractFragmentTitle(currentFragment);
        LogUtil.d("Title {" + title + "}");
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }

        LogUtil.d("Title " + title + ": display as up " + displayAsUp);

        if (displayAsUp) {
            disableLeftMenu();
            try {
                // A modal BaseDialogFragment gets the clear icon and everything else the back
                // arrow; if the AppCompat drawable is not found, the app's own back icon is used.
                getSupportActionBar().setHomeAsUpIndicator(currentFragment instanceof BaseDialogFragment
                        && ((BaseDialogFragment) currentFragment).isModalDialog()
                        ? androidx.appcompat.R.drawable.abc_ic_clear_material
                        : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            } catch (Resources.NotFoundException ignored) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_back);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The relatedTag value records on the toolbar whether it is currently showing
            // up-navigation (true) or the menu (false).
            toolbar.setTag(R.id.relatedTag, true);
        } else {
            enableLeftMenu();
            // isMenuBadge picks the hamburger variant with the badge dot.
            getSupportActionBar().setHomeAsUpIndicator(isMenuBadge() ? R.drawable.ic_hamburger_menu_jewel : R.drawable.ic_hamburger_menu);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTag(R.id.relatedTag, false);

            boolean showHamIcon = true;
            if (currentFragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) currentFragment;
                showHamIcon = baseFragment.showHamburgerIndicator();
            }
            // Overrides the true set just above: for a BaseFragment, showHamburgerIndicator
            // decides whether the icon is shown, while other fragments keep it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHamIcon);
        }

        invalidateLeftMenu(displayAsUp);

    }

    protected boolean isMenuBadge() {
        return false;
    }

    /**
     * Forces the back arrow and the given title regardless of the current fragment; needs the
     * support action bar and toolbar to be set.
     */
    public void invalidateToolbarSingleFragment(String title) {
        try {
            getSupportActionBar().setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        } catch (Resources.NotFoundException ignored) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_back);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTag(R.id.relatedTag, true);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().show();
    }

    /**
     * These action bar helpers assume setSupportActionBar has run; with no action bar they throw.
     */
    public void hideActionBar() {
        getSupportActionBar().hide();
    }

    public void showActionBar() {
        getSupportActionBar().show();
    }

    public void setActionBarBackgroundColor(int id) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(UIHelper.getResourceColor(getApplicationContext(), id)));
    }

    public void addActionBarCustomView(View itemView) {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // setDisplayOptions with one flag replaces all display options, so title and home are
        // turned off and only the custom view shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(itemView, params);
    }

    /**
     * Sets the action bar title directly rather than the activity title; needs a support action
     * bar.
     */
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * No-op when the layout has no mainAppBarLayout.
     */
    public void setVisibilityAppBarLayout(int visibility) {
        View appBarLayout = findViewById(R.id.mainAppBarLayout);
        if(appBarLayout != null) {
            appBarLayout.setVisibility(visibility);
        }
    }
    //endregion

    //region Shared Dynamic IMPL

    public int getFragmentContainerResourceId() { return -1;}
    /**
     * initToolBar
     * <p/>
     * called from activity code to setup the toolbar so that it can be used as the action bar
     */
    protected void initToolBar() {
        toolbar = findViewById(R.id.main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            MenuHelper.Companion.setupNavToolbar(this.toolbar);
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    System.out.println("Back stack changed...");
                    invalidateToolbar();
                }
            });
        }
    }

    /**
     * No-op defaults for the left-menu hooks that invalidateToolbar calls with the up state.
     */
    protected void invalidateLeftMenu(boolean pushing) {}

    public void enableLeftMenu() {}

    public void disableLeftMenu() {}

    /**
     * With these defaults, getCurrentMenuItem returns null, so loadApplicationData always takes
     * the gotoTopView branch unless a subclass overrides them.
     */
    protected ActionMenuItem gotoTopView() {
        return null;
    }

    public ActionMenuItem getCurrentMenuItem() {
        return null;
    }

    public void gotoScreen(ActionMenuItem item) {
    }

    protected ActionMenuItem getExistMenuParent(Constants.MENU_ITEMS item) {
        return null;
    }

    protected void initMenuItems() {
    }

    protected void readArguments() {}

    protected void onCurrentAccountReady(Account refAccount) {

    }

    /**
     * Only for main-set teams. It clears LOAD_MAINSET_DATA_FINISH, then in a background task
     * fetches coaches, roster groups, locations and the logged-in account into LocalDataManager.
     * Success sets the flag and broadcasts that options are loaded; failure leaves the flag false
     * and shows an error whose dismissal opens the logout prompt.
     */
    protected void loadMainSetData() {
        if (!CacheDataManager.isMainSetEnabledTeam())
            return;

        MainActivity.LOAD_MAINSET_DATA_FINISH = false;

        CommonService.loadAvailableTags(null, this, null);

        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public Void operate(Void... params) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);

                PagingParam pagingParam = new PagingParam();
                // MAX_VALUE as the page size with offset 0 asks for every coach in a single page.
                pagingParam.setAmount(Integer.MAX_VALUE);
                pagingParam.setOffset(0);

                Response<Coach> coaches = commonService.browseCoach(pagingParam);
                LocalDataManager.getInstance().setCoaches(coaches == null ? null : coaches.getItems());


                // The roster and location response must be non-null, since it is used without a
                // check; null arrays inside it are skipped.
                RosterLocation rosterLocation = commonService.getRosterGroupsAndLocation();
                Roster[] rosterGroups = rosterLocation.getRosters();
                if (rosterGroups != null) {
                    LocalDataManager.getInstance().setRosters(Arrays.asList(rosterGroups));
                    for (Roster group : rosterGroups) {
                        // Each roster group's color is registered in the cache so screens can show
                        // the group in its color.
                        CacheDataManager.registerColorData(group, group.getColor());
                    }
                }

                Location[] locations = rosterLocation.getLocations();
                if (locations != null) {
                    LocalDataManager.getInstance().setLocationsForTeam(Arrays.asList(locations));
                }

                AccountInfo refAccount = commonService.getAccount(CacheDataManager.getCurrentLoggedInAccountId());
                LocalDataManager.getInstance().setAccountInfo(refAccount);

                return null;
            }

            @Override
            public void updateUI(Void result) {
                MainActivity.LOAD_MAINSET_DATA_FINISH = true;
                ApplicationDataManager.sendMainSetOptionsLoadedBroadcast();
            }

            @Override
            public boolean handleErrorInUI(Throwable th) {
                GuiUtil.showErrorDialog(BaseActivity.this, getResources().getString(R.string.dialog_message_data_processingError), new Runnable() {
                    @Override
                    public void run() {
                        logout();
                    }
                });
                return true;
            }

            @Override
            protected void onTaskCanceled() {

            }
        }, null);
    }

    private boolean isDayInRange(int numDays, int displayLevel) {
        switch (displayLevel) {
            case 0:
            case 1:
                return numDays <= 14;
            case 2:
                return numDays <= 21;
        }
        return false;
    }

    /**
     * Waits 1000 ms on a handler bound to the calling thread's looper, then does nothing unless a
     * current team with a first team is cached. Reference data loads are started, local state is
     * restored on a background task, and offline attendances are restored last, calling
     * onOfflineDataLoaded when that succeeds.
     */
    protected void loadLastMinuteData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CacheDataManager.getCurrentTeam() != null && CacheDataManager.getCurrentTeam().getFirstTeam() != null) {

                    // Time Standard data
                    TimeStandardDataManager.getAllLSC(null);
                    MeetDataManager.loadAllMeetCategories(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId(), null, null);

                    UserDataManager.getAllSwimTeams(null, null);

                    // Time Standard data
                    JavaAsyncTask.Companion.execute(() -> {
                        TimeStandardDataManager.loadTimeStandardSelectionsFromPreferences();
                        TimeStandardDataManager.getMyTeamTimeStandard(null);

                        // Switches back to the UI thread because this lambda runs on a background
                        // task and the push message dialog is UI work.
                        runOnUiThread(() -> displayWaitingPushNotificationMessages());
                        TimeRaceResultCollection items = ApplicationDataManager.restoreTimeRaceResultCollection();
                        // An unset timestamp is stamped with now and saved; an expired collection
                        // is restamped with its session items cleared and saved; otherwise it is
                        // used as stored. Either way the session items are handed to
                        // MeetDataManager.
                        if (items.isTimeStampNotSet()) {
                            items.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                            ApplicationDataManager.persistTimeRaceResultCollection(items);
                        } else if (items.isExpired()) {
                            items.setTimeStamp(Calendar.getInstance().getTimeInMillis());
                            items.getCurrentSessionItems().clear();
                            ApplicationDataManager.persistTimeRaceResultCollection(items);
                        }
                        MeetDataManager.setSessionTimeRaceResultInfoList(items.getCurrentSessionItems());
                    });
                    ApplicationDataManager.loadUserCustomizedFiltersData(null);
                    CalendarDataManger.getInstance().restoreOfflineAttendances(new IServiceListener() {
                        @Override
                        public void onSuccess(Object result) {
                            onOfflineDataLoaded();
                        }

                        @Override
                        public void onError(ServiceError error, Throwable throwable) {
                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * Empty hook, called only when restoring offline attendances succeeds.
     */
    protected void onOfflineDataLoaded() {
    }

    /**
     * Shows only the first unread push message, and only when push is enabled.
     */
    protected void displayWaitingPushNotificationMessages() {
        if (Constants.IS_PUSH_ENABLED) {
            List<PushMessage> messages = CacheDataManager.getUnreadPushNotificationMessages();
            if (messages.size() > 0) {
                DialogHelper.displayNewPushMessageDialog(this, messages.get(0));
            }
        }
    }

    /**
     * Asks to confirm. OK calls onActivityWillLogout before clearAllDataThenLogout, so overrides
     * of that hook should call super to keep shortcut removal.
     */
    public void logout() {
        DialogHelper.displayConfirmDialog(this, "Log out this user?",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        onActivityWillLogout();
                        CoreAppService.getInstance().clearAllDataThenLogout();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
        });
    }

    /**
     * Removes the six app shortcuts by id so they are not left for the next user.
     */
    private void clearShortcut() {
        CoreAppService.getInstance().removeShortCut("SHORTCUT MY CLASSES");

        CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING SUMMARY");

        CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE ATTENDANCE");

        CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST");

        CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");

        CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO");
    }

    protected void onActivityWillLogout() {
        clearShortcut();
    }
    /**
     * Starts a loading watcher and builds the menu. Non-TU teams go to the top view, log the login
     * and stop. Otherwise a fresh launch, or no current menu item, goes to the top view; a
     * re-creation ends the watcher and restores the menu screen. Module, job, last-login and late
     * data loads follow.
     */
    public void loadApplicationData() {
        loadApplicationDataWatcher = getDefaultProgressWatcher(UIHelper.getResourceString(R.string.loading));
        if (loadApplicationDataWatcher != null) {
            loadApplicationDataWatcher.onTaskBegins();
        }
        initMenuItems();
        if (CacheDataManager.isNonTUTeam()) {
            gotoTopView();
            UserDataManager.logLastIn(null, null);
            return;
        }

        // This permission marks members as already loaded, so screens do not wait for a member
        // load.
        if (PermissionHelper.Companion.isAllow("ama_Can_Load_All_Account_Member")) {
            UserDataManager.setIsFinishLoadedMembers(true);
        }
        if (isFirstCreated || getCurrentMenuItem() == null) {
            gotoTopView();
        } else {
            if (loadApplicationDataWatcher != null) {
                loadApplicationDataWatcher.onTaskEnds();
                loadApplicationDataWatcher = null;
            }
            gotoScreen(getCurrentMenuItem());
        }

        UserDataManager.loadClientModuleData();
        BillingDataManager.loadClientModuleData();
        JobDataManager.loadJobManagerData(null);
        UserDataManager.logLastIn(null, null);
        loadLastMinuteData();
    }

    private boolean isGooglePlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
    }

    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * Uses REQUEST_GOOGLE_PLAY_SERVICES so the dialog's outcome comes back through
     * onActivityResult.
     */
    private void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {
        GoogleApiAvailability.getInstance().getErrorDialog(this, connectionStatusCode, Constants.REQUEST_GOOGLE_PLAY_SERVICES).show();
    }
    //endregion

    //region Simplify Code
    public void backToParent(int requestCode, int resultCode) {
        // Both overloads call the three-argument backToParent, which does nothing here; subclasses
        // define the navigation.
        backToParent(requestCode, resultCode, null);
    }
    public void  backToParent() {
        backToParent(0, 0, null);
    }
    public void backToParent(int requestCode, int resultCode, Bundle bundle) {
    }

    /**
     * Default back action for onBackPressed when nothing else handles the press: finishes the
     * activity.
     */
    public void back() {
        finish();
    }

    public void back(int requestCode, int resultCode) {
    }

    /**
     * Opens the fragment with a back-stack entry and no menu item.
     */
    public void showView(Bundle argument, Fragment fragment) {
        openFragment(argument, fragment, true, null);
    }

    public void showView(Fragment fragment) {
        showView(null, fragment);
    }

    /**
     * isBack pops to the class's simple name. Otherwise the class is created through its public
     * no-argument constructor and only the "RequestCode" value (0 when missing) is carried over;
     * the fragment itself receives an empty Bundle. Instantiation failures are printed and nothing
     * is shown.
     */
    public void showView(boolean isBack, Class<? extends BaseFragment> fragmentClass, Bundle arguments) {
        if (isBack)
            popBackStackToFragment(fragmentClass.getSimpleName());
        else try {
            BaseFragment baseFragment = fragmentClass.newInstance();
            baseFragment.setFragmentCodeRequest(arguments != null ? arguments.getInt("RequestCode", 0) : 0);
            showView(baseFragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both codes, then pops every entry above the newest back-stack entry named tag and
     * keeps that entry, since flags are 0. Returns false and pops nothing if the tag is not on the
     * stack.
     */
    public boolean popBackStackToFragment(String tag) {
        setResultCode(0);
        setRequestCode(0);
        return getSupportFragmentManager().popBackStackImmediate(tag, 0);
    }

    /**
     * Nothing happens once destroyed. An IEditor opened from a dialog parent is shown by GuiUtil
     * without a transaction. Otherwise the placeholder is removed, the fragment replaces
     * fragment_container under its makeKey tag, and currentFragment is set right away, before the
     * transaction actually runs.
     */
    public void openFragment(Bundle bundle, final Fragment fragment, final boolean isBackStack, final ActionMenuItem item) {
        if (isDestroyed()) {
            return;
        }

        if (fragment instanceof IEditor && bundle != null && bundle.getBoolean("parentIsDialog", false)) {
            LogUtil.d("Open editor ... " + fragment);
            GuiUtil.show(this, (IEditor) fragment);
            return;
        }
        // The placeholder is removed before the new fragment is added, except when the placeholder
        // itself is being opened.
        if (!(fragment instanceof PlaceHolderFragment)) {
            removeFragment(
                getSupportFragmentManager().findFragmentByTag(makeKey(PlaceHolderFragment.class)));
        }
        Bundle _bundle;
        if (bundle != null) {
            _bundle = bundle;
            // Given arguments are also stored in CoreAppService under the fragment's simple class
            // name; a null bundle stores nothing and gives the fragment an empty Bundle.
            CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), bundle);
        } else {
            _bundle = new Bundle();
        }
        fragment.setArguments(_bundle);

        String tag = makeKey(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        LogUtil.d(String.format("openFragment, addToBackStack: %s, fragment: %s", isBackStack, fragment));
        if (isBackStack) {
            // The back-stack entry has the same name as the fragment tag, which is what
            // popBackStackToFragment looks up.
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a transaction
        // committed then can be lost if the activity is re-created.
        transaction.commitAllowingStateLoss();
        onFragmentTransitionCompleted(bundle, fragment, isBackStack, item);

        // Back-stack commits refresh the toolbar through the listener set in initToolBar; commits
        // without a back-stack entry trigger no listener, so the toolbar is refreshed here.
        if (!isBackStack)
            invalidateToolbar();
    }

    /**
     * Override point after a commit; overrides must still record the fragment, for example by
     * calling super, or getCurrentView keeps returning the previous one.
     */
    public void onFragmentTransitionCompleted(Bundle bundle, Fragment fragment, boolean isBackStack, ActionMenuItem item) {
        setCurrentFragment(fragment);
    }

    public String makeKey(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * Uses a BaseFragment's non-empty viewName, otherwise the simple class name. For example, a
     * MyBillingSummaryFragment with an empty viewName gets "MyBillingSummaryFragment".
     */
    public String makeKey(Fragment fragment) {
        String viewName = "";
        if (fragment instanceof BaseFragment) {
            viewName = ((BaseFragment) fragment).getViewName();
        }
        if (TextUtils.isEmpty(viewName)) {
            return makeKey(fragment.getClass());
        }
        return viewName;
    }

    /**
     * Starts with a random id; if getExistMenuParent finds an item for the type, its id, parent id
     * and parent type are copied, so the new item stands for the same menu entry. The default
     * finds none.
     */
    public ActionMenuItem createMenuItem(String name, Constants.MENU_ITEMS type) {
        int id = Utils.getRandomInt();
        ActionMenuItem item = new ActionMenuItem(id, name, type);
        ActionMenuItem parentItem = getExistMenuParent(type);
        if (parentItem != null) {
            // Has exist parent
            item.setId(parentItem.getId());
            item.setParentId(parentItem.getParentId());
            item.setParentType(parentItem.getParentType());
        }
        return item;
    }

    /**
     * Works on CoreAppService's current activity, not necessarily this one, removing the fragment
     * with commitAllowingStateLoss and refreshing that activity's toolbar. A null fragment is
     * ignored.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null)
            return;

        BaseActivity activity = BaseActivity.getInstance();
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        activity.invalidateToolbar();
    }
    //endregion

    public static class RunProgressWatcher implements IProgressWatcher {
        /**
         * Context is used to find the hosting BaseActivity and to resolve the text color; id is
         * the view the snackbar attaches to, main_coordinatorLayout by default.
         */
        Context context;
        String message;
        int id;

        Snackbar snackbar = null;
        /**
         * The four-argument form lets callers anchor the snackbar to a view other than
         * main_coordinatorLayout.
         */
        public RunProgressWatcher(Context context, Runnable doWhenShow, String message, int id) {
            this.doWhenShow = doWhenShow;
            this.context = context;
            this.message = message;
            this.id = id;
        }

        public RunProgressWatcher(Context context, Runnable doWhenShow, String message) {
            this(context, doWhenShow, message, R.id.main_coordinatorLayout);
        }

        public void setDoWhenShow(Runnable doWhenShow) {
            this.doWhenShow = doWhenShow;
        }

        /**
         * One-shot action: run the first time the snackbar is shown, then cleared.
         */
        Runnable doWhenShow;

        /**
         * The context must resolve to a BaseActivity whose layout contains id, or Snackbar.make
         * fails. The snackbar stays up indefinitely until onTaskEnds dismisses it.
         */
        @Override
        public void onTaskBegins() {
            BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(context);
            snackbar = Snackbar.make(activity.findViewById(id), message, Snackbar.LENGTH_INDEFINITE);
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onShown(Snackbar snackbar) {
                    super.onShown(snackbar);

                    if (doWhenShow != null) {
                        doWhenShow.run();
                    }
                    doWhenShow = null;
                }
            });
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
            snackbar.show();
        }

        /**
         * Safe to call without onTaskBegins: it dismisses only if a snackbar exists and then
         * forgets it.
         */
        @Override
        public void onTaskEnds() {
            if (snackbar != null)
                snackbar.dismiss();
            snackbar = null;
        }

        public boolean isDisplaying() {
            return snackbar != null && snackbar.isShown();
        }

        /**
         * Progress percentages and messages are ignored, since the snackbar text is fixed when it
         * is created.
         */
        @Override
        public void onInfo(float percent, String message) {

        }
    }

    /**
     * Default allows the review prompt; subclasses can override to suppress it.
     */
    protected boolean canShowReviewPrompt() {
        return true;
    }

    /**
     * Counters are stored per username and team alias. Under three dismissals, each login appends
     * now, dropping the oldest date first once the window is full. At three or more, nothing
     * changes until Utils.isNumMonthsBetweenDates reports 2 months since the last dismiss, and
     * then the dismiss count resets to 0.
     */
    protected void loginSuccessForReviewPrompt() {
        if (Constants.isEnableReviewPrompt()) {
            List<Date> listLoginSuccess = getListLoginSuccess();
            if(listLoginSuccess == null) listLoginSuccess = new ArrayList<>();

            int displayCount = PersistenceManager.getInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias(), 0);

            if (displayCount >= 3) {
                // Dismissed 3 or more times: reset only once enough months have passed since the last dismiss
                long timeDimiss = PersistenceManager.getLong("KEY_TIME_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias());

                Date dateDimiss = new Date(timeDimiss);
                if (Utils.isNumMonthsBetweenDates(dateDimiss, new Date(), 2)) {
                    PersistenceManager.putInt("KEY_COUNT_DISMISS_REVIEW_PROMPT" + getReviewPromptAlias(), 0);
                    PersistenceManager.removeKey("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias());
                    listLoginSuccess.add(new Date());

                    //Save list date login
                    PersistenceManager.putString("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias(), new Gson().toJson(listLoginSuccess));
                }
            } else {

                // Sliding window: with a threshold of 5 and 5 stored dates, the oldest is dropped
                // and now is added, leaving 5.
                if (checkTimeLogin(displayCount, listLoginSuccess.size())) {
                    listLoginSuccess.remove(0);
                }
                listLoginSuccess.add(new Date());
                //Save list date login
                PersistenceManager.putString("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias(), new Gson().toJson(listLoginSuccess));
            }
        }
    }

    /**
     * The threshold is the review_prompt_count_login entry at index displayCount. An index past
     * the end gives Integer.MAX_VALUE, so that never triggers. With an array {a, b, c} and
     * displayCount 1, the threshold is b.
     */
    private boolean checkTimeLogin(int displayCount, int countLoginSuccess) {
        int[] listCountLogins = getBaseContext().getResources().getIntArray(R.array.review_prompt_count_login);


        int totalCount = Integer.MAX_VALUE;
        if (listCountLogins != null) {
            if (displayCount < listCountLogins.length) {
                totalCount = listCountLogins[displayCount];
            }
        }

        if (countLoginSuccess >= totalCount) {
            return true;
        }
        return false;
    }


    /**
     * Deserializes the stored JSON as a list of dates with the app's own Gson setup; the caller
     * replaces a null result with an empty list.
     */
    public List<Date> getListLoginSuccess() {
        Type listType = new TypeToken<List<Date>>() {
        }.getType();
        final String json = PersistenceManager.getString("KEY_TIME_LOGIN_SUCCESS" + getReviewPromptAlias());
        return RemoteInvocationHandler.createDeserializeGson().fromJson(json, listType);
    }

    /**
     * Username plus team alias, so the same user in different teams keeps separate review-prompt
     * counters.
     */
    public static String getReviewPromptAlias() {
        // Prompt for current userName + teamAlias
        return CacheDataManager.getCurrentLoggedInUsername() + "_" +  CacheDataManager.getCurrentLoggedInTeamAlias();
    }

    /**
     * Cancels and purges the timer and forgets it; does nothing when no timer exists.
     */
    public void stopReloadCalendarDataTimer() {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer.purge();
            reloadTimer = null;
        }
    }

    /**
     * One-shot task on a background Timer thread after autoReloadCalendarInterval ms. It discards
     * its own timer and then calls checkAndReloadCalendarData, which starts the next cycle.
     */
    private void initReloadCalendarDataTimer() {
        reloadTimer = new Timer("Reloading Calendar");
        reloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopReloadCalendarDataTimer();
                checkAndReloadCalendarData();
            }
        }, CalendarDataManger.autoReloadCalendarInterval);
    }

    /**
     * Posts start, success or failure events around the reload. After a failure, while session
     * data exists and the activity is alive, it retries after 420000 ms, i.e. seven minutes, so
     * retries keep chaining until a reload succeeds or those conditions stop holding.
     */
    public void retryReloadingCalendarData() {
        EventBus.getDefault().post(new MessageEvent("RELOAD_CALENDAR_START"));
        CalendarDataManger.reloadCalendarData(new IServiceListener() {
            @Override
            public void onSuccess(Object result) {
                EventBus.getDefault().post(new MessageEvent("RELOAD_CALENDAR_SUCCESS"));
            }

            @Override
            public void onError(ServiceError error, Throwable throwable) {
                if (!isMissingUserInfo() && !isFinishing() && !isDestroyed()) {
                    EventBus.getDefault().post(new MessageEvent("RELOAD_CALENDAR_FAILED"));
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryReloadingCalendarData();
                        }
                    }, 420000L);
                }
            }
        });
    }

    /**
     * Under the shared static lock: if the full interval has passed since the static last-reload
     * time, it records now, reloads and restarts the timer; otherwise it just makes sure a timer
     * exists. Each new timer waits a full interval, not the remainder.
     */
    public void checkAndReloadCalendarData() {
        synchronized (reloadCalendarLock) {
            if (System.currentTimeMillis() - CalendarDataManger.lastAutoReloadCalendarTime >= CalendarDataManger.autoReloadCalendarInterval) {
                CalendarDataManger.lastAutoReloadCalendarTime = System.currentTimeMillis();
                retryReloadingCalendarData();
                stopReloadCalendarDataTimer();
                initReloadCalendarDataTimer();
            } else if (reloadTimer == null) {
                initReloadCalendarDataTimer();
            }
        }
    }

    /**
     * Looks only at the support fragment manager's direct fragments, not child fragments, and
     * counts a DialogFragment only if its dialog is showing and it is not being removed.
     */
    public boolean hasOpenedDialogs() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                DialogFragment dialog = (DialogFragment) fragment;
                if (dialog.getDialog() != null && dialog.getDialog().isShowing() && !dialog.isRemoving()) {
                    return true;
                }
            }
        }
        return false;
    }
}
