/*
 * Static lookup from a filter type name to the editor for that type. Each name maps to one shared
 * editor instance created when the class loads, so callers reuse the same object. List and
 * MultiSelection each get their own MultiSelectionFilterEditor.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.ui.views.editor.IEditor;

import java.util.HashMap;
import java.util.Map;

public class FilterEditorRegistry {
    public static final String LIST = "List";

    public static final String MULTI_SELECTION = "MultiSelection";

    private static Map<String, IEditor<BaseFilter>> editorRegistered = new HashMap<>();

    static {
        editorRegistered.put(LIST, new MultiSelectionFilterEditor());
        editorRegistered.put(MULTI_SELECTION, new MultiSelectionFilterEditor());
        editorRegistered.put(FilterDefinition.Type.Date.name(), new DateRangeFilterEditor());
        editorRegistered.put(FilterDefinition.Type.Number.name(), new NumberRangeFilterEditor());
        editorRegistered.put(FilterDefinition.Type.String.name(), new TextFilterEditor());
    }

    public static IEditor get(FilterDefinition.Type filterType) {
        return get(filterType.name());
    }

    /**
     * Unknown names give null. A date editor has its default selection reset to one week on every
     * lookup, overriding whatever an earlier use set.
     */
    public static IEditor get(String filterTypeName) {
        IEditor<BaseFilter> editor= editorRegistered.containsKey(filterTypeName) ?
                editorRegistered.get(filterTypeName) :
                null;
        if (editor instanceof DateRangeFilterEditor)
            ((DateRangeFilterEditor) editor).setSelectedDefault(
                    new DateRangeFilterEditor.DateRange(DateRangeFilterEditor.DateRange.DayDiff.Week));
        return editor;
    }

}
