/*
 * Edits the filter values of an InstantView in the editor inherited from EditSavedFilterView.
 * createEditor must run first, because it sets originalFilter, which initSavedFilter,
 * getDefaultFilters and getSavedFilter all read. initSavedFilter fills the form and the filter
 * list from originalFilter. getSavedFilter writes the edited filters back into originalFilter and
 * returns that object.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.helpers.SavedViewCloner;
import com.elrafen.dataviews.models.InstantView;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstantSavedViewDialog extends EditSavedFilterView {

    private InstantView originalFilter;
    public InstantSavedViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void initSavedFilter() {
        BaseFilter filter = null;
        List<IFilter> list = new ArrayList<>();
        // Filters that have values are shown as they are. A filter with no values is replaced by a
        // new filter that copies only its specId, definition and name.
        for (IFilter filterTmp : originalFilter.getFilters()) {
            if(filterTmp.getValues().length>0){
                list.add(filterTmp);
            }else{
                filter = FilterHelper.newFilter();
                filter.setSpecId(originalFilter.getSpecId());
                filter.setDefinition(filterTmp.getDefinition());
                filter.setFilterName(filterTmp.getFilterName());
                list.add(filter);
            }
        }
        if (savedFilter != null) {
            this.filterNameEditText.setText(savedFilter.getName());
            this.isDefaultFilterCheckBox.setChecked(savedFilter.isFavorite());
        }

        // Stores the starting name, or an empty string when the text is null, and the starting
        // checkbox state as view tags before the list reloads.
        this.filterNameEditText.setTag(R.id.relatedName, filterNameEditText.getText()==null?"":filterNameEditText.getText().toString());
        this.isDefaultFilterCheckBox.setTag(this.isDefaultFilterCheckBox.isChecked());
        this.isDefaultFilterCheckBox.setVisibility(isDefaultFilterHidden?View.GONE:View.VISIBLE);
        this.ltName.setVisibility(isNameHidden?View.GONE:View.VISIBLE);


        reloadFilterItems(list);

        // The name is editable and its clear icon visible only for a view not yet saved (filterId
        // <= 0 or no savedFilter). INVISIBLE keeps the icon's space in the layout.
        UIHelper.setEditTextStatus(filterNameEditText, savedFilter == null || savedFilter.getFilterId() <= 0);

        this.icnFilterNameClearText.setVisibility(savedFilter != null && savedFilter.getFilterId() > 0
            ? View.INVISIBLE
            : View.VISIBLE);
    }

    @Override
    protected void reloadFilterItems(List<IFilter> filters) {
        List<BaseFilter> filterList = new ArrayList<>();
        for (IFilter filter : filters){
            // Every filter must be a BaseFilter, or the cast throws ClassCastException.
            filterList.add((BaseFilter)filter);
        }
        adapter.setItems(filterList);
        refreshView();
    }

    @Override
    protected boolean handleClearBtnClicked(){
        // Acts only when the list was changed and the button is enabled. It restores savedFilter
        // from originalFilter, when savedFilter exists, and rebuilds the form. It returns true in
        // every case.
        if (isFilterListModified && btnClearFilter.isEnabled()) {
            if (savedFilter != null) {
                savedFilter = SavedView.clone(originalFilter, originalFilter.getSpecId());
            }
            initSavedFilter();
            setBtnClearFilterEnabled(isHasModified(savedFilter));
        }
        return true;
    }

    protected List<String> excludeFilters() {
        return null;
    }
    @Override
    protected String getApplyFilterTitle(IFilterDefinition filter){
        return filter.getName();
    }

    @Override
    public View createEditor(Context context, ISavedView data) {
        if(data instanceof InstantView) {
            InstantView customFilter = (InstantView) data;
            savedFilter = SavedView.clone(customFilter, customFilter.getSpecId());
            // originalFilter is built through SavedViewCloner with the filter map set to null,
            // separately from the SavedView clone held in savedFilter.
            originalFilter = SavedViewCloner.getCopier(customFilter.getSpecId()).setFilterMap(null).clone(customFilter);
        }
        return this;
    }

    public ISavedView getSavedFilter(){
        IFilter[] filters = this.getFilterListViewFilters();
        originalFilter.setFilters(filters);
        return originalFilter;
    }

    /**
     * A Range definition maps to the Date or Number editor key by its data type, and falls back to
     * its own type name. Other types use their type name directly.
     */
    protected String getFilterEditorKeyByDefinitionType(IFilterDefinition definition) {
        if (definition.getType() == FilterDefinition.Type.Range){
            Filter rangeDefinition = (Filter) definition;
            if (rangeDefinition.isDateRangeDataType()){
               return FilterDefinition.Type.Date.name();
            }
            else if (rangeDefinition.isNumberRangeDataType()){
                return FilterDefinition.Type.Number.name();
            }
            return  definition.getType().name();
        }else{
            return definition.getType().name();
        }
    }

    protected Map<String,IFilter> getDefaultFilters(){
        // LinkedHashMap keeps the filters' order; when two filters share a key, the later one
        // replaces the earlier.
        Map<String,IFilter> defaultFilters = new LinkedHashMap<>();
        for (IFilter instantViewFilter : originalFilter.getFilters()){
            defaultFilters.put(instantViewFilter.getFilterKey(),instantViewFilter);
        }
        return defaultFilters;
    }

    @Override
    public void validateThirdAction() {

        validateView(true);
    }

    @Override
    protected String getSpecId() {
        if(originalFilter!=null){
            return originalFilter.getSpecId();
        }
        return super.getSpecId();
    }
}
