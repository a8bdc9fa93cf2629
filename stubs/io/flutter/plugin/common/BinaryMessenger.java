// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger, which no registry
// serves: the platform side of the in-process message routing that MethodChannel uses.
package io.flutter.plugin.common;

/**
 * Carries MethodCall objects, where Flutter's carries encoded ByteBuffer messages.
 */
public interface BinaryMessenger {
    /** Registers (or with null removes) the platform handler of a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from the platform to the Dart side of a channel. */
    void invokeMethod(String channel, MethodCall call);
}
