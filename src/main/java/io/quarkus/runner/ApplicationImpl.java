/*
 * Builds the config twice: class initialisation makes a static-init config current, and doStart
 * replaces it with a run-time config. doStart then sets up logging from that config, runs the
 * recorded build-time check on a new startup context and reads the application name. doStop closes
 * that context and getName returns the name.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.opentelemetry.runtime.config.runtime.exporter.OtlpExporterConfigBuilder;
import io.quarkus.runner.recorded.ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.BuildTimeRunTimeFixedConfigSourceBuilder;
import io.quarkus.runtime.generated.RunTimeConfigCustomizer;
import io.quarkus.runtime.generated.StaticInitConfigCustomizer;
import io.quarkus.runtime.logging.DiscoveredLogComponents;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogRuntimeConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.vertx.http.runtime.VertxConfigBuilder;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The application: static init builds the static-init config, the start builds the run-time
 * config, sets up logging from it and runs the recorded start-up task.
 */
public class ApplicationImpl extends Application {
    static {
        Timing.staticInitStarted(false);
        SmallRyeConfigBuilder builder = ConfigUtils.emptyConfigBuilder();
        new StaticInitConfigCustomizer().configBuilder(builder);
        new BuildTimeRunTimeFixedConfigSourceBuilder().configBuilder(builder);
        // The run-time customizer takes the static-init mappings from the current config.
        QuarkusConfigFactory.setConfig(builder.build());
    }

    private StartupContext startupContext;
    private String name;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Built anew, not from the static-init config; the build-fixed source again sits highest,
        // so a system property cannot change a fixed value.
        SmallRyeConfigBuilder builder = ConfigUtils.emptyConfigBuilder();
        new RunTimeConfigCustomizer().configBuilder(builder);
        new BuildTimeRunTimeFixedConfigSourceBuilder().configBuilder(builder);
        new VertxConfigBuilder().configBuilder(builder);
        new OtlpExporterConfigBuilder().configBuilder(builder);
        SmallRyeConfig config = builder.build();
        // From here on, ConfigProvider, and so every later lookup such as the tests' config(),
        // sees the run-time config.
        QuarkusConfigFactory.setConfig(config);

        // Uses the mappings of the config just built, so logging follows run-time values.
        new LoggingSetupRecorder(config.getConfigMapping(LogBuildTimeConfig.class),
                new RuntimeValue<>(config.getConfigMapping(LogRuntimeConfig.class)),
                new RuntimeValue<>(config.getConfigMapping(ConsoleRuntimeConfig.class)))
                .initializeLogging(DiscoveredLogComponents.ofEmpty(), Map.of(), false, null,
                        List.of(), List.of(), List.of(), List.of(), List.of(), List.of(),
                        new RuntimeValue<>(Optional.empty()), LaunchMode.NORMAL, true);

        startupContext = new StartupContext();
        // The recorded build-time check: a fixed value set to something else logs a warning, or,
        // with quarkus.config.build-time-mismatch-at-runtime=fail, throws IllegalStateException
        // and the start fails.
        new ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938().deploy(startupContext);

        ApplicationConfig application = config.getConfigMapping(ApplicationConfig.class);
        name = application.name().orElse(null);
        // The Quarkus version is read from the package manifest and may be null.
        Timing.printStartupTime(name, application.version().orElse(null),
                Application.class.getPackage().getImplementationVersion(), "", config.getProfiles(), false, false);
    }

    @Override
    protected void doStop() {
        // startupContext is set only in doStart, so stopping relies on doStart having run.
        startupContext.close();
    }

    @Override
    public String getName() {
        // Null before doStart, or when no application name is configured.
        return name;
    }
}
