/*
 * Tests ApplicationImpl through StartedApplication, which sets system properties before the start
 * and clears them on close. It covers the run-time config and its defaults, user sources
 * overriding values, and the recorded build-time check warning or failing when a fixed value is
 * changed.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.polaris.service.config.ServiceConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationImplTest {
    @Test
    void startBuildsTheRunTimeConfig() {
        try (StartedApplication started = StartedApplication.start()) {
            assertEquals(8181, started.config().getValue("quarkus.http.port", int.class));
            // No profile is set, so the active profile is the default prod.
            assertEquals(List.of("prod"), started.config().getProfiles());
            ServiceConfiguration service = started.config().getConfigMapping(ServiceConfiguration.class);
            assertEquals(Duration.ofHours(1), service.authentication().tokenBroker().maxTokenGeneration());
            assertEquals(List.of("POLARIS"), service.realmContext().realms());
        }
    }

    @Test
    void userSourcesOverrideRunTimeValues(@TempDir Path dir) throws Exception {
        // quarkus.config.locations adds this file as a config source, so its management port is
        // read back along with the HTTP port set as a system property.
        Path file = Files.writeString(dir.resolve("override.properties"), "quarkus.management.port=9191\n");
        try (StartedApplication started = StartedApplication.start("quarkus.http.port", "9090",
                "quarkus.config.locations", file.toUri().toString())) {
            assertEquals(9090, started.config().getValue("quarkus.http.port", int.class));
            assertEquals(9191, started.config().getValue("quarkus.management.port", int.class));
        }
    }

    @Test
    void recordedCheckWarnsOfAChangedBuildTimeValue() {
        // A plain start must log nothing, so a warning in the next start comes only from the
        // changed value.
        assertEquals(List.of(), warningsOfAStart());
        // enable-compression is build-fixed to true, so false is a mismatch that is logged once.
        List<String> warnings = warningsOfAStart("quarkus.http.enable-compression", "false");
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).contains(" - quarkus.http.enable-compression is set to 'false' but it is build"
                + " time fixed to 'true'."), warnings.get(0));
    }

    @Test
    void recordedCheckRefusesTheStartWhenSetToFail() {
        // With the policy set to fail, the same change makes start throw; StartedApplication
        // clears the properties before rethrowing.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> StartedApplication.start(
                "quarkus.http.enable-compression", "false",
                "quarkus.config.build-time-mismatch-at-runtime", "fail"));
        assertTrue(e.getMessage().startsWith("Build time property cannot be changed at runtime:"), e.getMessage());
    }

    /**
     * Runs one start and close with the given properties and returns each message the config
     * recorder logged meanwhile.
     */
    private static List<String> warningsOfAStart(String... properties) {
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Attached before the start, since the check logs during doStart.
        Logger logger = Logger.getLogger("io.quarkus.runtime.configuration.ConfigRecorder");
        logger.addHandler(handler);
        try (StartedApplication started = StartedApplication.start(properties)) {
            return warnings;
        } finally {
            // Removed even when the start throws, so later starts don't add to this list.
            logger.removeHandler(handler);
        }
    }
}
