/*
 * Holds a replaceable process-wide singleton that wires the Android application together:
 * startup() creates per-run maps, sets up helper singletons, preferences and the Android key
 * store, registers activity lifecycle callbacks, installs the default EventBus and creates the
 * default notification channel. The lifecycle callbacks keep a list of live activities and the
 * current BaseActivity, which several other methods read before posting events, showing dialogs or
 * queueing work. Static fields hold the team and server time zone settings and the network cookies
 * for the whole process. Firebase in-app messages are shown as custom dialogs, or queued by
 * campaign id until the next activity resume when no activity is current. Other members forward
 * analytics, encrypt with key store RSA keys, register Gson adapters, manage launcher shortcuts
 * and notification channels, and offer protected hooks for subclasses. setApplication() must run
 * before startup() and before any member that reads the application.
 */
package com.elrafen.core;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.display.internal.FirebaseInAppMessagingDisplayImpl;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.CardMessage;
import com.google.firebase.inappmessaging.model.ImageOnlyMessage;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.biometric.BiometricUtils;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.SimulatedAccountLedgerItem;
import com.elrafen.finance.serializer.MapCardTypeDeserializer;
import com.elrafen.finance.serializer.MapFinancialActionDeserializer;
import com.elrafen.finance.serializer.SimulatedAccountLedgerItemDeserializer;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.integrate.OnDeckManager;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.ISort;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.offline.AttendanceSyncService;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.iinterface.INukeStatusListener;
import com.elrafen.ondeck.managers.OnDeckContext;
import com.elrafen.ondeck.remote.AccountBalanceTypeAdapter;
import com.elrafen.ondeck.remote.SavedViewAdapter;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ondeck.ui.customization.SportViewProviderImpl;
import com.elrafen.ondeck.ui.dialogs.FiamCustomDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.SimpleTask;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class CoreAppService {
	/**
	 * Created eagerly so getInstance() never returns null, but initAppService() and setInstance()
	 * replace it; code that kept a reference to an earlier instance keeps using that one.
	 */
	private static CoreAppService _instance = new CoreAppService();
	/**
	 * Static, like the other time zone fields and the cookies below, so these values survive
	 * replacing the singleton through initAppService() or setInstance().
	 */
	private static String teamTimeZoneName = "America/Los_Angeles";
	/**
	 * A millisecond count kept as a decimal string; getTeamAndServerOffsetDifferent() parses it
	 * with Integer.parseInt, so any value stored here must be an integer string.
	 */
	private static String teamTimeZoneOffset = "-28800000";
	private static String serverTimeZoneName = "America/Los_Angeles";
	private static String networkCookies = null;
	/**
	 * Static so the default EventBus is installed once per process, even when startup() runs again
	 * on a replacement instance.
	 */
	private static boolean initEventBus = false;
	/**
	 * Updated on each resume of a BaseActivity and not cleared by the pause, stop or destroy
	 * callbacks, so it can still point at an activity that is no longer in front.
	 */
	protected BaseActivity mCurrentActivity = null;

	private String requestTag;
	/**
	 * Activities in creation order: appended in onActivityCreated and removed in
	 * onActivityDestroyed. getMainActivity() scans it newest first.
	 */
	protected List<Activity> runningActivity = new ArrayList<>();
	private TimerTask activityTransitionTimerTask;
	/**
	 * Set to true by the transition timer 2000 ms after startActivityTransitionTimer(), unless
	 * stopActivityTransitionTimer() cancels it first. The write happens on the Timer thread.
	 */
	public boolean wasInBackground;
	protected CalendarDataManger calendarInstance;
	private Timer activityTransitionTimer;
	/**
	 * Delay before the transition timer marks the app as having been in the background.
	 */
	private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
	ImageLoader imageLoader;
	private Application application;
	/**
	 * Created in startup(). getBundle() and putBundle() assume startup() has already run, while
	 * clearBundle() also accepts a null map.
	 */
	private Map<String, Bundle> bundleMap;
	private KeyStore keyStore;
	/**
	 * Starts empty, and nothing in this class adds to it. initRegisteredJSONDeserialization() is
	 * the protected hook that startup() runs for this purpose.
	 */
	private Map<Type, Object> registeredJSONDeserialization = new HashMap<>();
	/**
	 * Pending in-app message displays keyed by campaign id, so a later message with the same id
	 * replaces the earlier one. Created in startup().
	 */
	private Map<String, Runnable> displayingFirebaseInAppMessages;
	protected ITUProvider viewTUHelper;

	public CoreAppService() {
	}

	/**
	 * Swaps in a fresh base instance, which holds no application, activity or maps until
	 * setApplication() and startup() run on it. It then re-creates the helper factories.
	 */
	public static void initAppService() {
		_instance = new CoreAppService();
		CoreAppService.initSupportUtils();
	}

	public static void setInstance(CoreAppService instance){
		// clearAllCacheData() is empty in this class, so the reset only has an effect when the
		// given instance overrides it.
		_instance = instance;
		_instance.clearAllCacheData();
	}

	/**
	 * Re-creates the class instance factory and the resource utilities that getClassInstance(),
	 * getMergedResourceId() and getLayoutId() read.
	 */
	public static void initSupportUtils() {
		CoreClassInstanceFactory.initInstance();
		CoreResourceUtils.initInstance();
	}

	public static String getNetworkCookies() {
		return networkCookies;
	}

	public static void setNetworkCookies(String cookies) {
		CoreAppService.networkCookies = cookies;
	}

	public BaseActivity getCurrentActivity() {
		return mCurrentActivity;
	}
	/**
	 * Wraps the given context in a new OnDeckContext on every call; nothing is cached.
	 */
	public Context getBaseActivityContext(Context baseContext){
		return new OnDeckContext(baseContext);
	}

	public void setCurrentActivity(BaseActivity mCurrentActivity) {
		this.mCurrentActivity = mCurrentActivity;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	public static CoreAppService getInstance() {
		return _instance;
	}

	public CalendarDataManger calendarDataManger() {
		return calendarInstance;
	}
	public Map<Type, Object> getRegisteredJSONDeserialization() {
		return registeredJSONDeserialization;
	}

	/**
	 * Create all class instance
	 */
	protected void initClassInstances() {
		DashboardManager.initInstance();
	}

	/**
	 * Needs the application set first, because setupApplication(), the lifecycle registration and
	 * the image loader all read it. The two maps are created before anything else because the
	 * lifecycle callbacks and the bundle methods use them. The JSON hook runs before
	 * RemoteInvocationHandler reloads its parsers.
	 */
	public void startup() {
		bundleMap = new HashMap<>();
		displayingFirebaseInAppMessages = new HashMap<>();
		initClassInstances();
		setupApplication();
		initRegisteredJSONDeserialization();
		RemoteInvocationHandler.reloadGsonParsers();

		// The anonymous callbacks capture this instance, so they keep updating its fields even
		// after setInstance() swaps the singleton.
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				runningActivity.add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Installed again on every resume so that Firebase routes in-app messages to
				// CoreFirebaseInAppMessagingDisplayImpl rather than to its default display.
				FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(new CoreFirebaseInAppMessagingDisplayImpl());
				boolean isBaseActivity = activity instanceof BaseActivity;
				if (isBaseActivity) {
					mCurrentActivity = (BaseActivity) activity;
				}

				// The application must implement SportsMotionAppListener or this cast throws.
				// Activities that do not use biometrics return here, so they also skip the queued
				// in-app messages and the calendar reload below.
				if (!((SportsMotionAppListener) getApplication()).isActivityUseBiometric(activity)) {
					return;
				}
				// All three checks must hold: device support, the user's biometric setting and an
				// expired session. Both buttons of the dialog log out, so every way of closing it
				// ends the session.
				if (BiometricUtils.isBiometricSupported(activity) && ApplicationDataManager.isBiometricEnabled()
						&& ApplicationDataManager.isBiometricSessionTimeout()) {
					DialogHelper.displayInfoDialog((BaseActivity) activity, "Login with biometric session time out!", new InfoDialog.NewInfoDialogListener() {
						@Override
						public void onDiscard() {
							clearAllDataThenLogout();
						}

						@Override
						public void onOKButtonClicked() {
							clearAllDataThenLogout();
						}
					});
				}

				// Replays queued in-app messages now that an activity is current. See
				// dequeueFirebaseInAppMessages() for why a message can appear again on later
				// resumes.
				dequeueFirebaseInAppMessages();

				if (isBaseActivity) {
					((BaseActivity) activity).checkAndReloadCalendarData();
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				// Pairs with checkAndReloadCalendarData() on resume, so the calendar reload timer
				// runs only while a BaseActivity is in front.
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).stopReloadCalendarDataTimer();
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Sets the expiry only when the stopped activity has the same simple class name as
				// the current activity. Stopping a screen that a newer one has already replaced
				// therefore leaves the expiry alone.
				if (((SportsMotionAppListener) getApplication()).isActivityUseBiometric(activity)) {
					if (BiometricUtils.isBiometricSupported(activity) &&
							ApplicationDataManager.isBiometricEnabled() &&
							activity.getClass().getSimpleName().equalsIgnoreCase(mCurrentActivity.getClass().getSimpleName())) {
						ApplicationDataManager.setBiometricSessionExpiredTime();
					}
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				runningActivity.remove(activity);
			}
		});

		initImageLoader();
		installEventBus();
		Logger.ENABLED = BuildConfig.DEBUG;
		createNotificationChannel(UIHelper.getResourceString(R.string.default_notification_channel_id), true);
	}

	/**
	 * Called from both buttons of the biometric timeout dialog. Pending requests are cancelled
	 * first, then the biometric expiry is reset, the user is logged out and tracked, social
	 * sources are cleared, and the application listener's doLogout() runs last.
	 */
	public void clearAllDataThenLogout() {
		ApplicationDataManager.cancelAllRequests(getApplicationContext());
		ApplicationDataManager.resetBiometricSessionExpiredTime();
		Utils.logout();
		AnalyticsService.INSTANCE.trackLogInOutEvent(false, null);
		SocialSourceManager.clear();
		getInstance().getSportsMotionListener().doLogout();
	}

	public Context getApplicationContext() {
		return application.getApplicationContext();
	}

	public String getPackageName() {
		return application.getPackageName();
	}

	private void installEventBus() {
		// EventBus refuses to install a second default bus, so this static flag stops repeated
		// startup() calls from trying again.
		if (initEventBus) {
			return;
		}

		EventBusBuilder eventBusBuilder = EventBus.builder();
		eventBusBuilder.logSubscriberExceptions(BuildConfig.DEBUG);
		eventBusBuilder.logNoSubscriberMessages(BuildConfig.DEBUG);
		eventBusBuilder.sendNoSubscriberEvent(BuildConfig.DEBUG);
		eventBusBuilder.sendSubscriberExceptionEvent(BuildConfig.DEBUG);
		// The subscriber index supplies subscriber method information, so EventBus does not have
		// to find those methods by reflection.
		eventBusBuilder.addIndex(new CoreEventBusIndex());
		eventBusBuilder.installDefaultEventBus();
		// Registered only together with the first install, so a single OnDeckManager subscriber
		// exists per process.
		EventBus.getDefault().register(new OnDeckManager());
		initEventBus = true;
	}

	public List<Activity> getRunningActivity() {
		return runningActivity;
	}

	public IMainActivity getMainActivity(){
		// Walks backwards from the newest created activity, so when several IMainActivity
		// instances are alive the most recently created one is returned. Returns null when none
		// are alive.
		for (int i = runningActivity.size() - 1; i >= 0; i--) {
			Activity tmpActivity = runningActivity.get(i);
			if (tmpActivity instanceof IMainActivity) {
				return (IMainActivity)tmpActivity;
			}
		}
		return null;
	}

	/**
	 * Synchronized so that two rebuilds cannot interleave destroying all loaders with creating the
	 * new one. Needs the application to be set.
	 */
	public synchronized void initImageLoader() {
		ImageLoader.destroyAll();
		imageLoader = ImageLoader.getInstance(application);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static String getTeamTimeZoneName() {
		String result = teamTimeZoneName;
		// Three-letter abbreviations other than UTC and GMT are expanded through ZoneId.SHORT_IDS;
		// for example, "PST" becomes "America/Los_Angeles" and "EST" becomes "-05:00". Unknown
		// three-letter names and all longer names are returned unchanged.
		if (result.length() == 3 &&
				!"UTC".equalsIgnoreCase(result) &&
				!"GMT".equalsIgnoreCase(result) &&
				ZoneId.SHORT_IDS.containsKey(result)) {
			return ZoneId.SHORT_IDS.get(result);
		}
		return result;
	}

	/**
	 * Protected hook: crash reporting is requested only when BuildConfig.DEBUG is false.
	 */
	protected boolean installCrashlytics() {
		return !BuildConfig.DEBUG;
	}

	public void shutdownAndInitImageLoader() {
		BaseHttpClientService.shutdownClient(BaseHttpClientService.getOkHttpClientInstance());
		initImageLoader();
	}

	public static void resetSSLConnection(INukeStatusListener nukeStatusListener) {
		// run() shuts down the shared HTTP client when one exists and rebuilds the image loader
		// through shutdownAndInitImageLoader(). onPostExecute then reports false to the listener,
		// which may be null.
		new SimpleTask<Void>() {

			@Override
			public void run() {
				if (BaseHttpClientService.getOkHttpClientInstance() != null)
					BaseHttpClientService.shutdownClient(BaseHttpClientService.getOkHttpClientInstance());
				CoreAppService.getInstance().shutdownAndInitImageLoader();
			}

			@Override
			protected void onPostExecute(Void v) {
				super.onPostExecute(v);
				if (nukeStatusListener != null) {
					nukeStatusListener.onStatusChanged(false);
				}
			}

		}.execute();
	}

	public boolean isDebugMode() {
		return BuildConfig.DEBUG;
	}


	public String getInvalidAccountErrorMessage() {
		return UIHelper.getResourceString(application.getApplicationContext(), R.string.message_invalid_login_account);
	}


	public String getServerNotRespondingErrorMessage() {
		return UIHelper.getResourceString(application.getApplicationContext(), R.string.cannot_reach_to_server_host);
	}


	public void postEvent(EBSignal signal) {
		// Delivery goes through the current activity, so the signal is dropped when no activity is
		// current.
		if (getCurrentActivity() != null) {
			getCurrentActivity().postEvent(signal);
		}
	}

	public void displayNewPushNotificationMessageDialog(PushMessage message) {
		// Shown only when push is enabled and an activity is current; otherwise the message is
		// neither displayed nor kept for later.
		if (Constants.IS_PUSH_ENABLED) {
			if (getCurrentActivity() != null) {
				DialogHelper.displayNewPushMessageDialog(getCurrentActivity(), message);
			}
		}
	}

	public boolean isProductionBuild() {
		// Splits on a literal dot, so a version shaped like x.y.z gives three parts and counts as
		// production, while x.y.z.w gives four and does not.
		return getBuildVersion().split("\\.").length == 3;
	}

	public void sendGoogleAnalyticsScreenTracking(String screenName) {
		LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsScreenTracking screenName=%s ", screenName));
		AnalyticsService.INSTANCE.trackScreenView(screenName);
	}

	public void sendGoogleAnalyticsActionTracking(String category, String action) {
		LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s", category, action));
		AnalyticsService.INSTANCE.trackAction(category, action);
	}

	public void sendGoogleAnalyticsActionTracking(String category, String action, String label) {
		LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s label=%s", category, action, label));
		AnalyticsService.INSTANCE.trackAction(category, action, label);
	}

	public void sendGoogleAnalyticsActionTracking(String category, String action, String label, long value) {
		LogUtils.i(String.format("OnDeck/Track - sendGoogleAnalyticsActionTracking category=%s action=%s label=%s value=%s", category, action, label, String.valueOf(value)));
		AnalyticsService.INSTANCE.trackAction(category, action, label, value);
	}

	public void sendGoogleAnalyticsActionTracking(String category, String action, String label, int value) {
		// Widens the int to long and reuses the long overload, so both overloads log the same
		// line.
		sendGoogleAnalyticsActionTracking(category, action, label, (long) value);
	}

	public void sendGAActionTrackingMemberInAccount(String category, String action, String label) {
		// Sends the current account's member count as the event value, without the log line the
		// other tracking methods write.
		AnalyticsService.INSTANCE.trackAction(category, action, label, CacheDataManager.getCurrentAccountMemberCount());
	}

	public void sendGoogleAnalyticsResponseTime(String category, String variable, long time) {
		AnalyticsService.INSTANCE.trackResponseTime(category, variable, time);
	}

	public void sendGoogleAnalyticsServerTimeOut(String category, String variable) {
		AnalyticsService.INSTANCE.trackServerTimeOut(category);
	}

	public void sendGoogleAnalyticsServerError(String category, String variable, String label) {
		AnalyticsService.INSTANCE.trackServerError(category, label);
	}

	private void setupApplication() {
		// Loads the key store first, then names the preference file before Pref is first obtained,
		// and only then restores the push and team feed settings.
		initAppKeyStore();
		Pref.setPrefFileName(UIHelper.getResourceString(R.string.shared_preference_filename));
		Pref.getInstance(application.getApplicationContext());
		ApplicationDataManager.restorePushNotificationSettings();
		ApplicationDataManager.restoreTeamFeedSettings();
	}

	public static void setTeamTimeZoneName(String teamTimeZoneName) {
		// Null or empty names are ignored and the previous value stays. setServerTimeZoneName()
		// below has no such check.
		if (TextUtils.isEmpty(teamTimeZoneName))
			return;
		CoreAppService.teamTimeZoneName = teamTimeZoneName;
	}

	public static String getTeamTimeZoneOffset() {
		return teamTimeZoneOffset;
	}

	public static void setTeamTimeZoneOffset(String teamTimeZoneOffset) {
		LogUtils.i("OnDeck-Response: setTeamTimeZoneOffset=" + teamTimeZoneOffset);
		// Every value is logged, but a null or empty one leaves the old offset in place.
		if (TextUtils.isEmpty(teamTimeZoneOffset)) {
			return;
		}
		CoreAppService.teamTimeZoneOffset = teamTimeZoneOffset;
	}

	public static String getServerTimeZoneName() {
		String result = serverTimeZoneName;
		if (result.length() == 3 &&
				!"UTC".equalsIgnoreCase(result) &&
				!"GMT".equalsIgnoreCase(result) &&
				ZoneId.SHORT_IDS.containsKey(result)) {
			return ZoneId.SHORT_IDS.get(result);
		}
		return result;
	}

	public static void setServerTimeZoneName(String serverTimeZoneName) {
		LogUtils.i("OnDeck-Response: setServerTimeZoneName=" + serverTimeZoneName);
		CoreAppService.serverTimeZoneName = serverTimeZoneName;
	}

	public static int getServerTimeZoneOffset(Date sampleDate) {
		// Uses the raw stored name, not the SHORT_IDS expansion done by getServerTimeZoneName().
		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, which yields 0.
		// The offset includes any daylight saving time in effect at sampleDate.
		TimeZone serverTimeZone = TimeZone.getTimeZone(serverTimeZoneName);
		int offset = serverTimeZone.getOffset(sampleDate.getTime());
		LogUtils.i("OnDeck-Response: serverTimeZoneOffset=" + offset);
		return offset;
	}
	public static void setServerTimeZoneOffset(String serverTimeZoneOffset) {
		LogUtils.i("OnDeck-Response: setServerTimeZoneOffset=" + serverTimeZoneOffset);
	}

	public static long getTeamAndServerOffsetDifferent(Date sampleDate) {
		// Worked example: a server offset of 3600000 ms and a team offset of "0" give 3600000 ms,
		// or 1 hour. TimeUnit.convert truncates toward zero, so 5400000 ms (1.5 hours) returns 1
		// and -5400000 returns -1. A team offset that is not numeric throws NumberFormatException.
		int diff = getServerTimeZoneOffset(sampleDate) - Integer.parseInt(getTeamTimeZoneOffset());
		long diffHours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
		LogUtils.i("OnDeck-Response: getTeamAndServerOffsetDifferent=" + diffHours);
		return diffHours;
	}

	public ITUProvider getTUViewHelper() {
		// Created on first use and reused afterwards. Subclasses can assign the protected field
		// earlier.
		if (viewTUHelper == null) {
			viewTUHelper = new SportViewProviderImpl();
		}
		return viewTUHelper;
	}

	public IViewNavigation getViewNavigation() {
		// Reads the field directly, so viewTUHelper must already be set, by getTUViewHelper() or
		// by a subclass.
		return viewTUHelper.getViewNavigation();
	}
	public Intent getMainIntent(String viewID) {
		// The view id is placed in the intent's action.
		return new Intent(application.getBaseContext(), MainActivity.class)
				.setAction(viewID);
	}

	public void startActivityTransitionTimer() {
		// Each call creates a new Timer whose task sets wasInBackground after 2000 ms. A stop call
		// less than 2000 ms after the start leaves wasInBackground false.
		this.activityTransitionTimer = new Timer();
		this.activityTransitionTimerTask = new TimerTask() {
			public void run() {
				wasInBackground = true;
			}
		};

		this.activityTransitionTimer.schedule(activityTransitionTimerTask,
				MAX_ACTIVITY_TRANSITION_TIME_MS);
	}

	public void stopActivityTransitionTimer() {
		// Cancels both the task and its Timer thread, then clears wasInBackground. It can be
		// called before any start because both fields are null-checked.
		if (this.activityTransitionTimerTask != null) {
			this.activityTransitionTimerTask.cancel();
		}

		if (this.activityTransitionTimer != null) {
			this.activityTransitionTimer.cancel();
		}
		this.wasInBackground = false;
	}

	public Bundle getBundle(String key) {
		LogUtils.i("OnDeckBundle-getBundleForKey:" + key);
		// Returns null for an unknown key. The bundle stays stored until clearBundle() removes it.
		return bundleMap.get(key);
	}
	public void clearBundle(String key) {
		if(bundleMap != null && bundleMap.containsKey(key)) {
			bundleMap.remove(key);
			LogUtils.i("OnDeckBundle-removeKey:" + key);
		}
	}

	public void putBundle(String key, Bundle bundle) {
		LogUtils.i("OnDeckBundle-putBundleForKey:" + key);
		// Replaces any bundle already stored under the same key.
		bundleMap.put(key, bundle);
	}

	public String getUserAgentString() {
		// Example: app name "Demo", build number 42, version "x.y.z", device "Abc Z1" and SDK 34
		// give "Demo/42; x.y.z (Android Abc Z1; 34)".
		return String.format("%s/%s; %s (Android %s; %d)",
				application.getString(R.string.app_name),
				getBuildNumber(),
				getBuildVersion(),
				getDeviceName(),
				Build.VERSION.SDK_INT);
	}

	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker's name: manufacturer "abc" with model "abc Z1" gives "Abc
		// Z1", and with model "Z1" also gives "Abc Z1". The prefix test ignores case, and only the
		// manufacturer's first letter is upper-cased.
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	private String capitalize(String s) {
		// Returns "" for null or empty input and leaves everything after the first character
		// untouched; for example, "abc" becomes "Abc".
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	private void initAppKeyStore() {
		// Failures are only printed. The key methods below use the field as it stands after this
		// step.
		try {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			// Before the keystore can be accessed, it must be loaded.
			keyStore.load(null);
		} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
			e.printStackTrace();
		}
	}
	public boolean hasKeyInKeyStore(String key) {
		LogUtils.i("OnDeck crypto checking hasKeyInKeyStore=" + key);
		// Returns false when the store throws as well as when the alias is absent.
		try {
			return keyStore.containsAlias(key);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

		return false;
	}
	public void createNewKeyInKeyStore(String key) {
		try {
			// Does nothing when the alias already exists, so an existing pair is kept. Otherwise
			// it generates an RSA pair inside the Android key store, with a self-signed
			// certificate valid from now for one year and serial number 1. Any exception is
			// printed and swallowed, so callers can detect a failure only through
			// hasKeyInKeyStore().
			if (!keyStore.containsAlias(key)) {
				// Create new key if needed
				Calendar start = Calendar.getInstance();
				Calendar end = Calendar.getInstance();
				end.add(Calendar.YEAR, 1);
				KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(application)
						.setAlias(key)
						.setSubject(new X500Principal("CN=ElraFen, O=Android Authority"))
						.setSerialNumber(BigInteger.ONE)
						.setStartDate(start.getTime())
						.setEndDate(end.getTime())
						.build();
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
				generator.initialize(spec);
				generator.generateKeyPair();
				LogUtils.i("OnDeck crypto createNewKeyInKeyStore=" + key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void deleteKeyInKeyStore(String key) {
		// Exceptions are printed and swallowed, so callers are never told about a failure.
		try {
			keyStore.deleteEntry(key);
			LogUtils.i("OnDeck crypto deleteKey=" + key);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Encrypts with the public key from the alias's certificate; decryptString() needs the same
	 * alias. Any failure is thrown on as an IllegalStateException, so plain text never comes back
	 * as if encrypted.
	 */
	public String encryptString(String key, String input) {
		try {
			KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(key, null);
			// Only the public key from the certificate is needed for encryption. With PKCS#1 v1.5
			// padding, the UTF-8 bytes of the input must fit in one RSA block, which is the key's
			// byte length minus 11, or the cipher fails.
			RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

			Cipher inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			CipherOutputStream cipherOutputStream = new CipherOutputStream(
					outputStream, inputCipher);
			cipherOutputStream.write(input.getBytes("UTF-8"));
			// close() finishes the cipher; the encrypted bytes in outputStream are complete only
			// after this call.
			cipherOutputStream.close();

			byte [] vals = outputStream.toByteArray();
			// Base64.DEFAULT inserts line breaks, which decryptString() accepts because it decodes
			// with the same flag.
			return Base64.encodeToString(vals, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
	public String decryptString(String key, String input) {
		// Reverses encryptString() using the alias's private key. On any failure, such as a
		// missing alias or input that is not Base64 ciphertext for this key, the input string is
		// returned as given.
		try {
			KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(key, null);

			Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

			CipherInputStream cipherInputStream = new CipherInputStream(
					new ByteArrayInputStream(Base64.decode(input, Base64.DEFAULT)), output);
			// Bytes are collected one at a time into a list because the plaintext length is
			// unknown until the stream ends. They are then copied into an array for UTF-8
			// decoding.
			ArrayList<Byte> values = new ArrayList<>();
			int nextByte;
			while ((nextByte = cipherInputStream.read()) != -1) {
				values.add((byte)nextByte);
			}

			byte[] bytes = new byte[values.size()];
			for(int i = 0; i < bytes.length; i++) {
				bytes[i] = values.get(i);
			}

			return new String(bytes, 0, bytes.length, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return input;
	}

	public CustomizedFilter createBillingCustomizedFilter() {
		// Builds a selected filter that holds one fixed account status option, id 20 named
		// "Active", under the cached "accountStatus" category.
		CustomizedFilter filter = new CustomizedFilter();
		FilterCategory category = CacheDataManager.getAccountFilterCategory("accountStatus");
		FilterOption status = new AccountStatus();
		status.setId(20);
		status.setName("Active");
		filter.setSelected(true);
		filter.addFilter(category, status);
		return filter;
	}

	public Class getAccountBalanceClass() {
		// Not final, and additionalConfigGsonBuilder() registers AccountBalanceTypeAdapter for
		// whatever class this returns.
		return AccountBalance.class;
	}

	private static List<Action> extractActions(InAppMessage inAppMessage) {
		// A card message gives two entries, primary then secondary. Banner, image-only and modal
		// messages give one, and any other type yields a single empty Action. getActionUrl() skips
		// null entries.
		List<Action> actions = new ArrayList<Action>();
		switch (inAppMessage.getMessageType()) {
			case BANNER:
				actions.add(((BannerMessage) inAppMessage).getAction());
				return actions;
			case CARD:
				CardMessage cardMessage = (CardMessage) inAppMessage;
				actions.add(cardMessage.getPrimaryAction());
				actions.add(cardMessage.getSecondaryAction());
				return actions;
			case IMAGE_ONLY:
				actions.add(((ImageOnlyMessage) inAppMessage).getAction());
				return actions;
			case MODAL:
				actions.add(((ModalMessage) inAppMessage).getAction());
				return actions;
			default:
				actions.add(Action.builder().build());
				return actions;
		}
	}

	private static Action getInAppMessageAction(InAppMessage inAppMessage) {
		List<Action> actions = extractActions(inAppMessage);
		// The list from extractActions() is never empty, so this returns its first entry, which
		// for a card message is the primary action.
		return actions.size() > 0 ? actions.get(0): null;
	}

	private static String getActionUrl(List<Action> actions) {
		// Returns the first non-empty URL, so a card falls back to its secondary action's URL when
		// the primary has none. Returns "" when no action has a URL.
		for (Action action : actions) {
			if (action != null && !TextUtils.isEmpty(action.getActionUrl())) {
				return action.getActionUrl();
			}
		}

		return "";
	}

	/**
	 * Sends each message either to an immediate dialog or to the queue, passing onActionClicked as
	 * the step that opens the message's URL.
	 */
	private static class CoreFirebaseInAppMessagingDisplayImpl extends FirebaseInAppMessagingDisplayImpl {
		private void onActionClicked(InAppMessage inAppMessage) {
			String actionUrl = getActionUrl(extractActions(inAppMessage));
			if (!TextUtils.isEmpty(actionUrl)) {
				try {
					if (!actionUrl.startsWith("market://")
							&& !actionUrl.startsWith("http://")
							&& !actionUrl.startsWith("https://")) {
						actionUrl = "https://" + actionUrl;
					}

					Intent browserIntent;
					browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(actionUrl));
					CoreAppService.getInstance().getCurrentActivity().startActivity(browserIntent);

				} catch (ActivityNotFoundException e) {
					// When no app can handle the view intent, a toast showing the URL is displayed
					// instead.
					GuiUtil.toast(CoreAppService.getInstance().getCurrentActivity(), "Unable to open " + actionUrl);
				}
			}
		}

		@Override
		public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
			// With no current activity there is nothing to attach a dialog to, so the message is
			// queued and then replayed by dequeueFirebaseInAppMessages() on the next resume.
			if (CoreAppService.getInstance().getCurrentActivity() == null) {
				CoreAppService.getInstance().enqueueFirebaseInAppMessages(inAppMessage, callbacks, new Runnable() {
					@Override
					public void run() {
						onActionClicked(inAppMessage);
					}
				});
			} else {
				CoreAppService.getInstance().displayFirebaseInappMessage(inAppMessage, callbacks, new Runnable() {
					@Override
					public void run() {
						onActionClicked(inAppMessage);
					}
				});
			}
		}
	}

	public void displayFirebaseInappMessage(final InAppMessage inAppMessage,
											final FirebaseInAppMessagingDisplayCallbacks callbacks, final Runnable onActionClicked) {
		// Each of the three dialog outcomes reports to Firebase through callbacks and removes this
		// campaign's queued entry, so a handled message is not replayed.
		FiamCustomDialog dialog = new FiamCustomDialog(inAppMessage);
		dialog.setListener(new FiamCustomDialog.FiamCustomDialogListener() {
			@Override
			public void onOKButtonClicked() {
				onActionClicked.run();
				// OK runs the URL action and counts as an impression, while onMessageClicked runs
				// the same action and reports a click with the first action.
				callbacks.impressionDetected();
				removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
			}

			@Override
			public void onDismissButtonClicked() {
				callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK);
				removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
			}

			@Override
			public void onMessageClicked() {
				onActionClicked.run();
				callbacks.messageClicked(getInAppMessageAction(inAppMessage));
				removeFirebaseInAppMessage(inAppMessage.getCampaignMetadata().getCampaignId());
			}
		});
		// Uses the current activity; displayMessage() calls this directly only when one is set.
		DialogHelper.displayDialog(getInstance().getCurrentActivity(), dialog);
	}

	public void enqueueFirebaseInAppMessages(final InAppMessage inAppMessage,
											final FirebaseInAppMessagingDisplayCallbacks callbacks, final Runnable onActionClicked) {
		// Wraps the display call so it can be replayed later; the stored runnable keeps the
		// original callbacks and action.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				displayFirebaseInappMessage(inAppMessage, callbacks, new Runnable() {
					@Override
					public void run() {
						onActionClicked.run();
					}
				});
			}
		};
		// Keyed by campaign id, so queueing the same campaign again replaces the pending entry
		// instead of showing the message twice.
		displayingFirebaseInAppMessages.put(inAppMessage.getCampaignId(), runnable);
	}

	public void removeFirebaseInAppMessage(String key) {
		displayingFirebaseInAppMessages.remove(key);
	}

	public void dequeueFirebaseInAppMessages() {
		// Runs every pending display, in no fixed order, but leaves the map intact. Entries are
		// removed only when a dialog button calls removeFirebaseInAppMessage(), so a message not
		// yet acted on appears again on each later resume.
		if (!displayingFirebaseInAppMessages.isEmpty()) {
			for (Map.Entry<String, Runnable> entry : displayingFirebaseInAppMessages.entrySet()) {
				entry.getValue().run();
			}
		}
	}


	public void additionalConfigGsonBuilder(GsonBuilder builder) {
		// The anonymous TypeToken subclasses capture the full generic types, so the two map
		// deserializers apply only to exactly Map<FinancialAction, Boolean> and Map<String,
		// ClientModuleData.CardType>. The four interface types get instance creators so that Gson
		// can construct those abstract types.
		builder.registerTypeAdapter(SimulatedAccountLedgerItem.class, new SimulatedAccountLedgerItemDeserializer());
		builder.registerTypeAdapter(new TypeToken<Map<FinancialAction, Boolean>>() {}.getType(), new MapFinancialActionDeserializer());
		builder.registerTypeAdapter(new TypeToken<Map<String, ClientModuleData.CardType>>() {}.getType(), new MapCardTypeDeserializer());
		builder.registerTypeAdapter(getAccountBalanceClass(), new AccountBalanceTypeAdapter());
		builder.registerTypeAdapter(ISavedView.class, new SavedViewAdapter.SavedViewInstanceCreator());
		builder.registerTypeAdapter(IFilter.class, new SavedViewAdapter.FilterInstanceCreator());
		builder.registerTypeAdapter(IFilterValue.class, new SavedViewAdapter.FilterValueInstanceCreator());
		builder.registerTypeAdapter(ISort.class, new SavedViewAdapter.SortInstanceCreator());
	}

	public static void startSyncingAttendancesData(String syncTask, boolean isRefresh) {
		// Passes the refresh flag and the task name as extras and goes through startService(), so
		// the sync runs as a foreground service start.
		Intent intent = new Intent(getInstance().getApplicationContext(), AttendanceSyncService.class);
		intent.putExtra(AttendanceSyncService.IS_REFRESH_KEY, isRefresh);
		intent.putExtra(AttendanceSyncService.SYNC_TASK_KEY, syncTask);
		getInstance().startService(intent);
	}

	/**
	 * Empty hook that startup() calls before RemoteInvocationHandler.reloadGsonParsers().
	 */
	protected void initRegisteredJSONDeserialization(){
	}

	public boolean isEnableOfflineAttendance(){
		return true;
	}

	public boolean isPaymentSupportAsyncInteractive(){
		return true;
	}

	public void startService(Intent intent) {
		// Every service started here is a foreground service start, which Android requires to call
		// startForeground() shortly after starting, or the app is stopped.
		getInstance().getApplicationContext().startForegroundService(intent);
	}

	public void removeAllDynamicShortcuts() {
		ShortcutManager shortcutManager = application.getBaseContext().getSystemService(ShortcutManager.class);
		shortcutManager.removeAllDynamicShortcuts();
	}

	public void addShortCut(String shortCutId, int iconId, int labelId) {
		ShortcutManager shortcutManager = application.getBaseContext().getSystemService(ShortcutManager.class);
		// Adds a shortcut only while the dynamic shortcut count is below the per-activity maximum.
		// At the limit the call does nothing and reports nothing.
		if(shortcutManager.getDynamicShortcuts().size() < shortcutManager.getMaxShortcutCountPerActivity()) {
			ShortcutInfo shortcut = createShortCut(shortCutId, iconId, labelId);
			shortcutManager.addDynamicShortcuts(Arrays.asList(shortcut));
		}
	}

	public void removeShortCut(String shortCutId) {
		ShortcutManager shortcutManager = application.getBaseContext().getSystemService(ShortcutManager.class);
		shortcutManager.removeDynamicShortcuts(Arrays.asList(shortCutId));
	}

	private ShortcutInfo createShortCut(String actionViewId, int iconId, int labelId) {
		// The shortcut id doubles as the intent action, and the intent targets the application's
		// login class. NEW_TASK together with CLEAR_TASK starts it in a fresh task and discards
		// the existing back stack. The short and long labels come from the same string resource.
		Intent intent = new Intent(actionViewId);
		intent.setClassName(application.getPackageName(), ((SportsMotionAppListener)getApplication()).getLoginClassName());
		intent.addCategory("android.shortcut.category");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		return new ShortcutInfo.Builder(application.getBaseContext(), actionViewId)
				.setShortLabel(application.getBaseContext().getResources().getString(labelId))
				.setLongLabel(application.getBaseContext().getResources().getString(labelId))
				.setIcon(Icon.createWithResource(application.getBaseContext(), iconId))
				.setIntent(intent)
				.build();
	}

	public Class<?> getMainActivityClass() {
		return MainActivity.class;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public SportsMotionAppListener getSportsMotionListener(){
		// Casts the application, so it throws ClassCastException unless the application implements
		// SportsMotionAppListener. getBuildVersion(), getBuildNumber() and the logout path all
		// depend on this.
		return (SportsMotionAppListener)application;
	}

	public NotificationCompat.Builder createNotificationBuilder(String channelId) {
		// Makes sure the channel exists before building, because a notification posted to a
		// channel that does not exist is not shown. Channels created this way get low importance.
		this.createNotificationChannel(channelId, false);
		return new NotificationCompat.Builder(getApplicationContext(), channelId);
	}

	void createNotificationChannel(String channelId, boolean isHighImportance) {
		// The high flag maps to IMPORTANCE_DEFAULT rather than IMPORTANCE_HIGH, and otherwise to
		// IMPORTANCE_LOW. The channel name is its id and vibration is always off. Creating a
		// channel with an existing id does not add a second one.
		int importance = isHighImportance ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW;
		NotificationChannel channel = new NotificationChannel(channelId, channelId, importance);
		channel.enableVibration(false);
		NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
		notificationManager.createNotificationChannel(channel);
	}

	public boolean supportPreloadingAttendancesForOfflineMode(){
		return false;
	}
	public boolean hasPreviousAttendanceActivity() {
		return false;
	}
	public static String getBuildVersion() {
		// Both build getters go through getSportsMotionListener(), so the current singleton must
		// have its application set.
		return getInstance().getSportsMotionListener().getBuildVersion();
	}
	public static int getBuildNumber() {
		return getInstance().getSportsMotionListener().getBuildNumber();
	}

	public <T> T getClassInstance(Class<T> classObj) {
		// Delegates to the factory that initSupportUtils() sets up.
		return CoreClassInstanceFactory.getInstance().getClassInstance(classObj);
	}

	public void onChangedTeamProfile(){
		OrgContextManager.Companion.clear();
	}
	public static int getMergedResourceId(int resourceId) {
		// Both resource helpers resolve through the CoreResourceUtils instance created by
		// initSupportUtils().
		return CoreResourceUtils.getInstance().getMergedResourceId(resourceId);
	}
	public static int getLayoutId(int resourceId) {
		return CoreResourceUtils.getInstance().getLayoutId(resourceId);
	}
	public void clearAllCacheData(){
	}

	/**
	 * DEBUG is a mutable static. Changing it at runtime affects isDebugMode() and
	 * installCrashlytics() at once, but Logger.ENABLED only at the next startup() and the EventBus
	 * logging options only at the first install.
	 */
	public static class BuildConfig {
		public static final String VERSION_NAME = "1.12.6.21";

		public static boolean DEBUG = true;
		public static String APPLICATION_ID = "com.elrafen.sestudio";
		public static String ONETRUST_KEY = "";
	}
}
