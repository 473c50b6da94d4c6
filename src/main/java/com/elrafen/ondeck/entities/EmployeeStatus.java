package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: an employment status (id and name).
 */
public class EmployeeStatus extends FilterOption {

    public EmployeeStatus() {
    }
}
