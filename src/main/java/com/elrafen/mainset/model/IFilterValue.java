package com.elrafen.mainset.model;

import java.util.List;

/**
 * One value of a filter: a typed value (see the type names of BaseFilterValue) with its display text.
 */
public interface IFilterValue {
    String getDisplayName();

    void setDisplayName(String displayName);

    String getType();

    void setType(String type);

    /**
     * The value as text.
     */
    String getValue();

    Object getValueObject();

    List getValueList();

    void setValue(Object value);

    boolean isAllOption();
}
