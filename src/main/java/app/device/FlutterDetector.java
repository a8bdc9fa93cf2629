/*
 * Detects Flutter by class name alone: whether any of three Flutter embedding classes can be
 * found, and whether a view's exact runtime class is FlutterSurfaceView.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import runtime.AppRuntime;

import android.view.View;

public abstract class FlutterDetector {
    public static final boolean isFlutterAvailable() {
        return AppRuntime.classExists("io.flutter.app.FlutterApplication")
                || AppRuntime.classExists("io.flutter.embedding.android.FlutterView")
                || AppRuntime.classExists("io.flutter.embedding.engine.FlutterJNI");
    }

    public static final boolean isFlutterSurfaceView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The names must match exactly, so subclasses of FlutterSurfaceView return false.
        return Intrinsics.areEqual(view.getClass().getName(), "io.flutter.embedding.android.FlutterSurfaceView");
    }
}
