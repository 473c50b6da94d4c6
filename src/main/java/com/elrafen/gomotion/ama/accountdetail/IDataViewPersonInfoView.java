/*
 * Callback contract for a view that shows a data table. It exposes its toolbar resource id, its
 * specification id and its sort values. It receives the specification, the DataViewProvider and
 * each loaded result, where the extra data and the scope may be null, and it may return an
 * adjusted SavedView.
 */
package com.elrafen.gomotion.ama.accountdetail;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewProvider;

import java.util.List;

import javax.annotation.Nullable;

public interface IDataViewPersonInfoView {
    int getToolbarResourceId();
    void setSpecificationData(DataTableViewSpecification specificationData);
    boolean isVisible();

    void didLoadData(
            @Nullable PaginatedResponse.PaginatedExtraResponse extra,
            @Nullable String scope);

    void didInitDataViewProvider(DataViewProvider dataViewProvider);

    String getSpecificationId();

    SavedView optimizeSavedView(SavedView originSavedView);

    List<SortValue> getSortValues();
}
