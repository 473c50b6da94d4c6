package com.elrafen.ondeck.entities;

/**
 * A member of the team's staff as the staff directory lists them: first, last and full name, role (contact type),
 * photo, email, biography and the section (group) they are listed under.
 */
public class Staff extends ODObject {
    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String fullName;
    private String contactType;
    private String avatarUrl;
    private String email;
    private String bio;
    private String section;
    private int sectionId;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    /**
     * The full name the server gives, otherwise "First Last"; never null.
     */
    public String getFullName() {
        if (fullName != null && !fullName.isEmpty()) return fullName;
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    public String getContactType() {
        return contactType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Never null, so callers can inspect the text directly.
     */
    public String getBio() {
        return bio == null ? "" : bio;
    }

    public String getSection() {
        return section;
    }

    public int getSectionId() {
        return sectionId;
    }
}
