package org.apache.polaris.persistence.nosql.mongodb.quarkus;

import io.smallrye.config.ConfigSourceContext;
import io.smallrye.config.ConfigSourceFactory;
import io.smallrye.config.ConfigValue;
import io.smallrye.config.PropertiesConfigSource;

import java.util.List;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSource;

/**
 * The runtime values leave the MongoDB client inactive and its health check off. When the earlier
 * sources choose the NoSQL persistence on the MongoDB backend, this turns both on again, from a
 * source just above the runtime values (ordinal 0), so that a setting a user writes still wins.
 */
public class MongoDBConfigSourceFactory implements ConfigSourceFactory {
    static final int ORDINAL = 1;

    @Override
    public Iterable<ConfigSource> getConfigSources(final ConfigSourceContext context) {
        ConfigValue type = context.getValue("polaris.persistence.type");
        ConfigValue backend = context.getValue("polaris.persistence.nosql.backend");
        if (!"nosql".equals(type.getValue()) || !"MongoDb".equalsIgnoreCase(backend.getValue())) {
            return List.of();
        }
        return List.of(new PropertiesConfigSource(Map.of(
                "quarkus.mongodb.active", "true",
                "quarkus.smallrye-health.check.\"io.quarkus.mongodb.health.MongoHealthCheck\".enabled", "true"),
                "MongoDB persistence", ORDINAL));
    }
}
