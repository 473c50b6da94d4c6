package com.elrafen.ondeck.entities;

/**
 * A member of the team's staff as the staff directory lists them: name, role (contact type),
 * photo, email, biography and the section (group) they are listed under.
 */
public class Staff extends ODObject {
    private static final long serialVersionUID = 1L;

    private String fullName;
    private String contactType;
    private String avatarUrl;
    private String email;
    private String bio;
    private String section;
    private int sectionId;

    public String getFullName() {
        return fullName;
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
