/*
 * Records a drawing through a Compose GraphicsLayer into a RenderNodeLayer and checks the pixels
 * it puts on a bitmap. The suppression lets this file use declarations that Kotlin visibility
 * would otherwise hide from it. Native graphics mode makes the drawn pixels readable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.rendering

import android.graphics.Bitmap
import android.view.DisplayListCanvas
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenderNodeLayerTest {

    @Test
    fun recordedDrawingIsDrawnOntoTheTargetCanvas() {
        val layer = RenderNodeLayer(View(RuntimeEnvironment.getApplication()), 7L)
        layer.setPosition(3, 4, IntSize(20, 10))
        layer.pivotOffset = Offset.Unspecified
        layer.cameraDistance = 12f
        layer.clip = true

        // The recorded rectangle fills the layer's 20 by 10 size; recording leaves a display list
        // behind and clears the invalidated flag.
        layer.record(Density(1f), LayoutDirection.Ltr, GraphicsLayer(layer, null)) {
            drawRect(Color.Blue)
        }

        assertTrue(layer.hasDisplayList)
        assertFalse(layer.isInvalidated)
        assertEquals(12f, layer.cameraDistance)
        val target = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        layer.draw(Canvas(DisplayListCanvas(target)))
        // With the layer at (3, 4), the last covered pixel is (3 + 19, 4 + 9) = (22, 13); one step
        // beyond it, at (23, 14), the bitmap keeps its untouched value 0.
        assertEquals(Color.Blue.toArgb(), target.getPixel(3 + 19, 4 + 9))
        assertEquals(0, target.getPixel(3 + 20, 4 + 10))

        // Discarding drops the recorded display list, so hasDisplayList turns false.
        layer.discardDisplayList()
        assertFalse(layer.hasDisplayList)
    }
}
