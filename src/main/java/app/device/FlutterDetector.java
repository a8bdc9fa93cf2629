package app.device;

import Af.p_2;

import runtime.AppRuntime;

import android.view.View;

public abstract class FlutterDetector {
    /**
     * True if any one of the three Flutter classes can be found.
     */
    public static final boolean isFlutterAvailable() {
        return AppRuntime.classExists("io.flutter.app.FlutterApplication")
                || AppRuntime.classExists("io.flutter.embedding.android.FlutterView")
                || AppRuntime.classExists("io.flutter.embedding.engine.FlutterJNI");
    }

    /**
     * Compares the exact class name, so subclasses do not match.
     */
    public static final boolean isFlutterSurfaceView(View view) {
        p_2.i(view, "view");
        return p_2.d(view.getClass().getName(), "io.flutter.embedding.android.FlutterSurfaceView");
    }
}
