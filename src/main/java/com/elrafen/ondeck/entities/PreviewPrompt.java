package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The body of the option service's submitPreviewPrompt request. No caller builds one yet, so it
 * carries no values.
 */
public class PreviewPrompt implements Serializable {
    private static final long serialVersionUID = 1L;
}
