/*
 * Feeds one SmallRye Config builder with this application's run-time configuration: two fixed
 * key/value tables, type converters, interceptors, config source factories and config mapping
 * classes. The two static maps are filled once, when the class is initialized. configBuilder then
 * hands those maps and the SharedConfig entries to the helper methods inherited from
 * AbstractConfigBuilder. Because the class is a SmallRyeConfigBuilderCustomizer, the builder calls
 * configBuilder itself, so every registration here happens before the configuration is built.
 * Nothing in this class reads configuration values back. Both maps are static and shared by every
 * instance.
 */
package io.quarkus.runtime.generated;

import io.quarkus.opentelemetry.runtime.config.MpTelemetryRelocateConfigSourceInterceptor;
import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.smallrye.faulttolerance.runtime.config.SmallRyeFaultToleranceConfigRelocate;
import io.smallrye.config.ConfigSourceFactory;
import io.smallrye.config.ConfigSourceInterceptor;
import io.smallrye.config.ConfigSourceInterceptorFactory;
import io.smallrye.config.LoggingConfigSourceInterceptor;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

import org.apache.polaris.persistence.nosql.mongodb.quarkus.MongoDBConfigSourceFactory;
import org.apache.polaris.service.events.FallbackEventListenerTypeConfigInterceptor;

/**
 * This class is responsible for customizing the SmallRye Config builder with "run time" items
 */
public final class RunTimeConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {
    /**
     * Fallback values handed to withDefaultValues. HashMap rounds the requested capacity of 27 up
     * to 32, and its 0.75 load factor gives a resize threshold of 24, so the 20 entries below fit
     * without rehashing.
     */
    static Map defaults = new HashMap(27);

    static {
        defaults.put("io.smallrye.health.delayChecksInitializations", "true");
        // The quoted segment keeps a dotted logger name such as io.agroal.pool as one name
        // segment, so the key is not split at each dot inside it.
        defaults.put("quarkus.log.category.\"io.agroal.pool\".level", "WARNING");
        defaults.put("quarkus.log.category.\"io.micrometer.core.instrument.composite.CompositeMeterRegistry\".level", "ERROR");
        // OFF drops every record from these exporter and metric-reader categories, whatever the
        // root level is.
        defaults.put("quarkus.log.category.\"io.opentelemetry.exporter.internal.grpc.GrpcExporter\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.opentelemetry.exporter.internal.http.HttpExporter\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.opentelemetry.sdk.metrics.export.PeriodicMetricReader\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        defaults.put("quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        defaults.put("quarkus.log.console.darken", "0");
        // if-starts-with takes a comma-separated list of message prefixes, so this one entry
        // matches two distinct message codes.
        defaults.put("quarkus.log.filter.\"com.arjuna.ats.jbossatx\".if-starts-with", "ARJUNA032010:,ARJUNA032013:");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        // Pairs with the if-starts-with entry for the same category just above. Records whose
        // message starts with that prefix are logged at WARN rather than at their own level.
        defaults.put("quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        // Same pattern as the entry above, with three prefixes from the line before. Matching
        // records from this category are moved down to TRACE.
        defaults.put("quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        defaults.put("quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        defaults.put("quarkus.log.filter.\"org.hibernate.validator.internal.util.Version\".if-starts-with", "HV000001:");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        // quarkus.profile appears in both maps with the same value, prod, and so does
        // quarkus.log.console.darken. Whichever map the builder ranks higher, these two keys
        // resolve to the same value.
        defaults.put("quarkus.profile", "prod");
        defaults.put("smallrye.faulttolerance.mp-compatibility", "false");
    }

    /**
     * Values passed to withRuntimeValues. The capacity of 119 rounds up to 128, which gives a
     * threshold of 96, so the 89 entries below fit without a resize.
     */
    static Map runtimeValues = new HashMap(119);

    static {
        runtimeValues.put("platform.quarkus.native.builder-image", "mandrel");
        runtimeValues.put("polaris.authentication.authenticator.type", "default");
        runtimeValues.put("polaris.authentication.credential-mode", "internal");
        // PT1H is an ISO-8601 duration, meaning one hour.
        runtimeValues.put("polaris.authentication.token-broker.max-token-generation", "PT1H");
        runtimeValues.put("polaris.authentication.token-broker.type", "rsa-key-pair");
        runtimeValues.put("polaris.authentication.token-service.type", "default");
        runtimeValues.put("polaris.authentication.type", "internal");
        runtimeValues.put("polaris.credential-manager.type", "default");
        runtimeValues.put("polaris.features.\"ENFORCE_PRINCIPAL_CREDENTIAL_ROTATION_REQUIRED_CHECKING\"", "false");
        // The value is JSON array text. The inner quotes are escaped only for Java, so the stored
        // value is ["ICEBERG_REST"]. The next key follows the same pattern with three storage
        // types.
        runtimeValues.put("polaris.features.\"SUPPORTED_CATALOG_CONNECTION_TYPES\"", "[\"ICEBERG_REST\"]");
        runtimeValues.put("polaris.features.\"SUPPORTED_CATALOG_STORAGE_TYPES\"", "[\"S3\",\"GCS\",\"AZURE\"]");
        runtimeValues.put("polaris.file-io.type", "default");
        runtimeValues.put("polaris.iceberg-metrics.reporting.type", "default");
        runtimeValues.put("polaris.log.request-id-header-name", "X-Request-ID");
        runtimeValues.put("polaris.metrics.tags.application", "Polaris");
        runtimeValues.put("polaris.oidc.principal-mapper.type", "default");
        runtimeValues.put("polaris.oidc.principal-roles-mapper.type", "default");
        runtimeValues.put("polaris.persistence.type", "in-memory");
        runtimeValues.put("polaris.rate-limiter.filter.type", "no-op");
        runtimeValues.put("polaris.rate-limiter.token-bucket.requests-per-second", "9999");
        runtimeValues.put("polaris.rate-limiter.token-bucket.type", "default");
        runtimeValues.put("polaris.realm-context.header-name", "Polaris-Realm");
        runtimeValues.put("polaris.realm-context.realms", "POLARIS");
        runtimeValues.put("polaris.realm-context.require-header", "false");
        runtimeValues.put("polaris.realm-context.type", "default");
        runtimeValues.put("polaris.secrets-manager.type", "in-memory");
        runtimeValues.put("quarkus.config.mapping.validate-unknown", "true");
        runtimeValues.put("quarkus.datasource.jdbc.additional-jdbc-properties.currentSchema", "POLARIS_SCHEMA");
        runtimeValues.put("quarkus.fault-tolerance.global.timeout.enabled", "false");
        runtimeValues.put("quarkus.http.access-log.enabled", "true");
        runtimeValues.put("quarkus.http.body.handle-file-uploads", "false");
        runtimeValues.put("quarkus.http.cors.enabled", "false");
        // A K suffix counts 1024 bytes, so 10240K is 10,485,760 bytes, which is 10 MiB.
        runtimeValues.put("quarkus.http.limits.max-body-size", "10240K");
        // quarkus.management.port further down is set to 8182, so the two port settings never
        // share a value.
        runtimeValues.put("quarkus.http.port", "8181");
        runtimeValues.put("quarkus.log.category.\"org.apache.polaris.service.reporting\".level", "OFF");
        runtimeValues.put("quarkus.log.console.async.enabled", "false");
        runtimeValues.put("quarkus.log.console.async.overflow", "block");
        runtimeValues.put("quarkus.log.console.async.queue-length", "512");
        runtimeValues.put("quarkus.log.console.darken", "0");
        runtimeValues.put("quarkus.log.console.enabled", "true");
        // %X{name} reads a key from the logging MDC, so requestId, realmId and the trace fields
        // print empty when they are unset. %c{3.} shortens the category name. The file format
        // repeats this pattern, while the socket and syslog formats print the full %c and no MDC
        // fields.
        runtimeValues.put("quarkus.log.console.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c{3.}] [%X{requestId},%X{realmId}] [%X{traceId},%X{parentId},%X{spanId},%X{sampled}] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.console.json.enabled", "false");
        // The handler level ALL lets the handler pass every record it receives. Which records
        // reach it is decided by category levels, such as quarkus.log.level=INFO below.
        runtimeValues.put("quarkus.log.console.level", "ALL");
        runtimeValues.put("quarkus.log.console.stderr", "false");
        runtimeValues.put("quarkus.log.file.async.enabled", "false");
        runtimeValues.put("quarkus.log.file.async.overflow", "block");
        runtimeValues.put("quarkus.log.file.async.queue-length", "512");
        runtimeValues.put("quarkus.log.file.enabled", "true");
        runtimeValues.put("quarkus.log.file.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c{3.}] [%X{requestId},%X{realmId}] [%X{traceId},%X{parentId},%X{spanId},%X{sampled}] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.file.json.enabled", "false");
        runtimeValues.put("quarkus.log.file.level", "ALL");
        // A relative path, so the file lands under the process working directory.
        runtimeValues.put("quarkus.log.file.path", "./logs/polaris.log");
        // With rotation on, the file is rolled once it reaches 10M. The backup suffix combines a
        // date pattern with .gz, and up to 14 backups are kept. rotate-on-boot starts a fresh file
        // at every start.
        runtimeValues.put("quarkus.log.file.rotation.enabled", "true");
        runtimeValues.put("quarkus.log.file.rotation.file-suffix", ".yyyy-MM-dd.gz");
        runtimeValues.put("quarkus.log.file.rotation.max-backup-index", "14");
        runtimeValues.put("quarkus.log.file.rotation.max-file-size", "10M");
        runtimeValues.put("quarkus.log.file.rotation.rotate-on-boot", "true");
        runtimeValues.put("quarkus.log.level", "INFO");
        runtimeValues.put("quarkus.log.socket.async.enabled", "false");
        runtimeValues.put("quarkus.log.socket.async.overflow", "block");
        runtimeValues.put("quarkus.log.socket.async.queue-length", "512");
        runtimeValues.put("quarkus.log.socket.block-on-reconnect", "false");
        runtimeValues.put("quarkus.log.socket.enabled", "false");
        runtimeValues.put("quarkus.log.socket.endpoint", "localhost:4560");
        runtimeValues.put("quarkus.log.socket.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.socket.level", "ALL");
        runtimeValues.put("quarkus.log.socket.protocol", "tcp");
        runtimeValues.put("quarkus.log.syslog.async.enabled", "false");
        runtimeValues.put("quarkus.log.syslog.async.overflow", "block");
        runtimeValues.put("quarkus.log.syslog.async.queue-length", "512");
        runtimeValues.put("quarkus.log.syslog.block-on-reconnect", "false");
        runtimeValues.put("quarkus.log.syslog.enabled", "false");
        runtimeValues.put("quarkus.log.syslog.endpoint", "localhost:514");
        runtimeValues.put("quarkus.log.syslog.facility", "user-level");
        runtimeValues.put("quarkus.log.syslog.format", "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%c] (%t) %s%e%n");
        runtimeValues.put("quarkus.log.syslog.level", "ALL");
        runtimeValues.put("quarkus.log.syslog.protocol", "tcp");
        runtimeValues.put("quarkus.log.syslog.syslog-type", "rfc5424");
        runtimeValues.put("quarkus.log.syslog.truncate", "true");
        runtimeValues.put("quarkus.log.syslog.use-counting-framing", "protocol-dependent");
        runtimeValues.put("quarkus.management.port", "8182");
        runtimeValues.put("quarkus.micrometer.export.prometheus.default-registry", "true");
        runtimeValues.put("quarkus.micrometer.export.prometheus.enabled", "true");
        runtimeValues.put("quarkus.micrometer.export.prometheus.path", "metrics");
        // Together with the MongoHealthCheck entry at the end of this block, this leaves the
        // MongoDB client inactive and its health check disabled.
        runtimeValues.put("quarkus.mongodb.active", "false");
        runtimeValues.put("quarkus.oidc.tenant-enabled", "false");
        // Marks the OpenTelemetry SDK as disabled at run time.
        runtimeValues.put("quarkus.otel.sdk.disabled", "true");
        runtimeValues.put("quarkus.profile", "prod");
        runtimeValues.put("quarkus.smallrye-health.check.\"io.quarkus.mongodb.health.MongoHealthCheck\".enabled", "false");
    }

    /**
     * The only entry point. Registrations run in a fixed order: default values, run-time values,
     * converters, interceptors, interceptor factories, source factories, then mappings. Nothing is
     * resolved until the builder builds the configuration.
     */
    @Override
    public void configBuilder(SmallRyeConfigBuilder builder) {
        // The two maps go in as raw Map types and are read by the inherited helpers. Runtime
        // values go after the defaults so that both tables are in place before any converter or
        // mapping is added.
        withDefaultValues(builder, defaults);
        withRuntimeValues(builder, runtimeValues);
        // Each converter is keyed by a class-name string. All thirteen use the same value, 200, so
        // none of them ranks above another here.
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
        // A nested class is named by its binary name, with $ between the outer and inner class,
        // not by its source name with a dot.
        withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, SharedConfig.conv$12);
        // These two interceptors are registered as ready-made instances, so the same objects apply
        // to every lookup.
        withInterceptor(builder, (ConfigSourceInterceptor) new LoggingConfigSourceInterceptor());
        withInterceptor(builder, (ConfigSourceInterceptor) new FallbackEventListenerTypeConfigInterceptor());
        // A ConfigSourceInterceptorFactory is asked for its interceptor only when the
        // configuration is built. It receives a context that can read other values, so the
        // interceptor it returns can depend on them.
        withInterceptorFactory(builder, (ConfigSourceInterceptorFactory) new MpTelemetryRelocateConfigSourceInterceptor());
        withInterceptorFactory(builder, (ConfigSourceInterceptorFactory) new SmallRyeFaultToleranceConfigRelocate());
        // A ConfigSourceFactory also produces its sources at build time from a
        // ConfigSourceContext. This lets the properties-location and MongoDB sources depend on
        // values that earlier sources have already supplied.
        withSource(builder, (ConfigSourceFactory) new PropertiesLocationConfigSourceFactory());
        withSource(builder, (ConfigSourceFactory) new MongoDBConfigSourceFactory());
        // Twenty-five mapping classes are each paired with a prebuilt mapping object. mapping$0
        // through mapping$24 run in the same ascending order as their configClass indices, so a
        // new pair must keep both sequences aligned.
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
        // Eight more classes go through the single-argument withMappingInstance overload, with no
        // prebuilt mapping object. Their order here is not ascending and does not follow index
        // order.
        withMappingInstance(builder, SharedConfig.configClass$78);
        withMappingInstance(builder, SharedConfig.configClass$81);
        withMappingInstance(builder, SharedConfig.configClass$75);
        withMappingInstance(builder, SharedConfig.configClass$79);
        withMappingInstance(builder, SharedConfig.configClass$80);
        withMappingInstance(builder, SharedConfig.configClass$61);
        withMappingInstance(builder, SharedConfig.configClass$90);
        withMappingInstance(builder, SharedConfig.configClass$66);
        // The remaining 61 classes are registered with withMapping, in ascending index order.
        withMapping(builder, SharedConfig.configClass$0);
        withMapping(builder, SharedConfig.configClass$7);
        withMapping(builder, SharedConfig.configClass$9);
        withMapping(builder, SharedConfig.configClass$11);
        withMapping(builder, SharedConfig.configClass$13);
        withMapping(builder, SharedConfig.configClass$15);
        withMapping(builder, SharedConfig.configClass$18);
        withMapping(builder, SharedConfig.configClass$20);
        withMapping(builder, SharedConfig.configClass$21);
        withMapping(builder, SharedConfig.configClass$22);
        withMapping(builder, SharedConfig.configClass$23);
        withMapping(builder, SharedConfig.configClass$24);
        withMapping(builder, SharedConfig.configClass$25);
        withMapping(builder, SharedConfig.configClass$26);
        withMapping(builder, SharedConfig.configClass$29);
        withMapping(builder, SharedConfig.configClass$30);
        withMapping(builder, SharedConfig.configClass$31);
        withMapping(builder, SharedConfig.configClass$33);
        withMapping(builder, SharedConfig.configClass$35);
        withMapping(builder, SharedConfig.configClass$36);
        withMapping(builder, SharedConfig.configClass$37);
        withMapping(builder, SharedConfig.configClass$40);
        withMapping(builder, SharedConfig.configClass$41);
        withMapping(builder, SharedConfig.configClass$42);
        withMapping(builder, SharedConfig.configClass$44);
        withMapping(builder, SharedConfig.configClass$45);
        withMapping(builder, SharedConfig.configClass$46);
        withMapping(builder, SharedConfig.configClass$48);
        withMapping(builder, SharedConfig.configClass$50);
        withMapping(builder, SharedConfig.configClass$51);
        withMapping(builder, SharedConfig.configClass$52);
        withMapping(builder, SharedConfig.configClass$53);
        withMapping(builder, SharedConfig.configClass$55);
        withMapping(builder, SharedConfig.configClass$56);
        withMapping(builder, SharedConfig.configClass$59);
        withMapping(builder, SharedConfig.configClass$60);
        withMapping(builder, SharedConfig.configClass$62);
        withMapping(builder, SharedConfig.configClass$63);
        withMapping(builder, SharedConfig.configClass$64);
        withMapping(builder, SharedConfig.configClass$65);
        withMapping(builder, SharedConfig.configClass$67);
        withMapping(builder, SharedConfig.configClass$68);
        withMapping(builder, SharedConfig.configClass$69);
        withMapping(builder, SharedConfig.configClass$70);
        withMapping(builder, SharedConfig.configClass$71);
        withMapping(builder, SharedConfig.configClass$72);
        withMapping(builder, SharedConfig.configClass$73);
        withMapping(builder, SharedConfig.configClass$74);
        withMapping(builder, SharedConfig.configClass$76);
        withMapping(builder, SharedConfig.configClass$77);
        withMapping(builder, SharedConfig.configClass$82);
        withMapping(builder, SharedConfig.configClass$83);
        withMapping(builder, SharedConfig.configClass$84);
        withMapping(builder, SharedConfig.configClass$85);
        withMapping(builder, SharedConfig.configClass$86);
        withMapping(builder, SharedConfig.configClass$87);
        withMapping(builder, SharedConfig.configClass$88);
        withMapping(builder, SharedConfig.configClass$89);
        withMapping(builder, SharedConfig.configClass$91);
        withMapping(builder, SharedConfig.configClass$92);
        // Across the three groups, every SharedConfig.configClass index from 0 through 93 is
        // registered exactly once, for 94 classes in all. A new mapping class belongs in only one
        // of the groups.
        withMapping(builder, SharedConfig.configClass$93);
    }
}
