package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The "metadata" block of a data-view record. The app keeps it with the record but reads none of
 * its values.
 */
public class MetaData implements Serializable {
    private static final long serialVersionUID = 1L;
}
