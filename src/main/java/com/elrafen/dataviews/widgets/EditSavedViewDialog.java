/*
 * Lets the user edit a saved data-table view: name, favorite flag and filter values, built from a
 * table specification and a baseline view. createEditor clones the incoming view into savedFilter
 * and keeps a baseline copy, initSavedFilter merges the saved filter values into the
 * specification's visible filters and fills the list, and getSavedFilter writes the edited state
 * back into savedFilter. Filters that are system or instant-only without opt-in stay hidden from
 * the list but are carried over when saving. Dependent list filters fetch their options before
 * their editor opens, and date ranges open a simple or friendly range dialog.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.helpers.DataSpecificationHelper;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.helpers.SavedViewCloner;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditSavedViewDialog extends EditSavedFilterView {
	/**
	 * Baseline view used to restore the editor on clear and to supply default filters; once set,
	 * createEditor does not replace it.
	 */
	private SavedView defaultSavedView;
	private DataTableViewSpecification dataTableViewSpecification;
	private OnFormatDateRangeWithTimezone onFormatDateRangeWithTimezone;
	private String specId;

	public DataTableViewSpecification getDataTableViewSpecification() {
		return dataTableViewSpecification;
	}

	/**
	 * Set this before createEditor, because the clone made there and every new filter read specId.
	 */
	public void setDataTableViewSpecification(String specId,
			DataTableViewSpecification dataTableViewSpecification) {
		this.specId = specId;
		this.dataTableViewSpecification = dataTableViewSpecification;
	}

	public EditSavedViewDialog(Context context) {
		super(context);
	}

	/**
	 * Instant-only filters are hidden unless the configuration opts this field in for the current
	 * specId.
	 */
	protected boolean allowAddingInstantOnlyFilters(String fieldName) {
		return OnDeckConfiguration.instantFilterOptInFilterDialog(specId,
				fieldName);
	}

	@Override
	protected void initSavedFilter() {
		// Both maps are LinkedHashMaps, so the list keeps the specification's filter order; a
		// later definition with the same key overwrites an earlier one.
		List<IFilter> availableFilters = new ArrayList<>();
		Map<String, IFilterDefinition> definitionMap = new LinkedHashMap<>();
		Map<String, IFilter> availableFilterMap = new LinkedHashMap<>();
		excludeFilters();
		if (dataTableViewSpecification != null) {
			List<Filter> definitions = dataTableViewSpecification.getFilters();
			if (definitions != null) {
				for (Filter f : definitions) {
					if (isNotDisplayedFilter(f)) {
						continue;
					}

					definitionMap.put(f.getFieldName(), f);

					BaseFilter filterData = FilterHelper.newFilter();
					filterData.setSpecId(specId);
					filterData.setDefinition(f);
					filterData.setFilterName(f.getTitle());
					availableFilterMap.put(filterData.getFilterKey(),
							filterData);
				}
			}
		}
		for (String filterKey : availableFilterMap.keySet()) {
			availableFilters.add(availableFilterMap.get(filterKey));
		}

		// Saved filters replace the blank entry equal to them in the list, but only when a
		// definition exists under their filter key; saved filters without a visible blank entry
		// are dropped.
		if (savedFilter != null) {
			for (IFilter iFilterData : savedFilter.getFilters()) {
				int idx = availableFilters.indexOf(iFilterData);
				IFilterDefinition filterDefinition = definitionMap
						.get(iFilterData.getFilterKey());
				if (idx >= 0 && filterDefinition != null) {
					iFilterData.setFilterName(filterDefinition.getName());
					iFilterData.setDefinition(filterDefinition);
					availableFilters.set(idx, iFilterData);
				}
			}
		}

		if (savedFilter != null) {
			filterNameEditText.setText(savedFilter.getName());
			isDefaultFilterCheckBox.setChecked(savedFilter.isFavorite());
		}

		// Records the name and favorite state as loaded, so the view's tags hold the starting
		// values after this method runs.
		filterNameEditText.setTag(
				R.id.relatedName,
				filterNameEditText.getText() == null ? ""
						: filterNameEditText.getText().toString().trim());
		isDefaultFilterCheckBox.setTag(isDefaultFilterCheckBox.isChecked());

		isDefaultFilterCheckBox
				.setVisibility(isDefaultFilterHidden ? View.GONE
						: View.VISIBLE);
		ltName.setVisibility(isNameHidden ? View.GONE : View.VISIBLE);
		// drop filters without definition, list filters without options and the scrapbook filter in SE Studio
		for (Iterator<IFilter> itr = availableFilters.iterator(); itr.hasNext();) {
			IFilter f = itr.next();
			if (f.getDefinition() == null) {
				itr.remove();
				continue;
			}
			// List and ExclusiveList filters with no options and no dynamic dependencies are
			// removed, since their editor would offer nothing to pick.
			if ((f.getDefinition().getPossibleOptions().length == 0
					&& !f.getDefinition().hasDynamicDependencies() && (f
					.getDefinition().getType() == FilterDefinition.Type.List || f
					.getDefinition().getType() == FilterDefinition.Type.ExclusiveList))
					|| (Constants.isSeStudioModule() && f.getFilterName()
							.equalsIgnoreCase("scrapbook_id"))) {
				itr.remove();
			}
		}
		reloadFilterItems(availableFilters);

		// Only a view without a positive filter id (an unsaved one) gets an editable name field
		// and a visible clear icon.
		if (savedFilter == null || savedFilter.getFilterId() <= 0) {
			UIHelper.setEditTextStatus(filterNameEditText, true);
		} else {
			UIHelper.setEditTextStatus(filterNameEditText, false);
		}

		icnFilterNameClearText
				.setVisibility((savedFilter == null || savedFilter.getFilterId() <= 0) ? View.VISIBLE
						: View.INVISIBLE);
	}

	@Override
	protected void reloadFilterItems(List<IFilter> availableFilters) {
		List<BaseFilter> items = new ArrayList<>();
		// Every available filter must be a BaseFilter, or this cast throws ClassCastException.
		for (IFilter f : availableFilters) {
			items.add((BaseFilter) f);
		}
		adapter.setItems(items);
		refreshView();
	}

	@Override
	protected boolean handleClearBtnClicked() {
		// Only acts when the list was modified and the clear button is enabled; savedFilter is
		// reset to a clone of the baseline and the list is rebuilt from it. Always reports the
		// click as handled.
		if (isFilterListModified && btnClearFilter.isEnabled()) {
			if (savedFilter != null) {
				savedFilter = SavedView.clone(defaultSavedView, specId);
			}
			initSavedFilter();
			setBtnClearFilterEnabled(savedFilter != null && savedFilter.hasUnsavedChanges());
			setBtnApplyFilterEnabled(hasModified());
		}
		return true;
	}

	@Override
	protected String getApplyFilterTitle(IFilterDefinition definition) {
		return definition.getName();
	}

	@Override
	public View createEditor(Context context, ISavedView savedView) {
		// Works on a SavedView.clone of the passed view, so editing goes through savedFilter;
		// other ISavedView types leave the state as it was.
		if (savedView instanceof SavedView) {
			SavedView defaultSavedView = (SavedView) savedView;
			this.savedFilter = SavedView.clone(defaultSavedView, specId);
			this.defaultSavedView = this.defaultSavedView != null ? this.defaultSavedView
					: SavedViewCloner.getCopier(specId)
							.setFilterMap(new SavedViewCloner.DefaultFilter())
							.clone(defaultSavedView);
		}
		return this;
	}

	public void setDefaultSavedView(SavedView defaultSavedView) {
		this.defaultSavedView = defaultSavedView;
	}

	@Override
	public ISavedView getSavedFilter() {
		// Keeps the filters from before this edit so hidden filters can be carried over when they
		// are absent from the list.
		IFilter[] oldFilters = null;
		if (savedFilter == null) {
			savedFilter = FilterHelper.newSavedView(specId);
		}
		else{
			oldFilters = savedFilter.getFilters();
		}
		((SavedView) savedFilter).setSpecId(specId);
		savedFilter.setName(filterNameEditText.getText().toString());
		// Starts from the filters shown in the list, then, when a specification exists, replaces
		// them with the rebuilt set below.
		IFilter[] unknownFilters = getFilterListViewFilters();
		savedFilter.setFilters(unknownFilters);
		
		// rebuild the filters from the instant-only and system filters
		if (this.dataTableViewSpecification != null) {
			List<IFilter> filters = new ArrayList<>();
			List<Filter> availableFilters = this.dataTableViewSpecification
					.getFilters();
			if (availableFilters != null) {
				for (com.elrafen.dataviews.configs.Filter filter : availableFilters) {
					// Skips every definition that the list can show; only system filters and
					// instant-only filters without opt-in pass, the same set isNotDisplayedFilter
					// treats as hidden apart from the exclude list.
					boolean optInFilter = !filter.isInstantFilterOnly()
							|| allowAddingInstantOnlyFilters(filter.getFieldName());
					if (optInFilter && !filter.isSystem()) {
						continue;
					}
					IFilter existingFilter = null;
					// Matching compares filter key to field name ignoring case, and the first
					// match wins.
					for (IFilter unknownFilter : unknownFilters) {
						if (unknownFilter.getFilterKey().equalsIgnoreCase(
								filter.getFieldName())) {
							existingFilter = unknownFilter;
							break;
						}
					}

					// Source order is list value, then the previous saved value, and a fresh empty
					// filter only when there was no previous saved view.
					if (existingFilter != null) {
						filters.add(existingFilter);
					} else if(oldFilters != null){
						for (IFilter oldFilter : oldFilters) {
							if (oldFilter.getFilterKey().equalsIgnoreCase(
									filter.getFieldName())) {
								filters.add(oldFilter);
								break;
							}
						}
					} else {
						com.elrafen.dataviews.models.Filter newFilter = new com.elrafen.dataviews.models.Filter(specId);
						newFilter.setFilterName(filter.getFieldName());
						newFilter.setDefinition(filter);
						filters.add(newFilter);
					}
				}

				savedFilter.setFilters(filters.toArray(new IFilter[0]));
			}
		}

		savedFilter.setFavorite(isDefaultFilter());

		return savedFilter;
	}

	@Override
	protected String getFilterEditorKeyByDefinitionType(
			IFilterDefinition definition) {
		// Range definitions reuse the Date or Number editor according to their data type; any
		// other range, and every other type, uses its own type name as the key.
		if (definition.getType() == FilterDefinition.Type.Range) {
			Filter f = (Filter) definition;
			if (f.isDateRangeDataType())
				return FilterDefinition.Type.Date.name();
			else if (f.isNumberRangeDataType())
				return FilterDefinition.Type.Number.name();
			else
				return definition.getType().name();
		} else
			return definition.getType().name();
	}

	@Override
	protected Map<String, IFilter> getDefaultFilters() {
		Map<String, IFilter> result = new LinkedHashMap<>();
		// A missing baseline or one that is the default saved view yields fresh empty hidden
		// filters from the specification; otherwise the baseline's own filters are returned, keyed
		// by filter key with later duplicates winning.
		if (defaultSavedView == null || defaultSavedView.isDefaultSavedView()) {
			if (this.dataTableViewSpecification != null) {
				List<Filter> definitions = this.dataTableViewSpecification
						.getFilters();
				if (definitions != null) {
					for (Filter filter : definitions) {
						boolean optInFilter = !filter.isInstantFilterOnly()
								|| allowAddingInstantOnlyFilters(filter.getFieldName());
						if (optInFilter && !filter.isSystem()) {
							continue;
						}

						IFilter newFilter = FilterHelper.newFilter();
						newFilter.setDefinition(filter);
						newFilter.setFilterName(filter.getTitle());

						result.put(newFilter.getFilterKey(), newFilter);
					}
				}
			}
		} else {
			for (IFilter iFilterData : defaultSavedView.getFilters()) {
				result.put(iFilterData.getFilterKey(), iFilterData);
			}
		}
		return result;
	}

	@Override
	public void validateThirdAction() {
		validateView(true);
	}

	@Override
	protected void validateFilterSelected(int position, BaseFilter filterData,
		Runnable onDialogClosed) {
		// Filters with dynamic dependencies load their options first; the other branch opens the
		// editor at once and clears alertDialog when it closes.
		if(filterData.getDefinition().hasDynamicDependencies()) {
			loadDependentFilters(position, filterData, onDialogClosed);
		} else {
			this.alertDialog = onFilterSelected(position, filterData, () -> {
				alertDialog = null;
				if (onDialogClosed != null) {
					onDialogClosed.run();
				}
			});
		}
	}

	private void loadDependentFilters(int position, BaseFilter filterData, Runnable onDialogClosed) {
		// getSavedFilter is called here for its side effect too: it writes the current editor
		// state into savedFilter before the refresh request uses it.
		DataViewManager.refreshFilters((SavedView) getSavedFilter(), new BaseDataManager.DataManagerListener<List<com.elrafen.dataviews.configs.Filter>>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(List<Filter> dataRawObject) {
				// Copies the fresh options into the definition whose field name equals the filter
				// key, then opens the editor; an empty response or one without a match shows the
				// dependency-empty error instead.
				if (dataRawObject.size() > 0) {
					for (Filter entity : dataRawObject) {
						if (entity.getFieldName().equals(filterData.getFilterKey())) {
							filterData.getDefinition().setPossibleOptions(entity.getPossibleOptions());
							alertDialog = onFilterSelected(position, filterData, onDialogClosed);
							return;
						}
					}
				}
				GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_reg_slot_dependency_empty));
			}

			@Override
			public void onError(String errorMessage) {
				GuiUtil.showErrorDialog(getContext(), errorMessage);
			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher("Loading Filters"));
	}

	@Override
	protected boolean isHasModified(ISavedView view) {
		// A view counts as modified when at least one filter that the list would show holds one or
		// more values; null views, empty filter arrays and views where only hidden filters have
		// values return false.
		if (view == null) {
			return false;
		}

		IFilter[] filterCollections = view.getFilters();

		if (Utils.isArrayEmpty(filterCollections)) {
			return false;
		}

		for (IFilter filter : filterCollections) {
			// Every definition must be a dataviews Filter, or this cast throws ClassCastException.
			if (isNotDisplayedFilter((Filter) filter.getDefinition())) {
				continue;
			}

			if (filter.getFilterValueCount() != 0) {
				return true;
			}
		}
		return false;
	}

	private boolean isNotDisplayedFilter(Filter definition) {
		// excludeFilters is called on each check, so an override must be cheap; null means no
		// extra keys are excluded.
		List<String> removedFilterKeys = excludeFilters();
		return (definition.isInstantFilterOnly() && !allowAddingInstantOnlyFilters(definition.getFieldName()))
				|| definition.isSystem()
				|| (removedFilterKeys != null && removedFilterKeys.contains(definition.getFieldName()));
	}

	@Override
	public String getSpecId() {
		return specId;
	}

	@Override
	protected boolean handleDatetimeType(int position, BaseFilter filterData) {
		dateRangeDialogDisplayed(position, filterData);
		return true;
	}

	private void dateRangeDialogDisplayed(final int position, BaseFilter filterData) {
		// Starts as an empty custom range; stays that way when the filter has no values.
		DateRange dt = new DateRange(Constants.DATE_RANGE.CUSTOM);
		if (filterData.getValues().length > 0) {

			// A stored ValueRange becomes a DateRange using the team time zone setting; friendly
			// ranges open the friendly dialog and return, while other ranges fall through to the
			// simple dialog.
			if (filterData.getValues()[0].getValueObject() instanceof ValueRange) {
				dt = DateRange.fromValueRange((ValueRange) filterData.getValues()[0].getValueObject(),
						DataViewManager.isSavedViewUsingTeamTZ(specId));
				if (dt.isFriendly()) {
					displayFriendlyDateRangeDialog(normalizeDateRange(dt), new CustomDateRangeDialog.SimpleOnSelectedDateRangeListener() {
						@Override
						public void onDidUpdate(DateRange range) {
							com.elrafen.dataviews.models.Filter data = (com.elrafen.dataviews.models.Filter) adapter.getData().get(position);
							data.updateRangeValue(range);

							adapter.notifyItemChanged(position);
							setFilterListModified(true);
							// Only the friendly path refreshes filters that depend on this field
							// after the update.
							updateFilterDependency(data.getDefinition().getFieldName());
						}
					});
					return;
				}
			} else {
				// Values are read by display name: "from" and "to" accept a Date or a string in
				// one of the three patterns tried in order, and an unparseable string falls back
				// to the current time; "name" sets the range name.
				for (IFilterValue v : filterData.getValues()) {
					if ("from".equalsIgnoreCase(v.getDisplayName())) {
						if (v.getValueObject() instanceof Date) {
							dt.setFrom((Date) v.getValueObject());
						} else {
							try {
								dt.setFrom(Utils.stringToDate(v.getValueObject().toString(),
										new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", "MM/dd/yyyy"}));
							} catch (Exception e) {
								dt.setFrom(Calendar.getInstance().getTime());
							}
						}
					}
					if ("to".equalsIgnoreCase(v.getDisplayName())) {
						if (v.getValueObject() instanceof Date) {
							dt.setTo((Date) v.getValueObject());
						} else {
							try {
								dt.setTo(Utils.stringToDate(v.getValueObject().toString(),
										new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", "MM/dd/yyyy"}));
							} catch (Exception e) {
								dt.setTo(Calendar.getInstance().getTime());
							}
						}
					}
					if ("name".equalsIgnoreCase(v.getDisplayName())) {
						dt.setName(v.getValue());
					}
				}
			}
		}
		displaySimpleDateRangeDialog(position, dt);
	}

	private void displaySimpleDateRangeDialog(final int position, DateRange dt) {
		CustomDateRangeDialog.SimpleDateRangeDialog dialog = new CustomDateRangeDialog.SimpleDateRangeDialog();
		// Forces the custom type, so a named range read from the values is shown as an explicit
		// from/to pair.
		dt.setDateRange(Constants.DATE_RANGE.CUSTOM);

		dialog.setTimeZoneString(DataSpecificationHelper.getWarningTimeZoneInfoForDateRangeDialog(getSpecId()));
		dialog.setDateRange(dt);
		dialog.setListener(new CustomDateRangeDialog.SimpleOnSelectedDateRangeListener() {

			@Override
			public void onDidUpdate(DateRange range) {
				BaseFilter data = adapter.getData().get(position);
				data.updateRangeValue(range);
				adapter.notifyItemChanged(position);
				setFilterListModified(true);
			}
		});
		// Both range dialogs cap a selection at 366 days, which covers a full leap year.
		dialog.setMaxCountOfDays(366);
		// The context must resolve to a BaseActivity, or this cast throws ClassCastException.
		DialogHelper.displayDialog(((BaseActivity) UIUtil.scanForActivity(getContext())), dialog);
	}

	protected DateRange normalizeDateRange(DateRange dateRange) {
		// Without a registered formatter the range is passed through unchanged.
		return onFormatDateRangeWithTimezone != null ?
				onFormatDateRangeWithTimezone.formatDateRangeWithTimezone(dateRange) : dateRange;
	}

	public void setOnFormatDateRangeWithTimezone(OnFormatDateRangeWithTimezone onFormatDateRangeWithTimezone) {
		this.onFormatDateRangeWithTimezone = onFormatDateRangeWithTimezone;
	}

	public void displayFriendlyDateRangeDialog(DateRange dt, CustomDateRangeDialog.CustomDateRangeDialogListener listener) {
		CustomDateRangeDialog.FriendlyDateRangeDialog dialog = new CustomDateRangeDialog.FriendlyDateRangeDialog();
		dialog.setDateRange(dt);

		dialog.setTimeZoneString(DataSpecificationHelper.getWarningTimeZoneInfoForDateRangeDialog(getSpecId()));
		dialog.setListener(listener);
		dialog.setMaxCountOfDays(366);
		DialogHelper.displayDialog(((BaseActivity) UIUtil.scanForActivity(getContext())), dialog);
	}

	public interface OnFormatDateRangeWithTimezone {
		DateRange formatDateRangeWithTimezone(DateRange dateRange);
	}

	/**
	 * Override to hide more fields by field name; the base returns null, which excludes nothing
	 * beyond system and instant-only filters.
	 */
	protected List<String> excludeFilters() {
		return null;
	}
}
