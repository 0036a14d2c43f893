package fpt.inf.rad.core.util;

/**
 * The server environments. Every service address is read through the setting
 * {@code -Dmobimap.server} (a base URL): when it is set, a service's address is
 * {@code <setting>/<service prefix>/}; when not, the placeholder address of the environment stands.
 */
public enum ENV {
    DEV("dev"),
    STAGING("stag"),
    PRODUCTION("prod");

    public final Service mobileMapBaseServiceV2;
    public final Service mobileMapServiceOutsideV3;
    public final Service iamService;
    private final String host;

    ENV(String host) {
        this.host = host;
        mobileMapBaseServiceV2 = new Service("v2", "https://mobimap-" + host + ".example/", "");
        mobileMapServiceOutsideV3 = new Service("v3", "https://outside-" + host + ".example/v3/", "YOUR_API_KEY");
        iamService = new Service("iam", "https://iam-" + host + ".example/", "YOUR_CLIENT_SECRET");
    }

    /** The map service (legacy Retrofit client). */
    public String getMobileMapBaseService() {
        return address("map", "http://maps-" + host + ".example/MapService.svc/");
    }

    /** The outside service V4 (star POP and component maintenance paths follow it). */
    public String getMobileMapServiceOutsideV4() {
        return address("v4", "https://outside-" + host + ".example/v4/");
    }

    /** The setting's address for a service prefix, or the given one when the setting is unset. */
    public static String address(String prefix, String fallback) {
        String server = System.getProperty("mobimap.server");
        if (server == null || server.isEmpty()) return fallback;
        return (server.endsWith("/") ? server : server + "/") + prefix + "/";
    }

    /** One service of an environment: its domain (base URL) and the key it authenticates with. */
    public static final class Service {
        private final String prefix;
        private final String fallback;
        private final String keyAuth;

        Service(String prefix, String fallback, String keyAuth) {
            this.prefix = prefix;
            this.fallback = fallback;
            this.keyAuth = keyAuth;
        }

        public String getDomain() {
            return address(prefix, fallback);
        }

        public String getKeyAuth() {
            return keyAuth;
        }
    }
}
