/*
 * Shows a full-screen dialog for creating or editing a customized filter of a given filter type: a
 * name field, one row per filter category, and Done, Cancel and optional clear buttons.
 * onCreateView wires the views and title, onStart makes sure a working filter exists and calls
 * loadCustomizedFilter, which rebuilds the category rows from selectedCustomizedFilter. Tapping a
 * row opens a picker through DialogHelper, whose callback writes the picked options into the
 * working filter and rebuilds the rows. Done runs validation, marks the filter as the selected one
 * among the cached user filters of that type, appends it to CacheDataManager and hands it to the
 * listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddEditCustomizedFilterDialog extends BaseDialog {
    private TextView txtTitle;
    private EditText txtName;
    private CheckBox chkSelect;
    private LinearLayout ltSelectedFilters, ltFilterCategories;
    private Button btnDone;
    /**
     * Receives Done and Cancel, and is asked by validateFilterInfo whether a filter with the same
     * identity already exists; every use checks it for null first.
     */
    private AddEditCustomizedFilterDialogListener listener;
    private InputMethodManager inputMethodManager;
    /**
     * Working filter that every row, count and summary is built from; setSelectedCustomizedFilter,
     * onStart and clearCurrentFilter are the places that replace it.
     */
    private CustomizedFilter selectedCustomizedFilter;
    private Constants.FILTER_TYPE filterType;
    /**
     * Last picker opened from a category row, kept so a second tap is ignored while it is still
     * visible.
     */
    private BaseDialog dialog;
    /**
     * When true, the picker is opened with REMOTE_FILTER instead of filterType; nothing else in
     * this class reads it.
     */
    private boolean isRemoteFilter = false;
    /**
     * Categories supplied by the caller; used in place of the cached ones only when non-null and
     * non-empty.
     */
    private List<FilterCategory> localCategories = null;
    private boolean isEditMode;
    /**
     * Stays null unless the constructor matched one of the three practice or student types, in
     * which case it wins over the add and edit titles.
     */
    private String customTitle;

    /**
     * Leaves filterType null, so customTitle stays null and the cache lookups run with a null
     * type.
     */
    public AddEditCustomizedFilterDialog() {
        super();
    }

    public AddEditCustomizedFilterDialog(Constants.FILTER_TYPE type, boolean isEditMode) {
        super();
        filterType = type;
        this.isEditMode = isEditMode;
        if (null != filterType) {
            // For PRACTICE_FILTER this produces the upper-cased customize string followed by "
            // PRACTICE SEARCH FILTER".
            String tmp = UIHelper.getResourceString(R.string.customize).toUpperCase() + " %s FILTER";
            if (filterType.equals(Constants.FILTER_TYPE.PRACTICE_FILTER)) {
                customTitle = String.format(tmp, "PRACTICE SEARCH");
            } else if (filterType.equals(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER)) {
                customTitle = String.format(tmp, "SWIMMER SEARCH");
            } else if (filterType.equals(Constants.FILTER_TYPE.STUDENTS_FILTER)) {
                customTitle = String.format(tmp, "STUDENT SEARCH");
            } else {
                customTitle = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the keyboard can be hidden in onStart and before a picker opens.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View root = inflater.inflate(R.layout.add_edit_customized_filter_dlg, container, false);
        ltFilterCategories = (LinearLayout) root.findViewById(R.id.ltFilterCategories);
        ltSelectedFilters = (LinearLayout) root.findViewById(R.id.ltSelectedFilters);

        // Must be found before setTitle runs below, because the overridden setTitle writes
        // straight into this view.
        txtTitle = root.findViewById(R.id.txtTitle);

        txtName = (EditText) root.findViewById(R.id.txtName);
        if (null != txtName)
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        // Receives txtName even when the null check above failed.
        UIHelper.makeClearableEditText(txtName);

        chkSelect = (CheckBox) root.findViewById(R.id.chkSelect);

        btnDone = (Button) root.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and notifies the listener only when validation and saving
                // succeeded; on failure an info or error dialog is shown and this one stays open.
                if (saveCustomizedFilter()) {
                    dismiss();
                    // Runs after dismiss, so the listener always receives the filter with its
                    // default flag cleared.
                    selectedCustomizedFilter.setDefault(false);
                    if (listener != null)
                        listener.onDoneButtonClicked(selectedCustomizedFilter);
                }
            }
        });

        Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onCancelButtonClicked();
            }
        });

        // Title priority: the type-specific title, then the edit title only when a filter was set
        // and the dialog is in edit mode, else the add title.
        if (!StringUtils.isEmpty(customTitle)) {
            setTitle(customTitle);
        } else {
            if (null != selectedCustomizedFilter && isEditMode) {
                setTitle(UIHelper.getResourceString(R.string.label_edit_customized_filter));
            } else {
                setTitle(UIHelper.getResourceString(R.string.label_add_new_customized_filter));
            }
        }

        // The inline title view is hidden when the base dialog is in legacy mode, where
        // super.setTitle shows the title instead.
        txtTitle.setVisibility(isLegacyDialog() ? View.GONE : View.VISIBLE);
        expandViewByWidth(root, 0, 0);
        expandViewByHeight(root, 0, 0);
        // Subclass hook; runs last so the subclass sees fully wired views.
        additionalSetupView(root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // neutralButton comes from BaseDialog and acts as the clear button; it is shown only when
        // Constants.isSeStudioModule() is true.
        if (neutralButton != null) {
            neutralButton.setVisibility(Constants.isSeStudioModule() ? View.VISIBLE : View.GONE);
            if (neutralButton.getVisibility() == View.VISIBLE) {
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled clicks are ignored; loadCustomizedFilter disables the button
                        // while the working filter is still the default one.
                        if (!v.isEnabled())
                            return;
                        clearCurrentFilter();
                    }
                });
                // In edit mode selectedCustomizedFilter must already be set here, because the
                // fallback filter is created only later in onStart. INVISIBLE keeps the button's
                // space in the layout while hiding it for an edited filter that is default.
                neutralButton.setVisibility((isEditMode && selectedCustomizedFilter.isDefault()) ?
                        View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public void setTitle(String newTitle) {
        super.setTitle(newTitle);
        // Mirrors the title into the layout's own title view in addition to the base dialog title.
        txtTitle.setText(newTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No filter was supplied, or the type has no built-in default: start from an empty filter
        // flagged as default.
        if (null == selectedCustomizedFilter) {
            selectedCustomizedFilter = new CustomizedFilter();
            selectedCustomizedFilter.setDefault(true);
        } else {
            // A default filter's name is never copied into the name field, so the user has to type
            // one before saving.
            if (!getSelectedCustomizedFilter().isDefault() && !TextUtils.isEmpty(getSelectedCustomizedFilter().getName())) {
                txtName.setText(selectedCustomizedFilter.getName());
            }
        }

        loadCustomizedFilter();
        // Runs after loadCustomizedFilter so the keyboard is not left open when the dialog first
        // appears.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before delegating, so the name is already set while the base attach logic runs.
        dialogName = "AddEditCustomizedFilterDialog";
        super.onAttach(activity);
    }

    public AddEditCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    public List<FilterCategory> getLocalCategories() {
        return localCategories;
    }

    public void setLocalCategories(List<FilterCategory> localCategories) {
        this.localCategories = localCategories;
    }

    public void setRemoteFilter(boolean remoteFilter) {
        isRemoteFilter = remoteFilter;
    }

    private void setCurrentCustomizedFilter(CustomizedFilter customizedFilter) {
        try {
            // Round-trips the filter through Utils.serializeObject and Utils.deserializeObject and
            // stores the result; on either exception the stack trace is printed and the field
            // keeps its previous value.
            selectedCustomizedFilter = (CustomizedFilter) Utils.deserializeObject(Utils
                    .serializeObject(customizedFilter));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on filterType and isEditMode, so it has to be called after the two-argument
     * constructor and before onStart.
     */
    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        setCurrentCustomizedFilter(selectedCustomizedFilter);
        // Outside edit mode a null result is replaced by the type's built-in default with a random
        // id: account and billing share one default, member and USAS have their own. For any other
        // type the field stays null and onStart creates an empty default filter.
        if (this.selectedCustomizedFilter == null && !isEditMode) {
            if (filterType == Constants.FILTER_TYPE.ACCOUNT_FILTER ||
                    filterType == Constants.FILTER_TYPE.BILLING_FILTER) {
                setCurrentCustomizedFilter(ApplicationDataManager.defaultAccountCustomFilter(Utils.getRandomInt(), null, true));
            } else if (filterType == Constants.FILTER_TYPE.MEMBER_FILTER) {
                setCurrentCustomizedFilter(ApplicationDataManager.defaultMemberCustomFilter(Utils.getRandomInt(), null, true));
            } else if (filterType == Constants.FILTER_TYPE.USAS_FILTER) {
                setCurrentCustomizedFilter(ApplicationDataManager.defaultUSASCustomFilter(Utils.getRandomInt(), null, true));
            }
        }
    }

    private void loadCustomizedFilter() {
        // Both containers are cleared first, so calling this again after every pick or clear never
        // duplicates rows.
        ltSelectedFilters.removeAllViews();
        ltFilterCategories.removeAllViews();

        List<FilterCategory> filterCategories = null;
        if (null != localCategories && localCategories.size() > 0) {
            filterCategories = localCategories;
        } else {
            filterCategories = loadLocalFilterCategories();
        }
        if (null != filterCategories) {
            for (FilterCategory category : filterCategories) {
                // Payment method and sub-billing group categories are left out unless the cache
                // reports CCACH setup or sub-billing groups enabled, respectively.
                if (category.getAlias().equalsIgnoreCase("paymentMethods") && !CacheDataManager.isCCACHSetup())
                    continue;
                if (category.getAlias().equalsIgnoreCase("subBillingGroups") && !CacheDataManager.isSubBillingGroupEnabled())
                    continue;
                View categoryView = createFilterCategoryListItem(category);
                ltFilterCategories.addView(categoryView);
                // Subclass hook, called after the row is attached to the container.
                decorateCategoryView(categoryView);
            }
        }
        // The checkbox and the clear button follow the default flag, so once a pick clears that
        // flag the checkbox is unchecked and clearing becomes possible.
        chkSelect.setChecked(selectedCustomizedFilter.isDefault());
        if (neutralButton != null) {
            neutralButton.setEnabled(!selectedCustomizedFilter.isDefault());
        }
    }

    private View createFilterCategoryListItem(FilterCategory category) {
        View v = View.inflate(getActivity(), R.layout.base_filter_value_item, null);
        final GMTextView txtTitle = (GMTextView) v.findViewById(R.id.txtTitle);
        final GMTextView txtOptions = (GMTextView) v.findViewById(R.id.txtOptions);
        final GMTextView txtCount = (GMTextView) v.findViewById(R.id.txtCount);

        // The badge counts what is set in this category; when nothing is stored it is hidden.
        List<FilterOption> entryFilters = selectedCustomizedFilter.getEntryFilters(category.getAlias());
        if (entryFilters == null || entryFilters.size() == 0) {
            txtCount.setVisibility(View.INVISIBLE);
        } else {
            int count = 0;
            // For a date range with a positive day count the count is the list size; otherwise
            // each of the two bounds counts once when set, so a range with only a start date shows
            // 1.
            if (entryFilters.get(0) instanceof DateRange) {
                final DateRange dateRange = (DateRange) entryFilters.get(0);
                if (dateRange.getNumberOfDays() > 0) {
                    count = entryFilters.size();
                } else {
                    if (dateRange.getFrom() != null)
                        count += 1;
                    if (dateRange.getTo() != null)
                        count += 1;
                }
            } else if (entryFilters.get(0) instanceof IntegerRange) {
                IntegerRange range = (IntegerRange) entryFilters.get(0);
                // Negative integer bounds mean unset, so from 0 and to -1 shows 1, and from 3 and
                // to 7 shows 2.
                if (range.getFrom() >= 0)
                    count += 1;
                if (range.getTo() >= 0)
                    count += 1;
            } else {
                count = entryFilters.size();
                // A leading option with id -1 is the select-all marker and is not counted, so ids
                // [-1, 3, 5] show 2.
                if (category.isSupportSelectAll() && entryFilters.get(0).getId() == -1)
                    count -= 1;
            }
            // A count of 0, such as an integer range with both bounds negative, hides the badge.
            txtCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            txtCount.setText(String.valueOf(count));
        }
        String valueString = getSelectedFilterValues(category);
        if (TextUtils.isEmpty(valueString)) {
            txtOptions.setVisibility(View.GONE);
        } else {
            txtOptions.setText(valueString);
            // For UK org regions any "Check" in the summary is shown as "Cheque"; the stored
            // option names are not changed.
            if (OrgContextManager.Companion.isUKOrgRegion()) {
                if (valueString.contains("Check")) {
                    txtOptions.setText(valueString.replace("Check", "Cheque"));
                }
            }
        }

        txtTitle.setText(OnDeckResources.changeImpl(category.getName()));
        // The category is stored as the row's tag, which subclasses can read in
        // decorateCategoryView.
        v.setTag(category);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isVisible()) /* prevent the dialog shows multiple times */
                    return;

                // The keyboard is closed so it does not stay over the picker.
                inputMethodManager.hideSoftInputFromWindow(
                        txtName.getWindowToken(), 0);

                openPickAvailableOptionDialog(category);
            }
        });

        return v;
    }

    private void openPickAvailableOptionDialog(FilterCategory category){
        // The picker receives the working filter and, in remote mode, REMOTE_FILTER as its type;
        // its callback updates the filter and rebuilds every row.
        dialog = DialogHelper.displayAddEditCustomizedFilterPickAvailableDialog(getActivity(),
                selectedCustomizedFilter, isRemoteFilter ? Constants.FILTER_TYPE.REMOTE_FILTER : filterType, category,
                (filterCategory, selectedItems) -> {
                    updateSelectedCustomizedFilter(filterCategory, selectedItems);
                    loadCustomizedFilter();
                }
        );
    }

    private void updateSelectedCustomizedFilter(FilterCategory filterCategory,
                                                List<FilterOption> selectedItems) {
        // A category seen for the first time gets a new ArrayList holding the picked items; an
        // existing entry has its value replaced by the list passed in.
        if (selectedCustomizedFilter.getEntry(filterCategory.getAlias()) == null)
            selectedCustomizedFilter.getFilters().put(filterCategory, new ArrayList<>(selectedItems));
        else {
            selectedCustomizedFilter.getEntry(filterCategory.getAlias()).setValue(selectedItems);
        }
        /* an edited filter is never the default one */
        selectedCustomizedFilter.setDefault(false);
    }

    private boolean validateFilterInfo() {
        // The name is trimmed first, so a name of only spaces counts as empty.
        String filterName = txtName.getText().toString().trim();
        if (TextUtils.isEmpty(filterName)) {
            String message = UIHelper.getResourceString(R.string.message_customized_filter_name_required);
            DialogHelper.displayInfoDialog(getActivity(), message);
            return false;
        }
        // The name is set before asking the listener, so hasItemSimilar compares against the name
        // just typed.
        selectedCustomizedFilter.setName(filterName);
        if (listener != null && listener.hasItemSimilar(selectedCustomizedFilter)) {
            GuiUtil.showErrorDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_duplicate));
            return false;
        }
        // Passes only if at least one category holds a non-empty option list; categories with
        // empty lists do not count.
        boolean isHasValueFilter = false;
        if (selectedCustomizedFilter.getFilters().size() > 0) {
            for (FilterCategory io : selectedCustomizedFilter.getFilters().keySet()) {
                if (selectedCustomizedFilter.getFilters().get(io).size() > 0) {
                    isHasValueFilter = true;
                    break;
                }
            }
        }
        if (!isHasValueFilter) {
            DialogHelper.displayInfoDialog(getActivity(),
                    getString(R.string.message_customized_filter_filter_required));
            return false;
        }
        return true;
    }

    protected boolean saveCustomizedFilter() {
        if (!validateFilterInfo())
            return false;

        // The name is set again here even though validation already set it.
        selectedCustomizedFilter.setName(txtName.getText().toString().trim());
        selectedCustomizedFilter.setFilterType(filterType);

        // Every cached filter of this type is deselected and this one is selected, so after the
        // append it is the only selected filter among those returned.
        List<CustomizedFilter> currentUserFilters = CacheDataManager.getUserCustomizedFilters(filterType);

        for (CustomizedFilter uf : currentUserFilters) {
            uf.setSelected(false);
        }
        selectedCustomizedFilter.setSelected(true);
        selectedCustomizedFilter.setDefault(false);

        // Runs only after validation passed, so a rejected filter never reaches the cache.
        CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);
        return true;
    }

    /**
     * Builds one styled line per category with values, in the form "Name: value, value", into
     * ltSelectedFilters, and hides the container when the filter has no categories at all.
     */
    private void displaySelectedFilters() {
        if (null != selectedCustomizedFilter) {
            chkSelect.setChecked(selectedCustomizedFilter.isDefault());

            ltSelectedFilters.removeAllViews();
            if (selectedCustomizedFilter.getFilters().size() == 0) {
                ltSelectedFilters.setVisibility(View.GONE);
                return;
            }
            ltSelectedFilters.setVisibility(View.VISIBLE);
            int index = 0;

            for (Map.Entry<FilterCategory, List<FilterOption>> entry : this.selectedCustomizedFilter.getFilters().entrySet()) {
                boolean shouldBreak = false;
                if (entry.getValue().size() == 0)
                    continue;

                TextView txtFilter;
                StringBuilder selectedValues = new StringBuilder();
                selectedValues.append(entry.getKey().getName() + ":");
                for (int i = 0; i < entry.getValue().size(); i++) {
                    String tmp = "";
                    // Integer ranges here treat only positive bounds as set, so from 0 and to 0
                    // yields empty text and the whole category line is skipped.
                    if (entry.getKey().isIntegerRangeFilterCategory()) {
                        List<FilterOption> values = entry.getValue();
                        if (values.size() > 0) {
                            IntegerRange inactiveRange = (IntegerRange) values.get(0);
                            if (inactiveRange.getFrom() > 0) {
                                tmp = getString(R.string.label_from)
                                        + " "
                                        + inactiveRange.getFrom()
                                        + " ";
                            }

                            if (inactiveRange.getTo() > 0) {
                                tmp += getString(R.string.label_to)
                                        + " "
                                        + inactiveRange.getTo();
                            }
                            if (tmp.isEmpty()) {
                                shouldBreak = true;
                                break;
                            }
                        }
                    } else if (entry.getKey().getAlias().equalsIgnoreCase("inactiveDate")) {
                        List<FilterOption> values = entry.getValue();
                        if (values.size() > 0) {
                            DateRange inactiveRange = (DateRange) values.get(0);
                            if (inactiveRange.getFrom() != null) {
                                tmp = getString(R.string.label_from)
                                        + " "
                                        + Utils.dateToShortDateSlashString(inactiveRange.getFrom())
                                        + " ";
                            }

                            if (inactiveRange.getTo() != null) {
                                tmp += getString(R.string.label_to)
                                        + " "
                                        + Utils.dateToShortDateSlashString(inactiveRange.getTo())
                                        + " ";
                            }
                            if (tmp.isEmpty()) {
                                shouldBreak = true;
                                break;
                            }
                        }
                    } else {
                        tmp = entry.getValue().get(i).getName();
                    }
                    if (i == 0) {
                        selectedValues.append(" " + tmp);
                    } else
                        selectedValues.append(", " + tmp);
                }
                if (shouldBreak) {
                    continue;
                }
                SpannableString ss = new SpannableString(
                        selectedValues.toString());
                // The name and its colon are bold and primary_blue: for name "Age", end is 4 and
                // covers "Age:".
                int start = 0, end = entry.getKey().getName().length() + 1;
                ForegroundColorSpan fcs = new ForegroundColorSpan(
                        UIHelper.getResourceColor(R.color.primary_blue));
                ss.setSpan(fcs, start, end, 0);
                ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                // The value part is recoloured only when more than one character follows the
                // colon.
                if (end < (ss.length() - 1)) {
                    fcs = new ForegroundColorSpan(
                            UIHelper.getResourceColor(R.color.primary_text_color));
                    ss.setSpan(fcs, end, ss.length(), 0);
                }

                txtFilter = new TextView(getActivity());
                LinearLayout.LayoutParams lllyParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Rows after the first get a top margin of 5 pixels.
                if (index > 0)
                    lllyParams.topMargin = 5;

                txtFilter.setLayoutParams(lllyParams);
                txtFilter
                        .setMovementMethod(LinkMovementMethod.getInstance());
                txtFilter.setText(ss, TextView.BufferType.SPANNABLE);

                ltSelectedFilters.addView(txtFilter);
                index++;
            }
        }
    }

    /**
     * Returns the one-line summary shown under a category row, or an empty string when the
     * category has nothing set.
     */
    private String getSelectedFilterValues(FilterCategory category) {
        if (category.isSupportSelectAll()) {
            Integer[] selectedValues = selectedCustomizedFilter
                    .getEntriesFilterIdByAlias(category.getAlias());
            // A first id of -1 in a select-all category short-circuits to "All" plus the category
            // name, e.g. "All Programs".
            if (null != selectedValues
                    && selectedValues.length >= 1
                    && selectedValues[0] == -1)
                return String.format("All %s", category.getName());
        }

        if (selectedCustomizedFilter.getFilters().size() == 0)
            return "";

        for (Map.Entry<FilterCategory, List<FilterOption>> entry : this.selectedCustomizedFilter.getFilters().entrySet()) {
            if (entry.getKey().getAlias().equals(category.getAlias())
                    && entry.getValue().size() > 0) {
                StringBuilder selectedValues = new StringBuilder();
                for (int i = 0; i < entry.getValue().size(); i++) {
                    String tmp = "";
                    if (entry.getKey().isIntegerRangeFilterCategory()) {
                        List<FilterOption> values = entry.getValue();
                        if (values.size() > 0) {
                            IntegerRange inactiveRange = (IntegerRange) values.get(0);
                            // Equal bounds read as "Equals 5"; otherwise each non-negative bound
                            // is added, so from 2 and to 8 gives "From 2 To 8" and from -1 and to
                            // 8 gives "To 8".
                            if (inactiveRange.getFrom() == inactiveRange.getTo()) {
                                tmp = "Equals " + inactiveRange.getFrom();
                            } else {
                                if (inactiveRange.getFrom() >= 0) {
                                    tmp = "From "
                                            + inactiveRange.getFrom()
                                            + " ";
                                }

                                if (inactiveRange.getTo() >= 0) {
                                    tmp += "To " + inactiveRange.getTo();
                                }
                            }
                        }
                    } else if (entry.getKey().getAlias().equalsIgnoreCase("inactiveDate")
                            || entry.getKey().getAlias().equalsIgnoreCase("regLastGeneratedDate") ||
                            entry.getKey().getAlias().equalsIgnoreCase("createdDate")) {
                        List<FilterOption> values = entry.getValue();
                        if (values.size() > 0) {
                            DateRange inactiveRange = (DateRange) values.get(0);
                            if (inactiveRange.getFrom() != null) {
                                tmp = "From "
                                        + Utils.dateToShortDateSlashString(inactiveRange.getFrom())
                                        + " ";
                            }

                            if (inactiveRange.getTo() != null) {
                                tmp += "To "
                                        + Utils.dateToShortDateSlashString(inactiveRange.getTo())
                                        + " ";
                            }
                        }
                    } else {
                        // Other categories list each option name, comma separated.
                        tmp = entry.getValue().get(i).getName();
                    }
                    if (i == 0) {
                        selectedValues.append(" " + tmp);
                    } else
                        selectedValues.append(", " + tmp);

                }
                // Trimming removes the leading space added before the first value and any trailing
                // space after a date.
                return selectedValues.toString().trim();
            }
        }

        // Reached when no stored category has this alias with a non-empty list.
        return "";
    }

    private void clearCurrentFilter() {
        /*
         * Reset the filter selection, keeping the id of an edited filter
         */
        int currentId = -1;
        if (isEditMode){
            // isEditMode is switched off for the call below so setSelectedCustomizedFilter may
            // substitute the type's default when cleanSelected returns null; editing filter id 42
            // keeps currentId 42 and restores edit mode afterwards.
            isEditMode = false;
            currentId = selectedCustomizedFilter.getId();
        }
        setSelectedCustomizedFilter(selectedCustomizedFilter.cleanSelected());
        // Edit mode is restored only for a real id, so an edited filter whose id is -1 leaves the
        // dialog in add mode.
        isEditMode = currentId != -1;

        if (null == selectedCustomizedFilter) {
            // Covers types without a built-in default, where the cleaned result may still be null.
            selectedCustomizedFilter = new CustomizedFilter();
        }
        selectedCustomizedFilter.setDefault(true);
        if (currentId != -1)
            selectedCustomizedFilter.setId(currentId);

        // Rebuilding the rows also checks the checkbox and disables the clear button, since the
        // filter is now default.
        loadCustomizedFilter();
    }

    //region Override for extra of base global filter
    public void additionalSetupView(View rootView) {
    }

    /**
     * Used only when no non-empty local categories were supplied; subclasses may return a
     * different list.
     */
    protected List<FilterCategory> loadLocalFilterCategories() {
        return CacheDataManager.getFilterCategories(filterType);
    }

    /**
     * Exposes the rows container to subclasses, for example from decorateCategoryView.
     */
    protected LinearLayout getLtFilterCategories() {
        return ltFilterCategories;
    }

    /**
     * Per-row hook, called by loadCustomizedFilter after each category row is added.
     */
    public void decorateCategoryView(View categoryView) {
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
    //endregion

    public static interface AddEditCustomizedFilterDialogListener {
        /**
         * Called after the dialog is dismissed, with the saved filter already appended to the
         * cache and marked selected.
         */
        void onDoneButtonClicked(CustomizedFilter selectedUserFilter);

        void onCancelButtonClicked();

        /**
         * Returning true blocks saving and shows the duplicate-name error.
         */
        boolean hasItemSimilar(CustomizedFilter userFilter);
    }
}
