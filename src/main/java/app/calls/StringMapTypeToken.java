/*
 * Gson type token for a String-keyed map, declared identically to MapTypeToken.
 */
package app.calls;

import java.util.Map;

public final class StringMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ? extends Object>> {}
