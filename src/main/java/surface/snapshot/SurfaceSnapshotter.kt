/*
 * Captures the current pixels of a SurfaceView and paints them into a shared Canvas at the view's
 * on-screen position, returning whether that worked. capture runs on the injected dispatcher,
 * rejects hidden or zero-sized views, then suspends until the drawer reports a Boolean through
 * ResumeCallback. The default PixelCopyDrawer moves between a private HandlerThread, which checks
 * the surface and later receives the PixelCopy result, and the view's own thread, which issues the
 * request. Its failure and completion branches quit that thread's looper before calling the status
 * callback.
 */
package surface.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import app.device.ErrorReporter
import app.device.FlutterDetector
import io.flutter.embedding.android.FlutterSurfaceView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

internal class SurfaceSnapshotter(
    private val surfaceView: SurfaceView,
    private val canvas: Canvas,
    private val drawer: SurfaceSnapshotDrawer = PixelCopyDrawer(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) {
    /**
     * isShown also requires every ancestor to be visible and the view to be attached, so a VISIBLE
     * view inside a GONE parent still fails here.
     */
    private fun isViewVisible(): Boolean =
        surfaceView.visibility == View.VISIBLE &&
            surfaceView.width > 0 &&
            surfaceView.height > 0 &&
            surfaceView.isShown

    /**
     * Returns false without drawing when the view is hidden or zero-sized, or when anything
     * throws; otherwise returns whatever Boolean the drawer passes to its callback. The drawer
     * must call that callback exactly once: never leaves capture suspended, and a second call
     * throws from resume.
     */
    suspend fun capture(): Boolean {
        return withContext(dispatcher) {
            try {
                if (!isViewVisible()) {
                    ErrorReporter.report(this)
                    return@withContext false
                }

                // Suspends until the drawer's callback fires, possibly on another thread;
                // execution then continues on the dispatcher.
                suspendCoroutine { cont ->
                    drawer.draw(surfaceView, canvas, ResumeCallback(cont))
                }
            } catch (e: Exception) {
                // Exceptions from the visibility check or from inside draw become false instead of
                // reaching the caller.
                ErrorReporter.report(this)
                e.message
                false
            }
        }
    }

    /**
     * Holds no fields; every draw call allocates its own bitmap and HandlerThread and passes them
     * along the private methods by argument.
     */
    class PixelCopyDrawer : SurfaceSnapshotDrawer {
        override fun draw(
            view: SurfaceView,
            canvas: Canvas,
            successStatusCallback: (Boolean) -> Unit,
        ) {
            // The position is read now and later used as the top-left of the destination; a
            // 300x400 view at (100, 200) is drawn into (100, 200, 400, 600).
            val locationOnScreen = IntArray(2)
            view.getLocationOnScreen(locationOnScreen)
            // Through capture both sizes are already positive, which createBitmap requires; a
            // throw here is outside the try below and propagates to the caller.
            val snapshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // A fresh thread per draw, stopped with quitSafely once a result or failure is known.
            val thread = HandlerThread("SurfaceSnapshotDrawer-PixelCopy")
            thread.start()
            val handler = Handler(thread.looper)

            try {
                handler.post {
                    copyWhenReady(view, snapshot, canvas, locationOnScreen, handler, successStatusCallback)
                }
            } catch (e: Exception) {
                // Only a throw from post lands here; the looper is quit so the new thread does not
                // stay alive.
                ErrorReporter.report(this)
                e.message
                handler.looper.quitSafely()
                successStatusCallback(false)
            }
        }

        /**
         * Runs on the HandlerThread. For a Flutter surface the status callback is wrapped in
         * FlutterCopyCallback, given the same view, position, canvas and handler; other views pass
         * the callback through unchanged.
         */
        private fun copyWhenReady(
            view: SurfaceView,
            snapshot: Bitmap,
            canvas: Canvas,
            locationOnScreen: IntArray,
            handler: Handler,
            successStatusCallback: (Boolean) -> Unit,
        ) {
            if (!isSurfaceValid(view)) {
                ErrorReporter.report(this@PixelCopyDrawer)
                handler.looper.quitSafely()
                successStatusCallback(false)
                return
            }

            if (FlutterDetector.isFlutterSurfaceView(view)) {
                val flutterView = view as FlutterSurfaceView
                postCopy(
                    view = flutterView,
                    snapshot = snapshot,
                    handler = handler,
                    successStatusCallback =
                        FlutterCopyCallback(
                            view = flutterView,
                            locationOnScreen = locationOnScreen,
                            canvas = canvas,
                            handler = handler,
                            successStatusCallback = successStatusCallback,
                        ),
                    locationOnScreen = locationOnScreen,
                    canvas = canvas,
                )
                return
            }

            postCopy(
                view = view,
                snapshot = snapshot,
                handler = handler,
                successStatusCallback = successStatusCallback,
                locationOnScreen = locationOnScreen,
                canvas = canvas,
            )
        }

        private fun postCopy(
            view: SurfaceView,
            snapshot: Bitmap,
            handler: Handler,
            successStatusCallback: (Boolean) -> Unit,
            locationOnScreen: IntArray,
            canvas: Canvas,
        ) {
            if (!isSurfaceValid(view)) {
                ErrorReporter.report(this)
                handler.looper.quitSafely()
                successStatusCallback(false)
                return
            }

            // The PixelCopy request is issued from the view's own message queue, while its result
            // is delivered on the HandlerThread given as handler.
            view.post {
                requestPixelCopy(
                    view = view,
                    snapshot = snapshot,
                    handler = handler,
                    successStatusCallback = successStatusCallback,
                    locationOnScreen = locationOnScreen,
                    canvas = canvas,
                )
            }
        }

        private fun requestPixelCopy(
            view: SurfaceView,
            snapshot: Bitmap,
            handler: Handler,
            successStatusCallback: (Boolean) -> Unit,
            locationOnScreen: IntArray,
            canvas: Canvas,
        ) {
            try {
                PixelCopy.request(
                    view,
                    snapshot,
                    { copyResult ->
                        onPixelCopy(
                            snapshot = snapshot,
                            locationOnScreen = locationOnScreen,
                            view = view,
                            canvas = canvas,
                            handler = handler,
                            successStatusCallback = successStatusCallback,
                            copyResult = copyResult,
                        )
                    },
                    handler,
                )
            } catch (e: Exception) {
                // A throw from request becomes a false result after the looper is quit.
                e.message
                handler.looper.quitSafely()
                successStatusCallback(false)
            }
        }

        /**
         * Runs on the HandlerThread when the copy finishes; only SUCCESS draws, and any other code
         * still quits the looper and reports false.
         */
        private fun onPixelCopy(
            snapshot: Bitmap,
            locationOnScreen: IntArray,
            view: SurfaceView,
            canvas: Canvas,
            handler: Handler,
            successStatusCallback: (Boolean) -> Unit,
            copyResult: Int,
        ) {
            if (copyResult == PixelCopy.SUCCESS) {
                val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
                paint.isFilterBitmap = true

                // The source covers the whole bitmap, which has the view's size, so it maps onto
                // the destination without stretching.
                val srcRect = Rect(0, 0, snapshot.width, snapshot.height)
                val dstRect =
                    RectF(
                        locationOnScreen[0].toFloat(),
                        locationOnScreen[1].toFloat(),
                        locationOnScreen[0] + view.width.toFloat(),
                        locationOnScreen[1] + view.height.toFloat(),
                    )

                canvas.drawBitmap(snapshot, srcRect, dstRect, paint)
            }
            // Quitting before the callback means the thread is already told to stop when capture
            // resumes; quitSafely lets messages already due finish first.
            handler.looper.quitSafely()
            successStatusCallback(copyResult == PixelCopy.SUCCESS)
        }

        /**
         * Returns false when the holder or surface is null, the surface is not valid, or reading
         * them throws.
         */
        private fun isSurfaceValid(view: SurfaceView): Boolean {
            return try {
                val holder: SurfaceHolder? = view.holder
                holder?.surface?.isValid == true
            } catch (e: Exception) {
                ErrorReporter.report(this)
                e.message
                false
            }
        }
    }
}
