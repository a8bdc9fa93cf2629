/*
 * Finishes one drawing pass on the shared canvas. It copies each still-referenced surface view
 * into the canvas, blurs the collected rects and outlines them in red. It then reports completion
 * through state.onDone.
 */
package app.surface

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import blur.BlurOptions
import blur.BlurRenderer
import debug.logTag
import kotlinx.coroutines.CoroutineScope
import surface.snapshot.SurfaceSnapshotter

internal class DrawSurfacesCoroutine(
    private val state: DrawState,
    private val activity: Activity,
    private val layer: DrawLayer,
    private val bitmap: Bitmap,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // Entries whose get() returns null are dropped before capture.
            val views = state.surfaces.mapNotNull { it.get() }

            views.forEach {
                val snapshotter = SurfaceSnapshotter(
                    surfaceView = it,
                    canvas = state.canvas,
                    drawer = layer.drawer
                )
                snapshotter.capture()
            }

            // Blurring runs after every capture, so the blurred regions include the surface
            // content just copied in.
            val renderer = BlurRenderer(BlurOptions.DEFAULT)
            renderer.render(activity, state.options, state.canvas, state.rects)

            // Outline the collected rects in red on the canvas
            val rects = state.rects
            val canvas = state.canvas
            // The red outline is drawn after the blur, around each blurred rect.
            if (rects.isNotEmpty()) {
                val paint = Paint()
                paint.color = Color.RED
                paint.strokeWidth = 3.0f
                paint.style = Paint.Style.STROKE
                for (rect in rects) {
                    canvas.drawRect(rect, paint)
                }
                logTag(layer)
                rects.toString()
            }

            DrawLayer.finish(layer, state)
            // The callback gets the options on success and null in the catch path; both paths
            // recycle the bitmap as the last step, since it cannot be used afterwards.
            state.onDone.run(state.options)
            bitmap.recycle()
        } catch (e: Exception) {
            logTag(scope)
            e.message
            state.onDone.run(null)
            bitmap.recycle()
        }
    }
}
