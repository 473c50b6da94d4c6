package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a disability (id and name), checked when the member has it.
 */
public class Disability extends FilterOption {
    private boolean checked;

    public Disability() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
