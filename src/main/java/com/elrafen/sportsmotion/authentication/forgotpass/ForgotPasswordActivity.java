/*
 * Lets a user request a password reset by entering an email address. submitForm validates the
 * email and asks the view model for the teams tied to it. The result reaches receiveTeams through
 * an observer: with one team the reset is sent at once, otherwise a select-team prompt appears and
 * the picked index goes to sendResetInstructionToTeam. SSO teams go through proceedSendingRequest
 * and others through resetPassword. Success and failure both show the forgot-password dialog.
 * Pressing back logs out and clears all data.
 */
package com.elrafen.sportsmotion.authentication.forgotpass;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.ForgotPasswordScreenBinding;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class ForgotPasswordActivity extends Hilt_ForgotPasswordActivity {
    public static final Pattern REGEX_EMAIL_ADDRESS = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    protected ForgotPasswordScreenBinding binding;
    protected ForgotPasswordViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgotPasswordScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        // The view model must be assigned before initUIControls and observeViewModel run, because
        // the observers and listeners read this.viewModel.
        viewModel = ViewModelProviders.Companion.of(this).get(ForgotPasswordViewModel.class);
        initUIControls();
        observeViewModel(viewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // Registers on the field this.viewModel; the parameter is only handed to the base class.
        this.viewModel.getOnTeamsLoginResultLoaded().observe(this, this::receiveTeams);
        // Success and failure show the same dialog, using the first team's alias from the result;
        // the last argument is true only for failure.
        this.viewModel.getOnPasswordResetSucceed().observe(this, result ->
                DialogHelper.displayForgotPasswordDialog(this, this.viewModel.getEmail(), result.getFirstTeam().getAlias(), false));
        this.viewModel.getOnPasswordResetFailed().observe(this, result ->
                DialogHelper.displayForgotPasswordDialog(this, this.viewModel.getEmail(), result.getFirstTeam().getAlias(), true));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // setting logo image
        binding.logoImageView.setImageResource(CoreAppService.getMergedResourceId(R.drawable.ondeck_logo_long));
        // setup Terms & Conditions Link
        binding.txtTerms.setOnClickListener(v -> {
            UIHelper.hideSoftKeyboard(v);

            UIHelper.onRippleControlClicked(() -> UIHelper.openWebLink(this, getString(R.string.url_term_condition),
                    getString(R.string.label_terms_conditions), null, null, true));
        });

        // setup Privacy Policy Link
        binding.txtPolicy.setOnClickListener(v -> {
            UIHelper.hideSoftKeyboard(v);
            UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    UIHelper.openWebLink(ForgotPasswordActivity.this, getString(R.string.url_privacy_policy),
                            getString(R.string.login_privacy_policy), null, null, true);
                }
            });
        });

        // set current year
        binding.txtYear.setText("© " + Calendar.getInstance().get(Calendar.YEAR));

        binding.txtEmail.setOnEditorActionListener((v, actionId, event) -> {
            // The event is null when the keyboard action fires without a key event. Accepting only
            // ACTION_DOWN otherwise keeps a key's down and up from submitting twice. Returning
            // false leaves the default editor action in place.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                submitForm();
            }
            return false;
        });

        binding.txtEmail.setOnFocusChangeListener((v, hasFocus) -> {
            // Shows the gray clear icon on the right only while the field has focus, and uses the
            // gone variant otherwise.
            int idSrcRight = hasFocus ? R.drawable.x_icon_gray : R.drawable.x_icon_gray_gone;
            ((EditText) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_email, 0, idSrcRight, 0);
        });

        // clear the text when the right-hand drawable (with a 50px margin) is touched
        binding.txtEmail.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EditText editText = ((EditText) v);
                Drawable[] drawableCompoundList = editText.getCompoundDrawables();
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand clear icon.
                Drawable clearButton = drawableCompoundList != null && drawableCompoundList.length == 4 ? drawableCompoundList[2] : null;
                if (clearButton != null && v.hasFocus()) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect bounds = clearButton.getBounds();
                    // The hit box is the icon area widened by 50px on each side. With width 600,
                    // icon width 40 and right padding 20, x must fall between 510 and 630.
                    // Returning false lets the touch continue to normal text handling.
                    if (x >= (v.getWidth() - bounds.width() - 50)
                            && x <= (v.getWidth() - editText.getPaddingRight() + 50)
                            && y >= (editText.getPaddingTop() - 50)
                            && y <= (editText.getHeight() - editText.getPaddingBottom() + 50)) {
                        editText.setText("");
                    }
                }
            }

            return false;
        });

        binding.txtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The team picker stays visible only while the field still equals, ignoring case,
                // the email the teams were loaded for. Any edit to a different address hides it,
                // so teams from another email are not offered.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().equalsIgnoreCase(viewModel.getEmail()))
                    binding.ltSelectTeamContainer.setVisibility(View.VISIBLE);
                else
                    binding.ltSelectTeamContainer.setVisibility(View.GONE);
            }
        });

        // setup send-request button
        binding.btnSend.setOnClickListener(v -> submitForm());

        binding.lbBackToLoginFromInput.setOnClickListener(v -> {
            onBackPressed();
        });

        // Hidden at start; receiveTeams reveals it when more than one team must be chosen.
        binding.ltSelectTeamContainer.setVisibility(View.GONE);
        binding.btnSelectTeam.setOnClickListener(v -> {
            showSelectTeamDialog();
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen; it clears all data and logs out.
        CoreAppService.getInstance().clearAllDataThenLogout();
    }

    private boolean validateForm() {
        String email = binding.txtEmail.getText().toString();
        // The empty check runs first, so a blank field gets the "required" message rather than
        // "invalid".
        if (email.length() < 1) {
            binding.txtEmail.requestFocus();
            binding.ltRequiredEmail.setError(UIHelper.getResourceString(this, R.string.message_login_email_required));
            return false;
        }
        if (!REGEX_EMAIL_ADDRESS.matcher(email).matches()) {
            binding.txtEmail.requestFocus();
            binding.ltRequiredEmail.setError(UIHelper.getResourceString(this, R.string.message_invalid_email));
            return false;
        }

        return true;
    }

    private void submitForm() {
        if (!validateForm())
            return;
        UIUtil.hideSoftKeyboard(binding.txtEmail);
        // The teams come back through the getOnTeamsLoginResultLoaded observer, which calls
        // receiveTeams.
        viewModel.getTeams(binding.txtEmail.getText().toString());
    }

    private void receiveTeams(List<TeamsLoginResult> response) {
        // Exactly one team sends the reset straight away for index 0. Any other count, including
        // zero, shows the select-team prompt.
        if (response.size() == 1) {
            sendResetInstructionToTeam(0);
            return;
        }

        String format = UIHelper.getResourceString(this, R.string.login_forgotPassword_selectTeam_template);
        String message = String.format(format, viewModel.getEmail());
        binding.lbSelectTeam.setText(message);
        binding.ltSelectTeamContainer.setVisibility(View.VISIBLE);
    }

    private void showSelectTeamDialog() {
        List<String> teams = new ArrayList<>();
        // Names are added in the same order as getTeamsLoginResultList, so the dialog position can
        // be used directly as the team index.
        for (TeamsLoginResult result : viewModel.getTeamsLoginResultList()) {
            teams.add(result.getFirstTeam().getName());
        }

        DialogHelper.displayPickStringsDialog(this, false, null, teams, new PickStringsDialog.PickStringsListener() {
            @Override
            public void onDoneButtonClicked(int position, String selectedValue) {
                sendResetInstructionToTeam(position);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, getString(R.string.label_select_team_reset_password));
    }

    private void sendResetInstructionToTeam(int teamIndex) {
        TeamsLoginResult selectedTeam = null;

        // Any exception during the lookup, such as an index out of range, leaves selectedTeam
        // null, and then nothing is sent.
        try {
            selectedTeam = viewModel.getTeamsLoginResultList().get(teamIndex);
        } catch (Throwable throwable) {

        }

        if (selectedTeam != null) {
            // SSO teams recheck the email field before proceedSendingRequest. Other teams call
            // resetPassword directly without revalidating.
            if (selectedTeam.getFirstTeam().isSsoEnabled()) {
                if (validateForm()) {
                    UIUtil.hideSoftKeyboard(binding.txtEmail);
                    viewModel.proceedSendingRequest(selectedTeam);
                }
            } else {
                viewModel.resetPassword(selectedTeam);
            }
        }
    }
}
