/*
 * Reuses the customized-filter dialog to choose the recipients of a news email. It hides the
 * filter-name field and the neutral button, and it puts a single-option "Recipients" category
 * (alias allActiveAccounts), built from a string array, at the top of the list. When option id 0
 * is the sole selection in that category, every other category row is greyed and made unclickable.
 * Saving adds two checks after the base save: a group option must be selected unless all active
 * accounts is chosen, and every selected category must match at least one cached member.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RemoteFilterOption;
import com.elrafen.ondeck.entities.SingleOptionFilterCategory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class NewsSelectRecipientEmailDialog extends AddEditCustomizedFilterDialog {
    private Constants.FILTER_TYPE filterType;

    public NewsSelectRecipientEmailDialog(Constants.FILTER_TYPE filterType, boolean needReloadMembers) {
        super(filterType, needReloadMembers);
        this.filterType = filterType;
    }

    @Override
    public void setTitle(String title) {
        // The given title is ignored, so the title is always this fixed text.
        super.setTitle("Select Recipients Email");
    }

    @Override
    public void additionalSetupView(View view) {
        // don't use the filter name.
        view.findViewById(R.id.lblFilterName).setVisibility(View.GONE);
        view.findViewById(R.id.txtName).setVisibility(View.GONE);

        View container = view.findViewById(R.id.ltContainer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.topMargin = 0;
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(neutralButton != null){
            neutralButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<FilterCategory> loadLocalFilterCategories() {
        // The list itself is copied, so inserting at index 0 does not alter the cached list. The
        // category objects are shared, however, so the setters below change the cached items.
        List<FilterCategory> filterCategories = new ArrayList<>(CacheDataManager.getFilterCategories(filterType));
        for (FilterCategory item: filterCategories){
            item.setSupportSelectAll(true);
            item.setCustomizedTitle(String.format("Select Email By %s", item.getName()));
        }
        SingleOptionFilterCategory singleOptionFilterCategory = new SingleOptionFilterCategory("Recipients", "allActiveAccounts");
        singleOptionFilterCategory.setSelectId(0);
        singleOptionFilterCategory.setCustomizedTitle("Apply selections To ");
        String[] activeAccounts = getResources().getStringArray(R.array.news_recipient_accountactive_option);
        for (String account: activeAccounts){
            // Each array entry is split on "-" into a numeric id and a label; for example "0-All"
            // becomes id 0 with the label "All". Only the text before a second "-" becomes the
            // label.
            String[] info = account.split("-");
            singleOptionFilterCategory.addOption(new RemoteFilterOption(new Integer(info[0]), info[1]));
        }
        // Index 0 places the recipients choice above every other category.
        filterCategories.add(0, singleOptionFilterCategory);
        return filterCategories;
    }

    @Override
    public void decorateCategoryView(View contentView) {
        if(contentView.getTag() != null){
            FilterCategory category = (FilterCategory) contentView.getTag();
            // Only the rows other than recipients are dimmed, so the recipients choice can always
            // be changed back.
            if(category == null || (!category.getAlias().equalsIgnoreCase("allActiveAccounts"))){
                boolean isSelectedAllActiveAccount = isSelectedAllActiveAccount();
                setHideCategoryView(contentView, isSelectedAllActiveAccount);
            }
        }
    }

    private void  setHideCategoryView(View contentView, boolean isHidden) {
        boolean isEnabled = !isHidden;
        contentView.setClickable(isEnabled);
        TextView txtTitle = contentView.findViewById(R.id.txtTitle);
        int textColor = R.color.primary_black;
        if(isHidden) {
            textColor = R.color.light_gray;
        }
        txtTitle.setTextColor(UIHelper.getResourceColor(textColor));
        TextView txtOptions = contentView.findViewById(R.id.txtOptions);
        // The options summary appears only when the row is enabled and the text is not empty.
        txtOptions.setVisibility(isHidden || txtOptions.getText().length() == 0 ? View.GONE : View.VISIBLE);
        View txtCount = contentView.findViewById(R.id.txtCount);
        txtCount.setVisibility(isHidden ? View.GONE: View.VISIBLE);
    }

    private boolean isSelectedAllActiveAccount() {
        Integer[] selectedAllActiveAccount = getSelectedCustomizedFilter().getEntriesFilterIdByAlias("allActiveAccounts");
        // True only when allActiveAccounts holds exactly one id and that id is 0; any other mix
        // counts as not selected.
        return selectedAllActiveAccount != null && selectedAllActiveAccount.length == 1 && selectedAllActiveAccount[0] == 0;

    }
    /**
     * Returns the alias of a selected category that no cached member matches, or null. Each
     * category with a selection starts false and flips to true once a member's property id for
     * that alias is in the selection, or once the selection contains -1. Example: with locations
     * [3] and groups [5], if no cached member has group 5, groups stays false.
     */
    private String groupsNoContainMember() {
        String propertyAlias = "locations";
        List<FilterCategory> filterCategories = getSelectedCustomizedFilter().getAllEntryKey();
        HashMap<String, Boolean> filterByPropertyAlias = new HashMap<>();
        HashMap<String, Integer[]> selectedFilter = new HashMap<>();
        for (FilterCategory category : filterCategories) {
            if (category instanceof SingleOptionFilterCategory) continue;
            selectedFilter.put(category.getAlias(), getSelectedCustomizedFilter().getEntriesFilterIdByAlias(category.getAlias()));
            if(selectedFilter.get(category.getAlias()) != null) {
                filterByPropertyAlias.put(category.getAlias(), false);
            }
        }
        for (Member member : UserDataManager.getCachedMembers()) {
            for(String filterEntryAlias : filterByPropertyAlias.keySet()) {
                Integer[] values = selectedFilter.get(filterEntryAlias);
                if(filterByPropertyAlias.get(filterEntryAlias)) continue;
                if (ArrayUtils.contains(values, -1) || ArrayUtils.contains(values, member.getPropertyIdByAlias(filterEntryAlias))) {
                    filterByPropertyAlias.put(filterEntryAlias, true);
                }
            }
        }
        if (filterByPropertyAlias.values().contains(false)) {
            String[] keys = filterByPropertyAlias.keySet().toArray(new String[0]);
            // prefer the first alias other than locations
            for (int i = 0; propertyAlias.equals("locations") && i < keys.length; i++) {
                propertyAlias = keys[i];
            }
            return propertyAlias;
        }
        return null;
    }

    @Override
    protected boolean saveCustomizedFilter(){
        boolean isValidToSave = super.saveCustomizedFilter();
        if(isValidToSave){
            // When all active accounts is not chosen and the filter has one entry or none, the
            // save is refused with warning 101.
            if(!isSelectedAllActiveAccount() && getSelectedCustomizedFilter().getEntryFilters(null).size() <= 1) {
                handleValidCaseSaving(101, null);
                return false;
            }

            String groupNoContainMember = groupsNoContainMember();
            if(groupNoContainMember != null) {
                // The returned alias becomes the wording of the message: "location" for locations,
                // "groups/location" for any other alias.
                groupNoContainMember = groupNoContainMember.equals("locations") ? "location" : "groups/location";
                handleValidCaseSaving(102, groupNoContainMember);
                return false;
            }
        }
        return isValidToSave;
    }
    /**
     * Only codes 101 and 102 show a toast; any other code shows nothing.
     */
    private void handleValidCaseSaving(int warningCode, String warningMessage) {
        if(warningCode == 101) {
            Toast.makeText(getContext(), "Select at least one option from groups", Toast.LENGTH_SHORT).show();
        }
        if(warningCode == 102) {
            Toast.makeText(getContext(), String.format("No accounts in your selected %s", warningMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
