/*
 * Bulk-edit dialog for a set of selected persons that collects a hide flag, an account status and
 * an admin type and hands them to a listener. The caller sets the selected persons and the
 * listener before the dialog starts. onStart dismisses at once when no persons are set; otherwise
 * it sets a count title and builds the option rows. Rows come from createFilterListItem, and
 * choices come back through onOptionSelected, which records the chosen ids and toggles a red
 * warning shown only for the NAA admin type. Done and Cancel both dismiss first and then notify
 * the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.AccountsMultipleEditDlgBinding;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomocomponents.utils.FontUtils;
import com.elrafen.gomocomponents.widgets.GMIconTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.AdminType;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountMultipleEditDialog extends BaseDialog {
    private AccountsMultipleEditDlgBinding binding;
    private AccountMultipleEditDialogListener listener;
    /**
     * Stays null until the checkbox is toggled, so Done can report null for an untouched checkbox;
     * the same holds for the two ids below until an option is chosen.
     */
    private Boolean isHideAccount;
    private Integer selectedAccountStatusID;
    private Integer selectedAdminTypeID;
    /**
     * Only its size is read; null or empty makes the dialog dismiss itself in onStart.
     */
    private List<String> selectedPersons;
    /**
     * Rebuilt on each displaySelectOptions call and appended after the admin-type rows.
     */
    private View warningViewIfNAASelected;

    public interface AccountMultipleEditDialogListener {
        void onDoneButtonClicked(Boolean isHideAccount, Integer accountStatusID, Integer adminTypeID);

        void onCancelButtonClicked();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AccountsMultipleEditDlgBinding.inflate(inflater, container, false);
        binding.chkHideMember.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isHideAccount = isChecked;
            if (isChecked){
                binding.txtHideMember.setTextColor(
                        UIHelper.getResourceColor(
                                R.color.primary_blue));
            }else {
                binding.txtHideMember.setTextColor(Color.BLACK);
            }
        });
        binding.btnDone.setOnClickListener(v -> {
            // Dismissal is requested before the listener runs, for both Done and Cancel.
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked(isHideAccount, selectedAccountStatusID, selectedAdminTypeID);
            }
        });
        binding.btnCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelButtonClicked();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (selectedPersons == null || selectedPersons.size() == 0) {
            dismiss();
            return;
        }
        if (selectedPersons.size() > 1) {
            // For more than one person, an "s" is appended to the format string itself, so 3
            // persons use the pluralized text with 3 as the argument; for one person the text is
            // used unchanged.
            binding.txtTitle.setText(String.format(getString(R.string.label_accounts_multiple_edit_title_message) + "s", selectedPersons.size()));
        } else {
            binding.txtTitle.setText(String.format(getString(R.string.label_accounts_multiple_edit_title_message), selectedPersons.size()));
        }
        displaySelectOptions();
        this.wrapContent();
    }


    @Override
    protected int getListItemResourceId() {
        return R.layout.multiple_account_edit_list_item;
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach so the value is already set while the base class
        // attaches.
        dialogName = "AccountMultipleEditDialog";
        super.onAttach(activity);
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    public AccountMultipleEditDialogListener getListener() {
        return listener;
    }

    public void setListener(AccountMultipleEditDialogListener listener) {
        this.listener = listener;
    }


    @Override
    protected boolean showAsActivity() {
        return true;
    }

    public List<String> getSelectedPersons() {
        return selectedPersons;
    }

    public void setSelectedPersons(List<String> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    private void displaySelectOptions() {
        // Both lists are cleared first so repeated onStart calls do not duplicate rows; clearing
        // ltAdminType also drops the previous warning view.
        binding.ltAccountStatus.removeAllViews();
        List<FilterOption> accountStatuses = AMAUtilities.Companion.getAccountStatuses();
        for (int i = 0; i < accountStatuses.size(); i++) {
            FilterOption option = accountStatuses.get(i);
            // A row is marked selected when its id equals the stored id, and the last-row flag is
            // true only for the final index: with 4 statuses, only index 3.
            binding.ltAccountStatus.addView(createFilterListItem(binding.ltAccountStatus,
                    option, selectedAccountStatusID != null && option.getId() == selectedAccountStatusID,
                    i == accountStatuses.size() - 1));
        }

        binding.ltAdminType.removeAllViews();

        List<AdminType> adminTypeOptions = CacheDataManager.getSelectOptions().getAdminTypes();
        // A missing admin-type list becomes empty, and the copy keeps Collections.sort from
        // reordering the cached list; sorting relies on AdminType's natural order.
        List<AdminType> adminTypes = adminTypeOptions == null ?
                new ArrayList(0) : new ArrayList<>(adminTypeOptions);
        Collections.sort(adminTypes);
        for (int i = 0; i < adminTypes.size(); i++) {
            AdminType option = adminTypes.get(i);
            binding.ltAdminType.addView(createFilterListItem(binding.ltAdminType,
                    option, selectedAdminTypeID != null && option.getId() == selectedAdminTypeID,
                    i == adminTypes.size() - 1));
        }

        // Margins of gmSmallGap on all four sides apply to the warning view only.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);
        layoutParam.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);
        layoutParam.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);
        layoutParam.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);

        warningViewIfNAASelected = createWarningView();
        binding.ltAdminType.addView(warningViewIfNAASelected, layoutParam);
        // Syncs warning visibility with the admin type already chosen, so the warning stays hidden
        // when none is chosen.
        validateWarningView(selectedAdminTypeID);
    }

    private GMIconTextView createWarningView() {
        GMIconTextView txtWarning = new GMIconTextView(getContext());
        txtWarning.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.warning_red));
        GMTextView gmTxtView = txtWarning.getTextView();
        gmTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.comp_mediumFontSize));
        // The medium-font style is reused for every plain part of the warning.
        StyleSpan normalBoldSpan = new StyleSpan(FontUtils.Companion.createMediumFont(getContext()).getStyle());

        // Each part is appended in order as its own red span, with the names and levels in bold
        // and the rest in the medium style.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // "Warning: All accounts which are "
        spannableStringBuilder.append(createSpannableString("Warning: All accounts which are ", normalBoldSpan));
        // "Head/Assistant coaches", left out for Gomo teams without coaches enabled
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            if (TeamFeaturesManager.isCoachesEnabled()) {
                SpannableString coaches = createSpannableString("Head/Assistant coaches",
                        new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle()));
                spannableStringBuilder.append(coaches);
            }
        } else {
            SpannableString coaches = createSpannableString("Head/Assistant coaches",
                    new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle()));
            spannableStringBuilder.append(coaches);
        }
        // " will be promoted to "
        spannableStringBuilder.append(createSpannableString(" will be promoted to ", normalBoldSpan));
        // "EPC"
        spannableStringBuilder.append(createSpannableString("EPC",
                new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle())));
        // " admin level, instead of "
        spannableStringBuilder.append(createSpannableString(" admin level, instead of ", normalBoldSpan));
        // "NAA"
        spannableStringBuilder.append(createSpannableString("NAA",
                new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle())));

        gmTxtView.setText(spannableStringBuilder);
        return txtWarning;
    }

    private SpannableString createSpannableString(String text, StyleSpan style) {
        SpannableString spannableString = new SpannableString(text);
        // Each string gets a new StyleSpan copying the given style, so the shared normalBoldSpan
        // instance is never attached itself and can be reused across parts;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge from taking the spans.
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(style.getStyle()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void validateWarningView(Integer adminTypeID) {
        if (adminTypeID == null) {
            // With no admin type chosen yet, the warning is hidden.
            warningViewIfNAASelected.setVisibility(View.GONE);
            return;
        }
        // Shown only when the chosen id equals the NAA id from
        // com.elrafen.mainset.model.AdminType.
        warningViewIfNAASelected.setVisibility(adminTypeID == com.elrafen.mainset.model.AdminType.NAA.getId()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        // Receives a chosen option: AccountStatus and AdminType options update their own id, and
        // any other FilterOption is ignored. Only the admin-type path refreshes the warning.
        if (option instanceof AccountStatus) {
            selectedAccountStatusID = option.getId();
        } else if (option instanceof AdminType) {
            selectedAdminTypeID = option.getId();
            validateWarningView(selectedAdminTypeID);
        }
    }

    @Override
    protected void auditVieLayout(View itemView, FilterOption option, boolean isSelected) {
        TextView filterView = itemView.findViewById(R.id.txtTitle);
        // Colors each row's title from its option name through UIHelper, regardless of selection.
        filterView.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), option.getName()));
    }
}
