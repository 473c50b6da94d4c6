package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a season of the team (id and name).
 */
public class Season extends FilterOption {

    public Season() {
    }
}
