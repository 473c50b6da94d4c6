/*
 * A filter option for gender that carries a numeric id, an optional sex code text and a short name
 * read from JSON. It implements IGender by exposing the id and name under that interface's
 * accessor names. isMatched accepts an Integer id, numeric text or single-letter codes mapped per
 * id, and an ignored option matches every Integer or String. Other values go to FilterOption's
 * matching.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.utilities.NumberUtils;

import org.apache.commons.lang3.StringUtils;

public class Gender extends FilterOption implements IGender {

    private static final long serialVersionUID = 277711924150881132L;

    public Gender(int id, String name) {
        super(id, name);
    }

    public Gender() {
    }

    public String getSexCode() {
        // An empty or null code is replaced by the id text and stored, e.g. id 1 gives "1".
        if (TextUtils.isEmpty(sexCode)) {
            setSexCode(String.valueOf(getId()));
        }
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    private String sexCode;

    /**
     * The caller supplies the ids. With male 1 and female 2, id 5 gives "Mixed", and 0 or a
     * negative id gives "".
     */
    public String getName(int maleId, int femaleId) {
        if (getId() == maleId) {
            return "Male";
        } else if (getId() == femaleId) {
            return "Female";
        } else if (getId() > 0) {
            return "Mixed";
        } else {
            return "";
        }
    }

    @Override
    @Deprecated
    public String getShortName() {
        // Uses the fixed ids 1 and 2 rather than caller-supplied ones as in getName(int, int).
        if (getId() == 1) {
            return "M";
        } else if (getId() == 2) {
            return "F";
        } else if (getId() > 0) {
            return "Un";
        } else {
            return "";
        }
    }

    @Override
    public boolean isMatched(Object value) {
        if (value instanceof Integer) {
            return isIgnored() || getId() == (Integer) value;
        }
        if (value instanceof String && value != null) {
            if (isIgnored()) {
                return true;
            }
            final String genderName = (String) value;
            // Numeric text is re-dispatched as an Integer, so "2" matches only id 2. In
            // commons-lang3, isNumeric("") is false, so empty text reaches the switch and matches
            // no case.
            if (StringUtils.isNumeric(genderName)) {
                return isMatched(Integer.parseInt(genderName));
            }
            // Letters are compared ignoring case: id 0 accepts F, W or G; id 1 accepts M or B; id
            // 2 accepts X; any other id accepts none.
            switch (getId()) {
                case 0:
                    return "F".equalsIgnoreCase(genderName) || "W".equalsIgnoreCase(genderName) ||
                            "G".equalsIgnoreCase(genderName);
                case 1:
                    return "M".equalsIgnoreCase(genderName) || "B".equalsIgnoreCase(genderName);
                case 2:
                    return "X".equalsIgnoreCase(genderName);
                default:
                    return false;
            }
        }
        return super.isMatched(value);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Gender) {
            if (o == null) {
                return false;
            }
            // Equality is by name only and ids are ignored; an empty or null name makes this
            // unequal to any Gender.
            return !TextUtils.isEmpty(this.getName()) && this.getName().equals(((Gender) o).getName());
        }

        return super.equals(o);
    }

    @Override
    public int getCode() {
        return getId();
    }

    @Override
    public String getGenderName() {
        return getName();
    }

    @Override
    public int getObId() {
        return getId();
    }

    @Override
    public int getAltCode() {
        // Reads the sexCode field directly, not getSexCode, so an unset code is not filled from
        // the id here; -1 is passed as the fallback.
        return NumberUtils.Companion.parseInt(sexCode, -1);
    }

    @Override
    public String getType() {
        return getName();
    }

    public void setShortName(String shortName) {
        _shortName = shortName;
    }

    public String getOrgShortName() {
        return _shortName;
    }

    /**
     * The JSON key shortName lands here and is read back by getOrgShortName, separately from the
     * id-based getShortName.
     */
    @SerializedName("shortName")
    private String _shortName;
}
