/*
 * Holds one registration package: string fields for a PDF file and a ZIP file with their names, a
 * generation error, a year, a member count, a package total and a list of per-item fee rows. Gson
 * maps the JSON key "calculationValues" onto the row list and "id" onto each row's member count.
 * The index-based accessors create an empty row list when none exists and quietly ignore
 * out-of-range indexes, so callers never hit a missing list. A row's total is computed from its
 * two fees, while the package total is only stored.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class USASRegPackage extends ODObject {
    private static final long serialVersionUID = -911125182751520999L;
    private String pdfFile;
    private String pdfFileName;
    private String zipFile;
    private String zipFileName;
    private String generationError;

    public String getGenerationError() {
        return generationError;
    }

    public void setGenerationError(String generationError) {
        this.generationError = generationError;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    private int year;
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Gson reads and writes this list under "calculationValues" rather than the field name. It
     * stays null until deserialization, setRegistrationItems or one of the accessors below fills
     * it.
     */
    @SerializedName("calculationValues")
    private List<RegistrationItem> registrationItems;
    private int numberOfMembers;
    private float total;

    /**
     * Non-static inner class, so each row holds a reference to an enclosing package instance.
     */
    public class RegistrationItem {
        /**
         * The JSON "id" value is stored as the member count.
         */
        @SerializedName("id")
        private int memberCount;
        private String name;
        private float total;
        private float regFee;
        private float lscFee;

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Ignores the stored total field: the result is always regFee + lscFee. For example, fees
         * of 60.0 and 12.5 give 72.5, whatever setTotal was given.
         */
        public float getTotal() {
            return regFee + lscFee;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public float getRegFee() {
            return regFee;
        }

        public void setRegFee(float regFee) {
            this.regFee = regFee;
        }

        public float getLscFee() {
            return lscFee;
        }

        public void setLscFee(float lscFee) {
            this.lscFee = lscFee;
        }
    }

    /**
     * Replaces a null list with a new empty one, then updates only when 0 <= index < size. With an
     * empty list, or with an index of -1 or size, the call does nothing and reports nothing.
     */
    public void setLSCFeeAtIndex(int index, float lscFee) {
        if (registrationItems == null) {
            registrationItems = new ArrayList<>();
        }
        if (index >= 0 && index < registrationItems.size()) {
            registrationItems.get(index).setLscFee(lscFee);
        }
    }

    public void setRegFeeAtIndex(int index, float regFee) {
        if (registrationItems == null) {
            registrationItems = new ArrayList<>();
        }
        if (index >= 0 && index < registrationItems.size()) {
            registrationItems.get(index).setRegFee(regFee);
        }
    }

    /**
     * Returns null rather than throwing for any index outside 0..size-1. When the list was null,
     * every index gives null.
     */
    public RegistrationItem getRegistrationItemAtIndex(int index) {
        if (registrationItems == null) {
            registrationItems = new ArrayList<>();
        }
        if (index >= 0 && index < registrationItems.size()) {
            return registrationItems.get(index);
        }
        return null;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty one that is stored on this
     * object, so rows added to the returned list stay here.
     */
    public List<RegistrationItem> getRegistrationItems() {
        if (registrationItems == null) {
            registrationItems = new ArrayList<>();
        }
        return registrationItems;
    }

    public void setRegistrationItems(List<RegistrationItem> registrationItems) {
        this.registrationItems = registrationItems;
    }

    public int getNumberOfMembers() {
        return numberOfMembers;
    }

    public void setNumberOfMembers(int numberOfMembers) {
        this.numberOfMembers = numberOfMembers;
    }

    /**
     * The package total is a stored value and is not recomputed from the rows' totals.
     */
    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
