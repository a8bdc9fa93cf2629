/*
 * A plain holder built once per pass, with every list and reference fixed at construction.
 * Surfaces are held weakly, so a view may already be gone when the pass runs.
 */
package app.surface

import android.graphics.Canvas
import android.graphics.Rect
import android.view.SurfaceView
import blur.BlurOptions
import java.lang.ref.WeakReference

/**
 * One drawing pass: the surfaces to copy onto the canvas, the rects to blur and fill, and what to
 * call with the options when the pass is done (null when it failed).
 */
class DrawState(
    val surfaces: List<WeakReference<SurfaceView>>,
    val canvas: Canvas,
    val options: BlurOptions,
    val rects: List<Rect>,
    val onDone: OnDone,
) {
    fun interface OnDone {
        fun run(options: BlurOptions?)
    }
}
