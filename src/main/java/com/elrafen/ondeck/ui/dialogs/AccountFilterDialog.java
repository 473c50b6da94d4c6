/*
 * A filter dialog fragment that inflates the accounts filter layout, binds its controls through
 * inherited base-class helpers and loads the cached customized filter for its filter type. The
 * filter type is set only by the one-argument constructor, so the no-argument constructor leaves
 * whatever value the base class holds. The listener lives in the base class field, and getListener
 * casts it back to the narrower interface that setListener accepts.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;

public class AccountFilterDialog extends BaseFilterDialog {

    public AccountFilterDialog() {
    }

    /**
     * The filter type chosen here is the key onCreateView uses to look up the cached customized
     * filter.
     */
    public AccountFilterDialog(Constants.FILTER_TYPE filterType) {
        this.filterType = filterType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.accounts_filter_dlg,
                container, false);
        bindControlEvents(currentView);

        //resize view by width
        expandViewByWidth(currentView);
        // Read after inflation and binding, so the selection is loaded again each time the view is
        // created.
        this.selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(filterType);
        return currentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach, so the name is already set when the base attach code
        // runs.
        dialogName = AccountFilterDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    @Override
    public AccountFilterDialogListener getListener() {
        // The cast throws ClassCastException if the base field holds a listener that does not
        // implement this interface.
        return (AccountFilterDialogListener) listener;
    }

    public void setListener(AccountFilterDialogListener listener) {
        this.listener = listener;
    }

    public interface AccountFilterDialogListener extends BaseFilterDialog.BaseFilterDialogListener {
    }
}
