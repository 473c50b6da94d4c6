/*
 * Describes a list filter apart from the values chosen for it: its name, the field it applies to,
 * its type, the options it offers and how blank, none and any choices are shown, and which other
 * filters it depends on. An IFilter holds one of these next to its chosen values.
 */
package com.elrafen.mainset.model;

import com.elrafen.dataviews.configs.FilterDependency;

import java.util.List;
import java.util.Map;

/**
 * What a filter is: its name, the field it applies to, its type and the values it can take.
 */
public interface IFilterDefinition {
    String getName();

    String getFieldName();

    FilterDefinition.Type getType();

    List<String> getDefaultOptions();

    String getNoneSelectionText();

    Object getAnySelectionOption();

    String getBlankDisplayText();

    String getTrigger();

    String getDataTypeExtra();

    boolean isRange();

    PossibleFilterValue[] getValues();

    PossibleFilterValue[] getValuesSortedAlphabetically();

    PossibleFilterValue[] getPossibleOptions();

    void setPossibleOptions(PossibleFilterValue[] possibleOptions);

    Map<String, PossibleFilterValue> toPossibleFilterValueMap();

    List<FilterDependency> getDependencies();

    boolean isExclusiveList();

    boolean isMultipleValues();

    boolean isDecimal();

    boolean hasAllSelectionOption();

    boolean hasDynamicDependencies();
}
