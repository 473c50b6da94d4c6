/*
 * Edits one saved filter view: a name field, a default-filter checkbox and a list of filter rows,
 * each row opening a dialog that edits its values. createEditor stores a deep copy of the incoming
 * view, and onShown then finds the widgets, builds the list and calls initSavedFilter.
 * initSavedFilter merges the copy's filters with the filter definitions from the Configuration and
 * records the baseline that hasModified compares against. Applying a row's dialog marks the list
 * modified and resets rows that depend on it; getValue writes the name, the rows and the checkbox
 * back into the copy. setConfiguration and createEditor must run before onShown, and the
 * widget-based methods need onShown to have run first.
 */
package com.elrafen.mainset.ui.views.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rits.cloning.Cloner;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.FilterDependency;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.ui.adapter.SavedFilterAdapter;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.filter.FilterEditorRegistry;
import com.elrafen.mainset.ui.views.editor.filter.NumberRangeFilterEditor;
import com.elrafen.mainset.ui.views.editor.filter.TextFilterEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class EditSavedFilterView extends LinearLayout implements IEditor<ISavedView> {
    /**
     * Working copy of the view being edited; it is null for a new view until getSavedFilter
     * creates one.
     */
    protected ISavedView savedFilter;
    private Configuration configuration;
    private RecyclerView list;
    protected SavedFilterAdapter adapter;

    protected View ltName;
    protected GMEditText filterNameEditText;
    protected View icnFilterNameClearText;
    protected GMButton btnClearFilter;
    protected GMCheckBox isDefaultFilterCheckBox;

    /**
     * Set after a row's dialog is applied, or from hasUnsavedChanges when the view is shown; the
     * clear action does not reset it.
     */
    protected boolean isFilterListModified = false;

    protected boolean isDefaultFilterHidden = false;
    protected boolean isNameHidden = false;

    public static final String NAME_KEY = "name";
    public static final String TO_KEY = "to";
    public static final String FROM_KEY = "from";
    public static final String KEY_ACTIONS_BOTTOM_VISIBLE = "KEY_ACTIONS_BOTTOM_VISIBLE";
    /**
     * One static deep-cloning instance shared by every instance of this view.
     */
    protected static Cloner cloner = Cloner.standard();


    /**
     * The row-editor dialog that is currently open; taps on rows are ignored while it is showing,
     * and the dismiss callback sets it back to null.
     */
    protected AlertDialog alertDialog = null;
    protected IActionListener<ISavedView> actionListener = null;

    /**
     * Only inflates and attaches the layout; every widget field stays null until onShown looks it
     * up.
     */
    public EditSavedFilterView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.edit_saved_filter_view, this, true);
    }

    /**
     * Keeps the flag and both buttons in step; btnClearFilter must already be assigned, so this
     * can only run from onShown onward.
     */
    public void setFilterListModified(boolean isFilterListModified) {
        this.isFilterListModified = isFilterListModified;
        setBtnClearFilterEnabled(isFilterListModified);
        setBtnApplyFilterEnabled(isFilterListModified);
    }

    /**
     * Does nothing in this class; the apply-button state is only recorded through calls to this
     * hook.
     */
    public void setBtnApplyFilterEnabled(boolean enabled) {
    }

    public void setBtnClearFilterEnabled(boolean enabled) {
        btnClearFilter.setEnabled(enabled);
        // Enabled uses the gray_disable background with primary_black text, and disabled uses
        // gray_pale with light_gray text.
        btnClearFilter.setBackgroundColor(UIHelper.getResourceColor(enabled ? R.color.gray_disable : R.color.gray_pale));
        btnClearFilter.setTextColor(UIHelper.getResourceColor(enabled ? R.color.primary_black : R.color.light_gray));
    }

    @Override
    public boolean hasModified(){
        // Compares against the baselines that initSavedFilter stores in the tags. Both names are
        // trimmed, so "  Sales " against a stored "Sales" is not a change. The checkbox tag is
        // unboxed, so initSavedFilter must have run.
        return SortUtil.compareString(filterNameEditText.getText() == null ? "" : filterNameEditText.getText().toString().trim(), StringUtils.trim((String)filterNameEditText.getTag(R.id.relatedName))) != 0 ||
                isDefaultFilterCheckBox.isChecked() != (Boolean)isDefaultFilterCheckBox.getTag() ||
                isFilterListModified;
    }

    @Override
    public EditText forceFocusOnShown() {
        return filterNameEditText;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    protected PossibleFilterValue[] getPossibleOptions(BaseFilter baseFilter) {
        return baseFilter.getDefinition().getPossibleOptions();
    }

    @Override
    public void onShown() {
        // The adapter is created first because initSavedFilter, called last, loads rows into it.
        setupRecyclerView();
        this.filterNameEditText = (GMEditText) this.findViewById(R.id.savedFilterNameEditText);
        this.filterNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                UIUtil.hideSoftKeyboard(filterNameEditText);
            }
        });

        this.isDefaultFilterCheckBox = (GMCheckBox) this.findViewById(R.id.isDefaultFilterCheckBox);

        this.filterNameEditText.setTag(R.id.ignored_show_keyboard, true);
        this.filterNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UIUtil.hideSoftKeyboard(filterNameEditText);
                return true;
            }
            return false;
        });

        icnFilterNameClearText = this.findViewById(R.id.savedFilterNameClearImage);
        ltName = this.findViewById(R.id.ltName);

        // Assigned before setFilterListModified, which enables or disables this button.
        this.btnClearFilter = (GMButton) this.findViewById(R.id.btnClearFilter);
        setFilterListModified(savedFilter != null ? savedFilter.hasUnsavedChanges() : false);
        this.btnClearFilter.setOnClickListener(v -> handleClearBtnClicked());

        // Runs last because it fills the name field, the checkbox, ltName and the adapter that
        // were just set up.
        initSavedFilter();
    }

    private void setupRecyclerView() {
        this.list = (RecyclerView) this.findViewById(R.id.list);
        this.list.setLayoutManager(new LinearLayoutManager(getContext()));
        this.list.setHasFixedSize(false);
        this.list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        adapter = new SavedFilterAdapter(getContext());
        // A tap is ignored when the row is disabled, when a dialog is already showing, or when the
        // row has no definition to pick an editor from.
        adapter.setOnClickListener((index, filter) -> {
            if(filter.isDisable())
                return;
            if (alertDialog != null && alertDialog.isShowing()) {
                return;
            }
            System.out.println("index = " + index + "-> " + filter.getFilterName());
            if (filter.getDefinition() == null) {
                System.out.println("Could not found definition = " + filter.getFilterName());
                return;
            }
            // The runnable clears alertDialog when the dialog closes with any button, so the next
            // tap can open a new one.
            validateFilterSelected(index, filter, () -> {
                alertDialog = null;
            });
        });
        this.list.setAdapter(adapter);
    }

    /**
     * Picks a registry key from the definition. Example: type null with non-null options gives
     * "MultiSelection". A non-exclusive definition of type Text gives "Text". Type null with null
     * options leaves the key empty and returns null.
     */
    protected IEditor createEditorSupport(BaseFilter selectedFilter) {
        IFilterDefinition def = selectedFilter.getDefinition();
        FilterDefinition.Type type = def.getType();
        PossibleFilterValue[] possbleOptions = getPossibleOptions(selectedFilter);
        String editorType = "";
        if((type == null || def.isExclusiveList()) && possbleOptions != null){
            editorType = "MultiSelection";
        }else if (type != null) {
            editorType = getFilterEditorKeyByDefinitionType(def);
        }
        System.out.println("Find = " + editorType);
        if (editorType.length() > 0) {
            return FilterEditorRegistry.get(editorType);
        }
        return null;
    }

    /**
     * Keeps the returned dialog, or null, so the click guard can tell whether one is open.
     */
    protected void validateFilterSelected(int selectedIndex, BaseFilter value, Runnable onDismissed) {
        alertDialog = onFilterSelected(selectedIndex, value, onDismissed);
    }

    protected AlertDialog onFilterSelected(int selectedIndex, BaseFilter filter, Runnable onDismissed) {
        IFilterDefinition filterDef = filter.getDefinition();
        FilterDefinition.Type type = filterDef.getType();
        PossibleFilterValue[] options = getPossibleOptions(filter);

        // Stops when the definition is untyped or an exclusive list and its option array exists
        // but is empty; a null array passes through.
        if (!(type != null && !filterDef.isExclusiveList()) && options != null && options.length == 0) {
            GuiUtil.showErrorDialog(getContext(), "No options to select");
            return null;
        }

        //DateTime Filter
        if(FilterDefinition.Type.Date.name().equalsIgnoreCase(getFilterEditorKeyByDefinitionType(filterDef))){
            if(handleDatetimeType(selectedIndex, filter))
                return null;
        }
        final IEditor editor = createEditorSupport(filter);
        if (editor == null) {
            GuiUtil.showErrorDialog(getContext(), "No found impl of " + type);
            return null;
        }

        UIUtil.hideSoftKeyboard(filterNameEditText);
        // Select mode shows apply and cancel buttons. Otherwise the dialog is read-only, with a
        // single close button.
        final boolean isSelectMode = isSelectOption(options, editor);
        return GuiUtil.show(getContext(), editor, getApplyFilterTitle(filterDef),
                getResources().getString(isSelectMode ? R.string.apply : R.string.label_close),
                isSelectMode ? getResources().getString(R.string.label_cancel) : null, null, filter, (which, value) -> {
                    // Runs for every button before the checks below, so the open-dialog guard is
                    // always released.
                    onDismissed.run();

                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        return false;
                    }

                    // Only an apply in select mode with a value changes state. The row's summary
                    // is cleared and the row redrawn, the list is marked modified, and rows that
                    // depend on this field are reset.
                    if (which == DialogInterface.BUTTON_POSITIVE && isSelectMode && value != null) {
                        System.out.println("Apply = " + value + " on Index " + selectedIndex);
                        value.setValuesSummary(null);
                        adapter.notifyItemChanged(selectedIndex);

                        setFilterListModified(true);
                        updateFilterDependency(value.getDefinition().getFieldName());
                    }
                    return false;
                });
    }

    /**
     * Editable when options exist, or when the editor is a text or number-range editor even
     * without options.
     */
    protected boolean isSelectOption(PossibleFilterValue[] options, IEditor editor) {
        return (options != null && options.length > 0) || editor instanceof TextFilterEditor || editor instanceof NumberRangeFilterEditor;
    }


    /**
     * Falls back to the definition's display name when it has no type.
     */
    protected String getFilterEditorKeyByDefinitionType(IFilterDefinition def) {
        return def.getType() != null ? def.getType().name() : def.getName();
    }

    protected String getApplyFilterTitle(IFilterDefinition filterDefinition) {
        // The whole string is upper-cased, so a definition named "Region" gives "APPLY REGION
        // FILTERS".
        return String.format("APPLY %s FILTERS", filterDefinition.getName()).toUpperCase();
    }

    public boolean isDefaultFilter() {
        return isDefaultFilterCheckBox.isChecked();
    }

    /**
     * Writes the current UI state into the working copy, creating an empty-named view if none
     * exists. Every row is stored, including rows without values that came from the configuration.
     */
    public ISavedView getSavedFilter() {
        if (savedFilter == null)
            savedFilter = FilterHelper.newSavedView("");
        savedFilter.setName(filterNameEditText.getText().toString());
        savedFilter.setFilters(getFilterListViewFilters());
        savedFilter.setFavorite(isDefaultFilter());
        return savedFilter;
    }

    protected IFilter[] getFilterListViewFilters() {
        return this.adapter.getData().toArray(new IFilter[]{});
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public View createEditor(Context context, ISavedView value) {
        // Deep-copies the value so that edits reach the caller's object only through getValue; a
        // null value starts a new view.
        savedFilter = value == null ? null : (SavedFilter) cloner.deepClone(value);
        return this;
    }

    /**
     * Fails when the name is empty, or when the list has rows but none has a summary or values.
     * With onDismiss true it shows the error or an info dialog and throws EditorException; with
     * false it just returns false.
     */
    public boolean validateView(boolean onDismiss){
        if (TextUtils
                .isEmpty(filterNameEditText.getText() == null ? null : filterNameEditText.getText().toString())) {
            if(onDismiss) {
                filterNameEditText.setError("Please input search filter name");
                throw new EditorException("");
            }else
                return false;
        }

        if (!CollectionUtils.isEmpty(adapter.getData())
                && !hasSelectFilter()) {
            if(onDismiss) {
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                        UIHelper.getResourceString(R.string.message_select_your_filters_to_apply), null);
                throw new EditorException("");
            }else
                return false;
        }

        return true;

    }

    @Override
    public void validate() {
        validateView(true);
    }

    @Override
    public ISavedView getValue() {
        return getSavedFilter();
    }

    @Override
    public String toDisplayValue(ISavedView value) {
        return null;
    }
    
    /**
     * Example: the configuration defines A (field "a") and B (field "b"), and the saved view holds
     * "a". The result is the saved "a" with definition A plus a fresh "b". A saved "z" matches no
     * definition and is removed below.
     */
    protected void initSavedFilter() {
        List<IFilter> filterList = new ArrayList<>();
        Map<String, FilterDefinition> filterDefinitionMap = new HashMap<>();
        Map<String, IFilter> filterMap = new HashMap<>();
        if (configuration != null) {
            FilterDefinition[] sources = configuration.getFilters();
            if (sources != null) {
                for (FilterDefinition def : sources) {
                    // Keyed by both display name and field name so a saved filter named either way
                    // finds its definition; when one definition's name equals another's field
                    // name, the later put wins.
                    filterDefinitionMap.put(def.getName(), def);
                    filterDefinitionMap.put(def.getFieldName(), def);
                    BaseFilter newFilter = FilterHelper.newFilter();
                    newFilter.setDefinition(def);
                    newFilter.setFilterName(def.getFieldName());
                    filterMap.put(newFilter.getFilterName(), newFilter);
                }
            }
        }
        // Field names already supplied by the saved view, so the configuration's fresh filter for
        // the same field is skipped.
        List<String> processedFilterName = new ArrayList<>();
        if (savedFilter != null) {
            for (IFilter iFilter : savedFilter.getFilters()) {
                iFilter.setDefinition(filterDefinitionMap.get(iFilter.getFilterName()));
                filterList.add(iFilter);
                processedFilterName.add(iFilter.getFilterName());
            }
        }
        // HashMap order is arbitrary; reloadFilterItems sorts the rows afterwards.
        for (String filterName : filterMap.keySet()) {
            if (processedFilterName.contains(filterName)) {
                continue;
            }
            filterList.add(filterMap.get(filterName));
        }

        if (savedFilter != null) {
            filterNameEditText.setText(savedFilter.getName());
            isDefaultFilterCheckBox.setChecked(savedFilter.isFavorite());
        }
        // Baselines are taken after the saved name and favorite flag are applied, so an untouched
        // view reports no change.
        filterNameEditText.setTag(R.id.relatedName, filterNameEditText.getText() == null ? "" : filterNameEditText.getText().toString().trim());
        isDefaultFilterCheckBox.setTag(isDefaultFilterCheckBox.isChecked());
        isDefaultFilterCheckBox.setVisibility(isDefaultFilterHidden ? GONE : VISIBLE);
        ltName.setVisibility(isNameHidden ? GONE : VISIBLE);

        // Removal goes through the iterator to avoid ConcurrentModificationException; rows without
        // a definition could not open an editor.
        for(Iterator<IFilter> i = filterList.iterator(); i.hasNext(); ) {
            IFilter item = i.next();
            if(item.getDefinition() == null || (Constants.isSeStudioModule() && item.getFilterName().equalsIgnoreCase("scrapbook_id")))
                i.remove();
        }

        reloadFilterItems(filterList);

    }

    public void setNameHidden(boolean nameHidden) {
        isNameHidden = nameHidden;
    }

    public void setDefaultFilterHidden(boolean defaultFilterHidden) {
        isDefaultFilterHidden = defaultFilterHidden;
    }

    /**
     * Replaces all rows with fresh, valueless filters from the configuration, leaving out
     * scrapbook_id in the SeStudio module as initSavedFilter does. isFilterListModified
     * stays true, so hasModified still reports a change. The clear button then follows whether the
     * saved view (not the rows) has any values.
     */
    protected boolean handleClearBtnClicked() {
        // Acts only when the list was modified and the button is enabled; the result is true
        // either way.
        if (this.isFilterListModified && btnClearFilter.isEnabled()) {
            Map<String, IFilter> defaultFilters=getDefaultFilters();
            List<IFilter> defaultItems = new ArrayList<>(defaultFilters.values());
            for (Iterator<IFilter> i = defaultItems.iterator(); i.hasNext(); ) {
                if (i.next().getFilterName().equalsIgnoreCase("scrapbook_id") && Constants.isSeStudioModule())
                    i.remove();
            }
            reloadFilterItems(defaultItems);
            // Checks the working copy's filter array, not the fresh rows that were just loaded.
            setBtnClearFilterEnabled(isHasModified(savedFilter));
            setBtnApplyFilterEnabled(hasModified());
            return true;
        }
        return true;
    }

    /**
     * One valueless filter per configured definition, keyed by field name, so a repeated field
     * name keeps the last one; null when no configuration is set.
     */
    protected Map<String, IFilter> getDefaultFilters() {
        if (configuration!=null) {
            Map<String, IFilter> filterList = new HashMap<>();
            FilterDefinition[] sources = configuration.getFilters();
            if (sources != null) {
                for (FilterDefinition def : sources) {
                    BaseFilter newFilter = FilterHelper.newFilter();
                    newFilter.setDefinition(def);
                    newFilter.setFilterName(def.getFieldName());
                    filterList.put(newFilter.getFilterName(), newFilter);
                }
            }
            return filterList;
        }
        return null;
    }


    /**
     * Sorts the caller's list in place by definition name, falling back to filter name when either
     * row lacks a definition. Each entry is then cast to BaseFilter for the adapter.
     */
    protected void reloadFilterItems(final List<IFilter> filterList) {
        Collections.sort(filterList, (o1, o2) -> {
            if(o1.getDefinition() == null || o2.getDefinition() == null)
                return o1.getFilterName().compareTo(o2.getFilterName());
            return o1.getDefinition().getName().compareTo(o2.getDefinition().getName());
        });
        List<BaseFilter> items = new ArrayList<>();
        for (IFilter iFilter : filterList) {
            items.add((BaseFilter) iFilter);
        }
        adapter.setItems(items);
        refreshView();
    }


    /**
     * A row counts as selected when it has a non-empty summary string or a non-empty values array.
     */
    private boolean hasSelectFilter(){
        for (BaseFilter baseFilter : adapter.getData()) {
            if(StringUtils.isEmpty(FilterHelper.getSummaryString(baseFilter)) && (baseFilter.getValues() == null || baseFilter.getValues().length <= 0))
                continue;
            return true;
        }
        return false;
    }
    
    /**
     * Resets every row with a dependency whose path equals the updated field name. Its values and
     * summary are cleared, dynamic options are emptied so they must be loaded again, and its
     * disabled state is recomputed. Each row's definition must return a non-null dependency list.
     */
    public void updateFilterDependency(String updatedFilter){
        List<BaseFilter> filters = adapter.getData();

        for (int i=0; i<filters.size(); i++) {
            BaseFilter iFilter = filters.get(i);
            for (FilterDependency dependency : iFilter.getDefinition().getDependencies()) {
                if(!dependency.getPath().equals(updatedFilter))
                    continue;
                iFilter.setValuesSummary(null);
                iFilter.setValues(null);
                if(iFilter.getDefinition().hasDynamicDependencies()) {
                    iFilter.getDefinition().setPossibleOptions(new PossibleFilterValue[]{});
                }
                iFilter.setDisable(checkDisable(iFilter.getDefinition()));
                // One match is enough to reset a row, so its other dependencies are not checked.
                break;
            }
        }
        // Redraws every row, since any of them may have been reset.
        adapter.notifyDataSetChanged();
    }
    /**
     * Example: a row depending on a country filter whose value count is 0 is disabled; a
     * dependency with no linked filter also disables it.
     */
    private boolean checkDisable(IFilterDefinition definition) {
        for (FilterDependency dependency : definition.getDependencies()) {
            IFilter iFilter = dependency.getiFilter();
            if(iFilter == null || iFilter.getFilterValueCount() <=0)
                return true;
        }
        return false;
    }

    /**
     * Attaches the adapter when the list has none; otherwise asks it to redraw all rows.
     */
    protected void refreshView() {
        if (adapter == null) {
            return;
        }
        if (list.getAdapter() == null) {
            list.swapAdapter(adapter, true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True when any filter of the given view has a nonzero value count; a null view or an empty
     * filter array gives false.
     */
    protected boolean isHasModified(ISavedView savedFilter) {
        if(savedFilter==null)
            return false;
        IFilter[] filters = savedFilter.getFilters();
        if (Utils.isArrayEmpty(filters)) {
            return false;
        }

        for (IFilter filter:filters) {
            if(filter.getFilterValueCount()!=0)
                return true;
        }
        return false;
    }

    /**
     * Lifecycle and menu hooks do nothing in this class, and menuResourceId returns 0.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public int menuResourceId() {
        return 0;
    }



    @Override
    public boolean useFullscreen() {
        return false;
    }



    public SavedFilterAdapter getAdapter() {
        return adapter;
    }

    protected String getSpecId(){
        return "";
    }

    public void setActionListener(IActionListener<ISavedView> actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returning true tells onFilterSelected that the row was handled and no editor dialog is
     * opened; this class returns false.
     */
    protected boolean handleDatetimeType(final int selectedIndex, BaseFilter filter){
        return false;
    }

    /**
     * Returns null rather than a list of toolbar actions.
     */
    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public void validateThirdAction() {

    }

}
