// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, which no
// registry serves. It routes method calls in-process between the platform handlers and whatever
// plays the Dart side (a run or a test). As Flutter's channel buffers do, calls sent to the Dart
// side before it listens on a channel wait until it does.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final Map<String, List<MethodCall>> waiting = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) platformHandlers.remove(channel);
        else platformHandlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler dart = dartHandlers.get(channel);
        // This queue has no bound; Flutter's channel buffers keep one message per channel by
        // default and drop the older ones.
        if (dart == null) waiting.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
        else dart.onMethodCall(call, IGNORED);
    }

    /** The Dart side listens on a channel; calls that waited for it are delivered first. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
        List<MethodCall> calls = waiting.remove(channel);
        if (calls != null) for (MethodCall call : calls) handler.onMethodCall(call, IGNORED);
    }

    /** The Dart side calls the platform: the channel's handler answers through result. */
    public void sendFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override public void success(Object result) { }
        @Override public void error(String code, String message, Object details) { }
        @Override public void notImplemented() { }
    };
}
