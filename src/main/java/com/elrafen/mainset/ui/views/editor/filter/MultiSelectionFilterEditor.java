/*
 * Shows a filter definition's possible values as a checkbox or radio list and writes the chosen
 * ones back into the filter. onCreateEditor finds the all-selection option, builds the selection
 * view with rules for that option, and links item changes to the positive button. onShown then
 * renders the list and pre-selects the entries that match the filter's stored values. getValue
 * turns the selection back into BaseFilterValue entries on data. When the definition has no
 * possible values, selectionViews is null, so onShown does nothing and getValue returns data
 * unchanged.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectionFilterEditor extends BaseFilterEditor<BaseFilter> {
    public static final String TAGS = "tags";
    public static final String FAVORITE = "favorite";
    public static final String TEST_SETS = "test_set";
    public static final String ATTENDANCE_TAKEN = "attendance_taken_id";
    /**
     * Field names mapped to grid display; any other field name, ATTENDANCE_TAKEN included, gets
     * null here and keeps the view's own mode.
     */
    private static Map<String, ListView.DisplayMode> modeMap = new HashMap<>();
    /**
     * The first possible value flagged as the all-selection, or null if none is flagged; getValue
     * compares against it by identity to mark the all option.
     */
    private PossibleFilterValue allOptionsFilter = null;

    static{
        modeMap.put(TAGS, ListView.DisplayMode.Grid);
        modeMap.put(FAVORITE, ListView.DisplayMode.Grid);
        modeMap.put(TEST_SETS, ListView.DisplayMode.Grid);
    }

    @Override
    public boolean longView() {
        return true;
    }

    @Override
    public void validate() {

    }

    @Override
    protected boolean cloneInputData(){return false;}

    /**
     * Set in onCreateEditor and read later both by the anonymous view, to pick radio or checkbox
     * cells, and by getValue, to choose single or multi output.
     */
    boolean isExclusiveSelection = false;
    @Override
    public View onCreateEditor(Context context, BaseFilter currentFilter) {
        final PossibleFilterValue[] possibleFilterValues = currentFilter.getDefinition().getValues();
        // Nulling selectionViews here is what makes onShown and getValue skip their work for an
        // empty definition.
        if (possibleFilterValues.length == 0) {
            selectionViews = null;
            return setupEmptyView(currentFilter.getFilterName());
        }
        // Reset before scanning so an all option from an earlier call does not carry over; the
        // loop keeps only the first match.
        allOptionsFilter = null;
        for (PossibleFilterValue possibleFilterValue : possibleFilterValues) {
            if (possibleFilterValue.isAllSelection()) {
                allOptionsFilter = possibleFilterValue;
                break;
            }
        }
        isExclusiveSelection = isExclusiveMode(currentFilter);
        selectionViews = new BaseSelectionView<PossibleFilterValue>(context) {
            @Override
            public SelectionViewType getSelectionViewType() {
                return isExclusiveSelection ? SelectionViewType.RADIO : SelectionViewType.CHECKBOX;
            }

            @Override
            protected int preferredColumns() {
                return 2;
            }

            @Override
            protected boolean prepareDataIfHavingAllSelection(PossibleFilterValue selectedItem, List<PossibleFilterValue> dataSet, boolean checked) {
                if (allOptionsFilter == null)
                    return false;
                if (selectedItem.isAllSelection()) {
                    dataSet.clear();
                    if (checked)
                        dataSet.addAll(Arrays.asList(possibleFilterValues));
                } else {
                    if (dataSet.size() + 1 == possibleFilterValues.length && checked) {
                        dataSet.clear();
                        dataSet.addAll(Arrays.asList(possibleFilterValues));
                    } else {
                        dataSet.remove(allOptionsFilter);
                    }
                }
                return true;
            }

            @Override
            protected void render(ViewGroup itemView, int position, PossibleFilterValue displayedValue) {
                View defaultCell;
                if (itemView.getChildCount() == 0){
                    defaultCell = LayoutInflater.from(getContext()).inflate(R.layout.selection_item, null, true);
                    itemView.addView(defaultCell);
                } else {
                    defaultCell = itemView.getChildAt(0);
                }

                TextView titleTextView = defaultCell.findViewById(R.id.titleTextView);
                titleTextView.setText(displayedValue.getDisplayName());
            }

            @Override
            protected boolean equals(int position, PossibleFilterValue a1, PossibleFilterValue a2) {
                LogUtils.i(String.format("%s - %s - %s - %s", a1.getDisplayName(), a1.getValue().getValueOf(), a2.getValue().getValueOf(), a1.getValue().getValueOf().equals(a2.getValue().getValueOf())));
                return (a1.getValue().getValueOf().equals(a2.getValue().getValueOf())) || ("Any".equals(a1.getDisplayName()) && a1.getDisplayName().equals(a2.getDisplayName()));
            }
        };
        // The display mode is looked up by field name; a null result leaves the view's default.
        ListView.DisplayMode mode = modeMap.get(currentFilter.getDefinition().getFieldName());
        if (mode != null)
            selectionViews.showMode(mode);

        // Arrays.asList gives a fixed-size list backed by the same array that
        // prepareDataIfHavingAllSelection copies from.
        selectionViews.setSource(new FilterSourceAdapter<PossibleFilterValue>() {
            @Override
            public List<PossibleFilterValue> allItems() {
                return Arrays.asList(possibleFilterValues);
            }
        });

        // Forwards the view's enable flag to positiveButton; the null check covers a dialog with
        // no positive button yet.
        selectionViews.setItemChangedListener(new AbstractSelectionView.ISelectionItemChangedListener() {
            @Override
            public void onSelectionItemChange(boolean enable) {
                if (positiveButton != null) {
                    positiveButton.setEnabled(enable);
                }
            }
        });

        return selectionViews;
    }
    /**
     * Protected so a subclass can force radio or checkbox mode; the default follows the filter's
     * isExclusiveList flag.
     */
    protected boolean isExclusiveMode(BaseFilter currentFilter) {
        return currentFilter.isExclusiveList();
    }
    AbstractSelectionView<PossibleFilterValue> selectionViews;

    @Override
    public void onShown() {
        super.onShown();
        if (selectionViews == null)
            return;
        // The list is rendered before the defaults are selected.
        selectionViews.render();

        // Stored values that hold a list match every possible value whose getValueOf is in that
        // list. Scalar values match by equality with getValue. The contains checks stop two stored
        // values from adding the same option twice.
        IFilterValue[] checkedValues = data.getValues();
        List<PossibleFilterValue> selectedValue = new ArrayList<>();
        PossibleFilterValue[] possibleValues = data.getDefinition().getValues();

        // With no stored values, selectDefaults still runs, with an empty list.
        if (checkedValues != null)
        for (IFilterValue value : checkedValues) {
            for (PossibleFilterValue possibleValue: possibleValues) {
                if (value.getValueObject() instanceof ArrayList){
                    if (value.getValueList().size() > 0 && value.getValueList().contains(possibleValue.getValue().getValueOf()) && !selectedValue.contains(possibleValue)) {
                        selectedValue.add(possibleValue);
                    }
                } else {
                    if (value.getValue().equals(possibleValue.getValue().getValueOf()) && !selectedValue.contains(possibleValue)) {
                        selectedValue.add(possibleValue);
                    }
                }
            }
        }

        selectionViews.selectDefaults(selectedValue);
    }

    @Override
    public BaseFilter getValue() {
        if (selectionViews == null)
            return data;
        // Multi mode writes one BaseFilterValue per selected item. setAllOption is true only for
        // the allOptionsFilter instance itself.
        if (!isExclusiveSelection) {
            List<BaseFilterValue> filterValues = new ArrayList<>();
            List<PossibleFilterValue> selectedValues = selectionViews.getSelectedsData();
            for (PossibleFilterValue value:selectedValues) {
                EntryValue entryValue = value.getValue();
                BaseFilterValue filterValue = FilterHelper.newFilterValue();
                filterValue.setType(getTypeName(entryValue.getType()));
                filterValue.setValue(entryValue.getValue());
                filterValue.setDisplayName(value.getDisplayName());
                filterValue.setAllOption(value == allOptionsFilter);
                filterValues.add(filterValue);
            }

            // Replaces the whole value array; an empty selection stores an empty array.
            data.setValues(filterValues.toArray(new BaseFilterValue[0]));
        }else {
            // Exclusive mode stores the single selection, or an empty array when nothing is
            // selected.
            BaseFilterValue filterValue = FilterHelper.newFilterValue();
            PossibleFilterValue selectedValue = selectionViews.getSelectedData();
            if (selectedValue != null) {
                EntryValue entryValue = selectedValue == null ? null : selectedValue.getValue();
                filterValue.setType(getTypeName(entryValue != null ? entryValue.getType() : null));
                filterValue.setValue(entryValue == null ? "" : entryValue.getValue());
                filterValue.setDisplayName(selectedValue.getDisplayName());
                data.setValues(new BaseFilterValue[]{filterValue});
            }else{
                data.setValues(new BaseFilterValue[]{});
            }
        }

        return data;
    }

    private String getTypeName(EntryValue.Type type) {
        // Use the @SerializedName of the enum constant's field, falling back to the constant name.
        try {
            // A null type throws inside the try and yields "". A constant annotated
            // @SerializedName("x") yields "x".
            SerializedName serializedName = type.getDeclaringClass().getDeclaredField(type.name()).getAnnotation(SerializedName.class);
            if (serializedName == null)
                return type.name();
            else
                return serializedName.value();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return type == null ? "" : type.name();
        }
    }

    @Override
    public String toDisplayValue(BaseFilter currentFilter) {
        // Shows "Any" whenever the filter has an any-selection option, whatever values are chosen.
        if (currentFilter != null && currentFilter.getAnySelectionOption() != null)
            return "Any";
        return super.toDisplayValue(currentFilter);
    }

    /**
     * A single-line, centred, gray message 44dp high; a filter named "Tags" gives "No Tags found".
     */
    protected View setupEmptyView(String filterName) {
        TextView emptyView = new TextView(getContext());
        emptyView.setText(String.format("No %s found", filterName));
        emptyView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        emptyView.setMinLines(1);
        emptyView.setMaxLines(1);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setHeight((int) UIHelper.dpToPixel(44));
        emptyView.setTextSize(18);
        emptyView.setPadding(0, 0, 0, 5);
        return emptyView;
    }

    @Override
    public EditText forceFocusOnShown() {
        // The list has no text field to focus, so none is returned.
        return null;
    }


}
