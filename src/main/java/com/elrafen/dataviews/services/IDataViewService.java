package com.elrafen.dataviews.services;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The generic data views: a specification names the columns and filters of a view; list pages
 * through its rows by a saved view's filters, order and left-out fields.
 */
@ApiService(name = "dataViewService")
public interface IDataViewService {
    DataTableViewSpecification getSpecification(@Param("specId") String specId);

    <T, E extends ExtraResult> PaginatedResponse.PaginatedExtraResponse<T, E> list(@Param("specId") String specId,
                                                                                @Param("condition") Map<String, Object> condition,
                                                                                @Param("startIndex") int startIndex,
                                                                                @Param("pageSize") int pageSize,
                                                                                @Param("sortedBy") List<Order> sortedBy,
                                                                                @Param("excludedFieldNames") Set<String> excludedFieldNames);

    /**
     * The saved views (filters, order, columns) of a specification.
     */
    SpecificationSavedViews getAllSavedViews(@Param("specId") String specId);

    /**
     * Stores a new saved view and returns it as stored (with its id).
     */
    SavedView appendSavedView(@Param("savedView") SavedView savedView);

    /**
     * Stores the changes of an existing saved view and returns it as stored.
     */
    SavedView updateSavedView(@Param("savedView") SavedView savedView);

    /**
     * The ids of every row that the condition matches (not one page), with their count.
     */
    PaginatedResponse<Long> listAllIds(@Param("specId") String specId,
                                       @Param("condition") Map<String, Object> condition);

    void removeSavedView(@Param("savedViewId") long savedViewId);

    /**
     * Makes the saved view the default one of its specification.
     */
    void markDefaultSavedView(@Param("savedViewId") long savedViewId, @Param("specId") String specId);

    /**
     * The specification's filters with their choices brought up to date for the saved view.
     */
    List<Filter> refreshFilters(@Param("specId") String specId,
                                @Param("savedView") SavedView savedView);
}
