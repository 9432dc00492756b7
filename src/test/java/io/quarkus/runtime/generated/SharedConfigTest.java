/*
 * Checks through a full start that the build-fixed values outlast a system property, and that the
 * run-time mapping root rejects undeclared keys and badly typed values when the application
 * starts.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runner.StartedApplication;
import io.quarkus.runtime.ApplicationConfig;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class SharedConfigTest {
    @Test
    void fixedMappingsAndValuesComeFromTheBuild() {
        // The property sets a fixed key to false; the fixed source's highest ordinal keeps it
        // true.
        try (StartedApplication started = StartedApplication.start("quarkus.http.enable-compression", "false")) {
            ApplicationConfig application = started.config().getConfigMapping(ApplicationConfig.class);
            assertEquals(Optional.of("polaris-server"), application.name());
            assertEquals(Optional.of("1.9.0"), application.version());
            assertEquals(true, started.config().getValue("quarkus.http.enable-compression", boolean.class));
        }
    }

    @Test
    void runTimeRootRefusesAnUndeclaredKey() {
        // An unknown key under the polaris prefix makes the start fail, since no mapping declares
        // it.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> StartedApplication.start("polaris.realm-context.bogus", "x"));
        assertTrue(e.getMessage().contains("SRCFG00050: polaris.realm-context.bogus"), e.getMessage());
    }

    @Test
    void runTimeRootRefusesAValueOfTheWrongType() {
        // requests-per-second is a long, so a non-numeric value fails when the mapping is built at
        // start.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> StartedApplication.start("polaris.rate-limiter.token-bucket.requests-per-second", "abc"));
        assertTrue(e.getMessage().contains("Expected a long value, got \"abc\""), e.getMessage());
    }
}
