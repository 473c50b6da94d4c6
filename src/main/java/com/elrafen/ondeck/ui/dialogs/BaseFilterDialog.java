/*
 * Lets the user pick one saved customized filter of a filter type, shown below that type's default
 * filter in the top row, and add, edit or delete saved filters. onStart loads persisted filter
 * data and rebuilds the list with loadCustomizedFilter, whether the load succeeds or fails. Row
 * taps set selectedCustomizedFilter and show the edit and delete buttons only for saved filters
 * that are not the default. Add, edit and delete go through onCustomizedFilterChanged, which saves
 * remotely when signed in and then reloads the list. Done stores the selection in the cache and
 * reports it, and dismissal writes the serialized filters through savePersistData.
 * bindControlEvents assigns ltFilters, so it must run before the first list load.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

public class BaseFilterDialog extends BaseDialog {
    private ScrollView scrollContent;
    private Button btnDone;
    private FloatingActionButton btnDeleteFilter, btnEditFilter;
    private boolean isFABOpen;
    private LinearLayout ltFilters;
    private AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener editFilterDialogListener;
    private boolean isSelectedCustomizedFilterDeleted;

    protected BaseFilterDialogListener listener;
    protected Constants.FILTER_TYPE filterType;
    protected CustomizedFilter selectedCustomizedFilter;

    /**
     * Leaves filterType null; every cache lookup in this class passes filterType as it is.
     */
    public BaseFilterDialog() {
        super();
    }

    public BaseFilterDialog(Constants.FILTER_TYPE filterType) {
        super();
        this.filterType = filterType;
    }

    @Override
    public void onStart() {
        super.onStart();
        CacheDataManager.getSelectOptions().removeUnassignedRosterGroups();
        // Reset on each start, so a deletion during an earlier showing does not change what Cancel
        // reports.
        isSelectedCustomizedFilterDeleted = false;
        this.loadPersistData();
    }

    protected List<CustomizedFilter> getFilters() {
        return CacheDataManager.getUserCustomizedFilters(filterType);
    }

    /**
     * Example: saved filters A, B and C with B selected give the rows default, A, B, C, a
     * selectedIndex of 1, and a scroll of two rows. If several filters are flagged as selected,
     * the last one's index is kept.
     */
    protected void loadCustomizedFilter() {
        ltFilters.removeAllViews();
        List<CustomizedFilter> filters = getFilters();
        boolean isNoneFilterSelected = true;
        int selectedIndex = -1;
        for (int i = 0; i < filters.size(); i++) {
            CustomizedFilter filter = filters.get(i);
            View item = createFilterListItem(filter, filter.isSelected());
            ltFilters.addView(item);
            if (filter.isSelected()) {
                isNoneFilterSelected = false;
                selectedIndex = i;
            }
        }

        // add default filter in 1st
        View item = createFilterListItem(CacheDataManager.getDefaultFilter(filterType), isNoneFilterSelected);
        // The default row is built after the loop, so its createFilterListItem call sets
        // selectedCustomizedFilter to the default only when no saved filter is selected. Inserting
        // it at index 0 still shows it first.
        ltFilters.addView(item, 0);

        // need to scroll to selected item
        this.scrollToSelectedFilter(selectedIndex);
    }

    @Override
    protected void onDismiss() {
        // Filter data is persisted after the superclass dismissal handling runs.
        super.onDismiss();
        savePersistData();
    }

    protected void bindControlEvents(View rootView) {
        ltFilters = rootView.findViewById(R.id.ltFilters);
        scrollContent = rootView.findViewById(R.id.scrollContent);
        btnDone = rootView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(v -> {
            // The cache is updated before the listener is told, and only then does the dialog
            // close.
            CacheDataManager.setUserCustomizedFilters(filterType, selectedCustomizedFilter);
            if(listener != null) {
                listener.onDoneButtonClicked(selectedCustomizedFilter);
            }
            dismiss();
        });
        FloatingActionButton btnAddFilter = rootView.findViewById(R.id.btnAddFilter);
        btnAddFilter.setOnClickListener(v -> {
            addNewCustomizedFilter();
        });
        rootView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            // If the selected filter was deleted during this showing, Cancel cannot return to it.
            // It therefore reports the default filter that replaced it as a Done instead of a
            // cancel.
            if (isSelectedCustomizedFilterDeleted) {
                CacheDataManager.setUserCustomizedFilters(filterType, this.selectedCustomizedFilter);
                if(listener != null) {
                    listener.onDoneButtonClicked(this.selectedCustomizedFilter);
                }
            } else {
                if(listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
            dismiss();
        });
        btnDeleteFilter = rootView.findViewById(R.id.btnDeleteFilter);
        // Both menu buttons act on the current selection; they are shown only when that selection
        // is a saved filter that is not the default.
        btnDeleteFilter.setOnClickListener(v -> {
            deleteCustomizedFilter(selectedCustomizedFilter);
        });
        btnEditFilter = rootView.findViewById(R.id.btnEditFilter);
        btnEditFilter.setOnClickListener(v -> {
            editCustomizedFilter(selectedCustomizedFilter);
        });
    }

    public BaseFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(BaseFilterDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null by default; it is passed to the add and edit dialog as its categories, as
     * initSelectedCustomizedFilter is passed as its initial filter.
     */
    protected List<FilterCategory> getLocalCategories() {
        return null;
    }

    protected CustomizedFilter initSelectedCustomizedFilter() {
        return null;
    }

    protected void addNewCustomizedFilter() {
        // false opens the dialog in add mode; editCustomizedFilter passes true together with the
        // chosen filter.
        DialogHelper.displayAddEditCustomizedFilterDialog(getActivity(), filterType
                , getLocalCategories(), initSelectedCustomizedFilter(), false
                , shouldUseRemoteFilterData(), getEditFilterDialogListener());
    }
    protected void deleteCustomizedFilter(CustomizedFilter customizedFilter) {
        DialogHelper.displayConfirmDialog(
                getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_confirm),
                UIHelper.getResourceString(R.string.message_confirm_delete_customized_filter),
                UIHelper.getResourceString(getContext(), R.string.label_remove),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // Closes the menu first; the reloaded list shows it again only if a saved
                        // filter that is not the default is still selected.
                        closeFABMenu();
                        removeCustomizedFilter(customizedFilter);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void editCustomizedFilter(CustomizedFilter customizedFilter) {
        DialogHelper.displayAddEditCustomizedFilterDialog(getActivity(), filterType
                , getLocalCategories(), customizedFilter, true, shouldUseRemoteFilterData()
                , getEditFilterDialogListener());
    }

    protected boolean shouldUseRemoteFilterData() {
        return false;
    }

    protected void removeCustomizedFilter(CustomizedFilter customizedFilter) {
        // Removed from the cached list before the save, so both the remote save and the reload see
        // it gone.
        CacheDataManager.getUserCustomizedFilter().getFilters().remove(customizedFilter);
        this.onCustomizedFilterChanged(customizedFilter, new Runnable() {
            @Override
            public void run() {
                // Runs before loadCustomizedFilter rebuilds the list. Only deleting the selected
                // filter switches the selection to the default and flags the change for Cancel.
                if (customizedFilter.isSelected()) {
                    selectedCustomizedFilter = CacheDataManager.getDefaultFilter(filterType);
                    isSelectedCustomizedFilterDeleted = true;
                }
            }
        });
    }

    protected void onCustomizedFilterChanged(CustomizedFilter selectedCustomizedFilter, Runnable afterCompleteRunnable) {
        // operate saves remotely only when a current user and a current team both exist. updateUI
        // then runs the optional callback and rebuilds the list, while the progress watcher shows
        // the saving message.
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                //Update remote data if it's logged in
                if (CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null) {
                    ApplicationDataManager.saveUserCustomizedFilter();
                }
                return null;
            }

            @Override
            public void updateUI(Void result) {
                if (afterCompleteRunnable != null) {
                    afterCompleteRunnable.run();
                }
                loadCustomizedFilter();
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                UIHelper.getResourceString(this.getContext(), R.string.message_saving_data)));
    }

    protected void showFABMenu() {
        // The two buttons slide up by standard_60 and standard_120, so they sit at different
        // heights; closeFABMenu moves both back to 0.
        isFABOpen = true;

        btnDeleteFilter.show();
        btnDeleteFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_60));

        btnEditFilter.show();
        btnEditFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_120));
    }

    protected void closeFABMenu() {
        isFABOpen = false;
        btnDeleteFilter.hide();
        btnDeleteFilter.animate().translationY(0);

        btnEditFilter.hide();
        btnEditFilter.animate().translationY(0);
    }

    @Override
    protected void resetListItems(ViewGroup ltFilterOptions) {
        for (int i = 0; i < ltFilterOptions.getChildCount(); i++) {
            final View child = ltFilterOptions.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton)child).setChecked(false);
            }else if (child instanceof TextView) {
                ((TextView)child).setTextColor(UIHelper.getResourceColor(child.getTag() != null && (boolean) child.getTag() ? R.color.primary_blue: R.color.primary_text_color));
            }else if (child instanceof ViewGroup) {
                resetListItems((ViewGroup)child);
            }
        }
    }

    protected void scrollToSelectedFilter(int selectedIndex) {
        // Saved filter i sits in row i + 1 because the default row is at 0. -1 means none, so it
        // does not scroll.
        if (this.scrollContent == null || selectedIndex < 0) {
            return;
        }

        // Assumes each row is 40 dp high; for a selectedIndex of 2 this scrolls 3 × 40 dp.
        // scrollBy is relative, so it adds to any current offset.
        int deltaY = (int) ((selectedIndex + 1 ) * UIHelper.dpToPixel(40));

        // Posted with a 100 ms delay, so it runs after the current call returns and after the
        // rebuilt rows have been added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollContent.scrollBy(0, deltaY);
            }
        }, 100);
    }

    protected View createFilterListItem(CustomizedFilter customizedFilter, boolean isSelected) {
        View accountFilterItem = View.inflate(getActivity(), R.layout.accounts_filter_list_item, null);
        final RadioButton toggleButton = (RadioButton) accountFilterItem.findViewById(R.id.rdoSelect);
        final TextView txtTitle = (TextView) accountFilterItem.findViewById(R.id.txtTitle);
        boolean isDefaultFilter = customizedFilter.isDefault();
        // The tag records whether this row is the default filter, so resetListItems can restore
        // its blue colour.
        txtTitle.setTag(isDefaultFilter);
        txtTitle.setText(customizedFilter.getName());
        accountFilterItem.setTag(customizedFilter);
        txtTitle.setTextColor(UIHelper.getResourceColor(isDefaultFilter ? R.color.primary_blue : R.color.primary_text_color));
        if (isSelected) {
            // Building a selected row changes the dialog's selection as a side effect, so the last
            // selected row to be built wins.
            this.selectedCustomizedFilter = customizedFilter;
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            toggleButton.setChecked(true);
            // The menu appears only for a filter whose id is above 0 and that is not the default;
            // for example, a filter with id 0 never shows it.
            if (customizedFilter.getId() > 0 && !isDefaultFilter) {
                this.showFABMenu();
            }
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCustomizedFilter = customizedFilter;
                // Clears every row before marking this one, so only one row stays checked.
                resetListItems(ltFilters);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                toggleButton.setChecked(true);

                if (customizedFilter.getId() > 0 && !isDefaultFilter) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            }
        };

        toggleButton.setOnClickListener(onClickListener);
        txtTitle.setOnClickListener(onClickListener);
        return accountFilterItem;
    }

    private void loadPersistData() {
        // Both outcomes rebuild the list, so the dialog shows the cached filters even when loading
        // fails.
        ApplicationDataManager.loadUserCustomizedFiltersData(new BaseDataManager.DataManagerListener<UserCustomizedFilter>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onError(String errorMessge) {
                loadCustomizedFilter();
            }

            @Override
            public void onResponse(UserCustomizedFilter response) {
                loadCustomizedFilter();
            }
        });
    }

    private void savePersistData() {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                //Update remote data if it's logged in
                if (CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null) {
                    ApplicationDataManager.saveUserCustomizedFilter();
                }
                // A serialization failure is printed and the object is still saved, just without
                // the filters value.
                PersistDataObject p = new PersistDataObject();
                try{
                    String filters = Utils.serializeObject(CacheDataManager.getUserCustomizedFilter());
                    p.setValue(PersistDataObject.KEY_FILTERS_NAME, filters);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // The response goes to updateUI, which ignores it, and no progress watcher is
                // shown.
                return ServiceFactory.get(ICommonService.class).savePersistData(PersistDataObject.KEY_FILTERS, p);
            }

            @Override
            public void updateUI(Response response) {

            }
        }, (IProgressWatcher) null);
    }

    private AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener getEditFilterDialogListener() {
        // Created once and reused for every add and edit dialog this instance opens.
        if (this.editFilterDialogListener == null) {
            this.editFilterDialogListener = new AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener() {

                @Override
                public void onDoneButtonClicked(CustomizedFilter selectedCustomizedFilter) {
                    // Makes the saved filter the selection, then saves and reloads the list with
                    // no callback.
                    BaseFilterDialog.this.selectedCustomizedFilter = selectedCustomizedFilter;
                    BaseFilterDialog.this.onCustomizedFilterChanged(selectedCustomizedFilter, null);
                }

                @Override
                public boolean hasItemSimilar(CustomizedFilter customizedFilter) {
                    // A filter counts as similar when a filter of this type has the same name and
                    // a different id. Example: a new "Week" with id 0 matches a saved "Week" with
                    // id 5, but saving filter 5 under its own name does not. String.equals makes
                    // the name match case-sensitive.
                    for (CustomizedFilter item : BaseFilterDialog.this.getFilters()) {
                        if (customizedFilter.getName().equals(item.getName())
                                && customizedFilter.getId() != item.getId()) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onCancelButtonClicked() {

                }
            };
        }
        return this.editFilterDialogListener;
    }

    public interface BaseFilterDialogListener {
        void onDoneButtonClicked(CustomizedFilter selectedCustomizedFilter);
        void onCancelButtonClicked();
    }
}
