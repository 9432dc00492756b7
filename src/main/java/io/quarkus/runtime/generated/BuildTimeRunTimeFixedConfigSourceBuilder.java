package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigBuilder;
import io.quarkus.runtime.configuration.DisableableConfigSource;
import io.smallrye.config.DefaultValuesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the values that this build fixed away from their defaults, as the highest source of every
 * config. ConfigRecorder.handleConfigChange finds the source by its name and disables it while it
 * compares the recorded values with what the other sources now give.
 */
public final class BuildTimeRunTimeFixedConfigSourceBuilder implements ConfigBuilder {
    static final Map<String, String> values = new HashMap<>();
    static {
        values.put("quarkus.application.name", "polaris-server");
        values.put("quarkus.application.version", "1.9.0");
        values.put("quarkus.datasource.db-kind", "postgresql");
        values.put("quarkus.http.auth.basic", "false");
        values.put("quarkus.http.auth.proactive", "false");
        values.put("quarkus.http.compress-media-types", "application/json,text/html,text/plain");
        values.put("quarkus.http.enable-compression", "true");
        values.put("quarkus.http.enable-decompression", "true");
        values.put("quarkus.management.enabled", "true");
        values.put("quarkus.micrometer.enabled", "true");
        values.put("quarkus.micrometer.export.prometheus.enabled", "true");
        values.put("quarkus.otel.enabled", "true");
        values.put("quarkus.rds.devservices.enabled", "false");
        values.put("quarkus.rds.sync-client.type", "apache5");
    }

    static final DisableableConfigSource source = new DisableableConfigSource(
            new DefaultValuesConfigSource(values, "BuildTime RunTime Fixed", Integer.MAX_VALUE));

    @Override
    public SmallRyeConfigBuilder configBuilder(final SmallRyeConfigBuilder builder) {
        return builder.withSources(source);
    }
}
