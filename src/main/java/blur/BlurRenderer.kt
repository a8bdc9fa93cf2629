/*
 * Screenshots the decor view once into an ARGB bitmap. Then, for each rect, it crops the visible
 * part, box-blurs it and draws the result onto the canvas at the same spot. A null options falls
 * back to the constructor's defaults.
 */
package blur

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/**
 * Blurs what the activity shows under each rect and draws the blurred pixels onto the canvas
 * there: a box blur of the given radius over the rect's pixels.
 */
class BlurRenderer(private val defaults: BlurOptions) {

    fun render(activity: Activity, options: BlurOptions?, canvas: Canvas, rects: List<Rect>) {
        if (rects.isEmpty()) return
        val root = activity.window.decorView
        // A window not yet laid out has zero size, and createBitmap would throw on it, so nothing
        // is drawn.
        if (root.width <= 0 || root.height <= 0) return
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        val radius = (options ?: defaults).radius
        for (rect in rects) {
            val area = Rect(rect)
            // intersect clips area in place and returns false when there is no overlap. For
            // example, (-10,0,50,50) on a 100x100 screen becomes (0,0,50,50).
            if (!area.intersect(0, 0, screen.width, screen.height)) continue
            val part = Bitmap.createBitmap(screen, area.left, area.top, area.width(), area.height())
            canvas.drawBitmap(boxBlur(part, radius), area.left.toFloat(), area.top.toFloat(), null)
        }
        screen.recycle()
    }

    private fun boxBlur(source: Bitmap, radius: Int): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                // Near an edge only in-bounds neighbours count, so n shrinks. For example, radius
                // 8 at a corner averages 81 pixels, not 289.
                for (yy in maxOf(0, y - radius)..minOf(h - 1, y + radius)) {
                    for (xx in maxOf(0, x - radius)..minOf(w - 1, x + radius)) {
                        val p = pixels[yy * w + xx]
                        a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                    }
                }
                out[y * w + x] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }
}
