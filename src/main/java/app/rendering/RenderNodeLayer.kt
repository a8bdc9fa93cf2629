/*
 * Implements Compose's GraphicsLayerImpl on an android.view.RenderNode; the file-level Suppress
 * lets it reach members Compose keeps internal, such as the CanvasHolder's internalCanvas. Each
 * property setter stores its value and pushes it to the node at once, while clipping and layer
 * type are derived state recomputed whenever one of their inputs changes. record draws a DrawScope
 * block into the node's display list through the shared CanvasHolder and CanvasDrawScope, and draw
 * replays that list onto a display-list canvas. The companion holds state shared by all instances:
 * a first-layer flag and a disabled switch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.rendering

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CanvasHolder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.GraphicsLayerImpl

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View

import java.util.concurrent.atomic.AtomicBoolean

class RenderNodeLayer(
    view: View,
    override val layerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayerImpl {
    /**
     * Named "Compose" and tied to the view given at construction.
     */
    private val renderNode = RenderNode.create(
        "Compose",
        view
    )

    /**
     * Identity hash of the view, so layers created for the same view report the same ownerId.
     */
    override val ownerId: Long = System.identityHashCode(view).toLong()

    /**
     * Set by setPosition; used as the draw size and for centering the pivot.
     */
    private var size = IntSize.Zero

    /**
     * Set by setOutline; record sizes the display list to the larger of this and size.
     */
    private var outlineSize = IntSize.Zero

    init {
        // getAndSet lets this block run for one instance only, even when layers are created on
        // several threads at once.
        if (isFirstLayer.getAndSet(false)) {
            // The first layer created calls every RenderNode method once
            renderNode.setScaleX(renderNode.getScaleX())
            renderNode.setScaleY(renderNode.getScaleY())
            renderNode.setTranslationX(renderNode.getTranslationX())
            renderNode.setTranslationY(renderNode.getTranslationY())
            renderNode.setElevation(renderNode.getElevation())
            renderNode.setRotation(renderNode.getRotation())
            renderNode.setRotationX(renderNode.getRotationX())
            renderNode.setRotationY(renderNode.getRotationY())
            renderNode.setCameraDistance(renderNode.getCameraDistance())
            renderNode.setPivotX(renderNode.getPivotX())
            renderNode.setPivotY(renderNode.getPivotY())
            renderNode.setClipToOutline(renderNode.getClipToOutline())
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.getAlpha())
            renderNode.isValid()
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)

            applyShadowColors(renderNode)
            discardRenderNode()

            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }

        // The one-time block above runs before this check, so while disabled is true every
        // construction fails here.
        if (disabled) throw NoClassDefFoundError()
        // Puts the node in the state that clipToBoundsApplied (false) and the Auto strategy
        // assume, so later comparisons match what the node holds.
        renderNode.setClipToBounds(false)
        applyCompositingStrategy(CompositingStrategy.Auto)
    }


    /**
     * pivotCentered starts false, so until pivotOffset is assigned Unspecified, setPosition does
     * not re-center the pivot.
     */
    private var pivotCentered = false
    private var clipEnabled: Boolean = false
    private var clipToOutlineApplied = false
    private var clipToBoundsApplied = false
    private var hasOutline = false
    private var layerPaint: Paint? = null
    /**
     * Cached by calculateMatrix and reused on every call.
     */
    private var matrix: Matrix? = null

    /**
     * This initializer runs after init and writes the field without the setter, so the getter
     * reads 8.0 while the node keeps its own value until the first assignment.
     */
    override var cameraDistance: Float = 8.0f
        set(cameraDistance) {
            field = cameraDistance
            // The field keeps the value the caller passed. The node is given its negation, so the
            // getter returns the value the caller passed and not what the node holds.
            renderNode.setCameraDistance(-cameraDistance)
        }

    /**
     * The stored flag is turned into bounds or outline clipping by updateClipping.
     */
    override var clip: Boolean
        get() = clipEnabled
        set(clip) {
            clipEnabled = clip
            updateClipping()
        }

    fun isClipEnabled(): Boolean = clipEnabled

    override var ambientShadowColor: Color = Color.Black
        set(color) {
            // Below API 28 the call is ignored, and the getter keeps returning the previous color
            // (Black at first).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                field = color
                RenderNodeShadowHelper.setAmbientShadowColor(renderNode, color.toArgb())
            }
        }

    override var spotShadowColor: Color = Color.Black
        set(color) {
            // Below API 28 the call is ignored, and the getter keeps returning the previous color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                field = color
                RenderNodeShadowHelper.setSpotShadowColor(renderNode, color.toArgb())
            }
        }

    override var alpha: Float = 1f
        set(alpha) {
            field = alpha
            renderNode.setAlpha(alpha)
        }

    override var rotationY: Float = 0f
        set(rotationY) {
            field = rotationY
            renderNode.setRotationY(rotationY)
        }

    override var rotationZ: Float = 0f
        set(rotationZ) {
            field = rotationZ
            renderNode.setRotation(rotationZ)
        }

    override var translationY: Float = 0f
        set(translationY) {
            field = translationY
            renderNode.setTranslationY(translationY)
        }

    override var scaleY: Float = 1f
        set(scaleY) {
            field = scaleY
            renderNode.setScaleY(scaleY)
        }

    /**
     * No render effect is kept, so the getter always returns null.
     */
    override var renderEffect: RenderEffect?
        get() = null
        set(renderEffect) {}

    override var scaleX: Float = 1f
        set(scaleX) {
            field = scaleX
            renderNode.setScaleX(scaleX)
        }

    override var translationX: Float = 0f
        set(translationX) {
            field = translationX
            renderNode.setTranslationX(translationX)
        }

    override var rotationX: Float = 0f
        set(rotationX) {
            field = rotationX
            renderNode.setRotationX(rotationX)
        }

    override var shadowElevation: Float = 0f
        set(shadowElevation) {
            field = shadowElevation
            renderNode.setElevation(shadowElevation)
        }

    /**
     * compositingStrategy, blendMode and colorFilter all feed updateLayerType, so changing any of
     * them re-derives the layer type.
     */
    override var compositingStrategy: CompositingStrategy = CompositingStrategy.Auto
        set(compositingStrategy) {
            field = compositingStrategy
            updateLayerType()
        }

    override var blendMode: BlendMode = BlendMode.SrcOver
        set(blendMode) {
            field = blendMode
            updateLayerType()
        }

    override var colorFilter: ColorFilter? = null
        set(colorFilter) {
            field = colorFilter
            updateLayerType()
        }

    override var pivotOffset: Offset = Offset.Unspecified
        set(pivotOffset) {
            field = pivotOffset
            // An unspecified pivot means "center", and setPosition re-centers it on resize. For a
            // 200x80 layer the pivot is (100, 40). Before setPosition has set a size, the pivot is
            // (0, 0).
            if (pivotOffset.isUnspecified) {
                pivotCentered = true
                renderNode.setPivotX(size.width / 2f)
                renderNode.setPivotY(size.height / 2f)
            } else {
                pivotCentered = false
                renderNode.setPivotX(pivotOffset.x)
                renderNode.setPivotY(pivotOffset.y)
            }
        }

    /**
     * Starts true and is cleared only when record finishes without throwing.
     */
    override var isInvalidated: Boolean = true

    override val hasDisplayList: Boolean
        get() = renderNode.isValid()

    override fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        graphicsLayer: GraphicsLayer,
        block: DrawScope.() -> Unit
    ) {
        // The canvas covers the larger of layer and outline per axis: size 100x50 with outline
        // 120x40 records into 120x50, while the block still sees drawSize 100x50.
        val maxWidth = maxOf(size.width, outlineSize.width)
        val maxHeight = maxOf(size.height, outlineSize.height)
        val canvas: DisplayListCanvas = renderNode.start(maxWidth, maxHeight)

        try {
            val holder = canvasHolder
            // The shared holder and draw scope are pointed at this recording and their old values
            // put back afterwards, so one pair can serve repeated recordings.
            val previousCanvas = holder.androidCanvas.internalCanvas
            holder.androidCanvas.internalCanvas = canvas
            val composeCanvas: ComposeCanvas = holder.androidCanvas

            val drawScope: DrawScope = canvasDrawScope
            val drawSize = size.toSize()
            val previousDensity = drawScope.drawContext.density
            val previousLayoutDirection = drawScope.drawContext.layoutDirection
            val previousComposeCanvas = drawScope.drawContext.canvas
            val previousSize = drawScope.drawContext.size
            val previousGraphicsLayer = drawScope.drawContext.graphicsLayer
            drawScope.drawContext.apply {
                this.density = density
                this.layoutDirection = layoutDirection
                this.canvas = composeCanvas
                this.size = drawSize
                this.graphicsLayer = graphicsLayer
            }
            // The restore and the drawContext reset sit in finally, so they run even if block
            // throws.
            composeCanvas.save()
            try {
                drawScope.block()
            } finally {
                composeCanvas.restore()
                drawScope.drawContext.apply {
                    this.density = previousDensity
                    this.layoutDirection = previousLayoutDirection
                    this.canvas = previousComposeCanvas
                    this.size = previousSize
                    this.graphicsLayer = previousGraphicsLayer
                }
            }

            holder.androidCanvas.internalCanvas = previousCanvas
        } finally {
            // end always pairs with start, even when drawing fails.
            renderNode.end(canvas)
        }

        isInvalidated = false
    }

    /**
     * A null outline clears hasOutline, so clip falls back to the layer bounds.
     */
    override fun setOutline(outline: Outline?, outlineSize: IntSize) {
        this.outlineSize = outlineSize
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipping()
    }

    override fun setPosition(left: Int, top: Int, size: IntSize) {
        // Bounds are set on every call because position can move without a size change; left 10,
        // top 20, 100x50 gives (10, 20, 110, 70).
        renderNode.setLeftTopRightBottom(left, top, left + size.width, top + size.height)
        if (this.size == size) return

        // A centered pivot follows the new size
        if (pivotCentered) {
            renderNode.setPivotX(size.width / 2f)
            renderNode.setPivotY(size.height / 2f)
        }

        this.size = size
    }

    override fun draw(canvas: ComposeCanvas) {
        // The cast requires a canvas backed by a DisplayListCanvas; any other canvas throws
        // ClassCastException.
        val nativeCanvas = canvas.nativeCanvas as DisplayListCanvas
        nativeCanvas.drawRenderNode(renderNode)
    }

    /**
     * Returns the same Matrix each time, overwritten with the node's current transform, so a
     * caller that keeps it must copy it before the next call.
     */
    override fun calculateMatrix(): Matrix {
        return (this.matrix ?: Matrix().apply {
            this@RenderNodeLayer.matrix = this
        }).also { renderNode.getMatrix(it) }
    }

    /**
     * Enabled clip uses the outline when one exists and the bounds otherwise; disabled clip turns
     * both off, so at most one is on. The applied flags keep node calls to real changes.
     */
    fun updateClipping() {
        val clipToOutline = isClipEnabled() && hasOutline
        val clipToBounds = isClipEnabled() && !hasOutline
        if (clipToBounds != clipToBoundsApplied) {
            clipToBoundsApplied = clipToBounds
            renderNode.setClipToBounds(clipToBounds)
        }
        if (clipToOutline != clipToOutlineApplied) {
            clipToOutlineApplied = clipToOutline
            renderNode.setClipToOutline(clipToOutline)
        }

    }

    /**
     * Offscreen renders through a hardware layer. ModulateAlpha uses no layer and reports
     * non-overlapping rendering, so alpha applies per draw. Any other strategy uses no layer with
     * overlapping rendering.
     */
    fun applyCompositingStrategy(strategy: CompositingStrategy) {
        when (strategy) {
            CompositingStrategy.Offscreen -> {
                renderNode.setLayerType(android.view.View.LAYER_TYPE_HARDWARE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }

            CompositingStrategy.ModulateAlpha -> {
                renderNode.setLayerType(android.view.View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(false)
            }

            else -> {
                renderNode.setLayerType(android.view.View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    override fun discardDisplayList() {
        discardRenderNode()
    }

    fun discardRenderNode() {
        RenderNodeHelper.discardDisplayList(renderNode)
    }

    /**
     * True when the strategy is Offscreen or the blend mode is anything but SrcOver; Auto with
     * Multiply gives true.
     */
    fun canUseCompositingLayer(): Boolean {
        return if (compositingStrategy != CompositingStrategy.Offscreen && blendMode == BlendMode.SrcOver) {
            colorFilter
            false
        } else {
            true
        }
    }

    /**
     * Forces an offscreen layer when canUseCompositingLayer is true, otherwise applies the chosen
     * strategy as is.
     */
    fun updateLayerType() {
        if (canUseCompositingLayer()) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
        } else {
            applyCompositingStrategy(compositingStrategy)
        }
    }

    /**
     * On API 28 and up, reads each shadow color and writes it back; only the first-layer block
     * calls it.
     */
    fun applyShadowColors(node: RenderNode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val helper = RenderNodeShadowHelper
            helper.setAmbientShadowColor(node, helper.getAmbientShadowColor(node))
            helper.setSpotShadowColor(node, helper.getSpotShadowColor(node))
        }
    }

    companion object {
        /**
         * Checked only in init, so changing it affects layers created afterwards, not existing
         * ones.
         */
        var disabled = false
        private val isFirstLayer = AtomicBoolean(true)
    }
}
