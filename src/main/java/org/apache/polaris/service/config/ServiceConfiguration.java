package org.apache.polaris.service.config;

import io.smallrye.config.ConfigMapping;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The server's run-time settings under its own prefix, as the runtime values set them. SmallRye
 * refuses a key under this prefix that no mapping declares, so this root checks them at start.
 */
@ConfigMapping(prefix = "polaris")
public interface ServiceConfiguration {
    Authentication authentication();

    Typed credentialManager();

    Map<String, String> features();

    Typed fileIo();

    IcebergMetrics icebergMetrics();

    Log log();

    Metrics metrics();

    Oidc oidc();

    Persistence persistence();

    RateLimiter rateLimiter();

    RealmContext realmContext();

    Typed secretsManager();

    /** A component chosen by its type. */
    interface Typed {
        String type();
    }

    interface Authentication extends Typed {
        Typed authenticator();

        String credentialMode();

        TokenBroker tokenBroker();

        Typed tokenService();
    }

    interface TokenBroker extends Typed {
        Duration maxTokenGeneration();
    }

    interface IcebergMetrics {
        Typed reporting();
    }

    interface Log {
        String requestIdHeaderName();
    }

    interface Metrics {
        Map<String, String> tags();
    }

    interface Oidc {
        Typed principalMapper();

        Typed principalRolesMapper();
    }

    interface Persistence extends Typed {
        Nosql nosql();
    }

    interface Nosql {
        Optional<String> backend();
    }

    interface RateLimiter {
        Typed filter();

        TokenBucket tokenBucket();
    }

    interface TokenBucket extends Typed {
        long requestsPerSecond();
    }

    interface RealmContext extends Typed {
        String headerName();

        List<String> realms();

        boolean requireHeader();
    }
}
