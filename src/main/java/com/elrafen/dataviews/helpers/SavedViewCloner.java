/*
 * Copies a SavedView into a fresh view of the same kind, InstantView or SavedView, bound to the
 * cloner's spec id. The cloner is configured through chained setters before clone is called.
 * setMarkNew and setIsCopy both set the two flags as opposites, so the last call wins. A cloner
 * from get has both flags false, so it neither marks the copy new nor keeps the source's id.
 */
package com.elrafen.dataviews.helpers;

import com.elrafen.dataviews.models.InstantView;
import com.elrafen.dataviews.models.SavedView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SavedViewCloner {
    /**
     * Marker type: a filter map of this class is never set on the clone, whether it comes from
     * setFilterMap or from the source.
     */
    public static class DefaultFilter extends HashMap<String, Object> {
    }

    private boolean cloneNew = false;
    private boolean isCopyOriginal = false;
    private String specId;
    private Map<String, Object> defaultMap = null;
    private boolean isObjectCopy = true;
    public SavedViewCloner(String specId) {
        this.specId = specId;
    }

    public static SavedViewCloner get(String specId) {
        return new SavedViewCloner(specId);
    }

    public static SavedViewCloner getCopier(String specId) {
        return get(specId).setMarkNew(false);
    }

    public SavedViewCloner setMarkNew(boolean markNew) {
        this.cloneNew = markNew;
        this.isCopyOriginal = !markNew;
        return this;
    }

    public SavedViewCloner setIsCopy(boolean b) {
        this.isCopyOriginal = b;
        this.cloneNew = !b;
        return this;
    }

    public SavedViewCloner setFilterMap(HashMap<String, Object> filterMap) {
        defaultMap = filterMap;
        return this;
    }
    public SavedViewCloner setIsObjectCopy(boolean isObjectCopy) {
        this.isObjectCopy = isObjectCopy;
        return this;
    }

    public final <T extends SavedView> T clone(T savedView) {
        T newObj = initSavedView(savedView);
        if (savedView != null) {
            newObj.setName(savedView.getName());
            newObj.setOrder(savedView.getOrder());
            newObj.setAccountId(savedView.getAccountId());
            newObj.setColumns(savedView.getColumns());
            newObj.setCreatedBy(savedView.getCreatedBy());
            newObj.setSortedBy(savedView.getSortedBy());
            if (cloneNew) {
                newObj.markAsNewCreated();
            }
            if (isCopyOriginal) {
                newObj.setHasUnsavedChanges(savedView.hasUnsavedChanges());
                newObj.setId(savedView.getFilterId());
            }
            // A map given to setFilterMap replaces the source's value map.
            Map<String, Object> filterMap = defaultMap != null ? defaultMap : savedView.getValueMap();
            if (!(filterMap instanceof DefaultFilter)) {
                newObj.setValueMap(filterMap);
            }
            // copyFrom runs after the field copies and the value map, so anything it sets takes
            // precedence over them.
            if(isObjectCopy) {
                newObj.copyFrom(savedView);
            }
        }
        // Creation and update stamps are set to now even when the source is null, and in that case
        // they are the only values set.
        newObj.setCreatedDate(Calendar.getInstance().getTime());
        newObj.setLastUpdated(Calendar.getInstance().getTime());
        return newObj;
    }

    /**
     * The casts are unchecked: a SavedView subclass other than InstantView comes back as a plain
     * SavedView.
     */
    private <T extends SavedView> T initSavedView(T savedView) {
        if (savedView instanceof InstantView) {
            return (T) new InstantView(specId);
        }
        return (T) new SavedView(specId);
    }


}
