package org.apache.polaris.service.events;

import io.smallrye.config.ConfigMapping;

/** Chooses the event listener; FallbackEventListenerTypeConfigInterceptor answers its type when unset. */
@ConfigMapping(prefix = "polaris.event-listener")
public interface EventListenerConfiguration {
    String type();
}
