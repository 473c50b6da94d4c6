/*
 * Shared base for pick-one-option dialogs: it fills a scrolling list with one radio row per
 * FilterOption, tracks the chosen option, and reports it to a listener when Done or Cancel is
 * tapped. A subclass inflates a layout with the expected ids, calls bindControlEvents from
 * onCreateView, then calls displayData with its options. Clicks on the add, edit and delete
 * buttons go to addOption, editOption and removeOption, which are empty here and are overridden by
 * subclasses. Selecting a row stores it in selectedOption and raises the edit and delete floating
 * buttons through showFABMenu, and closeFABMenu lowers them again.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickBaseDialog extends BaseDialog {
    protected LinearLayout ltContainer;
    /**
     * The option currently marked in the list. Each row is compared to it with equals, and it is
     * handed to the listener on Done and to editOption and removeOption, so it is null until
     * something is preselected or tapped.
     */
    protected FilterOption selectedOption;

    protected ScrollView scrollContent;
    protected PickBaseDialogListener listener;
    protected String dialogName;

    @Override
    public void displayWaitingScreen(String message) {
        // Display the loading screen.
        BaseActivity.getInstance().displayWaitingDialog(message);
    }

    @Override
    public void dismissWaitingScreen() {
        // Dismiss the loading screen.
        BaseActivity.getInstance().dismissWaitingDialog();
    }

    /**
     * This must run before displayData or either FAB method, because it assigns ltContainer,
     * scrollContent and both FAB fields that they use. The layout must contain every id looked up
     * here.
     */
    protected void bindControlEvents(View rootView){
        ltContainer = rootView.findViewById(R.id.ltContainer);
        scrollContent = rootView.findViewById(R.id.scrollContent);

        FloatingActionButton btnAddFilter = rootView.findViewById(R.id.btnAddFilter);
        btnAddFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOption();
            }
        });

        rootView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done and Cancel both dismiss the dialog first and then notify the listener; Done
                // reports selectedOption as it stands at that moment.
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedOption);
                }
            }
        });

        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        btnDeleteFilter = rootView.findViewById(R.id.btnDeleteFilter);
        btnDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOption(selectedOption);
            }
        });

        btnEditFilter = rootView.findViewById(R.id.btnEditFilter);
        btnEditFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOption(selectedOption);
            }
        });
    }

    protected void addOption() {

    }

    protected void removeOption(FilterOption removedOption){

    }

    protected void editOption(FilterOption editedOption){

    }

    protected <T extends FilterOption> void displayData(List<T> favoriteFilterOptions){
        // The container is cleared first, so repeated calls after an add, edit or delete replace
        // the rows instead of appending duplicates.
        ltContainer.removeAllViews();

        // The given list itself is sorted in place by name, ignoring case, so the caller's list is
        // reordered too; for example, Beta, alpha, Gamma becomes alpha, Beta, Gamma.
        Collections.sort(favoriteFilterOptions, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {

                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        // This stays -1 when the selection is null or not in the list; if several options equal
        // it, the last match wins.
        int selectedIndex = -1;
        for(int i = 0; i < favoriteFilterOptions.size(); i++){
            FilterOption filterOption = favoriteFilterOptions.get(i);
            if(filterOption.equals(selectedOption)){
                selectedIndex = i;
            }
            // The second argument is false only for the final row, which drops its divider; for
            // three options, rows 0 and 1 get true and row 2 gets false.
            ltContainer.addView(createViewItem(filterOption, i < favoriteFilterOptions.size() - 1));
        }

        scrollToSelectedOption(selectedIndex);

    }

    protected View createViewItem(FilterOption filterOption, boolean notLastItem){

        View rootView = View.inflate(getActivity(), R.layout.accounts_filter_list_item, null);

        RadioButton radioButton = rootView.findViewById(R.id.rdoSelect);
        TextView titleTextView = rootView.findViewById(R.id.txtTitle);
        titleTextView.setText(filterOption.getName());
        // Both the title and the row carry the option as their tag, which lets
        // updateTextColor(TextView) recover it later.
        titleTextView.setTag(filterOption);
        rootView.setTag(filterOption);

        updateTextColor(filterOption, titleTextView);

        if(filterOption.equals(selectedOption)){
            radioButton.setChecked(true);
            // A preselected row raises the edit and delete buttons as soon as it is built.
            showFABMenu();
        }
        else{
            radioButton.setChecked(false);
        }

        // The radio button and the title share this handler, so tapping either one selects the
        // row.
        View.OnClickListener lnsrViewClicked = view -> {

            selectedOption = filterOption;

            // Reset the selected value
            resetListItems(ltContainer);

            titleTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text));
            radioButton.setChecked(true);
            showFABMenu();
        };

        radioButton.setOnClickListener(lnsrViewClicked);
        titleTextView.setOnClickListener(lnsrViewClicked);

        if(!notLastItem) {
            View bottomLineView = rootView.findViewById(R.id.bottomLine);
            bottomLineView.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * One of three colors is chosen: green for the selected option, the normal text color for an
     * option with a positive id, and the empty-field color otherwise, for example an option with
     * id 0.
     */
    protected void updateTextColor(FilterOption filterOption, TextView titleTextView){
        if(filterOption.equals(selectedOption)){
            titleTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text));
        }
        else if(filterOption.getId() > 0){
            titleTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
        }
        else{
            titleTextView.setTextColor(UIHelper.getResourceColor(R.color.empty_field_color));
        }
    }

    @Override
    protected void updateTextColor(TextView txtView){
        super.updateTextColor(txtView);
        // Only text views tagged with a FilterOption, as createViewItem tags row titles, get the
        // option-based color, and it replaces whatever the base method set.
        if(txtView.getTag() != null && txtView.getTag() instanceof  FilterOption){
            FilterOption filterOption = (FilterOption) txtView.getTag();
            updateTextColor(filterOption, txtView);
        }
    }

    private boolean isFABOpen;
    protected FloatingActionButton btnDeleteFilter, btnEditFilter;

    protected void showFABMenu(){
        isFABOpen = true;
        btnDeleteFilter.show();
        // Delete is lifted by standard_60 and edit by standard_120, so the two stack above the add
        // button; closeFABMenu returns both to zero offset.
        btnDeleteFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_60));
        btnEditFilter.show();
        btnEditFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_120));
    }

    protected void closeFABMenu(){
        isFABOpen=false;
        btnDeleteFilter.hide();
        btnDeleteFilter.animate().translationY(0);
        btnEditFilter.hide();
        btnEditFilter.animate().translationY(0);
    }

    public interface PickBaseDialogListener {
        void onDoneButtonClicked(FilterOption selectedFavoriteFilterOption);
        void onCancelButtonClicked();
    }


    protected void scrollToSelectedOption(final int selectedIndex){
        // Index 0 is already at the top and -1 means no match, so only indexes from 1 upward cause
        // a scroll.
        if(scrollContent != null && selectedIndex > 0) {
            // Each row is taken as 54 dp tall. For index 3 the offset is 162 dp converted to
            // pixels, and scrollBy adds it to the current position.
            final int deltaY = (int) (selectedIndex * UIHelper.dpToPixel(54));
            // The scroll is posted with a 100 ms delay instead of running at once, so it happens
            // after displayData has returned and the new rows are in the view tree.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollContent.scrollBy(0, deltaY);
                }
            }, 100);
        }
    }
}
