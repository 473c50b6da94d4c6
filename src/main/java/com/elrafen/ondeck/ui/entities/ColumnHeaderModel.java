/*
 * Describes one table column header: the shown name, the sort field key and whether the column can
 * be sorted.
 */
package com.elrafen.ondeck.ui.entities;

public class ColumnHeaderModel  {
    private String mDisplayName;
    private String mFieldSort;
    private boolean isSortable;
    public ColumnHeaderModel(String displayName, String fieldSort, boolean sortable) {
        this.mDisplayName = displayName;
        this.mFieldSort = fieldSort;
        this.isSortable = sortable;
    }
    public String getDisplayName() {
        return mDisplayName;
    }

    public String getFieldSort() {
        return mFieldSort;
    }

    public boolean isSortable() {
        return isSortable;
    }

    /**
     * Two headers are equal when their sort field keys match, and the display name and sortable
     * flag are ignored. A null key on the other header throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ColumnHeaderModel)){
            return false;
        }
        return ((ColumnHeaderModel)obj).getFieldSort().equals(this.mFieldSort);
    }
}
