/*
 * A dialog that edits which options of one category in a customized filter are selected, then
 * hands the resulting option list to a listener. The constructor works on a copied filter and
 * seeds a working list, filterOptionList, from that category's entry. onStart calls
 * loadAvailableFilters, which shows one of three panels: an integer range, a date range, or a list
 * of selectable options that may have an "All" header row. Clicks, text edits and date picks all
 * change filterOptionList in place, and Done checks every option before passing the list on. In
 * both range panels, element 0 of the list is the single range object that every edit writes to.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RemoteFilterCategory;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SingleOptionFilterCategory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddEditCustomizedFilterPickAvailableDialog extends BaseDialog {
    /**
     * Mirror the two date fields. setDate compares against them to reject a from-date after the
     * to-date, or a to-date before the from-date. They start null and are filled from an existing
     * DateRange in loadAvailableFilters.
     */
    private Date fromDate = null, toDate = null;
    private EditText txtFromDate, txtToDate;
    private TextView txtFromAge, txtToAge;
    private LinearLayout ltAvailableFilters, ltAges, ltInactiveDate;
    /**
     * Tell setDate which field a picked date belongs to. setDate tests the to-flag first and
     * clears whichever flag it acts on.
     */
    private boolean isSettingFromDate = false, isSettingToDate = false;
    private InputMethodManager inputMethodManager;
    private Button btnDone;
    /**
     * Last right-hand compound drawable found on either age field. The touch handlers overwrite it
     * on each press and use its bounds to decide whether the tap hit the clear icon.
     */
    private Drawable drawable;
    /**
     * Touch slop in pixels added around the clear icon's hit area on every side, so a press up to
     * 50 px outside the icon still clears the field.
     */
    private int fuzz = 50;
    private TextView titleView;

    /**
     * Called from Done with the category and final list, and from removeOption with the list after
     * its range option is dropped.
     */
    public interface AddEditCustomizedFilterPickAvailableDialogListener {
        void onFilterOptionApplied(FilterCategory filterCategory, List<FilterOption> filterOptionList);
    }

    private AddEditCustomizedFilterPickAvailableDialogListener listener;
    private FILTER_TYPE filterType;
    private CustomizedFilter currentCustomizedFilter;
    private FilterCategory currentFilterCategory;
    /**
     * Working selection that every handler edits. For range categories, index 0 holds the one
     * IntegerRange or DateRange. An option with id -1 stands for the "All" header.
     */
    private List<FilterOption> filterOptionList;
    /**
     * Computed once in the constructor and applied in onStart.
     */
    private String customTitle;

    public AddEditCustomizedFilterPickAvailableDialog(AddEditCustomizedFilterPickAvailableDialogListener listener,
                                                      FILTER_TYPE filterType, CustomizedFilter currentCustomizedFilter, FilterCategory currentFilterCategory){
        super();
        this.listener = listener;
        this.filterType = filterType;
        // Copies the filter through a serialize and deserialize round trip. The working list below
        // is built from this copy, not from the caller's object.
        try {
            this.currentCustomizedFilter = (CustomizedFilter) Utils.deserializeObject(Utils.serializeObject(currentCustomizedFilter));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.currentFilterCategory = currentFilterCategory;

        // The entry is looked up by the category alias. A missing entry or a null value gives an
        // empty working list, which loadAvailableFilters treats as nothing selected.
        Map.Entry<FilterCategory, List<FilterOption>> filterOptionListEntry = this.currentCustomizedFilter.getEntry(this.currentFilterCategory.getAlias());
        if (filterOptionListEntry!= null && filterOptionListEntry.getValue()!=null){
            // A new ArrayList, so adding and removing options does not change the entry's own
            // list.
            this.filterOptionList = new ArrayList<FilterOption>(filterOptionListEntry.getValue());
        } else {
            this.filterOptionList = new ArrayList<FilterOption>();
        }
        // Title precedence is the category's customized title, then "APPLY <name> FILTERS" when
        // the category has an alias, then this default resource string. Outside North America the
        // chosen title is upper-cased and "ROSTER GROUP" becomes "SQUAD". For example, "Apply
        // Roster Group Filters" becomes "APPLY SQUAD FILTERS".
        customTitle = UIHelper.getResourceString(R.string.label_select_your_filters_to_apply_non_index);
        if(this.currentCustomizedFilter != null){
            if (!StringUtils.isEmpty(this.currentFilterCategory.getCustomizedTitle()))  {
                customTitle = this.currentFilterCategory.getCustomizedTitle();
            }else if(!StringUtils.isEmpty(this.currentFilterCategory.getAlias())){
                // The text uses the name, not the alias: a category named "Location" gives "APPLY
                // Location FILTERS".
                customTitle = String.format("APPLY %s FILTERS", this.currentFilterCategory.getName());
            }
            if (! EnvironmentConfig.INSTANCE.getServerLocator().isNorthAmericaRegion())
            {
                customTitle = customTitle.toUpperCase().replace("ROSTER GROUP", "SQUAD");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.add_edit_customized_filter_pick_available_dlg, container, false);
        ltAvailableFilters = (LinearLayout)view.findViewById(R.id.ltAvailableFilters);
        ltAges = (LinearLayout)view.findViewById(R.id.ltAges);
        ltInactiveDate = (LinearLayout)view.findViewById(R.id.ltInactiveDate);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        // The layout's own title view stays hidden; onStart passes customTitle to setTitle
        // instead.
        titleView.setVisibility(View.GONE);

        btnDone = (Button)view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while any option fails isValidInputValues; the dialog then stays
                // open with a toast. On success the dialog is dismissed before the listener is
                // called.
                if(isValidInputValues()){
                    dismiss();
                    if(listener!=null) {
                        // When select-all is supported and every listed item is selected, the
                        // header's id -1 option is put at index 0 ahead of the real items. For
                        // example, 5 items with all 5 selected yields [All Xs, item1 … item5].
                        // loadAvailableFilters strips that leading id -1 option again on the next
                        // load.
                        if(currentFilterCategory.isSupportSelectAll() && isSelectAllItem()) {
                            FilterOption selectAllItem = getHeaderViewTag();
                            if (selectAllItem != null) {
                                filterOptionList.add(0, selectAllItem);
                            }
                        }
                        listener.onFilterOptionApplied(currentFilterCategory, filterOptionList);
                    }
                }
            }
        });
        Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtFromDate = (EditText) view.findViewById(R.id.txtFromDate);
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the picked date for the from field. setDate reads these flags once the
                // picker returns.
                isSettingFromDate = true;
                isSettingToDate = false;
                displayDatePickerDialog(fromDate);
            }
        });

        txtToDate = (EditText) view.findViewById(R.id.txtToDate);
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDate checks this flag before the from-flag, so a to-date pick wins if both
                // are set.
                isSettingToDate = true;
                displayDatePickerDialog(toDate);
            }
        });

        view.findViewById(R.id.clearFromDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the to-date is also empty, the whole range option at index 0 is removed.
                // Otherwise onDateChanged sets only its from bound to null and keeps the to bound.
                if (txtFromDate != null)
                {
                    txtFromDate.setText("");
                    fromDate = null;
                    if (toDate == null && filterOptionList.size() > 0) {
                        filterOptionList.remove(0);
                    } else {
                        onDateChanged(true, null);
                    }
                }
            }
        });
        view.findViewById(R.id.clearToDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the from-date clear: the range is dropped only when the from-date is
                // already empty.
                if (txtToDate != null)
                {
                    txtToDate.setText("");
                    toDate = null;
                    if (fromDate == null && filterOptionList.size() > 0) {
                        filterOptionList.remove(0);
                    } else {
                        onDateChanged(false, null);
                    }
                }
            }
        });

        txtFromAge = (EditText) view.findViewById(R.id.txtFromAge);
        // A press on the right compound drawable (index 2 of left, top, right, bottom) empties the
        // field. It returns false so the EditText still receives the touch for focus and cursor
        // handling.
        txtFromAge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable d[] = ((EditText)v).getCompoundDrawables();
                    if(d !=null && d.length==4 ) drawable = d[2];

                    if(drawable == null) return false;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect bounds = drawable.getBounds();

                    // The hit box spans x from (width − icon width − fuzz) to (width − right
                    // padding + fuzz), and y across the padded height ± fuzz. For example, with
                    // width 400, icon 40, padding 10 and fuzz 50, x runs from 310 to 440.
                    if (x >= (v.getRight() - v.getLeft() - bounds.width() - fuzz)
                            && x <= (v.getRight() - v.getLeft() - v.getPaddingRight() + fuzz)
                            && y >= (v.getPaddingTop() - fuzz)
                            && y <= (v.getHeight() - v.getPaddingBottom() + fuzz)) {
                        txtFromAge.setText("");
                    }
                }
                return false;
            }
        });
        // Every edit writes the from bound of the IntegerRange at index 0. Empty text writes 0.
        txtFromAge.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(txtFromAge.getText().toString())){
                    onIntegerRangeChanged(true, 0);
                }else {
                    try {
                        int fromText = Integer.parseInt(txtFromAge.getText().toString());
                        // A negative number is cleared from the field. Clearing re-enters this
                        // watcher with empty text, which then stores 0. Text that fails to parse,
                        // such as a value beyond int range, is only logged and leaves the range
                        // unchanged.
                        if(fromText >= 0 ){
                            onIntegerRangeChanged(true, fromText);
                        } else {
                            txtFromAge.setText("");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
        txtToAge = (EditText) view.findViewById(R.id.txtToAge);
        // Same clear-icon hit test as the from field, applied to the to field.
        txtToAge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable d[] = ((EditText)v).getCompoundDrawables();
                    if(d !=null && d.length==4 ) drawable = d[2];
                    if(drawable == null) return false;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect bounds = drawable.getBounds();

                    if (x >= (v.getRight() - v.getLeft() - bounds.width() - fuzz)
                            && x <= (v.getRight() - v.getLeft() - v.getPaddingRight() + fuzz)
                            && y >= (v.getPaddingTop() - fuzz)
                            && y <= (v.getHeight() - v.getPaddingBottom() + fuzz)) {
                        txtToAge.setText("");
                    }
                }
                return false;
            }
        });
        // Same handling as the from field, but writing the to bound: empty stores 0 and negatives
        // are cleared.
        txtToAge.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(txtToAge.getText().toString())){
                    onIntegerRangeChanged(false, 0);
                }else {
                    try {
                        int toText = Integer.parseInt(txtToAge.getText().toString());
                        if(toText >= 0 ){
                            onIntegerRangeChanged(false, toText);
                        } else {
                            txtToAge.setText("");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
        // Drops the range option, reports the shortened list and closes the dialog.
        view.findViewById(R.id.btnRemoveIntegerRange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOption();
            }
        });

        expandViewByWidth(view);
        expandViewByHeight(view, 200, 200);
        return view;
    }

    public void onStart(){
        super.onStart();
        // loadAvailableFilters runs on every start. It empties ltAvailableFilters first, so
        // repeated starts do not stack lists.
        loadAvailableFilters();

        // Hides the soft keyboard for the dialog's window.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        if(!StringUtils.isEmpty(customTitle)){
            setTitle(customTitle);
        }
    }

    public void onAttach(Activity activity){
        // The name is assigned before the base onAttach runs, so the base already sees it.
        this.dialogName = "AddEditCustomizedFilterPickAvailableDialog";
        super.onAttach(activity);
    }

    /**
     * Chooses the panel from the category. Integer-range categories get the age fields. The
     * aliases inactiveDate, regLastGeneratedDate and createdDate (case-insensitive) get the date
     * fields. Everything else gets an option list whose source depends on the alias and the filter
     * type.
     */
    private void loadAvailableFilters(){
        List<FilterOption> availableItems;
        ltAvailableFilters.removeAllViews();
        List<FilterOption> selectedItems = filterOptionList;

        if(currentFilterCategory.isIntegerRangeFilterCategory()){
            ltAges.setVisibility(View.VISIBLE);
            ltAvailableFilters.setVisibility(View.GONE);
            ltInactiveDate.setVisibility(View.GONE);

            // Restores the fields from the IntegerRange at index 0. setText fires the text
            // watchers, which write the same values back into that range; a stored 0 shows as "0".
            if(selectedItems!=null && selectedItems.size() > 0){
                IntegerRange ageFilterRange = (IntegerRange) selectedItems.get(0);
                txtFromAge.setText(String.valueOf(ageFilterRange.getFrom()));
                txtToAge.setText(String.valueOf(ageFilterRange.getTo()));
            }
        } else {
            if (currentFilterCategory.getAlias().equalsIgnoreCase("inactiveDate") || currentFilterCategory.getAlias().equalsIgnoreCase("regLastGeneratedDate") || currentFilterCategory.getAlias().equalsIgnoreCase("createdDate")) {
                ltAges.setVisibility(View.GONE);
                ltAvailableFilters.setVisibility(View.GONE);
                ltInactiveDate.setVisibility(View.VISIBLE);

                // Restores each date bound that is non-null. A null bound leaves its field empty
                // and its date field null.
                if(selectedItems!=null && selectedItems.size() > 0){
                    DateRange dateRange = (DateRange) selectedItems.get(0);
                    if(dateRange.getFrom()!=null) {
                        fromDate = dateRange.getFrom();
                        txtFromDate.setText(Utils.dateToShortDateSlashString(dateRange.getFrom()));
                    }
                    if(dateRange.getTo()!=null) {
                        toDate = dateRange.getTo();
                        txtToDate.setText(Utils.dateToShortDateSlashString(dateRange.getTo()));
                    }
                }
            } else {
                ltAges.setVisibility(View.GONE);
                ltAvailableFilters.setVisibility(View.VISIBLE);
                ltInactiveDate.setVisibility(View.GONE);

                if (currentFilterCategory.getAlias().equalsIgnoreCase("practiceType")) {
                    // The list is copied because items may be appended below; the same holds for
                    // the other ArrayList copies in this chain.
                    availableItems = new ArrayList<>(CacheDataManager.getMainSetSelectOptions().getPracticeTypes());
                } else if (currentFilterCategory.getAlias().equalsIgnoreCase("ageGroup")) {
                    if (filterType == FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                        // For meet event filters, the current meet's age groups are used when they
                        // exist; otherwise the cached age groups are used.
                        List runmeetAgeGroupList = MeetDataManager.getCurrentRunmeetAgeGroups();
                        if (runmeetAgeGroupList != null) {
                            availableItems = new ArrayList<FilterOption>(runmeetAgeGroupList);
                        } else {
                            availableItems = new ArrayList<FilterOption>(CacheDataManager.getAgeGroups());
                        }
                    } else {
                        availableItems = new ArrayList<FilterOption>(CacheDataManager.getAgeGroups());
                    }
                    //sort the age groups by their age bounds
                    Collections.sort(availableItems, (o1, o2) -> {
                        FilterOption obj1 = o1;
                        FilterOption obj2 = o2;
                        int obj1SortLowVal = 0, obj2SortLowVal = 0;
                        if (((AgeGroup)obj1).getAgeLow() != ((AgeGroup)obj2).getAgeLow()) {
                            obj1SortLowVal = ((AgeGroup)obj1).getAgeLow();
                            obj2SortLowVal = ((AgeGroup)obj2).getAgeLow();
                        } else {
                            if (((AgeGroup)obj1).getAgeLow() == 0) {
                                obj1SortLowVal = ((AgeGroup)obj1).getAgeHigh();
                                obj2SortLowVal = ((AgeGroup)obj2).getAgeHigh();
                            } else {
                                obj1SortLowVal = ((AgeGroup)obj1).getAgeHighValue();
                                obj2SortLowVal = ((AgeGroup)obj2).getAgeHighValue();
                            }
                        }
                        return obj1SortLowVal - obj2SortLowVal;
                    });
                } else if (currentFilterCategory.getAlias().equalsIgnoreCase("dateRange")) {
                    availableItems = new ArrayList<>(CacheDataManager.getPracticeDateRanges());
                } else if (currentFilterCategory.getAlias().equalsIgnoreCase("distances") &&
                        filterType == FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                    availableItems = new ArrayList<>(MeetDataManager.getCurrentRunmeetDistance());
                } else if (currentFilterCategory.getAlias().equalsIgnoreCase("racetype") &&
                        filterType == FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                    availableItems = new ArrayList<>(MeetDataManager.getCurrentRunmeetRaceType());
                } else if (currentFilterCategory.getAlias().equalsIgnoreCase("stroke") &&
                        filterType == FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                    availableItems = new ArrayList<>(MeetDataManager.getCurrentRunmeetStroke());
                } else if (filterType == FILTER_TYPE.REMOTE_FILTER || currentFilterCategory instanceof RemoteFilterCategory) {
                    availableItems = ((RemoteFilterCategory) currentFilterCategory).getValues();
                } else {
                    availableItems = CacheDataManager.getSelectOptions().getGroupFilterOptions(currentFilterCategory.getAlias());
                }
                // Adds an "Unassigned" entry with id 0 for locations and roster groups.
                // createAvailableFilterList sorts by name, so its final position depends on the
                // other names.
                if(currentFilterCategory.getAlias().equalsIgnoreCase("locations")){
                    availableItems.add(new Location(0, "Unassigned"));
                }
                if(currentFilterCategory.getAlias().equalsIgnoreCase("rosterGroups")){
                    availableItems.add(new RosterGroup(0, "Unassigned"));
                }
                //check if view is calendar
                boolean isCalendarView = false;
                // A first item of type DateRange switches the list to single-choice date-range
                // rows (type 0); any other first item gives checkable rows (type 1).
                if(availableItems!=null && availableItems.size()>0 && availableItems.get(0) instanceof DateRange) {
                    isCalendarView = true;
                }

                //set the available filters to view
                if(availableItems != null && availableItems.size() > 0) {
                    ltAvailableFilters.addView(createAvailableFilterList(availableItems, isCalendarView? 0 : 1));
                }

                // The header appears only for select-all categories with more than one item. A
                // leading id -1 option left over from an earlier Done is removed so it is not
                // counted as a selection.
                if(currentFilterCategory.isSupportSelectAll() && availableItems != null && availableItems.size() > 1) {
                    if(filterOptionList.size() > 0 && filterOptionList.get(0).getId() == -1)
                        filterOptionList.remove(filterOptionList.get(0));
                    String itemName = "Selection";
                    if (currentFilterCategory.getName() != null && !currentFilterCategory.getName().isEmpty())
                        itemName = currentFilterCategory.getName();
                    // A category named "Location" gives "All Locations". A null or empty name
                    // gives "All Selections".
                    String title = String.format("All %ss", itemName);
                    FilterOption filterOption = new FilterOption(-1, title);
                    // The header starts checked when the working list has as many entries as there
                    // are available items. It is inserted at index 0, above the list widget.
                    View allItems = createAvailableFilterListItem(filterOption, availableItems.size() == filterOptionList.size());
                    ltAvailableFilters.addView(allItems, 0);
                }
            }
        }
    }

    /**
     * Builds one checkable row outside the list widget; here it is used for the "All" header.
     * Tapping flips the current check state. On the id -1 header, checking selects every listed
     * item and unchecking clears the working list, and then the list redraws. On any other row
     * only that option is added or removed.
     */
    private View createAvailableFilterListItem(FilterOption filterOption, boolean isSelectedItem){
        View view = View.inflate(getActivity(), R.layout.accounts_available_filter_item, null);
        View txtCheckView = view.findViewById(R.id.check);
        TextView txtFilterTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtFilterTitle.setText(filterOption.getName());
        // For UK organisations, names containing "Check" are shown with "Cheque" instead; the
        // stored option keeps its original name.
        if (OrgContextManager.Companion.isUKOrgRegion()
                && filterOption.getName().contains("Check"))
            txtFilterTitle.setText(filterOption.getName().replace("Check","Cheque"));
        view.setTag(filterOption);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isToBeSelected = !(txtCheckView.getVisibility()==View.VISIBLE);
                setCheckedView(v, isToBeSelected);
                if(v.getTag() instanceof FilterOption && ((FilterOption)v.getTag()).getId() == -1) {
                    if(isToBeSelected) {
                        selectAllItems();
                    } else {
                        filterOptionList.clear();
                    }
                    refreshListView();
                } else {
                    onAvailableItemCheckChanged(filterOption, isToBeSelected);
                }
            }
        });
        setCheckedView(view, isSelectedItem);
        return view;
    }

    /**
     * Sorts the options in place by name, ignoring case, then wraps them in a list widget. Type 0
     * gives date-range rows and any other type gives checkable rows. Each row's selected state
     * comes from filterOptionList.contains, so it depends on FilterOption equality.
     */
    private ModernListView createAvailableFilterList(List<FilterOption> availableFilterOptions,final int type){
        Collections.sort(availableFilterOptions, new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption o1, FilterOption o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        ModernListView<FilterOption> itemWidget = new ModernListView<FilterOption>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int position) {
                if (type == 0){
                    return new DateRangeFilterOptionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.practice_filter_daterange_list_item, null));
                } else
                    return new FilterOptionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.accounts_available_filter_item, null));
            }
            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int position, FilterOption item) {
                if (holder instanceof FilterOptionViewHolder) {
                    ((FilterOptionViewHolder) holder).init(item, filterOptionList != null && filterOptionList.contains(item));
                } else if (holder instanceof DateRangeFilterOptionViewHolder) {
                    ((DateRangeFilterOptionViewHolder) holder).init(item, filterOptionList != null && filterOptionList.contains(item));
                }
            }
            // For payment methods, when card payments are not set up, removes every option whose
            // name contains "credit card" (any case) before the items are stored. The removal goes
            // through the iterator, so it shrinks the caller's collection too.
            @Override
            public void setItems(Collection<FilterOption> filterOptions) {
                //remove credit card options when credit card payments are not set up
                if (type != 0) {
                    if (currentFilterCategory.getAlias().equalsIgnoreCase("paymentMethods") && !CacheDataManager.isCCACHSetup()) {
                        Iterator<FilterOption> it = filterOptions.iterator();
                        while (it.hasNext()) {
                            FilterOption item = it.next();
                            if (item.getName().toLowerCase().contains("credit card"))
                                it.remove();
                        }
                    }
                }
                super.setItems(filterOptions);
            }
        };
        itemWidget.setItems(availableFilterOptions);
        return itemWidget;
    }

    /**
     * Walks the view tree depth-first. It hides every ODToggleButton and resets every LinearLayout
     * to the white background, recursing only into LinearLayouts. Other view groups are not
     * entered.
     */
    private void resetDateRangeSelection(ViewGroup container){
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof ODToggleButton)
                ((ODToggleButton) v).setVisibility(View.INVISIBLE);
            else if (v instanceof LinearLayout) {
                ((LinearLayout)v).setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
                resetDateRangeSelection((LinearLayout) v);
            }
        }
    }

    /**
     * Single-choice date-range row. A tap first clears the highlight across the whole panel, then
     * highlights this row and records it. onAvailableItemCheckChanged empties the list for a
     * DateRange, so only one stays selected.
     */
    private View createAvailableDateRangeListItem(FilterOption filterOption, boolean isSelectedItem){
        View view = View.inflate(getActivity(), R.layout.practice_filter_daterange_list_item, null);
        final ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
        final ODToggleButton rdoSelect = (ODToggleButton) view.findViewById(R.id.rdoSelect);
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        view.setTag(filterOption);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDateRangeSelection(ltAvailableFilters);
                container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                rdoSelect.setVisibility(View.VISIBLE);
                onAvailableItemCheckChanged(filterOption, true);
            }
        });
        if(isSelectedItem) {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
            rdoSelect.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
            rdoSelect.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Selecting a DateRange replaces the whole list. Other options are appended unless an equal
     * one is already there. Deselecting removes the first equal entry; it does nothing if none is
     * found.
     */
    private void onAvailableItemCheckChanged(FilterOption filterOption, boolean isSelected){
        if(isSelected){
            if(filterOption instanceof DateRange) filterOptionList.clear();
            if(!filterOptionList.contains(filterOption)){
                filterOptionList.add(filterOption);
            }
        } else {
            filterOptionList.remove(filterOption);
        }
    }

    /**
     * Opens the short date picker preset to the given date, which may be null. The picked date
     * goes to setDate, which uses the flags to pick the field.
     */
    private void displayDatePickerDialog(Date date){
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener(){
            public void onSelectButtonClicked(Date selectedDate){
                setDate(selectedDate);
            }
        }, date);
    }

    /**
     * Exactly one branch runs, to-date first. A to-date earlier than the from-date, or a from-date
     * later than the to-date, shows a toast and returns. In that case neither the stored dates nor
     * the fields change. Equal dates are accepted because compareTo returns 0.
     */
    private void setDate(Date date){
        if(isSettingToDate){
            isSettingToDate = false;
            if (fromDate != null && date.compareTo(fromDate)<0){
                Toast.makeText(getContext(), "Invalid Date Range!", Toast.LENGTH_SHORT).show();
                return;
            }
            toDate = date;
            onDateChanged(false, date);
        } else if(isSettingFromDate){
            isSettingFromDate = false;
            if (toDate != null && date.compareTo(toDate)>0){
                Toast.makeText(getContext(), "Invalid Date Range!", Toast.LENGTH_SHORT).show();
                return;
            }
            fromDate = date;
            onDateChanged(true, date);
        }
        // Both fields are redrawn from the stored dates after any accepted pick.
        if (fromDate != null)
            txtFromDate.setText(Utils.dateToShortDateSlashString(fromDate));
        if (toDate != null)
            txtToDate.setText(Utils.dateToShortDateSlashString(toDate));

    }

    /**
     * On an empty list, a range option is first created for this alias, given id 1, and cast to
     * IntegerRange. Then one bound is written. For example, typing 5 into the from field on an
     * empty list creates that range with from 5.
     */
    private void onIntegerRangeChanged(boolean isFrom, int age){
        if(filterOptionList.size() == 0){
            IntegerRange ageRangeOption = FilterCategory.createFilterOption(currentFilterCategory.getAlias());
            ageRangeOption.setId(1);
            filterOptionList.add(ageRangeOption);
        }
        IntegerRange ageFilterRange = (IntegerRange)filterOptionList.get(0);
        if(isFrom) {
            ageFilterRange.setFrom(age);
        } else {
            ageFilterRange.setTo(age);
        }
    }

    /**
     * Same lazy creation as onIntegerRangeChanged but with a plain DateRange. A null date clears
     * just that bound.
     */
    private void onDateChanged(boolean isFrom, Date date){
        if(filterOptionList.size() == 0){
            DateRange dateRangeOption = new DateRange();
            dateRangeOption.setId(1);
            filterOptionList.add(dateRangeOption);
        }
        DateRange dateRange = (DateRange)filterOptionList.get(0);
        if(isFrom) {
            dateRange.setFrom(date);
        } else {
            dateRange.setTo(date);
        }
    }

    /**
     * Does nothing on an empty list, and the dialog stays open. Otherwise it removes index 0,
     * sends the remaining list to the listener, and dismisses.
     */
    private void removeOption(){
        if(filterOptionList.size()>0) {
            filterOptionList.remove(0);
            if(listener!=null) {
                listener.onFilterOptionApplied(currentFilterCategory, filterOptionList);
            }
            dismiss();
        }
    }

    /**
     * Stops at the first option that fails isValidOption and shows one toast. An empty list counts
     * as valid.
     */
    private boolean isValidInputValues(){
        for (FilterOption filterOption: filterOptionList){
            if(!filterOption.isValidOption()){
                Toast.makeText(getContext(), "Invalid filter values!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void refreshListView() {
        if (lOptionItemView() != null) {
            lOptionItemView().refreshView();
        }
    }

    /**
     * Returns the first ModernListView child of the options panel. It is null in the range panels
     * or when there were no available items.
     */
    private ModernListView lOptionItemView() {
        for (int i = 0; i < ltAvailableFilters.getChildCount(); i++)
        {
            if (ltAvailableFilters.getChildAt(i) instanceof ModernListView)
                return (ModernListView) ltAvailableFilters.getChildAt(i);
        }
        return null;
    }

    /**
     * Replaces the working list with every item the list widget holds, after credit-card
     * filtering. It does nothing when there is no list widget.
     */
    private void selectAllItems() {
        ModernListView optionItem = lOptionItemView();
        if (optionItem != null) {
            filterOptionList.clear();
            filterOptionList.addAll(optionItem.getItems());
            refreshListView();
        }
    }

    /**
     * Keeps the "All" header's check in step with the selection after a single row changes. The
     * header is found by its id -1 tag.
     */
    private void refreshHeaderItemIfNeed() {
        boolean hasHeaderItem = isSelectAllItem();
        for (int i = 0; i < ltAvailableFilters.getChildCount(); i++)
        {
            View v = ltAvailableFilters.getChildAt(i);
            if (v.getTag() instanceof  FilterOption && ((FilterOption) v.getTag()).getId() == -1) {
                setCheckedView(v, hasHeaderItem);
                break;
            }
        }
    }

    /**
     * Returns quietly when the view lacks either the check view or the title view.
     */
    private void setCheckedView(View v, boolean isSelected) {
        View txtCheckView = v.findViewById(R.id.check);
        TextView txtFilterTitle = (TextView)v.findViewById(R.id.txtTitle);
        if (txtCheckView == null || txtFilterTitle == null) return;
        if(isSelected){
            txtCheckView.setVisibility(View.VISIBLE);
            txtFilterTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        }else{
            txtCheckView.setVisibility(View.INVISIBLE);
            txtFilterTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
        }
    }

    /**
     * Compares sizes only, not contents: 3 listed items with 3 selected returns true. An empty
     * list widget always returns false.
     */
    private boolean isSelectAllItem() {
        return lOptionItemView() != null && lOptionItemView().getItems() != null
                && lOptionItemView().getItems().size() != 0
                && lOptionItemView().getItems().size() == filterOptionList.size();
    }

    /**
     * Returns the tag of the first child tagged with a FilterOption. loadAvailableFilters inserts
     * the "All" header at index 0, so this is the header when one exists.
     */
    private FilterOption getHeaderViewTag() {
        for (int i = 0; i < ltAvailableFilters.getChildCount(); i++)
        {
            View v = ltAvailableFilters.getChildAt(i);
            if(v.getTag() != null && v.getTag() instanceof FilterOption) {
                return (FilterOption) v.getTag();
            }
        }
        return null;
    }

    /**
     * Checkable row used inside the list widget. In a SingleOptionFilterCategory a tap makes this
     * item the only selection and redraws the list, so the previous check disappears. Otherwise
     * the tap toggles this item and, for select-all categories, updates the header.
     */
    private class FilterOptionViewHolder extends RecyclerView.ViewHolder {
        private View check;
        private TextView txtTitle;

        public FilterOptionViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            txtTitle = (TextView)itemView.findViewById(R.id.txtTitle);
        }

        public void init(FilterOption filterOption, boolean isSelectedItem){
            if(filterOption != null){
                txtTitle.setText(filterOption.getName());
                if (OrgContextManager.Companion.isUKOrgRegion()
                        && filterOption.getName().contains("Check"))
                    txtTitle.setText(filterOption.getName().replace("Check","Cheque"));
                itemView.setTag(filterOption);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentFilterCategory instanceof SingleOptionFilterCategory){
                            filterOptionList.clear();
                            filterOptionList.add(filterOption);
                            refreshListView();
                        }else {
                            if (check.getVisibility() == View.VISIBLE) {
                                check.setVisibility(View.INVISIBLE);
                                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                                onAvailableItemCheckChanged(filterOption, false);
                            } else {
                                check.setVisibility(View.VISIBLE);
                                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                                onAvailableItemCheckChanged(filterOption, true);
                            }
                            if(currentFilterCategory.isSupportSelectAll()) {
                                refreshHeaderItemIfNeed();
                            }
                        }
                    }
                });
                if(isSelectedItem){
                    check.setVisibility(View.VISIBLE);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                }else{
                    check.setVisibility(View.INVISIBLE);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                }
            }
        }
    }

    /**
     * Single-choice row for date ranges inside the list widget. A tap clears the highlight across
     * the whole options panel before marking this row, and the list then holds only this range.
     */
    private class DateRangeFilterOptionViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private ViewGroup container;
        private ODToggleButton rdoSelect;
        public DateRangeFilterOptionViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.container);
            rdoSelect = (ODToggleButton) itemView.findViewById(R.id.rdoSelect);
            txtTitle = (TextView)itemView.findViewById(R.id.txtTitle);
        }

        public void init(FilterOption filterOption, boolean isSelectedItem){
            if(filterOption != null){
                txtTitle.setText(filterOption.getName());
                itemView.setTag(filterOption);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetDateRangeSelection(ltAvailableFilters);
                        container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                        rdoSelect.setVisibility(View.VISIBLE);
                        onAvailableItemCheckChanged(filterOption, true);
                    }
                });

                if(isSelectedItem) {
                    container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                    rdoSelect.setVisibility(View.VISIBLE);
                } else {
                    container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
                    rdoSelect.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
