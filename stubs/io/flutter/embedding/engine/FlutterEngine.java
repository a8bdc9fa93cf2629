// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine, which no registry
// serves: it holds the in-process messenger and runs no Dart code.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context is unused; Flutter's engine loads native code and plugins here.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
