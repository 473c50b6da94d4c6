package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * The sound of a voice note item: its URL, or before upload the local file path.
 */
public class AudioContentItemDetail implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
