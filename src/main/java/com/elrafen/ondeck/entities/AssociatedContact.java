package com.elrafen.ondeck.entities;

/**
 * A business location (contact info) associated with the team: its name and address.
 */
public class AssociatedContact extends ODObject {
    private static final long serialVersionUID = 1L;

    private String locationName;
    private String address;
    private String city;

    public String getLocationName() {
        return locationName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
