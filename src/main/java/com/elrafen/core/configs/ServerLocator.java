package com.elrafen.core.configs;

import java.io.Serializable;

/**
 * One server region as the locator reports it ({id, name, currency, url}). The region id tells the
 * region: "NA" North America, "UK" United Kingdom, "AU" Australia.
 */
public class ServerLocator implements Serializable {
    private String id;
    private String name;
    private String currency;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNorthAmericaRegion() {
        return "NA".equalsIgnoreCase(id);
    }

    public boolean isUKRegion() {
        return "UK".equalsIgnoreCase(id);
    }

    public boolean isAURegion() {
        return "AU".equalsIgnoreCase(id);
    }
}
