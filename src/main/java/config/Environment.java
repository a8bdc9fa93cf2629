/*
 * Reads the event-log server's base URL from a JVM system property on each call, so changes apply
 * at once; null when unset.
 */
package config;

/**
 * Where the app's servers are. Each address is a setting: the JVM system property names it, and
 * nothing here is fixed.
 */
public final class Environment {

    /** The event-log server's HTTP base URL, e.g. http://127.0.0.1:8080/ */
    public static final String BASE_URL_PROPERTY = "milevel.api.baseUrl";

    public static final Environment current = new Environment();

    public String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY);
    }
}
