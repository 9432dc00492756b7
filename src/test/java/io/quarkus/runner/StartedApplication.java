package io.quarkus.runner;

import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

/** Starts ApplicationImpl as the program does, with system properties that are cleared again. */
public final class StartedApplication implements AutoCloseable {
    // Created before the properties are set, so that static init, run by the first test, sees none.
    private final ApplicationImpl application = new ApplicationImpl();
    private final String[] properties;

    private StartedApplication(String... properties) {
        this.properties = properties;
        for (int i = 0; i < properties.length; i += 2) {
            System.setProperty(properties[i], properties[i + 1]);
        }
    }

    /** Starts with the given names and values set as system properties. */
    public static StartedApplication start(String... properties) {
        StartedApplication started = new StartedApplication(properties);
        try {
            started.application.start(new String[0]);
        } catch (RuntimeException e) {
            started.clearProperties();
            throw e;
        }
        return started;
    }

    /** The current config: the run-time config of the started application. */
    public SmallRyeConfig config() {
        return ConfigProvider.getConfig().unwrap(SmallRyeConfig.class);
    }

    @Override
    public void close() {
        try {
            application.close();
        } finally {
            clearProperties();
        }
    }

    private void clearProperties() {
        for (int i = 0; i < properties.length; i += 2) {
            System.clearProperty(properties[i]);
        }
    }
}
