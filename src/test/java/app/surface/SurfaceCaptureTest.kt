/*
 * Checks that SurfaceView content is captured onto a canvas, and checks two device helpers. The
 * capture tests place a 40 by 30 surface at the top-left of an activity and hand
 * SurfaceSnapshotter or DrawSurfacesCoroutine a GreenSurfaceCopy drawer. They then read pixels of
 * a 100 by 100 bitmap through pixelInside. DrawSurfacesCoroutine takes its surfaces, target
 * canvas, blur options, outline rectangles and finish callback from a DrawState, and hands that
 * state to DrawLayer when done. The last tests pin DisplayScaler's sizes for four screen
 * configurations and FlutterDetector's check for Flutter surfaces.
 */
package app.surface

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import app.device.DisplayScaler
import app.device.FlutterDetector
import blur.BlurOptions
import io.flutter.embedding.android.FlutterSurfaceView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import surface.snapshot.SurfaceSnapshotDrawer
import surface.snapshot.SurfaceSnapshotter
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SurfaceCaptureTest {

    /**
     * What the platform's PixelCopy delivers for a surface showing solid green: Robolectric gives
     * a SurfaceView no real surface to copy, so the copied pixels are drawn as PixelCopyDrawer
     * would draw them, at the view's place on screen.
     */
    private class GreenSurfaceCopy : SurfaceSnapshotDrawer {
        /**
         * Draws in screen coordinates, so the target canvas covers the whole screen, and always
         * reports success through the callback.
         */
        override fun draw(view: SurfaceView, canvas: Canvas, successStatusCallback: (Boolean) -> Unit) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val paint = Paint().apply { color = Color.GREEN }
            canvas.drawRect(location[0].toFloat(), location[1].toFloat(), (location[0] + view.width).toFloat(), (location[1] + view.height).toFloat(), paint)
            successStatusCallback(true)
        }
    }

    private fun pixelInside(surface: SurfaceView, bitmap: Bitmap): Int {
        val location = IntArray(2)
        surface.getLocationOnScreen(location)
        // Sampling five pixels in from the surface's top-left corner keeps the point inside its 40
        // by 30 area.
        return bitmap.getPixel(location[0] + 5, location[1] + 5)
    }

    private fun activityWith(surface: SurfaceView): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(surface, FrameLayout.LayoutParams(40, 30)) })
        // Measuring and laying out directly gives the surface its 40 by 30 size at (0, 0) without
        // waiting for a layout pass.
        surface.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY))
        surface.layout(0, 0, 40, 30)
        return activity
    }

    @Test
    fun captureCopiesAVisibleSurfaceAndRefusesAHiddenOne() = runBlocking {
        val surface = SurfaceView(RuntimeEnvironment.getApplication())
        activityWith(surface)
        val target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

        // With Unconfined, the capture's coroutine work resumes on the calling thread, so
        // runBlocking returns only after it finishes.
        assertTrue(SurfaceSnapshotter(surface, Canvas(target), GreenSurfaceCopy(), kotlinx.coroutines.Dispatchers.Unconfined).capture())
        assertEquals(Color.GREEN, pixelInside(surface, target))

        surface.visibility = View.INVISIBLE
        // A surface that is not visible is refused, and capture returns false.
        assertFalse(SurfaceSnapshotter(surface, Canvas(target), GreenSurfaceCopy(), kotlinx.coroutines.Dispatchers.Unconfined).capture())
    }

    @Test
    fun runCopiesBlursOutlinesAndHandsOnTheOptions() = runBlocking {
        val surface = SurfaceView(RuntimeEnvironment.getApplication())
        val activity = activityWith(surface)
        val target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val scratch = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        var done: BlurOptions? = null
        // One surface held by a weak reference and one outline rectangle from (50, 50) to (60,
        // 60); the callback stores whatever options it is handed when the run finishes.
        val state = DrawState(listOf(WeakReference(surface)), Canvas(target), BlurOptions.DEFAULT, listOf(Rect(50, 50, 60, 60))) { done = it }
        val layer = DrawLayer(GreenSurfaceCopy())

        DrawSurfacesCoroutine(state, activity, layer, scratch).run(this)

        assertEquals(Color.GREEN, pixelInside(surface, target))
        // (50, 55) lies on the rectangle's left edge and is red, while its centre (55, 55) is not,
        // so only the outline is drawn red; the scratch bitmap must be recycled by the end of the
        // run.
        assertEquals(Color.RED, target.getPixel(50, 55))
        assertNotEquals(Color.RED, target.getPixel(55, 55))
        assertSame(BlurOptions.DEFAULT, done)
        assertSame(state, layer.finishedState)
        assertTrue(scratch.isRecycled)
    }

    @Test
    fun displayScalerForPhoneAndTabletScreens() {
        // xxhdpi is 3 px per dp, so this screen is 1080 by 2400 pixels.
        RuntimeEnvironment.setQualifiers("w360dp-h800dp-port-xxhdpi")
        val phone = DisplayScaler(1f, 0, -1).apply { update(Rect(), 500) }
        // The expected height equals the width times the long side over the short side: 500 × 2400
        // / 1080 ≈ 1111.
        assertEquals(1111, phone.adjustedHeight)
        assertEquals(9, phone.padding)
        assertEquals(500f, phone.adjustedWidth.toFloat(), 1f)
        assertEquals(1, phone.orientation)

        RuntimeEnvironment.setQualifiers("w800dp-h360dp-land-xxhdpi")
        val phoneLandscape = DisplayScaler(1f, 0, -1).apply { update(Rect(), 500) }
        // Rotating the same screen keeps 1111, because its long and short sides are unchanged.
        assertEquals(1111, phoneLandscape.adjustedHeight)
        assertEquals(560f, phoneLandscape.designWidth.toFloat(), 1f)
        assertEquals(0, phoneLandscape.orientation)

        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-large-port-mdpi")
        val tablet = DisplayScaler(1f, 0, -1).apply { update(Rect(), 400) }
        // At mdpi, 1 px per dp, 400 × 1280 / 800 = 640, and the adjusted bottom 1152 equals the
        // design width 720 × 1280 / 800.
        assertEquals(640, tablet.adjustedHeight)
        assertEquals(720f, tablet.designWidth.toFloat(), 1f)
        assertEquals(1152f, tablet.adjustedBottom.toFloat(), 1f)

        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-large-land-mdpi")
        val tabletLandscape = DisplayScaler(1f, 0, -1).apply { update(Rect(), 400) }
        assertEquals(640, tabletLandscape.adjustedHeight)
        assertEquals(400, tabletLandscape.adjustedWidth)
        // A second update with the smaller width 100 still leaves the height at 640.
        tabletLandscape.update(Rect(), 100)
        assertEquals(640, tabletLandscape.adjustedHeight)
    }

    @Test
    fun flutterDetectorKnowsFlutterSurfaces() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(FlutterDetector.isFlutterSurfaceView(FlutterSurfaceView(context)))
        assertFalse(FlutterDetector.isFlutterSurfaceView(SurfaceView(context)))
    }
}
