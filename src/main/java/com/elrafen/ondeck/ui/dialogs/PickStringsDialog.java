/*
 * A constructor copies the values into VALUES and records where the initial value sits. onStart
 * then calls displayOptions, which applies the title and builds one row per value, after an
 * optional All row. onOptionSelected turns a tapped row's id back into a position in VALUES and
 * keeps its text, and Done passes that position and text to the listener. Cancel closes without a
 * result. The title and the All flag take effect only when set before the dialog starts, since
 * displayOptions reads them there.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.FilterOption;

import java.util.List;

/**
 * Picker over plain strings. Done reports the picked value's position in the values and its text,
 * with an optional leading "All" row.
 */
public class PickStringsDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private TextView txtTitle;

    /**
     * It starts as the initial value and becomes the tapped row's text. A null or empty value, or
     * one matching the All label, makes the All row the selected one.
     */
    private String selectedValue;
    private String[] VALUES;

    /**
     * Both constructors search for initialValue. With {"A","B"} and "B", the index is 1.
     */
    private int selectedIndex = 0;
    private PickStringsListener listener;
    private boolean isAllOptionAvailable;
    private String title;

    public PickStringsDialog () {
    }
    public PickStringsDialog(String initialValue, String[] values) {
        this.selectedValue = initialValue;
        VALUES = values;
        // The loop does not stop at a match, so the last match wins: with {"A","B","A"} and "A",
        // the index is 2. With no match, or with a null initial value, the index stays 0.
        for (int index = 0; index < VALUES.length; index ++) {
            if (VALUES[index] != null && VALUES[index].equals(initialValue)) {
                selectedIndex = index;
            }
        }
    }
    public PickStringsDialog(String initialValue, List<String> values) {
        this.selectedValue = initialValue;
        // The list is copied into a new array, so later changes to the list do not reach the
        // dialog.
        VALUES = new String[values.size()];
        for (int index = 0; index < values.size(); index ++) {
            VALUES[index] = values.get(index);
            if (VALUES[index] != null && VALUES[index].equals(initialValue)) {
                selectedIndex = index;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.pick_simple_values_dlg, container, false);
        this.txtTitle = parentView.findViewById(R.id.title);
        ltContainer = parentView.findViewById(R.id.ltContainer);
        btnDone = parentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // After a tap, the index is the position in the values, without the shift
                    // of "All". With All plus {"A","B"}, picking "B" reports 1. Before any tap, it
                    // is the constructor's index.
                    listener.onDoneButtonClicked(selectedIndex, selectedValue);
                }
            }
        });
        Button btnCancel = parentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(parentView);

        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        displayOptions();
    }

    @Override
    public void setTitle(String title) {
        // The title is only stored here. displayOptions applies it on start, and an empty title
        // leaves the layout's own text.
        this.title = title;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = PickStringsDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public PickStringsListener getListener() {
        return listener;
    }

    public void setListener(PickStringsListener listener) {
        this.listener = listener;
    }

    public boolean isAllOptionAvailable() {
        return isAllOptionAvailable;
    }

    public void setAllOptionAvailable(boolean isAllOptionAvailable) {
        this.isAllOptionAvailable = isAllOptionAvailable;
    }

    private void displayOptions() {
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }
        this.ltContainer.removeAllViews();
        int index = 0;
        boolean isAllSelected = false;

        // The "All" entry takes id 0 and shifts the ids of the values by one
        if (isAllOptionAvailable) {
            // The All label matches in any letter case.
            if (TextUtils.isEmpty(this.selectedValue) || this.selectedValue.equalsIgnoreCase(getString(R.string.label_all))) {
                isAllSelected = true;
            }
            FilterOption allAsOption = new FilterOption(0, getString(R.string.label_all));
            this.ltContainer.addView(createFilterListItem(ltContainer, allAsOption, isAllSelected, false));
            index ++;
        }
        for (int i = 0; i < VALUES.length; i++) {
            // When All is selected no value row is marked, so at most one row is shown as
            // selected.
            boolean selected = !isAllSelected && i == this.selectedIndex;
            FilterOption option = new FilterOption(i + index, VALUES[i]);
            // Only the final value row gets true for the last argument, and the All row always
            // gets false.
            this.ltContainer.addView(createFilterListItem(ltContainer, option, selected, i == VALUES.length - 1));
        }
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.accounts_filter_list_item;
    }

    public interface PickStringsListener {
        void onDoneButtonClicked(int selectedIndex, String value);

        void onCancelButtonClicked();
    }

    @Override
    protected void onOptionSelected(FilterOption selectedOption) {
        // The id includes the one-step shift when "All" is shown, so it is removed here.
        this.selectedIndex = selectedOption.getId() - (isAllOptionAvailable ? 1 : 0);
        this.selectedValue = selectedOption.getName();
    }
}
