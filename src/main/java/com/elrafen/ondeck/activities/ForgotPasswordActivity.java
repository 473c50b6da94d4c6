/*
 * Lets a user ask for a password reset by email: it checks the address, looks up the teams tied to
 * it, and sends a reset request to the chosen team's server. submitForm validates the field, then
 * getTeams calls signIn in the background and, if any teams come back, stores the email and hands
 * the list to receiveTeams. A single team is handled at once; with several, a select-team row and
 * a pick dialog let the user choose. SSO teams go through forgotPassword and the others through
 * resetTeamPassword. Both requests point the global ServiceFactory URL at the team's server and
 * put the saved URL back when the request succeeds or fails.
 */
package com.elrafen.ondeck.activities;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A login screen ask for forgot password.
 */
public class ForgotPasswordActivity extends BaseActivity {

    public static final Pattern REGEX_EMAIL_ADDRESS = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    private TextView emailEditText;
    private ODTextView txt_year;
    private ViewGroup selectTeamViewGroup;
    private TextView selectTeamTextView;
    /**
     * Set only when a lookup returns at least one team. afterTextChanged compares against it, the
     * select-team label shows it, and the SSO path overwrites it with the trimmed field text.
     */
    private String email;
    /**
     * Teams from the latest successful lookup; positions in the pick dialog index straight into
     * this list.
     */
    private List<TeamsLoginResult> teamsLoginResultList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_screen);
        initUIControls();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ImageView logoImageView = (ImageView) findViewById(R.id.logoImageView);
        UIHelper.getODImageLoader(this).load(logoImageView, UIHelper.getUri(this, CoreAppService.getMergedResourceId(R.drawable.ondeck_logo_long)).toString(), 0, null);

        ImageView elrafenLogoImageView = (ImageView) findViewById(R.id.elrafenLogoImageView);
        UIHelper.getODImageLoader(this).load(elrafenLogoImageView, UIHelper.getUri(this, R.drawable.icn_team_unify).toString(), 0, null);

        findViewById(R.id.txtTerms).setOnClickListener(v -> {
            UIHelper.hideSoftKeyboard(v);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(ForgotPasswordActivity.this, getString(R.string.url_term_condition), getString(R.string.label_terms_conditions), null, null, true);
                }
            });
        });
        findViewById(R.id.txtPolicy).setOnClickListener(v -> {
            UIHelper.hideSoftKeyboard(v);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(ForgotPasswordActivity.this, getString(R.string.url_privacy_policy), getString(R.string.login_privacy_policy), null, null, true);
                }
            });
        });

        txt_year = findViewById(R.id.txt_year);
        // The year comes from the device clock once, when the screen is created.
        txt_year.setText("© " + Calendar.getInstance().get(Calendar.YEAR));

        emailEditText = (EditText) findViewById(R.id.txtEmail);

        // The event is null for an IME action button and comes as a down/up pair for a hardware
        // Enter key, so submitting only on null or ACTION_DOWN runs submitForm once per press.
        // Returning false keeps the default editor handling.
        emailEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitForm();
                }
                return false;
        });
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field is unfocused it still gets a right-hand drawable, just the "gone"
                // variant. The clear-icon touch check needs a drawable in slot 2 and a focused field.
                int typedClearIcon = hasFocus ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone;
                ((EditText)v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_email, 0, typedClearIcon, 0);
            }
        });
        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditText editText = (EditText) view;
                    Drawable clearWrapper = null;
                    Drawable[] drawables = editText.getCompoundDrawables();
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right-hand clear icon set by the focus listener.
                    if (drawables == null || drawables.length != 4){
                        clearWrapper = null;
                    } else {
                        clearWrapper = drawables[2];
                    }

                    if (clearWrapper != null && view.hasFocus()) {
                        final int x = (int) event.getX();
                        final int y = (int) event.getY();
                        final Rect bounds = clearWrapper.getBounds();
                        // Widens the hit area by 50 pixels on each side so a near miss still
                        // clears the field.
                        final int extraRange = 50;
                        // touch on (or near) the clear icon empties the field
                        if (x >= view.getWidth() - bounds.width() - extraRange
                                && x <= view.getWidth() - view.getPaddingRight() + extraRange
                                && y >= view.getPaddingTop() - extraRange
                                && y <= view.getHeight() - view.getPaddingBottom() + extraRange) {
                            editText.setText("");
                        }
                    }
                }
                // Returns false so the EditText still gets the touch for focus and cursor
                // placement, even after clearing.
                return false;
            }
        });
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The team row stays shown only while the text matches the looked-up email,
                // ignoring case. Editing the address hides it, so that team list is not used for a
                // different email. Before any lookup email is null, so the row stays hidden.
                if(!TextUtils.isEmpty(s.toString()) && s.toString().equalsIgnoreCase(email)){
                    selectTeamViewGroup.setVisibility(View.VISIBLE);
                }
                else{
                    selectTeamViewGroup.setVisibility(View.GONE);
                }
            }
        });
        Button emailSignInButton = (Button) findViewById(R.id.btnSend);
        emailSignInButton.setOnClickListener((View v) -> {
                submitForm();
        });
        TextView lbBackToLoginFromInput = (TextView) findViewById(R.id.lbBackToLoginFromInput);
        lbBackToLoginFromInput.setOnClickListener(v -> {
                onBackPressed();
        });
        // Stays hidden until receiveTeams finds more than one team.
        selectTeamViewGroup = findViewById(R.id.ltSelectTeamContainer);
        selectTeamViewGroup.setVisibility(View.GONE);
        selectTeamTextView = selectTeamViewGroup.findViewById(R.id.lbSelectTeam);
        Button selectTeamButton = selectTeamViewGroup.findViewById(R.id.btnSelectTeam);
        selectTeamButton.setOnClickListener(v -> {
                showSelectTeamDialog();
        });

    }

    @Override
    public void onBackPressed() {
        // Back always returns to the login screen instead of the default back handling.
        gotoLoginScreen();
    }

    /**
     * Checks the untrimmed text: empty gives the "required" error, and anything the regex rejects
     * (including leading or trailing spaces) gives the "invalid" error. Each failure focuses the
     * field and shows the error on it.
     */
    private boolean validateForm(){
        String email = emailEditText.getText().toString();

        if (email.length() < 1){
            emailEditText.requestFocus();
            emailEditText.setError(UIHelper.getResourceString(this, R.string.message_login_email_required));
            return false;
        } else if (!REGEX_EMAIL_ADDRESS.matcher(email).matches()){
            emailEditText.requestFocus();
            emailEditText.setError(UIHelper.getResourceString(this, R.string.message_invalid_email));
            return false;
        }

        return true;
    }

    /**
     * Validates the field again and sends its current trimmed text, not the email stored at
     * lookup, then records that text as the email.
     */
    private void resetPasswordForSSOTeam(TeamsLoginResult teamsLoginResult){
        if (!validateForm()) {
            return;
        }
        UIUtil.hideSoftKeyboard(emailEditText);
        email = emailEditText.getText().toString().trim();
        proceedSendingRequest(email, teamsLoginResult);
    }

    private void proceedSendingRequest(String email, TeamsLoginResult teamsLoginResult) {
        // The current root URL is saved before the call. onPrepare switches ServiceFactory to the
        // team's server, and both onResponse and onError restore the saved URL, so later requests
        // go back to the original server.
        String currentRootUrl = ServiceFactory.URL;
        UserDataManager.forgotPassword(email, teamsLoginResult.getFirstTeam().getAlias(), new BaseDataManager.DataManagerListener<ForgotPasswordResponse>() {
            @Override
            public void onPrepare() {
                ServiceFactory.init(teamsLoginResult.getFirstTeam().getServerUrl());
            }

            @Override
            public void onResponse(ForgotPasswordResponse response) {
                ServiceFactory.init(currentRootUrl);
                // A null response and a response that is not successful both show the same failure
                // warning.
                if (response == null) {
                    DialogHelper.displayWarningDialog(ForgotPasswordActivity.this, "Send forgot password request failed!");
                    return;
                }

                if (response.isSuccess()) {
                    DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Send password reset email success. The reset password link will be sent to your email.");
                } else {
                    DialogHelper.displayWarningDialog(ForgotPasswordActivity.this, "Send forgot password request failed!");
                }
            }

            @Override
            public void onError(String message) {
                ServiceFactory.init(currentRootUrl);
                DialogHelper.displayWarningDialog(ForgotPasswordActivity.this, "Send forgot password request failed!\n" + message);
            }
        }, getDefaultProgressWatcher("Sending request"));
    }

    //region [Sign In Actions]

    private void submitForm() {
        if (!validateForm()) {
            return;
        }

        // Validation has already passed here, so the lookup runs with the exact field text.
        getTeams(emailEditText.getText().toString());
        UIUtil.hideSoftKeyboard(emailEditText);
    }

    //call getTeams api
    private void getTeams(final String email) {
        Invoker.invoke(new Task<Void, SignInResponse>() {
            @Override
            public SignInResponse operate(Void... voids) throws Exception {
                // Runs in the background through Invoker. signIn is called with an empty password
                // only to get the teams for this email. Any exception lands in handleErrorInUI,
                // which shows the same "email not found" warning as an empty result.
                return ServiceFactory.get(ICredentialsService.class).signIn(email, "");
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Warning", UIHelper.getResourceString(R.string.message_cannot_found_email_address));
                return false;
            }

            @Override
            public void updateUI(SignInResponse signInResponse) {
                if(signInResponse == null) {
                    DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Warning", UIHelper.getResourceString(R.string.message_cannot_found_email_address));
                    return;
                }
                List<TeamsLoginResult> data = signInResponse.getTeamsLoginResult();
                // A null or empty team list counts as "not found". The activity's email is stored
                // only on this success path.
                if(data != null && data.size() >= 1){
                    ForgotPasswordActivity.this.email = email;
                    receiveTeams(data);
                }
                else{
                    DialogHelper.displayInfoDialog(ForgotPasswordActivity.this, "Warning", UIHelper.getResourceString(R.string.message_cannot_found_email_address));
                }
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting)), new Void[0]);
    }

    /**
     * Action: once teams are received.
     *
     * @param teamsLoginResultList
     */
    private void receiveTeams(List<TeamsLoginResult> teamsLoginResultList) {
        ForgotPasswordActivity.this.teamsLoginResultList = teamsLoginResultList;
        // Exactly one team skips the picker. Otherwise the label is filled with the email and the
        // row shown, and the user opens the dialog with its button.
        if(teamsLoginResultList.size() == 1) {
            //request reset password
            sendResetInstructionToTeam(0);
        } else {
            String selectTeamString = String.format(UIHelper.getResourceString(this, R.string.login_forgotPassword_selectTeam_template), email);
            selectTeamTextView.setText(selectTeamString);
            selectTeamViewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectTeamDialog() {
        List<String> orgNames = new ArrayList<>();
        // Each entry shows its first team's name, in list order, so the picked position maps back
        // to the same result.
        for(TeamsLoginResult teamsLoginResult : teamsLoginResultList){
            orgNames.add(teamsLoginResult.getFirstTeam().getName());
        }
        DialogHelper.displayPickStringsDialog(this, false, null, orgNames, new PickStringsDialog.PickStringsListener() {
            @Override
            public void onDoneButtonClicked(int position, String item) {
                sendResetInstructionToTeam(position);
            }
            @Override
            public void onCancelButtonClicked() {

            }
        }, getString(R.string.label_select_team_reset_password));
    }

    private void sendResetInstructionToTeam(int position) {
        TeamsLoginResult teamsLoginResult = null;
        // An out-of-range position or a missing list is swallowed here, leaving the result null,
        // so nothing is sent.
        try {
            teamsLoginResult = teamsLoginResultList.get(position);
        }
        catch (Throwable ex){}
        if(teamsLoginResult != null) {
            // The path is chosen by the first team's SSO flag.
            if (teamsLoginResult.getFirstTeam().isSsoEnabled()) {
                resetPasswordForSSOTeam(teamsLoginResult);
            } else {
                resetPassword(email, teamsLoginResult);
            }
        }
    }

    /**
     * The non-SSO path sends the email stored at lookup. Both outcomes open the forgot-password
     * dialog with the team alias; the last argument is false on a response and true on an error.
     */
    private void resetPassword(String email, TeamsLoginResult teamsLoginResult) {
        String currentRootUrl = ServiceFactory.URL;
        ForgotPasswordActivity activity = this;
        UserDataManager.resetTeamPassword(teamsLoginResult.getFirstTeam().getAlias(), email, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                ServiceFactory.init(teamsLoginResult.getFirstTeam().getServerUrl());
            }

            @Override
            public void onResponse(String response) {
                ServiceFactory.init(currentRootUrl);
                DialogHelper.displayForgotPasswordDialog(activity, email, teamsLoginResult.getFirstTeam().getAlias(), false);
            }

            @Override
            public void onError(String error) {
                ServiceFactory.init(currentRootUrl);
                DialogHelper.displayForgotPasswordDialog(activity, email, teamsLoginResult.getFirstTeam().getAlias(), true);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(this, R.string.message_waiting)));
    }
}
