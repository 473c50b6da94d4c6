package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a member registration status (id and name).
 */
public class RegistrationStatus extends FilterOption {

    public RegistrationStatus() {
    }
}
