/*
 * Implementations report through the callback instead of a return value, so drawing can finish
 * later.
 */
package surface.snapshot

import android.graphics.Canvas
import android.view.SurfaceView

/**
 * Draws what a SurfaceView shows onto a canvas and reports, once, whether it succeeded.
 */
interface SurfaceSnapshotDrawer {
    fun draw(view: SurfaceView, canvas: Canvas, successStatusCallback: (Boolean) -> Unit)
}
