package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A server response code with the label shown to the user for it (from the additional select
 * options).
 */
public class ResponseCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
