/*
 * Carries the copy's view, screen position, target canvas and handler as public values for the
 * code driving the copy. Invoking it forwards the success flag unchanged to the wrapped callback.
 */
package surface.snapshot

import android.graphics.Canvas
import android.os.Handler
import io.flutter.embedding.android.FlutterSurfaceView

/**
 * The result callback of a Flutter surface's pixel copy. The copied pixels are drawn onto the
 * canvas at the view's place before this runs; it passes the result on, once.
 */
internal class FlutterCopyCallback(
    val view: FlutterSurfaceView,
    val locationOnScreen: IntArray,
    val canvas: Canvas,
    val handler: Handler,
    private val successStatusCallback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        successStatusCallback(success)
    }
}
