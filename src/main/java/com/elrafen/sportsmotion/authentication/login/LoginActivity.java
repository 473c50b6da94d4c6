/*
 * Runs the sign-in screen: it settles a server region, loads remote config, then resumes a stored
 * session, runs biometric sign-in or takes typed credentials, and hands the chosen team to the
 * application. Control runs from onCreate through restoreOrGetServerInfo and
 * selectLocatorServerInfo, which saves the locator, resets SSL and points ServiceFactory at the
 * region before loadFirebaseRemoteConfig. The config result is posted to the view model, and its
 * observer either shows a forced-upgrade alert or calls startLoginFlow. Login outcomes come back
 * as LiveData events from LoginViewModel and go on to team picking, checkTeamInfo and
 * onTeamLoggedIn. Shared state lives in static managers, and setLoginInputsStatus with the
 * chkEnableTouchID box keeps the form locked while biometric sign-in is active.
 */
package com.elrafen.sportsmotion.authentication.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elrafen.R;
import com.elrafen.biometric.BiometricUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.core.interfaces.PickTeamListener;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.core.utilities.dialogs.AlertDialogHelper;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.databinding.LoginScreenBinding;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;

import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IValidator;
import com.elrafen.mainset.util.ValidationException;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.LocatorResponse;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nonnull;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity {
	/**
	 * View binding for the inflated layout. Every UI access goes through it, so it must be
	 * assigned in onCreate before initUIControls runs.
	 */
	private LoginScreenBinding binding;

	/**
	 * The right-hand compound drawable most recently read by either touch listener. Both fields
	 * share it, so it always reflects the last field touched.
	 */
	private Drawable clearIconDrawable;
	/**
	 * Assigned in readArguments. Every observer, login call and locator request below reads it.
	 */
	private LoginViewModel loginViewModel;
	/**
	 * Created in onCreate with biometricListener, through which all prompt results come back.
	 */
	private BiometricHelper biometricHelper;
	/**
	 * Spinner animation inside the region-loading layout. It is null when imgRegionSpinner is
	 * missing or its drawable is not an AnimationDrawable, in which case getLocators and
	 * hideRegionLoadView skip start and stop.
	 */
	private AnimationDrawable anidrawRegionLoad;
	// touch tolerance around the clear icon, in pixels
	private int fuzz = 50;
	/**
	 * Lets the base class read its arguments first, then obtains the activity-scoped
	 * LoginViewModel.
	 */
	@Override
	protected void readArguments() {
		super.readArguments();
		loginViewModel = ViewModelProviders.Companion.of(this).get(LoginViewModel.class);
	}

	/**
	 * The order of steps matters. The binding exists before initUIControls, and credentials are
	 * loaded before restoreEmailTextView reads CacheDataManager.getCurrentUser. The helper is
	 * built before observers that call cancelBiometric, and the region lookup comes last because
	 * it sets off the config load and the login flow.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = LoginScreenBinding.inflate(getLayoutInflater(), null, false);
		View view = binding.getRoot();
		setContentView(view);

		UserDataManager.loadAppCredentialsFromRef();
		initUIControls();
		biometricHelper = new BiometricHelper(LoginActivity.this, biometricListener);
		observeViewModel(loginViewModel);
		// Either path ends in loadFirebaseRemoteConfig. The saved locator path gets there
		// directly; the fetch path goes through onLocatorLoaded.
		restoreOrGetServerInfo();
	}

	/**
	 * Shows progress while remote config loads, then posts the success flag to
	 * onFirebaseConfigLoaded. The observer runs the forced-upgrade check and the login flow
	 * whether loading succeeded or failed.
	 */
	private void loadFirebaseRemoteConfig() {
		IProgressWatcher progressWatcher = getDefaultProgressWatcher();
		progressWatcher.onTaskBegins();
		FirebaseService.INSTANCE.loadDefaultRemoteConfig(
				(isSuccess) -> {
					progressWatcher.onTaskEnds();
					loginViewModel.getOnFirebaseConfigLoaded().setValue(isSuccess);
				}
		);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initUIControls() {
		super.initUIControls();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		binding.txtYear.setText("©\u0020" + Calendar.getInstance().get(Calendar.YEAR));

		// Fills the email and password fields before any listener is attached, so no listener
		// fires for this initial text.
		restoreEmailTextView();
		// Suppose biometric sign-in is active, a user is cached and the box is checked. A touch
		// then shows a warning and is consumed by returning true, so the field cannot be edited.
		// Otherwise a tap inside the clear-icon hit box empties the field. That touch is not
		// consumed, so normal focus and cursor handling continue.
		binding.txtEmail.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(isBiometricUsedForSignIn() && CacheDataManager.getCurrentUser() != null &&
						binding.chkEnableTouchID.isChecked()){
					displayBiometricWarning();
					return true;
				}
				Drawable[] drawables = ((EditText) v).getCompoundDrawables();
				// getCompoundDrawables returns left, top, right, bottom. Index 2 is the right-hand
				// clear icon that onTextFocusChanged installs.
				if (drawables.length == 4)
					clearIconDrawable = drawables[2];
				// The clear icon only acts on a focused field. An unfocused field shows the hidden
				// icon variant.
				if (clearIconDrawable == null || !v.hasFocus())
					return false;
				int xFinal = (int) event.getX();
				int yFinal = (int) event.getY();
				Rect bounds = clearIconDrawable.getBounds();
				// Hit box for the clear icon, grown by fuzz on every side. With v.getWidth() 1000,
				// an icon 40 wide, right padding 20 and fuzz 50, x counts from 910 to 1030.
				// Vertically it spans the padded height plus 50 above and below.
				if (xFinal >= (v.getWidth() - bounds.width() - fuzz)
						&& xFinal <= (v.getWidth() - v.getPaddingRight() + fuzz) &&
						yFinal >= (v.getPaddingTop() - fuzz)
						&& yFinal <= (v.getHeight() - v.getPaddingBottom() + fuzz)) {
					binding.txtEmail.setText("");
				}
			}
			return false;
		});
		// Each focus listener updates both fields with opposite flags. The focused field shows the
		// gray clear icon and the other shows the hidden variant.
		binding.txtEmail.setOnFocusChangeListener((v, hasFocus) -> {
			onTextFocusChanged(binding.txtEmail, hasFocus);
			onTextFocusChanged(binding.txtPassword, !hasFocus);
		});
		binding.txtPassword.setOnFocusChangeListener((v, hasFocus) -> {
			onTextFocusChanged(binding.txtEmail, !hasFocus);
			onTextFocusChanged(binding.txtPassword, hasFocus);
		});

		// The remember-me box starts from the stored preference, not from any earlier session
		// state of the checkbox.
		binding.chkRemember.setChecked(ApplicationDataManager.getRememberMeFromReference());

		// The keyboard's Done action on the password field submits like the login button.
		// Returning false leaves the default editor-action handling in place.
		binding.txtPassword.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				doLogin();
			}
			return false;
		});

		// This is the same biometric guard and clear-icon hit box as the email field, applied to
		// the password field.
		binding.txtPassword.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(isBiometricUsedForSignIn() && CacheDataManager.getCurrentUser() != null &&
						binding.chkEnableTouchID.isChecked()){
					displayBiometricWarning();
					return true;
				}
				Drawable[] drawables = ((EditText) v).getCompoundDrawables();
				if (drawables.length == 4) {
					clearIconDrawable = drawables[2];
				}
				if (clearIconDrawable == null || !v.hasFocus())
					return false;
				int xFinal = (int) event.getX();
				int yFinal = (int) event.getY();
				Rect bounds = clearIconDrawable.getBounds();
				if (xFinal >= (v.getWidth() - bounds.width() - fuzz)
						&& xFinal <= (v.getWidth() - v.getPaddingRight() + fuzz) &&
						yFinal >= (v.getPaddingTop() - fuzz)
						&& yFinal <= (v.getHeight() - v.getPaddingBottom() + fuzz)) {
					binding.txtPassword.setText("");
				}
			}
			return false;
		});

		// Hides the keyboard and opens the forgot-password screen. startForgotPasswordActivity
		// also finishes this activity.
		binding.txtForgotPassword.setOnClickListener(view -> {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			startForgotPasswordActivity();
		});

		// The biometric route is taken only when the box is checked and a cached user with a
		// non-empty stored password exists. Every other case validates the typed credentials
		// through doLogin.
		binding.btnLogIn.setOnClickListener(v -> {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			UIHelper.onRippleControlClicked(()->{
				if (binding.chkEnableTouchID.isChecked() && CacheDataManager.getCurrentUser() != null && !TextUtils.isEmpty(CacheDataManager.getCurrentUser().getPassword())) {
					biometricHelper.startBiometricAuthentication();
				} else {
					doLogin();
				}
			});
		});

		// Turning the box on shows an acknowledgement dialog. Either way of closing it starts
		// biometric authentication if a user is cached, and otherwise warns and disables
		// biometric. Turning the box off cancels any prompt. setLoginInputsStatus runs at once,
		// before the dialog closes, so the form locks as soon as the box is checked.
		binding.chkEnableTouchID.setOnClickListener(view -> {
			boolean isEnableBiometric = binding.chkEnableTouchID.isChecked();
			if (isEnableBiometric) {
				DialogHelper.displayInfoDialog(this, "Info",
						String.format(UIHelper.getResourceString(R.string.biometric_user_acknowledgement_info_format), UIHelper.appName()),
						"OK", new InfoDialog.NewInfoDialogListener() {
							@Override
							public void onDiscard() {
									if(CacheDataManager.getCurrentUser() != null){
										biometricHelper.startBiometricAuthentication();
									}
									else{
										onBiometricUserNotFound();
									}
							}

							@Override
							public void onOKButtonClicked() {
								if(CacheDataManager.getCurrentUser() != null){
									biometricHelper.startBiometricAuthentication();
								}
								else{
									onBiometricUserNotFound();
								}
							}
						});
			} else {
				biometricHelper.cancelBiometric();
			}
			setLoginInputsStatus(!isEnableBiometric);
		});
		// The Touch ID row starts hidden. checkBiometricAuthenticationEnabled in onStart decides
		// its final visibility.
		binding.ltTouchID.setVisibility(View.GONE);

		// Opens the terms page in-app, titled with the terms label, after the ripple animation.
		binding.txtTerms.setOnClickListener(view -> {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			UIHelper.onRippleControlClicked(new Runnable() {
				@Override
				public void run() {
					String urlTermCondition = LoginActivity.this.getString(R.string.url_term_condition);
					UIHelper.openWebLink(
							LoginActivity.this,
							urlTermCondition,
							LoginActivity.this.getString(R.string.label_terms_conditions),
							null,null,true);
				}
			});
		});

		// Same as the terms link, but for the privacy policy page and label.
		binding.txtPolicy.setOnClickListener(view -> {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			UIHelper.onRippleControlClicked(new Runnable() {
				@Override
				public void run() {
					UIHelper.openWebLink(LoginActivity.this
							, LoginActivity.this.getString(R.string.url_privacy_policy)
							, LoginActivity.this.getString(R.string.login_privacy_policy)
							,null,null,true);
				}
			});
		});

		// The loading row starts hidden. The spinner drawable is taken only when imgRegionSpinner
		// exists in that row.
		binding.ltRegionLoad.setVisibility(View.GONE);
		Drawable drawRegionLoad = binding.ltRegionLoad.findViewById(R.id.imgRegionSpinner) == null
				? null
				: (((ImageView)binding.ltRegionLoad.findViewById(R.id.imgRegionSpinner)).getDrawable());
		anidrawRegionLoad = (drawRegionLoad instanceof AnimationDrawable) ? (AnimationDrawable) drawRegionLoad : null;


		binding.ltRegionSelector.setVisibility(View.GONE);

		// When no locator response is cached yet, tapping fetches locators again. Otherwise the
		// picker reopens over the cached region list.
		binding.ltRegionSelector.setOnClickListener(view -> {
			if(loginViewModel.getOnLocatorLoaded().getValue() == null){
				getLocators();
			}else {
				showRegionSelector(loginViewModel.getOnLocatorLoaded().getValue());
			}
		});

		// Always visible. It opens the help URL from resources under the title "Need Help".
		binding.needHelpBtn.setVisibility(View.VISIBLE);
		binding.needHelpBtn.setOnClickListener(view -> {
			String url = UIHelper.getResourceString(R.string.url_login_need_help);
			UIHelper.openWebLink(this, url, "Need Help", null, null);
		});

		// Checking the box asks for confirmation before true is stored. Unchecking stores false at
		// once with no dialog.
		binding.chkRemember.setOnClickListener(vv -> {
			if (binding.chkRemember.isChecked()) {
				onRememberMeSelected();
			}
			else {
				ApplicationDataManager.setRememberMeToReference(false);
			}
		});

		binding.lblInstruction.setText(UIHelper.getResourceString(R.string.label_login_intro));
		displayEnvironmentInfo();
	}

	/**
	 * Shown by both field touch guards when a field is touched while biometric sign-in is active.
	 */
	private void displayBiometricWarning() {
		DialogHelper.displayWarningDialog(LoginActivity.this,
				UIHelper.getResourceString(R.string.biometric_login_disable_2_login_another_account));
	}

	/**
	 * Registers every LiveData observer for this screen, each tied to the activity's lifecycle.
	 */
	@Override
	protected void observeViewModel(BaseViewModel baseViewModel) {
		super.observeViewModel(baseViewModel);
		// Both outcomes of the config load pass the forced-upgrade check first. The login flow
		// starts only when no upgrade is forced.
		loginViewModel.getOnFirebaseConfigLoaded().observe(this, isSuccess -> {
			if (loginViewModel.isForcingUpgrade()) {
				displayForceUpgradeAppAlert();
			} else {
				startLoginFlow();
			}
		});

		// A non-null user saves the remember-me state and opens the picker over the cached team
		// list. A null value is ignored.
		loginViewModel.getOnGodModeUser().observe(this, user -> {
			if(user!=null) {
				rememberMe();
				selectCachedTeams();
			}
		});

		// The wrong-password and invalid-user messages each switch to a biometric-specific text
		// while biometric sign-in is enabled. Dismissing either dialog turns biometric off through
		// showLoginErrorDialog.
		loginViewModel.getOnLoginWrongPassword().observe(this, user -> {
			if(isBiometricUsedForSignIn()){
				showLoginErrorDialog(UIHelper.getResourceString(LoginActivity.this, R.string.message_biometric_login_wrong_password));
			}
			else {
				showLoginErrorDialog(UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_account));
			}
		});

		loginViewModel.getOnLoginInvalidUser().observe(this, user -> {
			if(isBiometricUsedForSignIn()){
				showLoginErrorDialog(UIHelper.getResourceString(LoginActivity.this, R.string.message_biometric_login_invalid_account));
			}
			else {
				showLoginErrorDialog(UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_login_account));
			}
		});

		// With a usable network, a warning appears, and biometric is disabled and cached data
		// reset only when it is dismissed. Without a network, the no-connection dialog appears and
		// the prompt is cancelled and data reset at once. The biometric preference is left on in
		// that case.
		loginViewModel.getOnLoginError().observe(this, errorMessage -> {
			if (ConnectionManager.hasUsableNetworkConnection(LoginActivity.this)) {
				DialogHelper.displayWarningDialog(LoginActivity.this,
						UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_account), () -> {
							disableBiometric();
							loginViewModel.resetDataCached();
						});
			} else {
				DialogHelper.displayNoConnectionDlg(LoginActivity.this);
				biometricHelper.cancelBiometric();
				loginViewModel.resetDataCached();
			}
		});

		// The map carries "user" and "teamAlias". A valid single-team user goes straight to the
		// first team in the list. With no alias, the picker opens over the cached teams. With an
		// alias, the user's team list is searched for the first entry whose first team has that
		// alias. For example, alias "abc" with teams [x, abc] selects the second.
		loginViewModel.getOnLoginSuccess().observe(this, initDataMap -> {
			rememberMe();
			User user = (User) initDataMap.get("user");
			String teamAlias = (String) initDataMap.get("teamAlias");
			// When this check passes, the first entry of the team list is used without showing a
			// picker.
			if (UserDataManager.isValidSingleTeamUser(user)) {
				onPickApprovedTeam(user.getTeamsLoginResultList().get(0));
			} else {
				if (TextUtils.isEmpty(teamAlias)) {
					selectCachedTeams();
				}
				else {
					List<TeamsLoginResult> results = user.getTeamsLoginResultList();
					TeamsLoginResult loginResult = null;
					// The first matching entry wins, and the loop stops there.
					for (TeamsLoginResult teamLoginResult : results) {
						if (teamAlias.equals(teamLoginResult.getFirstTeam().getAlias())) {
							loginResult = teamLoginResult;
							break;
						}
					}
					// For biometric sign-in, a matched team is used only when its authorization
					// status equals "OK", ignoring case. Any other status turns biometric off and
					// resets the cached data once the dialog is dismissed either way. An alias that
					// matches no team falls back to the full cached team list, as for a password.
					if (isBiometricUsedForSignIn()) {
						if (loginResult != null) {
							String authorizationStatus = loginResult.getAuthorization().getStatus();
							if (authorizationStatus.equalsIgnoreCase("OK")) {
								onPickApprovedTeam(loginResult);
							} else {
								DialogHelper.displayWarningDialog(this, UIHelper.getResourceString(this, R.string.message_biometric_login_invalid_account), new InfoDialog.NewInfoDialogListener() {
									@Override
									public void onDiscard() {
										disableBiometric();
										loginViewModel.resetDataCached();
									}

									@Override
									public void onOKButtonClicked() {
										disableBiometric();
										loginViewModel.resetDataCached();
									}
								});
							}
						} else {
							selectCachedTeams();
						}
					} else {
						if (loginResult != null) {
							onPickApprovedTeam(loginResult);
						}
						else {
							selectCachedTeams();
						}
					}
				}
			}
		});

		// Hides the spinner and shows the selector row. A null response, a missing current region
		// or an empty region list shows "Unknown". With no saved locator, the server's suggested
		// current region is committed without asking. With a saved one, a single region is taken
		// directly and several open the picker.
		loginViewModel.getOnLocatorLoaded().observe(this, locatorResponse -> {
			hideRegionLoadView();
			binding.ltRegionSelector.setVisibility(getSelectorVisible(true));
			if(locatorResponse == null ||
					locatorResponse.getCurrent() == null ||
					locatorResponse.getRegions().length == 0){
				showUnknownTeamRegion();
				return;
			}
			if(EnvironmentConfig.INSTANCE.getServerLocator() == null) {
				selectLocatorServerInfo(locatorResponse.getCurrent());
			}else{
				if(locatorResponse.getRegions().length == 1){
					selectLocatorServerInfo(locatorResponse.getRegions()[0]);
				}
				else {
					showRegionSelector(locatorResponse);
				}
			}
		});
		// Proceeds only when the result has a first team with a non-empty server URL. It
		// unregisters from EventBus, clears cached data, stores the picked team, sets up Firebase
		// for that team's server and tells the application to switch, then finishes this screen.
		loginViewModel.getOnTeamLoggedIn().observe(this, initDataMap -> {
			if (initDataMap != null && initDataMap.getFirstTeam() != null && !TextUtils.isEmpty(initDataMap.getFirstTeam().getServerUrl())) {
				if(EventBus.getDefault().isRegistered(this))
					EventBus.getDefault().unregister(this);
				CacheDataManager.clearCacheData(false);
				UserDataManager.pickupTeam(initDataMap);
				TeamsLoginResult teamsLoginResult = initDataMap;

				FirebaseService.INSTANCE.setup(teamsLoginResult.getFirstTeam().getServerUrl(), initDataMap, null);
				((SportsMotionAppListener) CoreAppService.getInstance().getApplication()).onSwitchToTeam(initDataMap, teamsLoginResult.getFirstTeam());
				finish();
			} else {
				GuiUtil.showErrorDialog(this, "Login failed");
			}
		});

		// An empty list is ignored. Otherwise the picker opens without the "Select team" title and
		// not full screen.
		loginViewModel.getOnGotMultipleTeamByAlias().observe(this, multipleTeam->{
			if (!multipleTeam.isEmpty()) {
				selectTeam(multipleTeam, false);
			}
		});

		// The message is shown on the activity returned by BaseActivity.getInstance(), not on this
		// one.
		loginViewModel.getOnTeamReachedInvoiceDueDate().observe(this, message->{
			DialogHelper.displayInfoDialog(BaseActivity.getInstance(), message);
		});
	}

	/**
	 * Dismissing turns biometric off, so the next attempt uses typed credentials.
	 */
	private void showLoginErrorDialog(String msg){
		DialogHelper.displayWarningDialog(LoginActivity.this, msg, () -> {
			disableBiometric();
		});
	}

	/**
	 * Replaces a URLSpan with a ClickableSpan over the same range and flags, opening the URL
	 * in-app titled with the app name. Start, end and flags are read before the original span is
	 * removed, because getSpanStart returns -1 for a span that is no longer attached.
	 */
	private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				UIHelper.openWebLink(LoginActivity.this, span.getURL(), UIHelper.getResourceString(R.string.app_name), null, null);
			}
		};
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	/**
	 * Receives EventBus messages while registered, from onStart until onStop or onTeamLoggedIn. A
	 * "FINGERPRINT_NOT_SUPPORTED" message shows an info dialog and disables biometric. Other
	 * messages are ignored.
	 */
	@Subscribe
 	public void onEvent(MessageEvent msgEvt) {
 		if (msgEvt.isMe("FINGERPRINT_NOT_SUPPORTED")) {
			DialogHelper.displayInfoDialog(this, "Fingerprint does not work properly on this device! You can log in to the app by inputting your credentials.");
			disableBiometric();
		}
	}

	/**
	 * Registers for events, paired with the unregister in onStop. It then resets
	 * UserDataManager.ssoFirstLoginShown and the biometric session expiry, and syncs the Touch ID
	 * row with the stored preference.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		UserDataManager.ssoFirstLoginShown = false;
		ApplicationDataManager.resetBiometricSessionExpiredTime();
		checkBiometricAuthenticationEnabled();
	}

	/**
	 * A forced upgrade takes priority and shows again on every resume. The biometric prompt is
	 * repeated only when verifyingPersistentLogin has set the view model's show flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (loginViewModel.isForcingUpgrade()) {
			displayForceUpgradeAppAlert();
			return;
		}
		if(isBiometricUsedForSignIn() && loginViewModel.getShouldShowBiometricAuthentication()){
			biometricHelper.startBiometricAuthentication();
		}
	}

	/**
	 * True when the bundle's "action_handler" equals "LoginActivity", ignoring case. A missing key
	 * yields null, and equalsIgnoreCase(null) returns false.
	 */
	private boolean isActionBelongTo(Bundle bundle){
		String handlerName = bundle.getString("action_handler");
		return "LoginActivity".equalsIgnoreCase(handlerName);
	}

	/**
	 * Builds a send intent addressed to the default contact address, with a fixed subject and
	 * body, and opens a chooser. FLAG_ACTIVITY_NEW_TASK is set on the email intent.
	 */
	@Override
	protected void showContactUsViaGmail(final GoogleAccountCredential credential) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("vnd.android.cursor.item/email");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{UIHelper.getResourceString(this, R.string.contact_us_default_email)});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, UIHelper.getResourceString(R.string.ondeck_help_request));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My email content");
		startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
	}

	/**
	 * Fragments hosted by this activity go into R.id.fragment_container.
	 */
	@Override
	public int getFragmentContainerResourceId() {
		return R.id.fragment_container;
	}

	/**
	 * Unregisters only when registered, because onTeamLoggedIn may already have done it. A running
	 * biometric prompt is cancelled only when the box is unchecked.
	 */
	@Override
	protected void onStop() {
		if(EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		if(!binding.chkEnableTouchID.isChecked()) {
			biometricHelper.cancelBiometric();
		}
		super.onStop();
	}

	/**
	 * A stored session is resumed only when remember-me or biometric is on and a network exists.
	 * Thanks to short-circuiting, checkConnectivity and its dialog run only when one of the first
	 * two conditions holds. Otherwise cached data is reset so the form starts fresh.
	 */
	private void startLoginFlow() {
		if ((ApplicationDataManager.getRememberMeFromReference() || isBiometricUsedForSignIn()) && checkConnectivity()) {
			verifyingPersistentLogin();
		} else {
			loginViewModel.resetDataCached();
		}
	}

	/**
	 * Needs both device support and the stored preference. Either one alone leaves the normal
	 * credential form.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private boolean isBiometricUsedForSignIn(){
		return BiometricUtils.isBiometricSupported(LoginActivity.this) && ApplicationDataManager.isBiometricEnabled();
	}

	/**
	 * Treats any active network as connected and does not test reachability. When offline, it
	 * shows a dialog whose Settings button opens Wi-Fi settings and whose Continue button does
	 * nothing. It returns false at once without waiting for the dialog.
	 */
	private boolean checkConnectivity() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null;
		if (!isConnected) {
			DialogHelper.displayConfirmDialog(this, getString(R.string.app_name),
					getString(R.string.no_internet_connection), getString(R.string.label_settings)
					, getString(R.string.label_continue), new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onOKButtonClicked() {
							Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
							startActivity(intent);
						}

						@Override
						public void onCancelButtonClicked() {

						}
					});
			return false;
		}
		return true;
	}

	/**
	 * With a cached user and biometric on, it checks the box and sets the view model flag so
	 * onResume repeats the prompt, then starts the prompt. Inputs stay enabled in that branch.
	 * With a cached user and no biometric, it logs in silently using the cached username, password
	 * and team alias. With no cached user, it clears all credentials, resets data and disables
	 * biometric.
	 */
	private void verifyingPersistentLogin() {
		if (CacheDataManager.getCurrentUser() != null) {
			if(isBiometricUsedForSignIn()){
				setLoginInputsStatus(true);
				binding.chkEnableTouchID.setChecked(true);
				loginViewModel.resetDataCached();
				loginViewModel.setShouldShowBiometricAuthentication(true);
				biometricHelper.startBiometricAuthentication();
			}
			else {
				loginViewModel.resetDataCached();
				loginViewModel.logIn(CacheDataManager.getCurrentLoggedInUsername(),
						CacheDataManager.getCurrentUser().getPassword(),
						CacheDataManager.getCurrentLoggedInTeamAlias(),
						getDefaultProgressWatcher("Authenticating")
				);
			}
		} else {
			UserDataManager.clearAllCredentials();
			loginViewModel.resetDataCached();
			disableBiometric();
		}
	}

	/**
	 * Every biometric failure path ends here. It turns the preference off, cancels the prompt,
	 * unlocks the form, and unchecks and hides the Touch ID row.
	 */
	private void disableBiometric(){
		ApplicationDataManager.setBiometricEnabled(false);
		biometricHelper.cancelBiometric();
		setLoginInputsStatus(true);
		binding.chkEnableTouchID.setChecked(false);
		binding.ltTouchID.setVisibility(View.GONE);
	}

	/**
	 * Shown with an empty title when biometric is turned on but no user is cached. OK disables
	 * biometric again.
	 */
	private void onBiometricUserNotFound(){
		DialogHelper.displayWarningDialog(LoginActivity.this, "", UIHelper.getResourceString(R.string.biometric_login_no_account_combine),
				new InfoDialog.InfoDialogListener() {
					@Override
					public void onOKButtonClicked() {
						disableBiometric();
					}
				});
	}

	/**
	 * A saved locator is reused directly, which starts the config load. Otherwise the list is
	 * fetched and its result arrives in the onLocatorLoaded observer.
	 */
	private void restoreOrGetServerInfo(){
		ServerLocator serverLocator = EnvironmentConfig.INSTANCE.getServerLocator();
		if(serverLocator != null) {
			selectLocatorServerInfo(serverLocator);
		}
		else{
			getLocators();
		}

	}
	/**
	 * With biometric enabled and a user cached, the cached username is filled in and the password
	 * cleared. Otherwise the remembered email is shown, or an empty field.
	 */
	private void restoreEmailTextView() {
		if(ApplicationDataManager.isBiometricEnabled() && CacheDataManager.getCurrentUser() != null){
			binding.txtEmail.setText(CacheDataManager.getCurrentUser().getUsername());
			binding.txtPassword.setText("");
		}
		else {
			String emailRef = ApplicationDataManager.getRememberEmailFromReference();
			binding.txtEmail.setText(!TextUtils.isEmpty(emailRef) ? emailRef : "");
		}
	}

	/**
	 * Special commands typed into the email field are matched exactly after trimming, and each one
	 * returns without logging in. Next a region is required. With no saved locator, the picker
	 * opens if locators are cached, or they are fetched with a warning, and the login is not
	 * retried automatically. Only then are the credentials validated and sent with a null team
	 * alias.
	 */
	private void doLogin() {
		String email = binding.txtEmail.getText().toString().trim();

		if ("@debugon".equals(email)) {
			ApplicationDataManager.setAppAllowingDebugOnRef(true);
			UIUtil.showShortToast(this, "Debug Mode is ON");
			return;
		}
		if ("@debugoff".equals(email)) {
			ApplicationDataManager.setAppAllowingDebugOnRef(false);
			UIUtil.showShortToast(this, "Debug Mode is OFF");
			return;
		}
		if ("@pushtoken".equals(email)) {
			showPushNotificationToken();
			return;
		}

		if ("@switchserver".equals(email)) {
			showSwitchEnvironments();
			return;
		}

		if ("@proxy".equals(email)) {
			// The entered "host:port" (or "!..." when disabled) is stored under PROXY_URL. The
			// validator rejects a port that is not a number.
			GuiUtil.prompt(this, "Proxy URL", getResources().getString(R.string.label_save), getResources().getString(R.string.label_cancel), Pref.getInstance().get("PROXY_URL", ""), new IHandler<String>() {
				@Override
				public void handle(String s) {
					Pref.getInstance().set("PROXY_URL", s);
				}
			}, new IValidator<String>() {
				@Override
				public void validate(String obj) throws ValidationException {
					try {
						// Only values that do not start with "!" and contain ":" are checked. For
						// example, "host:8080" passes, while "host:abc" raises
						// NumberFormatException, which is caught and turned into a
						// ValidationException. "!host:abc" and "host" pass unchecked, and a null
						// value is rejected through the same catch.
						if (!obj.startsWith("!") && obj.contains(":")) {
							Integer.parseInt(obj.substring(obj.lastIndexOf(":") + 1), 10);
						}
					}
					catch (RuntimeException e) {
						throw new ValidationException("");
					}
				}
			}, false, 0, null);

			return;
		}

		if(EnvironmentConfig.INSTANCE.getServerLocator() == null){
			if(loginViewModel.getOnLocatorLoaded().getValue() != null){
				showRegionSelector(loginViewModel.getOnLocatorLoaded().getValue());
			} else {
				getLocators();
				DialogHelper.displayWarningDialog(this, getString(R.string.message_wait_select_team_region));
			}
			return;
		}

		// The password is trimmed too, so leading and trailing spaces never reach the server.
		String password = binding.txtPassword.getText().toString().trim();
		if (!validateCredentialsInput(email, password)) return;
		loginViewModel.logIn(email, password, null, getDefaultProgressWatcher("Authenticating"));
	}

	/**
	 * Every team choice funnels into checkTeamInfo. Its outcome comes back through the view
	 * model's LiveData observers.
	 */
	private void onPickApprovedTeam(TeamsLoginResult loginResult) {
		loginViewModel.checkTeamInfo(loginResult);
	}

	/**
	 * The email is checked first, so at most one warning shows per attempt.
	 */
	private boolean validateCredentialsInput(String email, String password) {
		if (email.isEmpty()) {
			DialogHelper.displayInfoDialog((Context) this, "Warning", UIHelper.getResourceString(R.string.message_login_empty_email));
			return false;
		}
		if (password.isEmpty()) {
			DialogHelper.displayInfoDialog((Context) this, "Warning", UIHelper.getResourceString(R.string.message_login_empty_password));
			return false;
		}
		return true;
	}

	/**
	 * Stores the email text as typed, untrimmed, and the checkbox state. Called after a successful
	 * login and for the god-mode user.
	 */
	private void rememberMe() {
		ApplicationDataManager.setRememberEmailToReference(binding.txtEmail.getText().toString());
		ApplicationDataManager.setRememberMeToReference(binding.chkRemember.isChecked());
	}


	/**
	 * Expects CacheDataManager.getCurrentUser() to be non-null, and opens the full-screen picker
	 * titled "Select team".
	 */
	private void selectCachedTeams() {
		List<TeamsLoginResult> listTeams = CacheDataManager.getCurrentUser().getTeamsLoginResultList();
		selectTeam(listTeams, true);
	}
	/**
	 * Joining a team calls joinTeam with the authenticating message. Picking an approved team goes
	 * through onPickApprovedTeam. The title and full-screen mode apply only when picking from the
	 * cached list.
	 */
	private void selectTeam(List<TeamsLoginResult> listTeams, boolean isSelectingFromTeamList){
		PickTeamDialog dialog = new PickTeamDialog(
				new PickTeamListener() {
					@Override
					public void joinTeam(@Nonnull TeamsLoginResult data, @Nonnull String alias) {
						loginViewModel.joinTeam(data, alias,
								UIHelper.getResourceString(R.string.message_authenticating));
					}

					@Override
					public void onNewTeamSelected(@Nonnull TeamsLoginResult newSelectedItem) {
						onPickApprovedTeam(newSelectedItem);
					}
				});

		Bundle options = new Bundle();
		if(isSelectingFromTeamList) {
			dialog.setTitle("Select team");
		}
		// The list is copied into an ArrayList because putSerializable needs a Serializable value
		// and the List interface is not one.
		options.putSerializable("KEY_SELECTING_TEAMS", new ArrayList<>(listTeams));
		options.putBoolean("fullscreen", isSelectingFromTeamList);
		dialog.setArguments(options);
		DialogHelper.displayDialog(this, dialog);
	}

	/**
	 * With no stored token, it shows "No token found". Otherwise the token is shown in a text
	 * dialog 160dp tall, converted to pixels.
	 */
	private void showPushNotificationToken() {
		if (TextUtils.isEmpty(ApplicationDataManager.getPushNotificationTokenOnRef())) {
			DialogHelper.displayInfoEditTextDialog(this, "Push Token", "No token found");
			return;
		}

		DialogHelper.displayInfoEditTextDialog(this, "Push Token",
				new SpannableString(ApplicationDataManager.getPushNotificationTokenOnRef()),
				(int) UIHelper.dpToPixel(160));
	}

	/**
	 * On OK, it refreshes the email field and environment label, clears all credentials and
	 * fetches locators for the new environment. The saved locator was already cleared in the
	 * dialog. On cancel, it only refreshes the email field.
	 */
	private void showSwitchEnvironments() {
		showSwitchServerDialog(this, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onOKButtonClicked() {
				LoginActivity.this.restoreEmailTextView();
				LoginActivity.this.displayEnvironmentInfo();
				UserDataManager.clearAllCredentials();
				getLocators();
			}

			@Override
			public void onCancelButtonClicked() {
				LoginActivity.this.restoreEmailTextView();
			}
		});
	}

	/**
	 * Swaps the selector row for the spinner and asks the view model for the current environment's
	 * locators. The reply arrives in onLocatorLoaded.
	 */
	private void getLocators(){
		binding.ltRegionSelector.setVisibility(getSelectorVisible(false));
		binding.ltRegionLoad.setVisibility(getSelectorVisible(true));
		if(anidrawRegionLoad != null) {
			anidrawRegionLoad.start();
		}
		loginViewModel.getLocators(EnvironmentConfig.INSTANCE.getCurrentEnvironment());
	}

	/**
	 * Undoes getLocators' spinner state. The selector row is shown separately by the caller.
	 */
	private void hideRegionLoadView(){
		binding.ltRegionLoad.setVisibility(getSelectorVisible(false));
		if(anidrawRegionLoad != null) {
			anidrawRegionLoad.stop();
		}
	}

	/**
	 * Used when the locator reply holds no usable region. It shows "Unknown" and explains that the
	 * server location could not be loaded.
	 */
	private void showUnknownTeamRegion(){
		binding.ltRegionSelector.setVisibility(getSelectorVisible(true));
		binding.txtRegionName.setText("Unknown");
		DialogHelper.displayInfoDialog(this, getString(R.string.message_cannot_load_serverlocation_nofound_host));
	}

	/**
	 * Shows the selector row with the chosen region's name.
	 */
	private void showLocatorInfo(ServerLocator serverLocator){
		binding.ltRegionSelector.setVisibility(getSelectorVisible(true));
		binding.txtRegionName.setText(serverLocator.getName());
	}

	/**
	 * Persists the locator and shows its name. It then resets SSL, and in the callback, ignoring
	 * the success flag, points ServiceFactory at the region URL before loading config. Each region
	 * selection therefore restarts the config check and login flow, with ServiceFactory already
	 * initialised.
	 */
	private void selectLocatorServerInfo(ServerLocator serverLocator){
		EnvironmentConfig.INSTANCE.saveServerLocator(serverLocator);
		showLocatorInfo(serverLocator);
		CoreAppService.resetSSLConnection(isSuccess -> {
			ServiceFactory.init(serverLocator.getUrl());
			loadFirebaseRemoteConfig();
		});
	}

	/**
	 * Display names follow the order of getRegions(), and the picked index maps back into that
	 * same array. The preselected name is the saved locator, else the server's current region,
	 * else none.
	 */
	private void showRegionSelector(final LocatorResponse locatorResponse){
		List<String> regionDisplayNames = new ArrayList<>();
		for(ServerLocator serverLocator : locatorResponse.getRegions()){
			regionDisplayNames.add(serverLocator.getName());
		}

		ServerLocator selectedRegion = EnvironmentConfig.INSTANCE.getServerLocator();
		if(selectedRegion == null) selectedRegion = locatorResponse.getCurrent();
		DialogHelper.displayPickStringsDialog(this,
				false,
				selectedRegion == null ? null : selectedRegion.getName(),
				regionDisplayNames,
				new PickStringsDialog.PickStringsListener() {
					@Override
					public void onDoneButtonClicked(int selectedIndex, String selectedItem) {
						ServerLocator locator = locatorResponse.getRegions()[selectedIndex];
						selectLocatorServerInfo(locator);
					}

					@Override
					public void onCancelButtonClicked() {
						// Cancelling still commits a region, the server-suggested current one when
						// there is one, so the flow continues.
						if (locatorResponse.getCurrent() != null) {
							selectLocatorServerInfo(locatorResponse.getCurrent());
						}
					}
				},
				getString(R.string.label_select_team_region));
	}

	/**
	 * The environment name is always set, but the label is visible only for non-production
	 * servers.
	 */
	private void displayEnvironmentInfo(){
		EnvironmentConfig.Environment environment = EnvironmentConfig
				.INSTANCE.getCurrentEnvironment();

		//hide environment view for PROD
		if (environment.isProductServer()) {
			binding.tvEnvironment.setVisibility(View.GONE);
		} else {
			binding.tvEnvironment.setVisibility(View.VISIBLE);
		}
		binding.tvEnvironment.setText(environment.getName());
	}

	/**
	 * Maps false to GONE rather than INVISIBLE, so hidden rows take no layout space.
	 */
	private int getSelectorVisible(boolean isVisible){
		return isVisible ? View.VISIBLE : View.GONE;
	}

	/**
	 * Keeps the existing left drawable, drops the top and bottom ones, and sets the right one to
	 * the gray clear icon when focused or its hidden variant otherwise. The touch listeners read
	 * this right drawable back.
	 */
	private void onTextFocusChanged(EditText editText, boolean hasFocus) {
		editText.setCompoundDrawablesWithIntrinsicBounds(
				Utils.isArrayEmpty(editText.getCompoundDrawables()) ? null : editText.getCompoundDrawables()[0], null,
				hasFocus ? UIHelper.getDrawable(R.drawable.x_icon_gray) :
						UIHelper.getDrawable(R.drawable.x_icon_gray_gone),
				null);
	}

	/**
	 * CLEAR_TOP plus finish means this screen is not left behind the forgot-password screen.
	 */
	private void startForgotPasswordActivity() {
		Intent intent = new Intent(this, ForgotPasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}




	/**
	 * True is stored only on OK. Cancel unchecks the box and stores false.
	 */
	private void onRememberMeSelected() {
		DialogHelper.displayConfirmDialog(this, "Remember Me",
				UIHelper.getResourceString(this, R.string.message_check_remember_me), new ConfirmDialog.ConfirmDialogListener() {

					@Override
					public void onOKButtonClicked() {
						ApplicationDataManager.setRememberMeToReference(true);
					}

					@Override
					public void onCancelButtonClicked() {
						binding.chkRemember.setChecked(false);
						ApplicationDataManager.setRememberMeToReference(false);
					}
				});
	}

	/**
	 * Enables or disables the login controls and the fields' focusability, drawing disabled ones
	 * at half opacity. chkEnableTouchID is not touched, so biometric can always be toggled.
	 */
	private void setLoginInputsStatus(boolean isEnable){
		binding.btnLogIn.setEnabled(isEnable);
		binding.chkRemember.setEnabled(isEnable);
		binding.ltRegionSelector.setEnabled(isEnable);
		binding.txtEmail.setFocusable(isEnable);
		binding.txtEmail.setFocusableInTouchMode(isEnable);
		binding.txtPassword.setFocusable(isEnable);
		binding.txtPassword.setFocusableInTouchMode(isEnable);

		binding.btnLogIn.setAlpha( isEnable ? 1.0f : 0.5f);
		binding.txtEmail.setAlpha( isEnable ? 1.0f : 0.5f);
		binding.txtPassword.setAlpha( isEnable ? 1.0f : 0.5f);
		binding.chkRemember.setAlpha( isEnable ? 1.0f : 0.5f);
		binding.ltRegionSelector.setAlpha( isEnable ? 1.0f : 0.5f);
	}

	/**
	 * Resets to an unlocked form with the row hidden, then shows the row, locks the form and
	 * checks the box when biometric sign-in applies.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void checkBiometricAuthenticationEnabled() {
		binding.ltTouchID.setVisibility(View.GONE);
		setLoginInputsStatus(true);
		if (isBiometricUsedForSignIn()) {
			binding.ltTouchID.setVisibility(View.VISIBLE);
			setLoginInputsStatus(false);
			binding.chkEnableTouchID.setChecked(true);
		} else {
			binding.chkEnableTouchID.setChecked(false);
			binding.ltTouchID.setVisibility(View.GONE);
		}
	}

	/**
	 * Each callback except success changes views inside runOnUiThread. A failed attempt keeps the
	 * form locked while biometric stays enabled, and an error disables biometric. Cancelling
	 * unlocks the form and unchecks the box without changing the stored preference. Success resets
	 * cached data before posting a login with the cached username, password and team alias.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private BiometricHelper.BiometricListener biometricListener = new BiometricHelper.BiometricListener() {
		@Override
		public void onBiometricNotSupported() {
			runOnUiThread(() -> {
				setLoginInputsStatus(true);
				binding.ltTouchID.setVisibility(View.GONE);
			});
		}

		@Override
		public void onBiometricAuthenticationFailed() {
			runOnUiThread(() -> {
				setLoginInputsStatus(!isBiometricUsedForSignIn());
			});
		}

		@Override
		public void onBiometricAuthenticationError(int i,@Nonnull String s) {
			runOnUiThread(() -> {
				disableBiometric();
			});
		}

		@Override
		public void onBiometricCancelled() {
			runOnUiThread(() -> {
				setLoginInputsStatus(true);
				binding.chkEnableTouchID.setChecked(false);
			});
		}

		@Override
		public void onBiometricSuccess() {
			loginViewModel.resetDataCached();
			runOnUiThread(() ->{
				loginViewModel.logIn(
						CacheDataManager.getCurrentLoggedInUsername(),
						CacheDataManager.getCurrentUser().getPassword(),
						CacheDataManager.getCurrentLoggedInTeamAlias(),
						getDefaultProgressWatcher("Authenticating")
				);
			});
		}
	};

	/**
	 * Lists environments with their name and domain URL, with the current one preselected. The
	 * positive button saves the first selected environment, or null when none is selected, clears
	 * the saved locator and then calls the OK callback. Any other button calls the cancel
	 * callback.
	 */
	private void showSwitchServerDialog(FragmentActivity activity, ConfirmDialog.ConfirmDialogListener callback) {
		List<EnvironmentConfig.Environment> environments=EnvironmentConfig.INSTANCE.getEnvironments();
		EnvironmentConfig.Environment current=EnvironmentConfig.INSTANCE.getCurrentEnvironment();
		GuiUtil.showExclusiveSelection(
				activity,
				activity.getResources().getString(com.elrafen.core.R.string.dialog_switchServer_title),
				environments,
				current,
				activity.getResources().getString(com.elrafen.core.R.string.dialog_switchServer_button_done),
				activity.getResources().getString(com.elrafen.core.R.string.label_cancel),
				(v, position, t, u) -> {
					TextView txtText1 = v.findViewById(com.elrafen.core.R.id.titleTextView);
					txtText1.setText(t.getName());

					TextView txtText2 = v.findViewById(com.elrafen.core.R.id.secondaryTextView);
					txtText2.setVisibility(View.VISIBLE);
					txtText2.setText(t.getDomainUrl());
				},
				(which, selectedItems) -> {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						EnvironmentConfig.Environment selectedEnvironment = null;
						if(selectedItems!=null&&selectedItems.size()>0){
							selectedEnvironment = selectedItems.get(0);
						}
						EnvironmentConfig.INSTANCE.saveEnvironment(selectedEnvironment);
						EnvironmentConfig.INSTANCE.saveServerLocator(null);

						if (callback != null) {
							callback.onOKButtonClicked();
						}
					}
					else if(callback != null){
						callback.onCancelButtonClicked();
					}
					return false;
				});
	}

	/**
	 * Logs out first, then shows the forced-upgrade message. The Update button opens this
	 * package's store page. Because onResume calls this again, the alert reappears each time the
	 * screen returns.
	 */
	private void displayForceUpgradeAppAlert() {
		Utils.logout();
		AlertDialogHelper.Companion.showInfoDialog(LoginActivity.this, OnDeckConfiguration.getForceUpgradeVersion().getAlertMessage(),
				UIHelper.getResourceString(R.string.label_update),
				() -> {
					Utils.gotoPlayStore(LoginActivity.this.getPackageName(), LoginActivity.this);
				});
	}
}
