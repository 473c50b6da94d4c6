/*
 * Base for content items that keep an extras map, a value, a type, a description and a position in
 * a book. Per-mode layout positions are parsed from the "layoutModes" extra, a string of
 * "[column,row]" pairs, and written back to that extra whenever one position changes. setExtras
 * re-parses the list, while the position getter and setter parse lazily on first use. Equality
 * rests on a positive id or on identity.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Abstract class used to define common model interface
 */
public abstract class ContentItemBaseModel extends IdObject {

    /**
     * Number of layout modes that setLayoutLocation writes back into "layoutModes".
     */
    public final static int MAX_COLUMNS = 2;

    @Expose(serialize = false)
    private int orderInBook;
    private Map<String, Object> extras;
    private String value;

    private ContentItemType type;

    /**
     * transient keeps this field, layoutLocations and local out of Gson and Java serialization.
     */
    private transient String source;

    /**
     * Captures column then row from each bracketed pair of decimal digits; signs or spaces inside
     * a pair prevent a match.
     */
    private static final Pattern LOCATION_PATTERN = Pattern.compile("\\[([0-9]+)\\,([0-9]+)\\]");
    private transient List<LayoutLocation> layoutLocations = null;
    private transient boolean local = false;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setOrderInBook(int orderInBook) {
        this.orderInBook = orderInBook;
    }

    public int getOrderInBook() {
        return orderInBook;
    }

    private String description;

    @Override
    public boolean equals(Object o) {

        // Only another ContentItemBaseModel can match; both must share the same positive id, so an
        // item with id 0 or below equals only itself.
        if (!(o != null && o instanceof ContentItemBaseModel)) {
            return false;
        }
        if ((o != null) && (getId() > 0) && (getId() == ((ContentItemBaseModel) o).getId())) {
            return true;
        }

        if (this == o) {
            return true;
        }

        return false;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ContentItemType getType() {
        return type;
    }

    public void setType(ContentItemType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
        parseLayoutLocation();
    }

    /**
     * Always replaces the list, with an empty one when the extra is missing; e.g. "[[1,0],[2,3]]"
     * yields mode 1 at column 1 row 0 and mode 2 at column 2 row 3.
     */
    protected void parseLayoutLocation() {
        layoutLocations = new ArrayList<>();
        String str = getExtra("layoutModes", null);

        if (str != null) {
            Matcher m = LOCATION_PATTERN.matcher(str);
            while (m.find()) {
                String strCol = m.group(1);
                String strRow = m.group(2);

                LayoutLocation location = new LayoutLocation();
                location.setColumn(Integer.parseInt(strCol, 10));
                location.setRow(Integer.parseInt(strRow, 10));

                layoutLocations.add(location);
            }
        }
    }


    /**
     * The cast is unchecked, so a wrong T fails only where the caller uses the result; a key
     * stored with a null value returns null, not the default.
     */
    public <T> T getExtra(String key, T defaultValue) {
        if(extras == null || !extras.containsKey(key)){
            return defaultValue;
        }
        return (T) extras.get(key);
    }

    public void putExtra(String key, Object value){
        if(extras == null)
            extras = new HashMap<>();

        extras.put(key, value);
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * Modes are 1-based: mode 1 maps to index 0, a mode past the list gets a new LayoutLocation,
     * and mode 0 or below throws IndexOutOfBoundsException.
     */
    public LayoutLocation getLayoutLocation(int mode) {
        if (layoutLocations == null) {
            parseLayoutLocation();
        }

        if (mode <= layoutLocations.size()) {
            return layoutLocations.get(mode - 1); //-1 because modeID start with 1
        }

        //Default location
        LayoutLocation result = new LayoutLocation();

        return result;
    }

    public void setLayoutLocation(int mode, int column, int row) {
        if (layoutLocations == null) {
            parseLayoutLocation();
        }

        // Pads missing modes with [0,0] entries so that mode - 1 is a valid index.
        while (layoutLocations.size() < mode) {
            LayoutLocation location = new LayoutLocation();
            location.setRow(0);
            location.setColumn(0);
            layoutLocations.add(location);
        }

        LayoutLocation location = layoutLocations.get(mode - 1);
        location.setColumn(column);
        location.setRow(row);

        // Only modes 1 to MAX_COLUMNS are serialized; e.g. setting mode 2 to column 1 row 3 on an
        // empty item writes "[[0,0],[1,3]]", and a higher mode stays only in the in-memory list.
        String str = "";
        for (int i = 1; i <= MAX_COLUMNS; i++) {
            LayoutLocation l = getLayoutLocation(i);

            if (!TextUtils.isEmpty(str)) {
                str += ",";
            }

            str += "[" + l.getColumn() + "," + l.getRow() + "]";
        }

        str = "[" + str + "]";

        putExtra("layoutModes", str);
    }

    /**
     * The default reports that nothing was taken over from o.
     */
    public boolean tryImportChange(Object o) {
        return false;
    }
}
