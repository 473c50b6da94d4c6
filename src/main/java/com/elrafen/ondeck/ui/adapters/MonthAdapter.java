/*
 * Shows month names with checkboxes and keeps the checked months, as names, in selectedMonthList.
 * Checking or unchecking, either on the box or by tapping the row, updates that list. The change
 * is then reported to the listener as a 1-based month number taken from the row position.
 * setSelectedMonthList loads a starting selection given as month numbers, translating them into
 * names from the months string array so they can be matched against row text.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends ArrayAdapter<String> {
    private List<String> months = new ArrayList<>();
    /**
     * Matched by name, so an entry must equal the row text exactly for that box to show checked.
     */
    private List<String> selectedMonthList = new ArrayList<>();
    private MonthAdapterListener listener;

    public MonthAdapter(Activity context) {
        super(context, R.layout.month_item);
    }

    @Override
    public String getItem(int position) {
        return months.get(position);
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final String month = getItem(position);
        ViewHolder holder;

        if (row == null) {
            row = View.inflate(getContext(), R.layout.month_item, null);
            holder = new ViewHolder();
            // get view
            holder.txtOption = (TextView) row.findViewById(R.id.txtOption);
            holder.chkSelect = (CheckBox) row.findViewById(R.id.chkSelect);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final CheckBox chkSelect = holder.chkSelect;
        // The listener is detached while state is restored, so rebinding a recycled row does not
        // fire onMonthChanged.
        chkSelect.setOnCheckedChangeListener(null);
        chkSelect.setChecked(selectedMonthList.contains(String.valueOf(month)));
        chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The contains check keeps the list free of duplicates if the same month is
                    // checked twice.
                    if (!selectedMonthList.contains(month)) {
                        selectedMonthList.add(month);
                    }
                } else {
                    selectedMonthList.remove(month);
                }
                if (listener != null) {
                    // Month numbers follow row order: the third row reports 3, so rows must be
                    // listed in calendar order for numbers to match months.
                    listener.onMonthChanged(chkSelect.isChecked(), (position + 1));
                }
            }
        });
        holder.txtOption.setText(month);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box fires the checkbox listener above, so row taps and box taps
                // take the same path.
                chkSelect.setChecked(!chkSelect.isChecked());
            }
        });

        return row;
    }

    // ---Listener---
    public static interface MonthAdapterListener {
        public void onMonthChanged(boolean checked, int month);
    }

    /**
     * Copies the names into a new list and leaves the current selection untouched.
     */
    public void setMonthList(String[] monthNames) {
        months = new ArrayList<>();

        for (int i = 0; i < monthNames.length; i++) {
            months.add(monthNames[i]);
        }

        notifyDataSetChanged();
    }

    public MonthAdapterListener getListener() {
        return listener;
    }

    public void setListener(MonthAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Holds names, and is changed by setSelectedMonthList and by checkbox clicks.
     */
    public List<String> getSelectedMonthList() {
        return selectedMonthList;
    }

    public void setSelectedMonthList(List<String> monthList) {
        // Each entry must parse as an integer from 1 up to the array's length; for example "3"
        // maps to monthNames[2]. A non-number throws NumberFormatException and an out-of-range
        // number throws an index error. No redraw is requested, so visible boxes update on the
        // next bind.
        selectedMonthList = new ArrayList<>();
        
        String[] monthNames = getContext().getResources().getStringArray(R.array.months);
        for (String month : monthList) {
            selectedMonthList.add(monthNames[Integer.parseInt(month) - 1]);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView txtOption;
        CheckBox chkSelect;
    }
}
