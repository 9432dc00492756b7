/*
 * Checks through a full start how MongoDBConfigSourceFactory sets the MongoDB client's active flag
 * and its health check. Both are on for the nosql MongoDb backend and both are off by default, and
 * a user setting wins over the factory.
 */
package org.apache.polaris.persistence.nosql.mongodb.quarkus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.runner.StartedApplication;

import java.util.List;

import org.junit.jupiter.api.Test;

class MongoDBConfigSourceFactoryTest {
    private static final String HEALTH_CHECK =
            "quarkus.smallrye-health.check.\"io.quarkus.mongodb.health.MongoHealthCheck\".enabled";

    @Test
    void mongoDbBackendActivatesTheClientAndItsHealthCheck() {
        assertEquals(List.of(true, true), activeAndHealthCheck(
                "polaris.persistence.type", "nosql", "polaris.persistence.nosql.backend", "MongoDb"));
    }

    @Test
    void defaultPersistenceLeavesBothOff() {
        assertEquals(List.of(false, false), activeAndHealthCheck());
    }

    @Test
    void userSettingWinsOverTheFactory() {
        // The factory source has ordinal 1, below system properties, so the user's false for
        // active wins while the health check stays on.
        assertEquals(List.of(false, true), activeAndHealthCheck("polaris.persistence.type", "nosql",
                "polaris.persistence.nosql.backend", "MongoDb", "quarkus.mongodb.active", "false"));
    }

    private static List<Boolean> activeAndHealthCheck(String... properties) {
        try (StartedApplication started = StartedApplication.start(properties)) {
            return List.of(started.config().getValue("quarkus.mongodb.active", boolean.class),
                    started.config().getValue(HEALTH_CHECK, boolean.class));
        }
    }
}
