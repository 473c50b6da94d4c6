/*
 * Runs the sign-in screen: it picks a server region through a locator service, signs the user in
 * by typing or by biometric prompt, and then hands the chosen team to the application before
 * closing. Startup shows a waiting screen until a remote-config event arrives on EventBus, and
 * that event decides whether a forced upgrade blocks login or whether a remembered or biometric
 * login starts on its own. Region state lives in curLocatorServer, locatorResponse and
 * displayingServerInfo, and CacheDataManager and OnDeckConfiguration mirror it, because every
 * request uses the service root URL set here. isLoging is true while a sign-in request is pending,
 * so a locator reply that arrives then is stored but does not open the region picker.
 */
package com.elrafen.sportsmotion.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.elrafen.R;
import com.elrafen.biometric.BiometricUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsMotionAppListener;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.RemoteInvocationHandler;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IValidator;
import com.elrafen.mainset.util.ValidationException;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.ForgotPasswordActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.LocatorResponse;
import com.elrafen.ondeck.entities.AppCredentials;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ServerInfo;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.iinterface.INukeStatusListener;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.ServerConfiguration;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sportsmotion.managers.PersistenceManager;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

  /**
   * Stays disabled, with the other inputs, while biometric credentials are in use; see
   * setLoginInputsStatus.
   */
  private Button btnLogIn;
  private TextView txtForgotPassword;
  private View ltRegionSelector;
  private ImageView logoImageView;
  private ImageView elrafenLogoImageView;
  private boolean isInternetConnected;
  private boolean isLoging;
  private TextView txtRegionName;
  private TextView txtLocator;
  /**
   * Chooses which locator a region lookup uses. It is read from preferences at startup, changed by
   * the hidden switch commands, and reset from preferences when the region picker is cancelled.
   */
  private Constants.LOCATOR_SERVER curLocatorServer;
  /**
   * The region whose name is on screen. verifyingPersistentLogin compares its name with the cached
   * server, and showRegionSelector pre-selects it.
   */
  private ServerInfo displayingServerInfo;
  /**
   * The last region list the locator returned, or one built by hand. The selector and doLogin
   * reuse it instead of querying the locator again.
   */
  private LocatorResponse locatorResponse;
  /**
   * Shared by both text-field touch listeners. It holds the right-hand compound drawable from the
   * last touch and is used for the clear-icon hit test.
   */
  private Drawable drawable;
  private EditText txtEmail;
  private EditText txtPassword;
  private View ltTouchID;
  private boolean isSwim;
  private CheckBox chkRemember;
  /**
   * Tolerance in pixels that widens each edge of the clear-icon hit box, so touches near the icon
   * still count.
   */
  private int fuzz = 50;
  private TextView txtServer;
  private ODTextView txt_year;

  private CheckBox chkEnableTouchID;
  /**
   * The user stored for biometric login. It is read once in onCreate, and when it is null,
   * enabling biometrics shows the "no account attached" warning.
   */
  private User bioUser;

  private View ltRegionLoad;
  private AnimationDrawable anidrawRegionLoad;
  /**
   * False when neither a locator reply nor a cached server could be loaded. The region row then
   * shows an error instead of opening the picker.
   */
  private boolean canPickServerLocator;

  /**
   * Set after the production locator fails, or when the chosen server has no locator. getLocators
   * then uses the staging locator and rewrites the returned URLs.
   */
  private boolean isUnavailableProductionServer = false;
  private Button needHelpBtn;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_screen);

    // Loaded before initUIControls because restoreEmailTextView, which initUIControls calls, fills
    // the email field from bioUser.
    bioUser = ApplicationDataManager.getBioAppUserFromRef();
    isInternetConnected = ConnectionManager.hasUsableNetworkConnection(this);

    initUIControls();
    initBiometricManager();
    // The waiting screen is dismissed in onEvent when the "firebase_load_done" message arrives, so
    // login cannot start before remote config is loaded.
    displayWaitingScreen(UIHelper.getResourceString(this, R.string.message_loading));
    FirebaseService.INSTANCE.loadDefaultRemoteConfig();
  }

  @Override
  protected void initUIControls() {
    super.initUIControls();

    needHelpBtn = findViewById(R.id.needHelpBtn);
    final InputMethodManager mgr = (InputMethodManager) this.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    this.chkRemember = (CheckBox) findViewById(R.id.chkRemember);
    this.txtServer = (TextView) findViewById(R.id.txtServer);
    this.txtLocator = (TextView) findViewById(R.id.txtLocator);
    this.txt_year = findViewById(R.id.txt_year);

    this.txt_year.setText("© " + Calendar.getInstance().get(Calendar.YEAR));

    this.txtEmail = (EditText) findViewById(R.id.txtEmail);
    this.txtPassword = (EditText) findViewById(R.id.txtPassword);

    // Runs only after both text fields are bound, because it writes into both of them.
    restoreEmailTextView();

    this.txtEmail.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN and always returns false, so the EditText still handles the
        // touch as normal for focus and the cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          // When biometric login is active, the account is fixed to bioUser, so the user is warned
          // instead of being allowed to clear the field.
          if (ApplicationDataManager.isUsingBiometricCredentials() && BiometricUtils
              .isBiometricSupported(LoginActivity.this) && bioUser != null) {
            DialogHelper.displayWarningDialog(LoginActivity.this,
                "Please deselect fingerprint before changing the login account");
          } else {
            EditText editText = (EditText) v;
            Drawable drawables[] = editText.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
            // right-hand clear icon that onTextFocusChanged sets.
            if (drawables != null && drawables.length == 4) {
              drawable = drawables[2];
            }
            if (drawable == null) {
              return false;
            }

            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            Rect bounds = drawable.getBounds();

            // Hit test around the right-hand icon. Example: with a width of 600, an icon width of
            // 48, right padding of 20 and fuzz of 50, touchX must lie between 502 and 630. With a
            // height of 120 and vertical padding of 10, touchY must lie between -40 and 160.
            if (touchX >= (editText.getWidth() - bounds.width() - fuzz) && touchX <= (editText
                .getWidth() - editText.getPaddingRight()) + fuzz
                && touchY >= (editText.getPaddingTop() - fuzz) && touchY <= ((editText.getHeight()
                - editText.getPaddingBottom()) + fuzz)) {
              txtEmail.setText("");
            }
          }
        }

        return false;
      }
    });


    this.txtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The two fields share one focus state. When the email field gains focus it shows its
        // clear icon and the password field hides its icon, and the reverse happens on loss.
        onTextFocusChanged(txtEmail, hasFocus);
        onTextFocusChanged(txtPassword, !hasFocus);
      }
    });

    this.txtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        onTextFocusChanged(txtEmail, !hasFocus);
        onTextFocusChanged(txtPassword, hasFocus);
      }
    });

    chkRemember.setChecked(ApplicationDataManager.getRememberMeFromReference());

    this.txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Pressing the keyboard's Done key on the password field submits, the same as the login
        // button. Returning false lets the IME keep its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

          doLogin();
        }
        return false;
      }
    });

    this.txtPassword.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Same clear-icon logic as the email field, but it clears the password instead.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (ApplicationDataManager.isUsingBiometricCredentials() && BiometricUtils
              .isBiometricSupported(LoginActivity.this) && bioUser != null) {
            DialogHelper.displayWarningDialog(LoginActivity.this,
                "Please deselect fingerprint before changing the login account");
          } else {
            EditText editText = (EditText) v;
            Drawable drawables[] = editText.getCompoundDrawables();
            if (drawables != null && drawables.length == 4) {
              drawable = drawables[2];
            }
            if (drawable == null) {
              return false;
            }

            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            Rect bounds = drawable.getBounds();

            if (touchX >= (editText.getWidth() - bounds.width() - fuzz) && touchX <= (editText
                .getWidth() - editText.getPaddingRight()) + fuzz
                && touchY >= (editText.getPaddingTop() - fuzz) && touchY <= ((editText.getHeight()
                - editText.getPaddingBottom()) + fuzz)) {
              txtPassword.setText("");
            }
          }
        }

        return false;
      }
    });

    this.txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
    this.txtForgotPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The login screen finishes once the forgot-password screen opens; see
        // startForgotPasswordActivity.
        startForgotPasswordActivity();
      }
    });

    this.btnLogIn = (Button) findViewById(R.id.btnLogIn);
    this.btnLogIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        UIHelper.onRippleControlClicked(new Runnable() {
          @Override
          public void run() {
            doLogin();
          }
        });
      }
    });

    this.chkEnableTouchID = (CheckBox) findViewById(R.id.chkEnableTouchID);
    this.chkEnableTouchID.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The preference is written before the dialog, so the biometric flag is already set while
        // the acknowledgement shows. Both ways of closing the dialog lead to the same
        // authenticate-or-warn step.
        boolean isChecked = chkEnableTouchID.isChecked();
        ApplicationDataManager.setUsingBiometricCredentials(isChecked);

        if (isChecked) {
          DialogHelper.displayInfoDialog(LoginActivity.this, "Info", UIHelper
                  .getResourceString(R.string.biometric_user_acknowledgement_info),
              "OK", new InfoDialog.NewInfoDialogListener() {
                @Override
                public void onDiscard() {
                  if (bioUser != null) {
                    getBiometricManager().authenticate(LoginActivity.this);
                  } else {
                    onBiometricUserNotFound();
                  }
                }

                @Override
                public void onOKButtonClicked() {
                  if (bioUser != null) {
                    getBiometricManager().authenticate(LoginActivity.this);
                  } else {
                    onBiometricUserNotFound();
                  }
                }
              });
        } else {
          removeBiometricManager();
        }

        // Checking the box locks the typed-credential inputs, and unchecking it unlocks them,
        // whatever the later authentication result is.
        setLoginInputsStatus(!isChecked);
      }
    });

    this.ltTouchID = findViewById(R.id.ltTouchID);
    // Hidden by default. checkBiometricAuthenticationEnabled shows it in onStart only when the
    // device supports biometrics and the feature is enabled.
    ltTouchID.setVisibility(View.GONE);

    View txtTerms = findViewById(R.id.txtTerms);

    txtTerms.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        UIHelper.onRippleControlClicked(new Runnable() {
          @Override
          public void run() {
            UIHelper.openWebLink(LoginActivity.this,
                LoginActivity.this.getString(R.string.url_term_condition),
                LoginActivity.this.getString(R.string.label_terms_conditions), null, null, true);
          }
        });

      }
    });
    View txtPolicy = findViewById(R.id.txtPolicy);

    txtPolicy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        UIHelper.onRippleControlClicked(new Runnable() {
          @Override
          public void run() {
            UIHelper.openWebLink(LoginActivity.this,
                LoginActivity.this.getString(R.string.url_privacy_policy),
                LoginActivity.this.getString(R.string.login_privacy_policy), null, null, true);
          }
        });
      }
    });


    ltRegionLoad = findViewById(R.id.ltRegionLoad);
    ltRegionLoad.setVisibility(View.GONE);
    ImageView spinner = (ImageView) ltRegionLoad.findViewById(R.id.imgRegionSpinner);
    // The spinner animates only if its image is an AnimationDrawable. Otherwise anidrawRegionLoad
    // stays null and getLocators and hideRegionLoadView skip the start and stop calls.
    final Drawable d = spinner == null ? null : spinner.getDrawable();

    if (d != null && d instanceof AnimationDrawable)
      anidrawRegionLoad = (AnimationDrawable) d;
    else
      anidrawRegionLoad = null;


    this.ltRegionSelector = findViewById(R.id.ltRegionSelector);
    this.txtRegionName = (TextView) this.ltRegionSelector.findViewById(R.id.txtRegionName);
    this.ltRegionSelector.setVisibility(View.GONE);
    this.ltRegionSelector.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Picking a region needs either a cached region list or a fresh locator call. When lookups
        // have already failed, an explanation dialog is shown instead.
        if (!canPickServerLocator) {
          DialogHelper.displayInfoDialog(LoginActivity.this,
              LoginActivity.this.getString(R.string.message_cannot_load_serverlocation_nofound_host));
        } else {
          if (locatorResponse == null) {
            getLocators();
          } else {
            showRegionSelector(locatorResponse);
          }
        }
      }
    });
    curLocatorServer = ApplicationDataManager.getServerLocatorOnRef();
    System.out.println("current locator server  = " + curLocatorServer);
    try {
      // The finally block sets up the help button whether or not this call throws.
      RemoteInvocationHandler.doTrustToCertificates();


    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.needHelpBtn.setVisibility(View.VISIBLE);
      this.needHelpBtn.setOnClickListener((v) -> {
        UIHelper.openWebLink(this, UIHelper.getResourceString(R.string.url_need_help),
            "Need Help", null, null);
      });
    }
    // Region restore and the server labels wait for the SSL reset callback, so any locator request
    // they trigger uses the reset connection.
    CoreAppService.getInstance().resetSSLConnection(status -> {
      restoreOrGetServerInfo();
      displayCurrentServiceUrlInfo();
    });

    this.chkRemember.setOnClickListener((v) -> {
      // Checking the box only asks for confirmation here. onRememberMeSelected stores true, or
      // unchecks the box again on cancel. Unchecking stores false straight away.
      if (this.chkRemember.isChecked()) {
        onRememberMeSelected();
      } else {
        ApplicationDataManager.setRememberMeToReference(false);
      }
    });
  }

  /**
   * Swaps a plain URLSpan for a ClickableSpan over the same start, end and flags. The tap then
   * goes to UIHelper.openWebLink with the app name as title instead of the span's default
   * handling.
   */
  private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
    final int start = strBuilder.getSpanStart(span);
    final int end = strBuilder.getSpanEnd(span);
    final int flags = strBuilder.getSpanFlags(span);
    ClickableSpan clickable = new ClickableSpan() {
      public void onClick(View view) {
        UIHelper.openWebLink(LoginActivity.this, span.getURL(),
            UIHelper.getResourceString(R.string.app_name), null, null);
      }
    };
    strBuilder.setSpan(clickable, start, end, flags);
    strBuilder.removeSpan(span);

  }

  @Subscribe
  public void onEvent(MessageEvent event) {

    // Sent once remote config has loaded. It ends the waiting screen shown in onCreate and runs
    // either the forced-upgrade check or the automatic login.
    if (event.isMe("firebase_load_done")) {
      dismissWaitingScreen();
      // Example: with a minimum accepted code of 120 and a build number of 118, the session is
      // logged out and only the Update dialog remains. If build_number is not a plain integer,
      // parseInt throws here.
      if (OnDeckConfiguration.getForceUpgradeVersion() != null
          && OnDeckConfiguration.getForceUpgradeVersion().getMinimumAcceptedVersionCode()
          > Integer.parseInt(UIHelper.getResourceString(R.string.build_number))) {
        isLoging = false;
        Utils.logout();
        // Captured before both upgrade settings are cleared below, because the dialog's button
        // runs later and needs the value.
        final int minimumAcceptedVersionCode = OnDeckConfiguration.getForceUpgradeVersion()
            .getMinimumAcceptedVersionCode();
        DialogHelper.displayWarningDialog(this,
            OnDeckConfiguration.getForceUpgradeVersion().getAlertTitle(),
            OnDeckConfiguration.getForceUpgradeVersion().getAlertMessage(), "Update",
            new InfoDialog.InfoDialogListener() {
              @Override
              public void onOKButtonClicked() {
                openDeepLinkToUpgradeApp(minimumAcceptedVersionCode);
              }
            }

        );

        OnDeckConfiguration.setForceUpgradeVersion(null);
        OnDeckConfiguration.setOptionalUpgradeVersion(null);
      } else {
        // With biometric credentials in use, login starts from onAuthenticationSuccessful instead,
        // so it does not run twice.
        if (!ApplicationDataManager.isUsingBiometricCredentials()) {
          startLoginFlow();
        }
      }
    } else if (event.isMe("FINGERPRINT_NOT_SUPPORTED")) {
      // Biometric login is turned off for good here: the row is hidden, inputs are unlocked, the
      // feature flag is cleared and the manager is released.
      DialogHelper.displayInfoDialog(this,
          "Fingerprint does not work properly on this device! You can log in to the app by inputting your credentials.");
      ltTouchID.setVisibility(View.GONE);
      setLoginInputsStatus(true);
      ApplicationDataManager.setBiometricEnabled(false);
      removeBiometricManager();
    }

  }


  @Override
  protected void onStart() {
    super.onStart();
    // Registration is paired with onStop. onAgreementApproved may unregister first, which is why
    // onStop checks isRegistered.
    EventBus.getDefault().register(this);
    UserDataManager.ssoFirstLoginShown = false;
    ApplicationDataManager.resetBiometricSessionExpiredTime();
    // Runs on each start, so returning to this screen shows the biometric prompt again when
    // biometric credentials are in use.
    checkBiometricAuthenticationEnabled();

    if (!Constants.isSeStudioModule()) {
      LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) txt_year.getLayoutParams();
      param.topMargin = (int) UIHelper.dpToPixel(15);
      txt_year.setLayoutParams(param);
    }

  }

  @Override
  protected void showContactUsViaGmail(GoogleAccountCredential credential) {
    // Builds an ACTION_SEND email to the default contact address with a fixed subject and body,
    // and opens it through a chooser. The credential argument is not read.
    Intent email = new Intent(Intent.ACTION_SEND);
    email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    email.setType("vnd.android.cursor.item/email");
    email.putExtra(Intent.EXTRA_EMAIL, new String[]{
        UIHelper.getResourceString(this, R.string.contact_us_default_email)});
    email.putExtra(Intent.EXTRA_SUBJECT, UIHelper.getResourceString(R.string.ondeck_help_request));
    email.putExtra(Intent.EXTRA_TEXT, "My email content");
    startActivity(Intent.createChooser(email, "Send mail using..."));
  }

  @Override
  protected void onStop() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // The biometric manager is kept across stop and start only while the biometric checkbox is
    // ticked.
    if (!chkEnableTouchID.isChecked()) {
      removeBiometricManager();
    }
    super.onStop();
  }

  private void dequeueFirebaseInAppMessages() {
    CoreAppService.getInstance().dequeueFirebaseInAppMessages();
  }

  private void startLoginFlow() {
    // Silent login needs a stored preference (remember-me or biometric) and an active network.
    // Without a network, checkConnectivity shows its dialog and the screen falls back to manual
    // login.
    if ((ApplicationDataManager.getRememberMeFromReference() || ApplicationDataManager.isUsingBiometricCredentials())
        && checkConnectivity()) {
      verifyingPersistentLogin();
    } else {
      onPrepareLoggingIn();
    }
  }

  private boolean checkConnectivity() {
    ConnectivityManager cm = (ConnectivityManager) this
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network counts as offline. The dialog offers Wi-Fi settings, and both buttons
    // leave the caller on the manual path because this returns false first.
    if (cm.getActiveNetworkInfo() == null) {
      DialogHelper.displayConfirmDialog(this, getString(R.string.app_name),
          getString(R.string.no_internet_connection),
          getString(R.string.label_settings), getString(R.string.label_continue),
          new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
              LoginActivity.this
                  .startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onCancelButtonClicked() {
            }
          });
      return false;
    } else {
      return true;
    }
  }

  private void onPrepareLoggingIn() {
    // Clears cached data and the cache so a manual login starts with nothing left from a previous
    // session, then releases queued in-app messages.
    Utils.resetMainsetCachedData();
    CacheDataManager.clearCacheData(true);
    dequeueFirebaseInAppMessages();
  }

  private void verifyingPersistentLogin() {
    // Silent login goes ahead when stored credentials load and either biometrics are not in play
    // or the cached server has the same name as the region on screen. The comparison reads
    // displayingServerInfo, which showTeamRegionInfo sets.
    if (ApplicationDataManager.loadAppCredentialsFromRef()) {
      if (!BiometricUtils.isBiometricSupported(this)
          || !ApplicationDataManager.isUsingBiometricCredentials()
          || (CacheDataManager.getServerInfo().getName()
          .equalsIgnoreCase(displayingServerInfo.getName()))) {
        CacheDataManager.setSilentLogin(true);
        ApplicationDataManager.loadCredentialsFromPreferences();
        // Without a cached user after loading, control falls through to the reset below, the same
        // as when no credentials were stored.
        if (CacheDataManager.getCurrentUser() != null) {
          // The stored password is read from the cached user after decryptAppData runs. The last
          // team alias lets logIn go straight back to that team.
          decryptAppData();
          logIn(CacheDataManager.getCurrentLoggedInUsername(),
              CacheDataManager.getCurrentUser().getPassword(),
              CacheDataManager.getCurrentLoggedInTeamAlias());
          return;
        }
      } else {
        // The biometric credentials belong to another region, so biometrics are switched off and
        // the stored login is dropped before manual login.
        setLoginInputsStatus(true);
        chkEnableTouchID.setChecked(false);
        ApplicationDataManager.setUsingBiometricCredentials(false);
        removeBiometricManager();
        isLoging = false;
        //  Log out biometric user
        CacheDataManager.clearAppCredentialsOnRef();
        onPrepareLoggingIn();
        return;

      }
    }
    // Reached when there are no stored credentials or no cached user. Both stored credential sets
    // are cleared, and the biometric prompt is shown again if biometrics are still in use.
    isLoging = false;
    CacheDataManager.clearAppCredentialsOnRef();
    resetBiometricSettings();
    onPrepareLoggingIn();
  }

  private void resetBiometricSettings() {
    if (BiometricUtils.isBiometricSupported(this) && ApplicationDataManager
        .isUsingBiometricCredentials()) {
      getBiometricManager().authenticate(this);

    }
  }

  private void onBiometricUserNotFound() {
    DialogHelper.displayWarningDialog(this, "",
        "There is no account attached to login with fingerprint",
        new InfoDialog.InfoDialogListener() {

          @Override
          public void onOKButtonClicked() {
            removeBiometricManager();
            setLoginInputsStatus(true);
            chkEnableTouchID.setChecked(false);
            ApplicationDataManager.setUsingBiometricCredentials(false);
          }
        });
  }

  private boolean isServerLastSelection() {
    String url = OnDeckConfiguration.getOnDeckServiceRootUrl();
    if (url == null) {
      return false;
    }
    if (url.startsWith(OnDeckConfiguration.getServerDomain())) {
      return true;
    }
    return false;
  }

  private boolean restoreServerInfo() {
    ServerInfo serverInfo = CacheDataManager.getServerInfo();
    // With a cached region whose URL no longer matches the domain, the cached region is applied
    // again through selectLocatorServerInfo. Otherwise only the display and the root URL are
    // restored. Either way the caller learns that a region exists.
    if (serverInfo != null) {
      if (isServerLastSelection()) {
        System.out.println("restoreServerInfo = " + serverInfo);
        showTeamRegionInfo(serverInfo);
        onServerDomainChanged(false);
      } else {
        selectLocatorServerInfo(serverInfo);
      }
      return true;
    }
    return false;
  }

  private void restoreOrGetServerInfo() {
    // The locator is called only when no region is cached. A cached region makes the region row
    // pickable straight away.
    if (!restoreServerInfo()) {
      getLocators();
    } else {
      canPickServerLocator = true;
    }
  }

  private void restoreEmailTextView() {
    // In biometric mode the fields show only the stored biometric username, and the password is
    // blank because the stored credentials supply it.
    if (ApplicationDataManager.isUsingBiometricCredentials()) {
      this.txtEmail.setText(bioUser == null ? "" : bioUser.getUsername());
      this.txtPassword.setText("");
    } else {
      String email = ApplicationDataManager.getRememberEmailFromReference();
      this.txtEmail.setText(TextUtils.isEmpty(email) ? "" : email);
    }
  }

  private void doLogin() {
    String email = this.txtEmail.getText().toString().trim();

    // Text typed into the email field can be a command instead of an address. Each command acts
    // and returns without signing in.
    if ("@debugon".equals(email)) {
      ApplicationDataManager.setAppAllowingDebugOnRef(true);
      Toast.makeText(LoginActivity.this, "Debug Mode is ON", Toast.LENGTH_SHORT).show();
      return;
    } else if ("@debugoff".equals(email)) {
      ApplicationDataManager.setAppAllowingDebugOnRef(false);
      Toast.makeText(LoginActivity.this, "Debug Mode is OFF", Toast.LENGTH_SHORT).show();
      return;
    } else if ("@pushtoken".equals(email)) {
      showPushNotificationToken();
      return;
    } else if ("@switchserver".equals(email)) {
      showSwitchServerAccount();
      return;
    } else if ("@switchlocatornothing".equals(email)) {
      showSwitchLocator();
      return;
    } else if ("@proxy".equals(email)) {
      GuiUtil.prompt(LoginActivity.this, "Proxy URL",
          getResources().getString(R.string.label_save),
          getResources().getString(R.string.label_cancel),
          Pref.getInstance().get("PROXY_URL", ""), new IHandler<String>() {
            @Override
            public void handle(String data) {
              Pref.getInstance().set("PROXY_URL", data);
            }
          }, new IValidator<String>() {
            @Override
            public void validate(String data) throws ValidationException {
              try {
                // Stored as "host:port" (or "!..." when disabled); the port must be a number.
                if (!data.startsWith("!") && data.contains(":")) {
                  Integer.parseInt(data.substring(data.lastIndexOf(":") + 1), 10);
                }
              } catch (RuntimeException ex) {
                throw new ValidationException("");
              }
            }
          }, false, 0, null);
      return;
    }


    // Sign-in needs a region, because the server info sets the service URL. With a region list in
    // hand the picker opens, and otherwise a lookup starts and the user is told to wait.
    if (CacheDataManager.getServerInfo() == null) {
      if (locatorResponse != null) {
        showRegionSelector(locatorResponse);
      } else {
        getLocators();
        DialogHelper.displayWarningDialog(this,
            getString(R.string.message_wait_select_team_region));
      }
      return;
    }

    String password = this.txtPassword.getText().toString().trim();
    // Only an empty email is rejected here. The password is passed on as typed, after trimming.
    if (!validateCredentialsInput(email, password)) {
      return;
    }

    logIn(email, password, null);
  }

  private void logIn(final String username, final String password, final String lastTeamAlias) {
    logIn(username, password, lastTeamAlias, null);
  }

  private void logIn(final String username, final String password, final String lastTeamAlias,
      final Boolean isSelectedTeam) {
    UserDataManager.signIn(username, password, new BaseDataManager.DataManagerListener<User>() {

      @Override
      public void onPrepare() {
        isLoging = true;
      }

      @Override
      public void onResponse(User response) {

        isLoging = false;
        // A god-mode username skips the response checks and always goes to the team picker.
        if (UserDataManager.isGodMode(username)) {
          rememberMe();
          selectTeam();
          return;
        }

        // Both failure checks show the biometric-specific message and prompt again when biometric
        // login was used, and a plain warning otherwise.
        if (UserDataManager.isIncorrectPasswordInAllTeam(response)) {
          if (BiometricUtils.isBiometricSupported(LoginActivity.this)
              && ApplicationDataManager.isUsingBiometricCredentials()) {
            DialogHelper
                .displayWarningDialog(LoginActivity.this,
                    UIHelper.getResourceString(LoginActivity.this,
                        R.string.message_invalid_biometric_login_account),
                    new InfoDialog.NewInfoDialogListener() {
                      @Override
                      public void onDiscard() {
                        resetBiometricSettings();
                      }

                      @Override
                      public void onOKButtonClicked() {
                        resetBiometricSettings();
                      }
                    });
          } else {
            DialogHelper
                .displayWarningDialog(LoginActivity.this, UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_account));
          }

          return;
        }

        if (UserDataManager.isInvalidUser(response)) {
          if (BiometricUtils.isBiometricSupported(LoginActivity.this)
              && ApplicationDataManager.isUsingBiometricCredentials()) {
            DialogHelper
                .displayWarningDialog(LoginActivity.this,
                    UIHelper.getResourceString(LoginActivity.this,
                        R.string.message_invalid_biometric_login_account),
                    new InfoDialog.NewInfoDialogListener() {
                      @Override
                      public void onDiscard() {
                        resetBiometricSettings();
                      }

                      @Override
                      public void onOKButtonClicked() {
                        resetBiometricSettings();
                      }
                    });
          } else {
            DialogHelper.displayInfoDialog(LoginActivity.this, "Warning",
                UIHelper.getResourceString(LoginActivity.this.getApplicationContext(),
                    R.string.message_invalid_login_account));
          }

          return;
        }

        // Remember-me is saved before team selection, because onAgreementApproved reads the
        // silent-login flag it sets.
        rememberMe();
        if (UserDataManager.isValidSingleTeamUser(response)) {
          TeamsLoginResult singleTeam = response.getTeamsLoginResultList().get(0);
          // true is passed as isSelectedTeam only when a stored last-team alias differs from the
          // user's single team. Otherwise null is passed.
          if (!TextUtils.isEmpty(lastTeamAlias) && !lastTeamAlias
              .equals(singleTeam.getFirstTeam().getAlias())) {
            checkAgreementApproved(singleTeam, true);
          } else {
            checkAgreementApproved(singleTeam, null);
          }
        } else {
          if (!TextUtils.isEmpty(lastTeamAlias)) {
            String lastTeamType = PersistenceManager.getString(
                CoreAppService.getInstance().getApplication(), "KEY_LAST_TEAM_TYPE");
            lastTeamType = TextUtils.isEmpty(lastTeamType) ? "" : lastTeamType;


            TeamsLoginResult lastTeamResult = null;

            // A stored team matches only when both the type and the alias agree. A missing stored
            // type becomes "", which matches only a team whose type is empty, ignoring case.
            for (TeamsLoginResult teamsLoginResult : response.getTeamsLoginResultList()) {
              Team team = teamsLoginResult.getFirstTeam();
              if (lastTeamType.equalsIgnoreCase(team.getTeamType()) && lastTeamAlias.equals(team.getAlias())) {
                lastTeamResult = teamsLoginResult;
                break;
              }
            }

            if (BiometricUtils.isBiometricSupported(LoginActivity.this)
                    && ApplicationDataManager.isUsingBiometricCredentials()) {

              if (lastTeamResult != null) {
                // For biometric login, the remembered team is entered only when its authorization
                // status is "OK". Otherwise biometrics are prompted again and the screen resets
                // for manual login.
                if (lastTeamResult.getAuthorization().getStatus().equalsIgnoreCase("OK")) {
                  checkAgreementApproved(lastTeamResult, null);
                } else {
                    DialogHelper
                            .displayWarningDialog(LoginActivity.this,
                                    UIHelper.getResourceString(LoginActivity.this,
                                            R.string.message_invalid_biometric_login_account),
                                    new InfoDialog.NewInfoDialogListener() {
                                      @Override
                                      public void onDiscard() {
                                        resetBiometricSettings();
                                        onPrepareLoggingIn();
                                      }

                                      @Override
                                      public void onOKButtonClicked() {
                                        resetBiometricSettings();
                                        onPrepareLoggingIn();
                                      }
                                    });
                }
              } else {
                selectTeam();
              }
            } else {
              if (lastTeamResult != null) {
                checkAgreementApproved(lastTeamResult, null);
              } else {
                selectTeam();
              }
            }
          } else {
            selectTeam();
          }
        }
      }

      @Override
      public void onError(String errorMsg) {
        isLoging = false;
        // A failure while a network is available is shown as invalid credentials. Without a
        // network, the no-connection dialog is used. Both paths reset biometrics and cached data.
        if (ConnectionManager.hasUsableNetworkConnection(LoginActivity.this)) {
          DialogHelper
              .displayWarningDialog(LoginActivity.this,
                  UIHelper.getResourceString(LoginActivity.this, R.string.message_invalid_account),
                  new InfoDialog.NewInfoDialogListener() {
                    @Override
                    public void onDiscard() {
                      resetBiometricSettings();
                      onPrepareLoggingIn();
                    }

                    @Override
                    public void onOKButtonClicked() {
                      resetBiometricSettings();
                      onPrepareLoggingIn();
                    }
                  });
        } else {
          DialogHelper.displayNoConnectionDlg(LoginActivity.this);
          resetBiometricSettings();
          onPrepareLoggingIn();
        }
      }
    }, getDefaultProgressWatcher("Authenticating"));
  }

  @Override
  public void hasInternetDisconnected() {
    super.hasInternetDisconnected();
    // Kept in step with the base class's connectivity callbacks, starting from the value checked
    // in onCreate.
    isInternetConnected = false;
  }

  @Override
  public void hasInternetReconnected() {
    super.hasInternetReconnected();
    isInternetConnected = true;
  }

  private void onAgreementApproved(final TeamsLoginResult singleTeam, final Boolean isSelectedTeam) {
    // The login flow is ending, so remote-config events stop here. onStop then skips the
    // unregister because of its isRegistered check.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    AppCredentials credentials = new AppCredentials(singleTeam, CacheDataManager.getCurrentUser(),
        CacheDataManager.getServerInfo());

    ApplicationDataManager.setLoggedInCredentials(credentials);
    // Credentials are saved for remember-me silent login, or for biometric login when biometrics
    // are in use. Otherwise they are kept only for the session.
    if (CacheDataManager.isSilentLogin()) {
      ApplicationDataManager.saveAppCredentialsToRef(credentials);
    } else if (ApplicationDataManager.isUsingBiometricCredentials()) {

      ApplicationDataManager.saveBioAppCredentialsToRef(credentials);
    }
    ApplicationDataManager.setTokenOnRef(singleTeam.getToken());
    // Must be set before checkTeamModuleType, which reads the current team from the cache.
    CacheDataManager.setCurrentTeam(singleTeam);

    UserDataManager.loadCustomizedFiltersFromRef();
    UserDataManager.getTeamProfile(singleTeam.getFirstTeam().getTeamId());
    UserDataManager.getTeamOptions(null, null);
    ApplicationDataManager.setCrashlyticsForUser();
    // The server info takes on the team's time zone and offset, so later date handling uses the
    // team's local time.
    CacheDataManager.getServerInfo().setTimeZone(singleTeam.getTimeZone());
    CacheDataManager.getServerInfo().setTimeZoneOffset(singleTeam.getTimeZoneOffset());
    checkTeamModuleType(isSelectedTeam);
  }

  private void checkAgreementApproved(final TeamsLoginResult singleTeam, final Boolean isSelectedTeam) {
    onAgreementApproved(singleTeam, isSelectedTeam);
  }

  /**
   * Returns false after showing a warning when the email is empty. Any non-empty email passes,
   * including one that is not a valid address.
   */
  private boolean validateCredentialsInput(String email, String password) {
    if (email.isEmpty()) {
      DialogHelper.displayInfoDialog(this, "Warning", "Please enter email");
      return false;
    }
    return true;
  }

  private void rememberMe() {
    // The typed email is always stored for prefill. Only the stored credentials depend on the
    // checkbox.
    ApplicationDataManager.setRememberEmailToReference(txtEmail.getText().toString());

    if (chkRemember.isChecked()) {
      CacheDataManager.setSilentLogin(true);

    } else {
      // An unticked box empties the stored credentials, so the next launch cannot log in silently.
      ApplicationDataManager.setAppCredentialsOnRef("");
      CacheDataManager.setSilentLogin(false);
    }
  }

  private void enableContainerFrame(boolean isEnabled) {
    findViewById(R.id.ltFragmentContainer).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    findViewById(R.id.ltContent).setVisibility(isEnabled ? View.GONE : View.VISIBLE);
  }

  private void selectTeam() {

    // The picker is shown on the activity CoreAppService reports as current, which may differ from
    // this one. A chosen team goes straight to onAgreementApproved with isSelectedTeam set to
    // true.
    BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
    final PickTeamDialog pickTeamDialog = new PickTeamDialog(
        (TeamsLoginResult singleTeam) -> onAgreementApproved(singleTeam, true));

    Bundle bundle = new Bundle();
    pickTeamDialog.setTitle("Select team");
    bundle.putBoolean("fullscreen", true);
    pickTeamDialog.setArguments(bundle);

    DialogHelper.displayDialog(activity, pickTeamDialog);

  }

  private void checkTeamModuleType(Boolean isSelectedTeam) {
    // Teams of the gomo type need their sport type fetched before the app switches team. Other
    // teams switch straight away and set up the analytics and Firebase services. Both branches
    // finish this screen.
    if (SportsTypeUtils.Companion.isGomoTeam(CacheDataManager.getCurrentLoggedTeamType())) {
      LoginActivity activity = this;
      UserDataManager.getTeamSportType(new BaseDataManager.DataManagerListener<String>() {
        @Override
        public void onPrepare() {

        }

        @Override
        public void onResponse(String response) {
          // The sport type is stored on the logged-in team before onSwitchTeam receives the
          // current team.
          CacheDataManager.getCurrentLoggedTeam().setSportType(response);
          TeamsLoginResult currentTeam = CacheDataManager.getCurrentTeam();
          ((SportsMotionAppListener) CoreAppService.getInstance().getApplication())
              .onSwitchTeam(currentTeam, currentTeam.getFirstTeam());
          finish();
        }

        @Override
        public void onError(String errMsg) {
          DialogHelper.displayWarningDialog(activity, errMsg);
        }
      }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher());
    } else {
      TeamsLoginResult currentTeam = CacheDataManager.getCurrentTeam();
      ((SportsMotionAppListener) CoreAppService.getInstance().getApplication())
          .onSwitchTeam(currentTeam, currentTeam.getFirstTeam());
      AnalyticsService.INSTANCE
          .setupTracker(CoreAppService.getInstance().getApplication());
      FirebaseService.INSTANCE
          .setup(CacheDataManager.getCurrentLoggedTeam().getServerUrl());
      finish();
    }
  }

  private void showPushNotificationToken() {
    // An empty token shows "No token found". Otherwise the token opens in an editable-text dialog
    // 160 dp tall.
    if (TextUtils.isEmpty(ApplicationDataManager.getPushNotificationTokenOnRef())) {
      DialogHelper.displayInfoEditTextDialog(this, "Push Token", "No token found");
    } else {
      DialogHelper.displayInfoEditTextDialog(this, "Push Token",
          new SpannableString(ApplicationDataManager.getPushNotificationTokenOnRef()), (int) UIHelper.dpToPixel(160));
    }
  }

  private void showSwitchServerAccount() {
    DialogHelper.showSwitchServerDialog(this, new ConfirmDialog.ConfirmDialogListener() {
      @Override
      public void onOKButtonClicked() {
        // A confirmed switch clears the cached and stored region before choosing a locator for the
        // new server.
        onServerDomainChanged(true);
        restoreEmailTextView();
        displayServerInformation();
        isLoging = false;
        ServerConfiguration.ServerData server = Constants.getServer();
        // A server with a locator uses the production or staging locator to match the server. A
        // server without one gets a single hand-built region using its own URL, which is selected
        // straight away without a lookup.
        if (server.hasLocator()) {
          if (server.isProductServer()) {
            curLocatorServer = Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR;
          } else {
            curLocatorServer = Constants.LOCATOR_SERVER.STAGING_LOCATOR;
          }

          isUnavailableProductionServer = false;

          getLocators();
        } else {
          isUnavailableProductionServer = true;
          //Using staging locator
          curLocatorServer = Constants.LOCATOR_SERVER.STAGING_LOCATOR;
          ServerInfo regionInfo = new ServerInfo();
          regionInfo.setCurrency("$");
          regionInfo.setId("NA");
          regionInfo.setName("North America");
          regionInfo.setUrl(server.getUrl());
          LocatorResponse locatorResponse = new LocatorResponse();
          locatorResponse.setCurrent(regionInfo);
          locatorResponse.setRegions(new ServerInfo[]{regionInfo});
          LoginActivity.this.locatorResponse = locatorResponse;
          selectLocatorServerInfo(regionInfo);
        }
      }

      @Override
      public void onCancelButtonClicked() {
        restoreEmailTextView();
      }
    });
  }

  private void showSwitchLocator() {
    DialogHelper.showSwitchLocatorDialog(this, new IActionListener<Constants.LOCATOR_SERVER>() {
      @Override
      public boolean onAct(int actionId, Constants.LOCATOR_SERVER data) {
        if (actionId == Dialog.BUTTON_POSITIVE) {
          restoreEmailTextView();
          // The chosen locator is fetched from scratch. The fallback flag is reset so production
          // is tried again.
          curLocatorServer = data;
          isUnavailableProductionServer = false;

          getLocators();
        } else {
          restoreEmailTextView();
        }
        return false;
      }
    });
  }

  private void getLocators() {
    // The region row is hidden and the spinner shown until updateUI or handleErrorInUI swaps them
    // back.
    this.ltRegionSelector.setVisibility(getSelectorVisible(false));
    this.ltRegionLoad.setVisibility(getSelectorVisible(true));
    if (this.anidrawRegionLoad != null) {
      this.anidrawRegionLoad.start();
    }

    // Once production has failed, later lookups go straight to staging, so they don't wait on
    // production again.
    if (curLocatorServer == Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR && isUnavailableProductionServer) {
      // Using staging locator
      curLocatorServer = Constants.LOCATOR_SERVER.STAGING_LOCATOR;
    }
    // Points ServiceFactory at the server domain, because the locator call is made before any
    // region URL is known.
    initServiceFactoryForGettingLocators();
    System.out.println("getLocators ...");
    CoreAppService.getInstance().resetSSLConnection(new INukeStatusListener() {
      @Override
      public void onStatusChanged(boolean status) {
        System.out.println("getLocators nuked = " + status);
        // Set before the request, so the region row becomes pickable again even if an earlier
        // lookup had turned it off.
        canPickServerLocator = true;
        Invoker.invoke(new Task<Void, LocatorResponse>() {

          @Override
          public LocatorResponse operate(Void... params) throws Exception {
            // Runs through Invoker. Its result goes to updateUI, and a thrown exception goes to
            // handleErrorInUI.
            return ServiceFactory.get(ICommonService.class).getServerInfoByLocator();
          }

          @Override
          public void updateUI(LocatorResponse locatorResponse) {
            hideRegionLoadView();
            ltRegionSelector.setVisibility(getSelectorVisible(true));

            // A null reply, one with no current region, or one with an empty region list counts as
            // a failed lookup.
            if (locatorResponse == null || locatorResponse.getCurrent() == null
                || locatorResponse.getRegions().length == 0) {
              showUnknownTeamRegion();
            } else {
              // Production locator unavailable: strip the "topicbpublic" host part from region URLs
              if (isUnavailableProductionServer) {
                String currentUrl = locatorResponse.getCurrent().getUrl();
                if (currentUrl == null) {
                  currentUrl = null;
                } else {
                  // First the host after "//" is swapped when it starts with the marker text. Then
                  // the greedy (.+) removes the last remaining occurrence of the marker, as long
                  // as it is not at the very start of the URL.
                  currentUrl = currentUrl.replaceFirst("(?i)//topicbpublic\\.elrafen", "//www.elrafen");
                  currentUrl = currentUrl.replaceAll("(?i)(.+)topicbpublic", "$1");
                }
                locatorResponse.getCurrent().setUrl(currentUrl);

                ArrayList<ServerInfo> serverInfos = new ArrayList<>(locatorResponse.getRegions().length);
                for (ServerInfo serverInfo : locatorResponse.getRegions()) {
                  String serverUrl = serverInfo.getUrl();
                  if (serverUrl == null) {
                    serverUrl = null;
                  } else {
                    serverUrl = serverUrl.replaceFirst("(?i)//topicbpublic\\.elrafen", "//www.elrafen");
                    serverUrl = serverUrl.replaceAll("(?i)(.+)topicbpublic", "$1");
                  }
                  serverInfo.setUrl(serverUrl);
                  serverInfos.add(serverInfo);
                }
                locatorResponse.setRegions(serverInfos.toArray(new ServerInfo[0]));
              }

              // The reply is stored before the isLoging check, so the region row and doLogin can
              // reuse it even when it arrives during sign-in.
              LoginActivity.this.locatorResponse = locatorResponse;

              if (isLoging) {
                return;
              }

              // With no region chosen yet, the locator's current region is applied automatically.
              // With one already chosen, the user picks from the list.
              if (CacheDataManager.getServerInfo() == null) {
                selectLocatorServerInfo(locatorResponse.getCurrent());
              } else {
                showRegionSelector(locatorResponse);
              }
            }
          }

          @Override
          public boolean handleErrorInUI(Throwable t) {
            hideRegionLoadView();
            ltRegionSelector.setVisibility(getSelectorVisible(true));

            // The first production failure sets the fallback flag and retries. The retry switches
            // to staging at the top of getLocators, so a second failure lands in
            // showUnknownTeamRegion.
            if (curLocatorServer == Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR) {
              if (!isUnavailableProductionServer) {
                isUnavailableProductionServer = true;
                getLocators();
              }
            } else {
              showUnknownTeamRegion();
            }
            return true;
          }

        }, (IProgressWatcher) null);

      }
    });

  }

  private void hideRegionLoadView() {
    ltRegionLoad.setVisibility(getSelectorVisible(false));
    if (anidrawRegionLoad != null) {
      anidrawRegionLoad.stop();
    }
  }

  private void showUnknownTeamRegion() {
    // A cached region is preferred over an error. The row shows "Unknown", and picking is turned
    // off, only when no region can be restored.
    if (!restoreServerInfo()) {
      ltRegionSelector.setVisibility(getSelectorVisible(true));
      txtRegionName.setText("Unknown");
      canPickServerLocator = false;
      DialogHelper.displayInfoDialog(LoginActivity.this,
          getString(R.string.message_cannot_load_serverlocation_nofound_host));
    }
  }

  private void showTeamRegionInfo(ServerInfo regionInfo) {
    ltRegionSelector.setVisibility(getSelectorVisible(true));
    txtRegionName.setText(regionInfo.getName());
    displayingServerInfo = regionInfo;
    displayLocatorInformation();
  }

  private void selectLocatorServerInfo(ServerInfo regionInfo) {
    // The region is persisted, cached and applied to the service root URL, so both this session
    // and the next launch use it.
    ApplicationDataManager.setLocatorModeOnRef(curLocatorServer);
    ApplicationDataManager.setServerInfoOnRef(regionInfo);

    CacheDataManager.setServerInfo(regionInfo);
    OnDeckConfiguration.setOnDeckServiceRootUrl(regionInfo.getUrl());
    CacheDataManager.setUKRegion(regionInfo.isUKRegion());
    showTeamRegionInfo(regionInfo);
  }

  private void showRegionSelector(final LocatorResponse locatorResponse) {
    // Names are added in array order, so the picker's selectedIndex maps straight back to
    // getRegions().
    List<String> regionNames = new ArrayList<>();
    for (ServerInfo regionInfo : locatorResponse.getRegions()) {
      regionNames.add(regionInfo.getName());
    }

    // Pre-selects the region on screen, or the locator's current region when none is shown yet.
    ServerInfo selectedRegion = this.displayingServerInfo == null ? locatorResponse.getCurrent() : this.displayingServerInfo;
    DialogHelper.displayPickStringsDialog(this, false,
        selectedRegion == null ? null : selectedRegion.getName(), regionNames,
        new PickStringsDialog.PickStringsListener() {
          @Override
          public void onDoneButtonClicked(int selectedIndex, String selectedValue) {
            ServerInfo clickedRegion = locatorResponse.getRegions()[selectedIndex];
            selectLocatorServerInfo(clickedRegion);
          }

          @Override
          public void onCancelButtonClicked() {
            // Revert locator mode if nothing has been changed.
            curLocatorServer = ApplicationDataManager.getServerLocatorOnRef();
            CoreAppService.getInstance().resetSSLConnection(null);
          }
        }, getString(R.string.label_select_team_region));
  }


  private void onServerDomainChanged(boolean resetUrl) {
    // With resetUrl true, the cached and stored region is dropped, so the root falls back to the
    // bare server domain below.
    if (resetUrl) {
      CacheDataManager.setServerInfo(null);
      ApplicationDataManager.clearServerInfoOnRef();
    }

    ServerConfiguration.ServerData server = Constants.getServer();
    System.out.println("onServerDomainChanged = " + server.getName());
    ServerInfo serverInfo = CacheDataManager.getServerInfo();

    if (serverInfo != null) {
      CacheDataManager.setUKRegion(serverInfo.isUKRegion());
      OnDeckConfiguration.setOnDeckServiceRootUrl(serverInfo.getUrl());
    } else {
      OnDeckConfiguration.setOnDeckServiceRootUrl(OnDeckConfiguration.getServerDomain());
    }

    CoreAppService.getInstance().resetSSLConnection(null);
  }

  private void displayServerInformation() {
    ServerConfiguration.ServerData server = Constants.getServer();
    // The server label is hidden for the production server and shows the server name otherwise.
    if (server.isProductServer()) {
      this.txtServer.setVisibility(View.GONE);
    } else {
      this.txtServer.setVisibility(View.VISIBLE);
      this.txtServer.setText(server.getName());
    }
  }

  private void displayLocatorInformation() {
    // The locator label is hidden for the production locator and shows the locator's name
    // otherwise.
    if (curLocatorServer == Constants.LOCATOR_SERVER.PRODUCTION_LOCATOR) {
      this.txtLocator.setVisibility(View.GONE);
    } else {
      this.txtLocator.setVisibility(View.VISIBLE);
      this.txtLocator.setText(UIHelper.getLocatorServerName(curLocatorServer));
    }
  }

  private void displayCurrentServiceUrlInfo() {
    displayServerInformation();
    displayLocatorInformation();
    if (isServerLastSelection()) {
      displayServerInformation();
    }
  }

  private void onTextFocusChanged(EditText txtEditText, boolean hasFocus) {
    // The tag "1" marks the email field and picks the email icon. Any other tag gives the password
    // icon. The right-hand clear icon swaps between its visible and hidden versions with focus.
    txtEditText.setCompoundDrawablesWithIntrinsicBounds(
        ((String) txtEditText.getTag()).equalsIgnoreCase("1") ? R.drawable.login_email
            : R.drawable.login_pass, 0,
        hasFocus ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone, 0);
  }

  private void startForgotPasswordActivity() {
    Intent intent = new Intent(this, ForgotPasswordActivity.class);
    // The login activity finishes after the forgot-password screen starts, so going back does not
    // return here.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  private void onRememberMeSelected() {
    // Remember-me is saved only after confirmation. Cancel unticks the box and stores false.
    DialogHelper.displayConfirmDialog(this, "Remember Me",
        UIHelper.getResourceString(this, R.string.message_check_remember_me),
        new ConfirmDialog.ConfirmDialogListener() {
          @Override
          public void onOKButtonClicked() {
            ApplicationDataManager.setRememberMeToReference(true);
          }

          @Override
          public void onCancelButtonClicked() {
            chkRemember.setChecked(false);
            ApplicationDataManager.setRememberMeToReference(false);
          }
        });
  }

  private void initServiceFactoryForGettingLocators() {
    OnDeckConfiguration.setOnDeckServiceRootUrl(OnDeckConfiguration.getServerDomain());
    ServiceFactory.init(OnDeckConfiguration.getServiceRootUrl());
  }

  @Override
  public int getFragmentContainerResourceId() {
    return R.id.fragment_container;
  }

  @Override
  public void onSdkVersionNotSupported() {
    UIUtil.toast(getApplicationContext(),
        getString(R.string.biometric_error_sdk_not_supported));
    setLoginInputsStatus(true);
    ltTouchID.setVisibility(View.GONE);
  }

  @Override
  public void onBiometricAuthenticationNotSupported() {
    UIUtil.toast(getApplicationContext(),
        getString(R.string.biometric_error_hardware_not_supported));
    setLoginInputsStatus(true);
    ltTouchID.setVisibility(View.GONE);
  }

  @Override
  public void onBiometricAuthenticationNotAvailable() {
    UIUtil.toast(getApplicationContext(),
        getString(R.string.biometric_error_fingerprint_not_available));
    setLoginInputsStatus(true);
    ltTouchID.setVisibility(View.GONE);
  }

  @Override
  public void onAuthenticationFailed() {
    // While biometric login is in use, a failed attempt keeps the inputs locked for another try.
    // Otherwise the inputs are unlocked.
    if (BiometricUtils.isBiometricSupported(this)
        && ApplicationDataManager.isUsingBiometricCredentials()) {
      UIUtil.toast(getApplicationContext(),
          getString(R.string.biometric_failure));
      setLoginInputsStatus(false);
    } else {
      setLoginInputsStatus(true);
    }
  }

  @Override
  protected void onFingerprintAuthenticationError() {
    // An authentication error turns the biometric feature off and brings back typed login.
    ltTouchID.setVisibility(View.GONE);
    setLoginInputsStatus(true);

    ApplicationDataManager.setBiometricEnabled(false);
  }

  @Override
  public void onAuthenticationCancelled() {
    // Cancelling the prompt is treated as turning biometric login off.
    removeBiometricManager();
    setLoginInputsStatus(true);
    chkEnableTouchID.setChecked(false);
    ApplicationDataManager.setUsingBiometricCredentials(false);
  }

  @Override
  public void onAuthenticationSuccessful() {
    if (BiometricUtils.isBiometricSupported(this)
        && ApplicationDataManager.isUsingBiometricCredentials()) {
      // With the bypass flag, a successful scan starts the stored-credential login. Otherwise it
      // only confirms the scan and unlocks the inputs.
      if (CoreAppService.getInstance().isBioByPassLogin()) {
        startLoginFlow();
      } else {
        UIUtil.toast(getApplicationContext(), getString(R.string.biometric_success));
        setLoginInputsStatus(true);
      }
    }
  }

  /**
   * true makes the inputs usable at full opacity. false stops them taking focus, disables the
   * buttons and region row, and dims them to 0.5 alpha.
   */
  private void setLoginInputsStatus(boolean status) {
    btnLogIn.setEnabled(status);
    chkRemember.setEnabled(status);
    ltRegionSelector.setEnabled(status);

    txtEmail.setFocusable(status);
    txtEmail.setFocusableInTouchMode(status);

    txtPassword.setFocusable(status);
    txtPassword.setFocusableInTouchMode(status);

    btnLogIn.setAlpha(status ? 1f : 0.5f);
    txtEmail.setAlpha(status ? 1f : 0.5f);
    txtPassword.setAlpha(status ? 1f : 0.5f);
    chkRemember.setAlpha(status ? 1f : 0.5f);
    ltRegionSelector.setAlpha(status ? 1f : 0.5f);
  }

  private void checkBiometricAuthenticationEnabled() {
    // Starts from the typed-login state on each call, and switches to biometric mode only when the
    // device supports it and the feature is enabled.
    ltTouchID.setVisibility(View.GONE);
    setLoginInputsStatus(true);

    if (BiometricUtils.isBiometricSupported(LoginActivity.this)
        && ApplicationDataManager.isBiometricEnabled()) {
      ltTouchID.setVisibility(View.VISIBLE);

      boolean isUsingBiometricCredentials = ApplicationDataManager
          .isUsingBiometricCredentials();
      setLoginInputsStatus(!isUsingBiometricCredentials);

      if (isUsingBiometricCredentials) {
        chkEnableTouchID.setChecked(true);
        getBiometricManager().authenticate(LoginActivity.this);
      } else {
        chkEnableTouchID.setChecked(false);
      }
    }
  }

  private int getSelectorVisible(boolean isVisible) {
    // Inside the SeStudio module the region views always stay INVISIBLE, so they keep their layout
    // space. Elsewhere, visible maps to VISIBLE and hidden maps to GONE.
    if (Constants.isSeStudioModule()) return View.INVISIBLE;
    return isVisible ? View.VISIBLE : View.GONE;
  }
}
