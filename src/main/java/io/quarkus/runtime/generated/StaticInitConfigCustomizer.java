/*
 * Builds the configuration for a SmallRye config builder by handing it a fixed set of inputs
 * through the inherited AbstractConfigBuilder helpers. A static block fills a map of default
 * property values, mostly log levels and log-message filters, and sets the default profile. When
 * configBuilder runs, it passes that map and an empty runtime-value map to the builder. It then
 * registers type converters, interceptors, a config source factory and a list of config mapping
 * classes, some with ready-made mapping objects.
 */
package io.quarkus.runtime.generated;

import io.quarkus.opentelemetry.runtime.config.MpTelemetryRelocateConfigSourceInterceptor;
import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.smallrye.faulttolerance.runtime.config.SmallRyeFaultToleranceConfigRelocate;
import io.smallrye.config.LoggingConfigSourceInterceptor;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

import org.apache.polaris.service.events.FallbackEventListenerTypeConfigInterceptor;

/**
 * Implementing SmallRyeConfigBuilderCustomizer lets a builder call configBuilder on this class,
 * and extending AbstractConfigBuilder supplies the with* helpers used there, so the class keeps no
 * state of its own.
 */
public final class StaticInitConfigCustomizer extends AbstractConfigBuilder
        implements SmallRyeConfigBuilderCustomizer {

    /**
     * Keys are config property names and values are their raw strings. A quoted segment such as
     * "io.agroal.pool" is one category name, so its dots are not read as key separators. The
     * static block fills the map once, when the class loads, before configBuilder can read it.
     */
    static Map defaults = new HashMap(27);
    static {
        defaults.put("io.smallrye.health.delayChecksInitializations", "true");
        defaults.put("quarkus.log.category.\"io.agroal.pool\".level", "WARNING");
        // Each level entry sets the minimum level logged for the named category. The value "OFF"
        // silences that category entirely.
        defaults.put("quarkus.log.category.\"io.micrometer.core.instrument.composite.CompositeMeterRegistry\".level",
                "ERROR");
        defaults.put("quarkus.log.category.\"io.opentelemetry.exporter.internal.grpc.GrpcExporter\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.opentelemetry.exporter.internal.http.HttpExporter\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.opentelemetry.sdk.metrics.export.PeriodicMetricReader\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        defaults.put("quarkus.log.console.darken", "0");
        // An if-starts-with value is a comma-separated list of message prefixes. Here
        // "ARJUNA032010:,ARJUNA032013:" yields two prefixes, and each matching message from that
        // category is caught by the filter.
        defaults.put("quarkus.log.filter.\"com.arjuna.ats.jbossatx\".if-starts-with", "ARJUNA032010:,ARJUNA032013:");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with",
                "Failed to load and parse hosts file");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with",
                "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        // The target-level entry gives the level that matching messages from this category are
        // logged at, WARN here. Categories without such an entry take the framework's default
        // handling.
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        // This value splits on its commas into three prefixes, which pair with the TRACE target
        // level set below.
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with",
                "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        defaults.put("quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with",
                "You have disabled TCCL checks");
        defaults.put("quarkus.log.filter.\"org.hibernate.validator.internal.util.Version\".if-starts-with", "HV000001:");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        // As a default, "prod" applies only when no other source sets quarkus.profile.
        defaults.put("quarkus.profile", "prod");
        defaults.put("smallrye.faulttolerance.mp-compatibility", "false");
    }

    /**
     * The class never puts an entry in this map, so withRuntimeValues receives an empty map.
     */
    static Map runtimeValues = new HashMap(1);

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Values given as defaults are the fallback for each key. Any other config source that
        // sets the same key, such as a properties file or environment variable, takes precedence.
        withDefaultValues(builder, defaults);
        withRuntimeValues(builder, runtimeValues);
        // Each converter is keyed by the fully qualified name of the type it produces. All share
        // priority 200; SmallRye uses the highest-priority converter for a type, so one registered
        // above 200 for the same type would replace these.
        withConverter(builder, "java.net.InetSocketAddress", 200, SharedConfig.conv$0);
        withConverter(builder, "java.nio.charset.Charset", 200, SharedConfig.conv$1);
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, SharedConfig.conv$2);
        withConverter(builder, "java.net.InetAddress", 200, SharedConfig.conv$3);
        withConverter(builder, "java.util.regex.Pattern", 200, SharedConfig.conv$4);
        withConverter(builder, "java.nio.file.Path", 200, SharedConfig.conv$5);
        withConverter(builder, "java.time.Duration", 200, SharedConfig.conv$6);
        withConverter(builder, "java.util.Locale", 200, SharedConfig.conv$7);
        withConverter(builder, "java.time.ZoneId", 200, SharedConfig.conv$8);
        withConverter(builder, "java.util.logging.Level", 200, SharedConfig.conv$9);
        withConverter(builder, "io.quarkus.runtime.logging.InheritableLevel", 200, SharedConfig.conv$10);
        withConverter(builder, "software.amazon.awssdk.regions.Region", 200, SharedConfig.conv$11);
        withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200,
                SharedConfig.conv$12);
        // These two interceptors are registered as instances. The next two are passed through
        // withInterceptorFactory, which registers them in factory form.
        withInterceptor(builder,
                new LoggingConfigSourceInterceptor());
        withInterceptor(builder,
                new FallbackEventListenerTypeConfigInterceptor());
        withInterceptorFactory(builder,
                new MpTelemetryRelocateConfigSourceInterceptor());
        withInterceptorFactory(builder,
                new SmallRyeFaultToleranceConfigRelocate());
        // This factory adds config sources from the locations named by the
        // smallrye.config.locations property.
        withSource(builder,
                new PropertiesLocationConfigSourceFactory());
        // Each call pairs a config interface with a prebuilt mapping object from SharedConfig, so
        // the builder can use that object as given.
        withMappingInstance(builder, SharedConfig.configClass$1, SharedConfig.mapping$0);
        withMappingInstance(builder, SharedConfig.configClass$2, SharedConfig.mapping$1);
        withMappingInstance(builder, SharedConfig.configClass$3, SharedConfig.mapping$2);
        withMappingInstance(builder, SharedConfig.configClass$4, SharedConfig.mapping$3);
        withMappingInstance(builder, SharedConfig.configClass$5, SharedConfig.mapping$4);
        withMappingInstance(builder, SharedConfig.configClass$6, SharedConfig.mapping$5);
        withMappingInstance(builder, SharedConfig.configClass$8, SharedConfig.mapping$6);
        withMappingInstance(builder, SharedConfig.configClass$10, SharedConfig.mapping$7);
        withMappingInstance(builder, SharedConfig.configClass$12, SharedConfig.mapping$8);
        withMappingInstance(builder, SharedConfig.configClass$14, SharedConfig.mapping$9);
        withMappingInstance(builder, SharedConfig.configClass$16, SharedConfig.mapping$10);
        withMappingInstance(builder, SharedConfig.configClass$17, SharedConfig.mapping$11);
        withMappingInstance(builder, SharedConfig.configClass$19, SharedConfig.mapping$12);
        withMappingInstance(builder, SharedConfig.configClass$27, SharedConfig.mapping$13);
        withMappingInstance(builder, SharedConfig.configClass$28, SharedConfig.mapping$14);
        withMappingInstance(builder, SharedConfig.configClass$32, SharedConfig.mapping$15);
        withMappingInstance(builder, SharedConfig.configClass$34, SharedConfig.mapping$16);
        withMappingInstance(builder, SharedConfig.configClass$38, SharedConfig.mapping$17);
        withMappingInstance(builder, SharedConfig.configClass$39, SharedConfig.mapping$18);
        withMappingInstance(builder, SharedConfig.configClass$43, SharedConfig.mapping$19);
        withMappingInstance(builder, SharedConfig.configClass$47, SharedConfig.mapping$20);
        withMappingInstance(builder, SharedConfig.configClass$49, SharedConfig.mapping$21);
        withMappingInstance(builder, SharedConfig.configClass$54, SharedConfig.mapping$22);
        withMappingInstance(builder, SharedConfig.configClass$57, SharedConfig.mapping$23);
        withMappingInstance(builder, SharedConfig.configClass$58, SharedConfig.mapping$24);
        // Unlike the calls above, these register only the mapping class and pass no mapping
        // object.
        withMapping(builder, SharedConfig.configClass$78);
        withMapping(builder, SharedConfig.configClass$81);
        withMapping(builder, SharedConfig.configClass$75);
        withMapping(builder, SharedConfig.configClass$79);
        withMapping(builder, SharedConfig.configClass$80);
        withMapping(builder, SharedConfig.configClass$61);
        withMapping(builder, SharedConfig.configClass$90);
        withMapping(builder, SharedConfig.configClass$66);
    }
}
