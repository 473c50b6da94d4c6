package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a mobile phone carrier (for text messages) (id and name).
 */
public class Carrier extends FilterOption {

    public Carrier() {
    }
}
