/*
 * Wraps one shared Gson instance to convert between JSON text and objects or maps, and to convert
 * Boolean flags to and from 0/1 integers. Every method returns null for null input.
 */
package app.calls;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Common utility functions for Gson serialization/deserialization.
 */
public final class GsonConverters {
    public final Gson gson = new Gson();

    public final String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        return gson.toJson(obj);
    }

    /**
     * Returns null for null input or when parsing throws JsonSyntaxException. Other exceptions still propagate.
     */
    public final Object fromJsonObject(String json) {
        if (json == null) {
            return null;
        }

        Object result = null;
        try {
            Type type = new ObjectTypeToken().getType();
            result = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Return null on parse error
        }
        return result;
    }

    /**
     * Unlike fromJsonObject, malformed JSON is not caught here, so JsonSyntaxException reaches the
     * caller.
     */
    public final Map<String, Object> jsonToMap(String json) {
        if (json == null) {
            return null;
        }

        Type type = new MapTypeToken().getType();
        Map<String, Object> result = gson.fromJson(json, type);
        return result;
    }

    /**
     * Uses the same Map<String, ?> type as jsonToMap, so values keep their JSON kinds and numbers
     * arrive as Double.
     */
    public final Map<String, Object> jsonToStringMap(String json) {
        if (json == null) {
            return null;
        }
        Type type = new StringMapTypeToken().getType();
        Map<String, Object> result = gson.fromJson(json, type);
        return result;
    }

    public final String mapToJson(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        return gson.toJson(map);
    }

    /**
     * Produces the same output as mapToJson for the same map.
     */
    public final String mapToJsonString(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        return gson.toJson(map);
    }

    public final Integer booleanToInteger(Boolean value) {
        return value != null ? (value ? 1 : 0) : null;
    }

    public final Boolean integerToBoolean(Integer value) {
        // Only 1 maps to true; 0, 2 and -1 all give false.
        return value != null ? value == 1 : null;
    }
}
