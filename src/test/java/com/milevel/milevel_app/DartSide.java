/*
 * Acts as the Dart end of a method channel in tests: it either listens for calls the platform
 * makes or makes a call itself and keeps the reply in its fields.
 */
package com.milevel.milevel_app;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plays the Dart side of the stand-in engine: calls the platform and records what it hears. */
final class DartSide implements MethodChannel.Result {
    final List<MethodCall> received = new ArrayList<>();
    Object success;
    boolean succeeded;
    String errorCode;
    boolean notImplemented;

    static DartSide listen(DartExecutor executor, String channel) {
        DartSide dart = new DartSide();
        // The handler only records each call and never answers its result.
        executor.setDartHandler(channel, (call, result) -> dart.received.add(call));
        return dart;
    }

    static DartSide call(DartExecutor executor, String channel, String method, Map<String, Object> args) {
        DartSide dart = new DartSide();
        // This object receives the reply through the MethodChannel.Result methods below.
        executor.sendFromDart(channel, new MethodCall(method, args), dart);
        return dart;
    }

    /**
     * succeeded is kept apart from success so that a null result still counts as a reply.
     */
    @Override public void success(Object result) { success = result; succeeded = true; }
    /**
     * Only the error code is kept; the message and details are dropped.
     */
    @Override public void error(String code, String message, Object details) { errorCode = code; }
    @Override public void notImplemented() { notImplemented = true; }
}
