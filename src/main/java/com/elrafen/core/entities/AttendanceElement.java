package com.elrafen.core.entities;

import com.elrafen.ondeck.entities.ODObject;

/**
 * One option of the attendance filters (AttendanceFilterCollection): a location, program,
 * sub-program, instructor, coach, roster group, lesson location and the like. Programs carry a
 * title and its background color; people carry a full name.
 */
public class AttendanceElement extends ODObject {

    /** What a person in the merged instructor/coach list is (AttendanceFilterCollection.getAllCoachsAndInstructor). */
    public enum ElementType {
        UNDEFINE(""),
        INSTRUCTOR("(I)"),
        COACH("(C)"),
        INSTRRUCTOR_AND_COACH("(I/C)");

        private final String shortName;

        ElementType(String shortName) {
            this.shortName = shortName;
        }

        public String getShortName() {
            return shortName;
        }
    }

    private String name;
    private String title;
    private String fullName;
    private String titleBgColor;
    /** People (instructors, coaches) also carry their name parts and contact validity. */
    private String firstName;
    private String lastName;
    private boolean hasValidSms;
    private boolean hasValidEmail;
    /** A person's admin type, as a practice's owner info carries it. */
    private int adminType;
    /** Set on the client only, never read from the server. */
    private transient ElementType elementType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The full name, or the name when the server sent none; never null. */
    public String getFullName() {
        if (fullName != null && !fullName.isEmpty()) return fullName;
        return name == null ? "" : name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public ElementType getElementType() {
        return elementType == null ? ElementType.UNDEFINE : elementType;
    }

    public void setElementType(ElementType elementType) {
        this.elementType = elementType;
    }

    /** "(I)", "(C)" or "(I/C)" after a person's name; empty while the type is not known. */
    public String getElementTypeShortName() {
        return getElementType().getShortName();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isHasValidSms() {
        return hasValidSms;
    }

    public void setHasValidSms(boolean hasValidSms) {
        this.hasValidSms = hasValidSms;
    }

    public boolean isHasValidEmail() {
        return hasValidEmail;
    }

    public void setHasValidEmail(boolean hasValidEmail) {
        this.hasValidEmail = hasValidEmail;
    }

    public int getAdminType() {
        return adminType;
    }
}
