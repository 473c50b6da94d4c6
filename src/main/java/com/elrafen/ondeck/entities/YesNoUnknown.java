package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a yes / no / unknown answer (id and name).
 */
public class YesNoUnknown extends FilterOption {

    public YesNoUnknown() {
    }
}
