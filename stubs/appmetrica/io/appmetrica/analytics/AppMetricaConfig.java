// Stand-in for the AppMetrica SDK, which can't be had here: only the members the app calls.
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    private final String apiKey;
    private final Integer sessionTimeout;
    private final Boolean logs;

    private AppMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.sessionTimeout = builder.sessionTimeout;
        this.logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private Integer sessionTimeout;
        private Boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withSessionTimeout(int sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
            return this;
        }

        public Builder withLogs() {
            this.logs = true;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
