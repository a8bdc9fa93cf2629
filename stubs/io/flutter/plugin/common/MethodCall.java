// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall, which no registry serves.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value of one key of a map argument; null when there is no such map or key. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Other non-null arguments give null here; Flutter's throws ClassCastException.
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
