/*
 * Lists the cached charts of account as rows, keeps one of them selected, and passes that
 * selection to the listener when Done is tapped. onStart rebuilds the rows each time through the
 * base dialog's createFilterListItem and preselects the first account. onOptionSelected, an
 * override of the base dialog, replaces the selection. Cancel dismisses and notifies the listener
 * without a chart.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.FilterOption;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PickChartOfAccountDialog extends BaseDialog {
    public PickChartOfAccountDialog() {
    }

    public interface PickChartOfAccountDialogListener{
        void onDoneButtonClicked(ChartOfAccount chartOfAccount);
        void onCancelButtonClicked();
    }
    private Button btnDone;
    private PickChartOfAccountDialogListener listener;
    private LinearLayout ltContainer;
    /**
     * Stays null when the cache is empty, and Done then passes null; AddNewInvoiceDialog's
     * callback ignores a null chart.
     */
    private ChartOfAccount selectedChartOfAccount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.pick_chart_of_account_dlg, container, false);
        ltContainer = (LinearLayout) contentView.findViewById(R.id.ltContainer);
        btnDone = (Button) contentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedChartOfAccount);
                }
            }
        });

        Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(contentView);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the list is rebuilt on every start, it shows the current cache, and the
        // selection returns to the first item.
        displayChartOfAccounts();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "PickChartOfAccountDialog";
        super.onAttach(activity);
    }

    public PickChartOfAccountDialogListener getListener() {
        return listener;
    }

    public void setListener(PickChartOfAccountDialogListener listener) {
        this.listener = listener;
    }

    private void displayChartOfAccounts(){
        // The rows are cleared first, so starting again does not add the list a second time.
        ltContainer.removeAllViews();
        List<ChartOfAccount> accounts = CacheDataManager.getChartOfAccounts();
        if(CollectionUtils.isEmpty(accounts)){
            return;
        }
        selectedChartOfAccount = accounts.get(0);
        for(int i = 0; i < accounts.size(); i++){
            ChartOfAccount account = accounts.get(i);
            // The last argument is true only for the final row.
            ltContainer.addView(createFilterListItem(ltContainer, account, false, i == accounts.size() - 1));
        }
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        // The cast holds because this list is built only from ChartOfAccount rows.
        selectedChartOfAccount = (ChartOfAccount)option;
    }
}
