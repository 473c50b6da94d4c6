/*
 * Lets the user choose changes to apply to several selected members at once: a hide flag, a
 * not-registered flag, a member status, a roster group and a location. onCreateView wires the
 * checkboxes and fills both spinners from CacheDataManager's cached select options. Each onStart
 * sets the member count in the title and rebuilds the status list, which clears any earlier status
 * choice. The fields isHideMember, isUSARegistered and statusId hold the pending choices until
 * Done. saveChanges then reads them, together with the two spinners, and hands everything to the
 * listener. The caller must set the selected persons before the dialog starts.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MemberMultipleEditDialog extends BaseDialog {
    private LinearLayout ltStatuses;
    private Button btnDone;
    private TextView txtTitle;
    /**
     * Only its size is used here, for the title count. It must be set before onStart, or the size
     * call throws a NullPointerException.
     */
    private List<String> selectedPersons;
    private LinearLayout ltUSAS;
    /**
     * Stays null until the hide box is first toggled, so the listener can tell an untouched box
     * (null) from one switched off (false).
     */
    private Boolean isHideMember;
    /**
     * Holds the inverse of the not-registered box, so ticking the box stores false. It stays null
     * until that box is first toggled.
     */
    private Boolean isUSARegistered;
    /**
     * Id of the status picked from the list, or null when none has been picked since the last
     * onStart.
     */
    private Integer statusId;
    private Spinner rosterSpinner, locationSpinner;
    private CheckBox chkLocation, chkRoster, chkHideMember, chkNotUSARegistered;

    public interface MemberMultipleEditDialogListener {
        /**
         * rosterGroupId and locationId are 0 when their box was unchecked or their spinner had no
         * item. The three boxed values may be null.
         */
        void onDoneButtonClicked(Boolean isHideMember, Boolean isUSARegistered, Integer statusId, int rosterGroupId, int locationId);
        void onCancelButtonClicked();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.members_multiple_edit_dlg, container, false);

        ltUSAS = view.findViewById(R.id.ltUSAS);
        ltStatuses = (LinearLayout) view.findViewById(R.id.ltStatuses);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        chkHideMember = view.findViewById(R.id.chkHideMember);
        chkNotUSARegistered = view.findViewById(R.id.chkNotUSARegistered);

        chkHideMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recorded on every toggle, including unticking, so once the box has been touched
                // the value is never null again.
                isHideMember = isChecked;
                if (isChecked) {
                    chkHideMember.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                } else {
                    chkHideMember.setTextColor(Color.BLACK);
                }
            }
        });
        chkNotUSARegistered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverted because the box asks the opposite question: checked means not
                // registered, so isChecked true gives isUSARegistered false.
                isUSARegistered = !isChecked;
                if (isChecked) {
                    chkNotUSARegistered.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                } else {
                    chkNotUSARegistered.setTextColor(Color.BLACK);
                }
            }
        });

        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChanges();
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback, in the same order as saveChanges.
                dismiss();

                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        rosterSpinner = view.findViewById(R.id.rosterSpinner);
        locationSpinner = view.findViewById(R.id.locationSpinner);

        // Both spinners are filled once per view, from the active roster groups and active
        // locations in the cache.
        buildRosterGroup(rosterSpinner);
        buildLocation(locationSpinner);
        chkLocation = (CheckBox) view.findViewById(R.id.chkLocation);
        chkLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the rows
                // below don't shift when the box is toggled.
                locationSpinner.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            }
        });
        chkRoster = (CheckBox) view.findViewById(R.id.chkRoster);
        chkRoster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rosterSpinner.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            }
        });
        setParentView(view);
        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // For more than one person the literal "s" is appended to the format template before
        // formatting. For example, 3 persons use the template plus "s", while 0 or 1 use the
        // template unchanged.
        if(selectedPersons.size() > 1) {
            txtTitle.setText(String.format(getString(R.string.label_members_multiple_edit_title_message) + "s", selectedPersons.size()));
        } else {
            txtTitle.setText(String.format(getString(R.string.label_members_multiple_edit_title_message), selectedPersons.size()));
        }

        // Runs on every start, so reopening the dialog discards a status picked earlier.
        displaySelectOptions();

        wrapContent();
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned ahead of super.onAttach, so the name is already in place while the base attach
        // logic runs.
        dialogName = MemberMultipleEditDialog.class.getSimpleName();

        super.onAttach(activity);
    }

    private MemberMultipleEditDialogListener listener;

    public MemberMultipleEditDialogListener getListener() {
        return listener;
    }
    public void setListener(MemberMultipleEditDialogListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedPersons() {
        return selectedPersons;
    }

    public void setSelectedPersons(List<String> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    private void displaySelectOptions() {
        // Removes rows left from a previous start before new ones are added, so the list is not
        // duplicated.
        ltStatuses.removeAllViews();
        statusId = null;

        List<FilterOption> members = CacheDataManager.getSelectOptions().getGroupFilterOptions("memberStatus");

        for(int i = 0; i < members.size(); i ++) {
            FilterOption member = members.get(i);
            // Each row is built unselected (false). The last argument is true only for the final
            // row, where i equals members.size() - 1.
            ltStatuses.addView(createFilterListItem(ltStatuses, member, false, i == members.size() - 1));
        }
        // Both boxes are unticked on each start, so roster and location are sent only if the user
        // ticks them again.
        chkLocation.setChecked(false);
        chkRoster.setChecked(false);
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.multiple_account_edit_list_item;
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        // Keeps the chosen option's id as the pending status. A later pick replaces it.
        statusId = Integer.valueOf(option.getId());
    }

    @Override
    protected void auditVieLayout(View view, FilterOption option, boolean selected) {
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        // Colors each status row's title from its status name, through UIHelper.
        txtTitle.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), option.getName()));

    }

    private void saveChanges() {
        // The dialog is dismissed first. The checkbox and spinner fields still hold their views,
        // so they can be read afterwards.
        dismiss();
        if(listener != null) {
            // 0 means no roster or location value. It is what gets sent whenever the box is
            // unticked or the spinner holds no item.
            int rosterGroupId = 0, locationId = 0;
            if(chkRoster.isChecked()) {
                // The cast holds because buildRosterGroup fills this spinner only with RosterGroup
                // items.
                RosterGroup rosterGroup = (RosterGroup) rosterSpinner.getSelectedItem();
                if(rosterGroup != null) {
                    rosterGroupId = rosterGroup.getId();
                }
            }
            if(chkLocation.isChecked()) {
                Location location = (Location) locationSpinner.getSelectedItem();
                if(location != null) {
                    locationId = location.getId();
                }
            }
            listener.onDoneButtonClicked(isHideMember, isUSARegistered, statusId, rosterGroupId, locationId);
        }
    }

    private void buildRosterGroup(Spinner spinner) {
        // Copied into a new list, so the adapter holds its own list rather than the cached
        // collection.
        List<RosterGroup> rosterGroupList = new ArrayList<>(CacheDataManager.getSelectOptions().getActiveRosterGroups());
        spinner.setDropDownVerticalOffset(5);
        // Caps the drop-down height; see setHeightPopupSpinner.
        setHeightPopupSpinner(spinner);
        spinner.setOnItemSelectedListener(onItemSelectedListener);
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(), R.layout.spinner_textview, rosterGroupList);
        spinner.setAdapter(adapter);
        // Preselects the first group. With an empty list, id 0 is passed and setItemSelected falls
        // back to index 0.
        setItemSelected(spinner, rosterGroupList.size() > 0 ? rosterGroupList.get(0).getId() : 0);
    }

    private void buildLocation(Spinner spinner) {
        List<Location> locations = new ArrayList<>(CacheDataManager.getSelectOptions().getActiveLocations());
        spinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinner);
        spinner.setOnItemSelectedListener(onItemSelectedListener);
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(), R.layout.spinner_textview, locations);
        spinner.setAdapter(adapter);
        setItemSelected(spinner, locations.size() > 0 ? locations.get(0).getId() : 0);
    }

    /**
     * Selects the first adapter item whose id equals id, or index 0 if none does. For example,
     * with items of ids 7 and 9, id 9 gives index 1 and id 4 gives index 0. Every item must be an
     * ODObject, or the cast throws.
     */
    private void setItemSelected(Spinner spinner, int id) {
        Adapter adapter = spinner.getAdapter();
        for(int index = 0; index < adapter.getCount(); index++) {
            ODObject item = (ODObject) adapter.getItem(index);
            if(item.getId() == id) {
                spinner.setSelection(index);
                return;
            }
        }
        spinner.setSelection(0);
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Records the new position in the adapter, redraws the spinner and re-applies the
            // selection.
            CustomSpinnerAdapter adapter = (CustomSpinnerAdapter) parent.getAdapter();
            adapter.setSelectedIndex(position);
            parent.invalidate();
            parent.setSelection(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    private void setHeightPopupSpinner(Spinner spinner) {
        try {
            // Reads Spinner's private mPopup field by reflection. The cast succeeds only when that
            // popup is a ListPopupWindow, as in dropdown mode; any failure leaves the default
            // height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);

            // Set popupWindow height to 500px
            popupWindow.setHeight(500);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }

    /**
     * Raw ArrayAdapter over a typed list. Each row shows the item's toString in the default
     * typeface.
     */
    private class CustomSpinnerAdapter<T> extends ArrayAdapter {
        private List<T> itemList;
        /**
         * Updated by the item-selected listener. It starts at 0, matching the initial selection.
         */
        private int selectedIndex = 0;
        public CustomSpinnerAdapter(Context context, int textViewResourceId, List<T> objects) {
            super(context, textViewResourceId, objects);
            itemList = objects;
        }
        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast relies on spinner_textview being a TextView. ArrayAdapter built with only a
            // layout id requires its root to be a TextView.
            TextView textView = (TextView)super.getView(position, convertView, parent);
            textView.setText(itemList.get(position).toString());
            textView.setTypeface(Typeface.DEFAULT);
            return textView;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated from the checklist layout on every call, with its checkbox
            // hidden so only the title shows.
            View view = getLayoutInflater().inflate(R.layout.simple_check_list_item, parent, false);
            TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.DEFAULT);
            lblTitle.setText(itemList.get(position).toString());
            View chkSelect = view.findViewById(R.id.chkSelect);
            chkSelect.setVisibility(View.GONE);
            return view;
        }
    }
}
