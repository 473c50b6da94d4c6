package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The media service's reply to a photo or audio upload: the status ("OK" on success) and the name
 * the file was stored under.
 */
public class MediaUploadResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String filename;

    public String getStatus() {
        return status;
    }

    public String getFilename() {
        return filename;
    }
}
