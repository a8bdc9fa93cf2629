package app.calls;

import java.util.Map;

/**
 * Captures exactly the same map type as MapTypeToken.
 */
public final class StringMapTypeToken extends reflect.TypeCapture<Map<String, ? extends Object>> {}
