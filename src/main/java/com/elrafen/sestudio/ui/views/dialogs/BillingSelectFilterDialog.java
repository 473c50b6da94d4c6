/*
 * Filter picker for billing that fills its categories from the server in two chained requests each
 * time it starts. The first request returns the filter categories, which getLocalCategories then
 * hands to the base dialog; only a non-empty answer is kept, and only then is the second request
 * sent. That second request supplies the value lists for the sub-program and class categories,
 * which are found by field name and filled in place. Both requests report through the current
 * activity's loading indicator, and any error is shown in an info dialog.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.BillingCustomizedFilter;
import com.elrafen.sestudio.entities.BillingFilterCategory;
import com.elrafen.sestudio.entities.RemoteFillterModuleData;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

public class BillingSelectFilterDialog extends SelectFilterDialog {
    /**
     * Null until the first request returns a non-empty list; getLocalCategories returns this same
     * reference, and the module data is later written into its entries in place.
     */
    private List<FilterCategory> categories = null;
    public BillingSelectFilterDialog() {
        super(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the categories are fetched again each time the dialog starts and
        // a new non-empty answer replaces the earlier list.
        invokeLoadRemoteData();
    }

    private void invokeLoadRemoteData() {
        SEBillingDataManager.loadSEBillingSystemFilterData(new BaseDataManager.DataManagerListener<List<FilterCategory>>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(List<FilterCategory> response) {
                // A null or empty answer leaves the previous categories in place and skips the
                // module request.
                if (response != null && !response.isEmpty()) {
                    categories = response;
                    BillingSelectFilterDialog.this.invokeLoadModuleData();
                }
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), errorMessage);
            }
        }, getMainWatcher());
    }

    private void invokeLoadModuleData() {
        BillingFilterCategory subProgrameCategory = getFilterByFieldName("key__subProgram");
        BillingFilterCategory classCategory = getFilterByFieldName("key__class");
        // With neither category in the list there is nothing to fill, so the second request is not
        // sent.
        if (subProgrameCategory == null && classCategory == null) {
            return;
        }
        SEBillingDataManager.loadSEBillingSystemDataModule(new BaseDataManager.DataManagerListener<RemoteFillterModuleData>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(RemoteFillterModuleData response) {
                if (response != null) {
                    // A value list is replaced only when its map in the answer has entries; an
                    // empty map keeps whatever values the category already had.
                    if (subProgrameCategory != null && !response.isSubProgOfProgMapEmpty()) {
                        subProgrameCategory.setValues(response.getAllSubPrograms());
                    }
                    if (classCategory != null && !response.isClassOfsubProgMapEmpty()) {
                        classCategory.setValues(response.getAllClassOfSubProgram());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), errorMessage);
            }
        }, getMainWatcher());
    }

    private IProgressWatcher getMainWatcher() {
        // Builds a new progress watcher from whichever activity CoreAppService reports as current,
        // labelled with the loading message, so each request gets its own.
        String message = UIHelper.getResourceString(getContext(), R.string.message_loading_data);
        return CoreAppService.getInstance()
                .getCurrentActivity()
                .getDefaultProgressWatcher(message);
    }

    /**
     * Returns the first billing category whose field name matches case-insensitively, e.g.
     * "KEY__CLASS" matches "key__class"; categories of other types are skipped, and null comes
     * back when the list is missing, empty or has no match.
     */
    private BillingFilterCategory getFilterByFieldName(String fieldName) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }

        for (FilterCategory category: categories) {
            if (!(category instanceof BillingFilterCategory)) {
                continue;
            }
            BillingFilterCategory filterCategory = (BillingFilterCategory)category;
            if (filterCategory.getFieldName().equalsIgnoreCase(fieldName)) {
                return filterCategory;
            }
        }
        return null;
    }

    @Override
    protected List<FilterCategory> getLocalCategories() {
        return categories;
    }

    @Override
    protected boolean shouldUseRemoteFilterData() {
        return true;
    }

    @Override
    protected CustomizedFilter initSelectedCustomizedFilter() {
        // The selection starts from the billing default filter, flagged as the default one.
        CustomizedFilter customizedFilter = BillingCustomizedFilter.createDefaultFilter();
        customizedFilter.setDefault(true);
        return customizedFilter;
    }
}
