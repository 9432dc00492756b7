package org.apache.polaris.service.events;

import io.smallrye.config.ConfigSourceInterceptor;
import io.smallrye.config.ConfigSourceInterceptorContext;
import io.smallrye.config.ConfigValue;
import io.smallrye.config.Priorities;
import jakarta.annotation.Priority;

/**
 * Every component of the server is chosen by its {@code type} key. The event listener is the one
 * that the settings leave unset, so when no source gives {@code polaris.event-listener.type} this
 * answers {@code no-op}, the component that does nothing. A value from any source wins unchanged.
 * The priority sits just below the LoggingConfigSourceInterceptor, so the config log reports the
 * value answered here.
 */
@Priority(Priorities.LIBRARY + 250 - 1)
public class FallbackEventListenerTypeConfigInterceptor implements ConfigSourceInterceptor {
    static final String TYPE = "polaris.event-listener.type";
    static final String FALLBACK = "no-op";

    @Override
    public ConfigValue getValue(final ConfigSourceInterceptorContext context, final String name) {
        ConfigValue value = context.proceed(name);
        if (value == null && TYPE.equals(name)) {
            return ConfigValue.builder()
                    .withName(name)
                    .withValue(FALLBACK)
                    .withRawValue(FALLBACK)
                    .withConfigSourceName(getClass().getSimpleName())
                    .build();
        }
        return value;
    }
}
