/*
 * Checks that the event listener type falls back to no-op when unset, and that a type given as a
 * system property is read unchanged.
 */
package org.apache.polaris.service.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.runner.StartedApplication;

import org.junit.jupiter.api.Test;

class FallbackEventListenerTypeConfigInterceptorTest {
    @Test
    void unsetTypeFallsBackToNoOp() {
        try (StartedApplication started = StartedApplication.start()) {
            assertEquals("no-op", started.config().getConfigMapping(EventListenerConfiguration.class).type());
        }
    }

    @Test
    void aGivenTypeWins() {
        try (StartedApplication started = StartedApplication.start("polaris.event-listener.type", "audit-log")) {
            // Only the config value is read, not the listener it would choose.
            assertEquals("audit-log", started.config().getValue("polaris.event-listener.type", String.class));
        }
    }
}
