/*
 * Wraps a Spinner of AssociatedContact locations behind a clickable overlay and reports choices
 * through ISelectedLocation. Tapping the overlay opens the spinner and calls userInteractive.
 * setupSpinerLocation installs the adapter and registers this view as the item listener. After
 * that, each selection runs through onItemSelected into selectedLocation, which records the index
 * in the adapter for the dropdown check mark and then passes the spinner's selected item to the
 * listener. The adapter draws both the closed row and the dropdown rows through getLocationView,
 * with different flags.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.AssociatedContact;

import java.lang.reflect.Field;
import java.util.List;

public class MultiLocationSpiner extends RelativeLayout implements  AdapterView.OnItemSelectedListener{

    private Spinner spinnerContact;

    /**
     * Optional; while null, overlay taps and selections are not reported.
     */
    private ISelectedLocation iSelectedLocation;

    /**
     * Read each time a closed row is drawn, so a change affects only rows rendered afterwards.
     * Dropdown rows always hide the icon.
     */
    private int visibilityIconLocation = VISIBLE;

    public void setiSelectedLocation(ISelectedLocation iSelectedLocation) {
        this.iSelectedLocation = iSelectedLocation;
    }

    public void setVisibilityIconLocation(int visibilityIconLocation){
        this.visibilityIconLocation = visibilityIconLocation;
    }

    public MultiLocationSpiner(Context context) {
        super(context);
        initView();
    }

    public MultiLocationSpiner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiLocationSpiner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.multi_location_spiner, this, true);
        spinnerContact =  findViewById(R.id.selectLocation);
        spinnerContact.setDropDownVerticalOffset(5);

        // Applied to the spinner's own popup before any adapter is attached.
        setHeightPopupSpinner(spinnerContact);

        // The overlay handles the tap by asking the spinner to open, then calls userInteractive
        // when a listener is set.
        findViewById(R.id.spinnerOverlay).setOnClickListener(view -> {
            spinnerContact.performClick();

            if (iSelectedLocation != null) {
                iSelectedLocation.userInteractive();
            }
        });
    }

    public LocationSpinnerAdapter setupSpinerLocation(List<AssociatedContact> locations){
        LocationSpinnerAdapter contactAdapter =  new LocationSpinnerAdapter(getContext(),
                R.layout.location_provide_feedback_spinner_item, locations);
        spinnerContact.setAdapter(contactAdapter);
        // From here on, every selection the spinner reports flows into selectedLocation.
        spinnerContact.setOnItemSelectedListener(this);
        return contactAdapter;
    }

    public AssociatedContact getSelectedItem(){
        // The cast holds because the only adapter installed here holds AssociatedContact items.
        // Like any AdapterView, the spinner returns null when nothing is selected.
        return (AssociatedContact)spinnerContact.getSelectedItem();
    }



    /**
     * Keeps its own selectedIdx, starting at 0, to mark the chosen row in the dropdown. It is
     * separate from the spinner's selection and is kept in step by selectedLocation.
     */
    public class LocationSpinnerAdapter extends ArrayAdapter {

        private int selectedIdx;
        private List<AssociatedContact> itemList;

        public LocationSpinnerAdapter(Context context, int resource, List<AssociatedContact> objects) {
            super(context, resource, objects);
            this.itemList =  objects;
            selectedIdx = 0;
        }

        @Override
        public long getItemId(int position) {
            // Returns the contact's own id rather than the position.
            return itemList.get(position).getId();
        }

        public void getSelectedItem(int idx){
            // Sets selectedIdx exactly as setSelectedIdx does.
            this.selectedIdx = idx;
        }

        public void setSelectedIdx(int idx){
            this.selectedIdx = idx;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Closed row: no divider, no title and no check mark; the address shows only when more
            // than one location exists.
            return getLocationView(itemList.get(position), parent, false, itemList.size() > 1, false, GONE, visibilityIconLocation);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Clears the parent list's padding each time a dropdown row is built.
            parent.setPadding(0,0,0,0);
            // Flags by position: a divider on every row but the last, the title only on row 0, and
            // the check mark on selectedIdx. Other rows get INVISIBLE rather than GONE, so they
            // keep the same layout. With 3 items and selectedIdx 1, row 0 gets divider and title,
            // row 1 gets divider and check, and row 2 gets neither.
            return getLocationView(
                itemList.get(position), parent, position < itemList.size() - 1,
                itemList.size() > 1, position == 0,
                (position != selectedIdx ? INVISIBLE : VISIBLE), View.GONE);
        }
    }


    public interface ISelectedLocation {
        void selectedLocation(AssociatedContact selectedAssociatedContact);
        void userInteractive();
    }


    public View getLocationView(AssociatedContact location, ViewGroup parentView, boolean isFirst, boolean isShowMultiItem, boolean isDropdown, int isVisibleCheck, int isVisibleIconLocation){
        // Inflates a fresh row on every call; convertView is not reused. isFirst drives the
        // divider line and isDropdown the title. The address line joins address and city with ",
        // ".
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.location_provide_feedback_spinner_item, parentView, false);
        ((TextView)view.findViewById(R.id.name)).setText(location.getLocationName());

        TextView txtAdress = view.findViewById(R.id.address);
        txtAdress.setVisibility(isShowMultiItem ? VISIBLE : GONE);

        txtAdress.setText(location.getAddress() + ", " + location.getCity());

        view.findViewById(R.id.line).setVisibility(isFirst ? VISIBLE : GONE);
        view.findViewById(R.id.chkSelect).setVisibility(isVisibleCheck);
        view.findViewById(R.id.txtTitle).setVisibility(isDropdown ? VISIBLE : GONE);
        view.findViewById(R.id.iconLocation).setVisibility(isVisibleIconLocation);
        return  view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LocationSpinnerAdapter adapter =  (LocationSpinnerAdapter) parent.getAdapter();
        selectedLocation(adapter, position);
    }

    public void selectedLocation(LocationSpinnerAdapter adapter, int position){

        // Updates the adapter's index and redraws the spinner before syncing the spinner's
        // position.
        adapter.setSelectedIdx(position);
        spinnerContact.invalidate();

        // Moves the spinner only when it is elsewhere: setSelection may report the selection again
        // (onItemSelected calls back here), which must not select it over and over.
        if (spinnerContact.getSelectedItemPosition() != position) {
            spinnerContact.setSelection(position);
        }

         if(iSelectedLocation != null){
                // Reports the spinner's selected item, which after the setSelection above is the
                // item at position.
                iSelectedLocation.selectedLocation(getSelectedItem());
          }

    }

    /**
     * Reads Spinner's private mPopup field by reflection and, if it is a ListPopupWindow, fixes
     * its height at 500 pixels. Any failure is swallowed and the default height stays: a missing
     * field, denied access, another popup type or a missing class.
     */
    private void setHeightPopupSpinner(Spinner sp) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup"); //Throws NoSuchFieldException.
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow.
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(sp); //Throws IllegalAccessException.

            popupWindow.setHeight(500);
        }
        catch (NoClassDefFoundError | ClassCastException |NoSuchFieldException | IllegalAccessException e) {}
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
