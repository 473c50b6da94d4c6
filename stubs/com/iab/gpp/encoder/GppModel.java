// Stand-in for the IAB GPP encoder's GppModel: the consent string is kept, and its header's section ids
// are not decoded here, so a model has no sections and no field values.
package com.iab.gpp.encoder;

import java.util.ArrayList;
import java.util.List;

public class GppModel {
    private final String encodedString;

    public GppModel() {
        this(null);
    }

    public GppModel(String encodedString) {
        this.encodedString = encodedString;
    }

    public List<Integer> getSectionIds() { return new ArrayList<>(); }
    public boolean hasSection(int sectionId) { return false; }
    public boolean hasSection(String sectionName) { return false; }
    public boolean hasField(int sectionId, String fieldName) { return false; }
    public boolean hasField(String sectionName, String fieldName) { return false; }
    public Object getFieldValue(int sectionId, String fieldName) { return null; }
    public Object getFieldValue(String sectionName, String fieldName) { return null; }
    public String encode() { return encodedString; }
}
