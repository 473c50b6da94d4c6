package com.elrafen.mainset.model;

/**
 * A filter of a list: its definition and the values chosen for it.
 */
public interface IFilter {
    IFilterDefinition getDefinition();

    void setDefinition(IFilterDefinition definition);

    String getFilterName();

    void setFilterName(String filterName);

    /**
     * The field the filter applies to: the definition's field name, else the filter name.
     */
    String getFilterKey();

    IFilterValue[] getValues();

    int getFilterValueCount();

    boolean hasValues();

    String getValuesSummary();

    void setValuesSummary(String valuesSummary);

    boolean isExclusiveList();

    boolean isDisable();

    void setDisable(boolean disable);

    void setSpecId(String specId);

    Object getAnySelectionOption();

    boolean isMatched(Object object);
}
