package app.calls;

import java.util.Map;

/**
 * The generic supertype carries the full Map type to Gson at runtime.
 */
public final class MapTypeToken extends reflect.TypeCapture<Map<String, ? extends Object>> {}
