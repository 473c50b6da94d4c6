// Stand-in for the Datadog Android SDK (Configuration): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.core.configuration;

public class Configuration {
    private final String clientToken, env, variant, service;

    private Configuration(String clientToken, String env, String variant, String service) {
        this.clientToken = clientToken;
        this.env = env;
        this.variant = variant;
        this.service = service;
    }

    public String getClientToken() { return clientToken; }
    public String getEnv() { return env; }
    public String getVariant() { return variant; }
    public String getService() { return service; }

    public static class Builder {
        private final String clientToken, env, variant, service;

        public Builder(String clientToken, String env, String variant, String service) {
            this.clientToken = clientToken;
            this.env = env;
            this.variant = variant;
            this.service = service;
        }

        public Builder(String clientToken, String env) {
            this(clientToken, env, "", null);
        }

        public Configuration build() {
            return new Configuration(clientToken, env, variant, service);
        }
    }
}
