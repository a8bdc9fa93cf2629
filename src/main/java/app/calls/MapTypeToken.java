/*
 * Gson type token making parsing yield a String-keyed map of arbitrary values.
 */
package app.calls;

import java.util.Map;

public final class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ? extends Object>> {}
