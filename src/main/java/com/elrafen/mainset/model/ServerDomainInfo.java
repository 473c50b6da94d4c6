package com.elrafen.mainset.model;

import com.elrafen.core.CoreAppService;

import org.apache.commons.lang.StringUtils;

/**
 * Known server hosts, stored without a scheme; some include a port.
 */
public enum  ServerDomainInfo {
    PRODUCTION("Production Server", "www.swimteam.example:444", true),
    TEST("Test Server", "test.swimteam.example", true),
    TOPIC_B("TopicB Server", "preview.swimteam.example", true),
    DEVELOPMENT("Development Server", "dev.vendor.example", true),
    DEBUG("Debug Server", "debug.swimteam.example", true),
    TU_STAGING("TUStaging Server", "staging.swimteam.example", true),
    ;
    private static final String PROTOCOL_HTTPS ="https://";

    private String title;
    private String host;
    private boolean isNukeSSL;
    ServerDomainInfo(String title, String host, boolean isNukeSSL) {
        this.title = title;
        this.host = host;
        this.isNukeSSL = isNukeSSL;
    }

    public static ServerDomainInfo get(String host) {
        if (StringUtils.isNotBlank(host)) {
            for (ServerDomainInfo serverDomainInfo : ServerDomainInfo.values()) {
                if (serverDomainInfo.getHost().equalsIgnoreCase(host))
                    return serverDomainInfo;
            }
        }
        if (CoreAppService.getInstance().isDebugMode())
            return TOPIC_B;
        return PRODUCTION;
    }

    public String getTitle() {
        return title;
    }

    public String getHost() {
        return PROTOCOL_HTTPS + host;
    }
    /**
     * The bare host, including any port, without the scheme.
     */
    public String getHostInShorten() {
        return host;
    }

    public boolean isNukeSSL() {
        return isNukeSSL;
    }
}
