package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One column of a projected payment plan: a titled period (registration, class start or a dated
 * slot) with the charges that fall in it. Slots of different plan items that have the same type,
 * start date and title are the same column, so equals/hashCode use those fields, and the natural
 * order (start date, then type, then title) gives the column order.
 */
public class ProjectionSlot implements Serializable, Comparable<ProjectionSlot> {

    private String title;

    private ChargeTimeType slotTimeType;

    private Date startDate;

    private List<ProjectedCharge> charges = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChargeTimeType getSlotTimeType() {
        return slotTimeType;
    }

    public void setSlotTimeType(ChargeTimeType slotTimeType) {
        this.slotTimeType = slotTimeType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public List<ProjectedCharge> getCharges() {
        if (charges == null) charges = new ArrayList<>();
        return charges;
    }

    public void setCharges(List<ProjectedCharge> charges) {
        this.charges = charges;
    }

    @Override
    public int compareTo(ProjectionSlot other) {
        // A slot without a start date (the registration slot) comes first.
        if (startDate != other.startDate) {
            if (startDate == null) return -1;
            if (other.startDate == null) return 1;
            int byDate = startDate.compareTo(other.startDate);
            if (byDate != 0) return byDate;
        }
        int thisType = slotTimeType == null ? -1 : slotTimeType.ordinal();
        int otherType = other.slotTimeType == null ? -1 : other.slotTimeType.ordinal();
        if (thisType != otherType) return Integer.compare(thisType, otherType);
        if (Objects.equals(title, other.title)) return 0;
        if (title == null) return -1;
        if (other.title == null) return 1;
        return title.compareTo(other.title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProjectionSlot)) return false;
        ProjectionSlot that = (ProjectionSlot) o;
        return slotTimeType == that.slotTimeType
                && Objects.equals(startDate, that.startDate)
                && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slotTimeType, startDate, title);
    }
}
