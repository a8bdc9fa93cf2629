// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterSurfaceView, which no
// registry serves: a plain SurfaceView.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        super(context);
    }
}
