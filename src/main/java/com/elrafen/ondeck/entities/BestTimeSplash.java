package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The "bestTimeSplash" block of a time-standard swimmer. The app keeps it with the swimmer but
 * reads none of its values.
 */
public class BestTimeSplash implements Serializable {
    private static final long serialVersionUID = 1L;
}
