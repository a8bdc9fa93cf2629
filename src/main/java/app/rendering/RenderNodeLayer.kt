package app.rendering

import N1.Density
import N1.IntSize
import N1.LayoutDirection
import N1.toSize
import X0.Offset
import X0.isUnspecified
import Y0.BlendMode
import Y0.CanvasHolder
import Y0.Color
import Y0.ColorFilter
import Y0.ComposeCanvas
import Y0.LayerOwner
import Y0.nativeCanvas
import Y0.toArgb
import a1.CanvasDrawScope
import a1.DrawScope
import androidx.compose.ui.graphics.layer.a_2

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Mirrors one RenderNode and keeps each property it sets in a field, so every getter returns the
 * last value set and not a value read back from the node.
 */
class RenderNodeLayer(
    view: View,
    private val layerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : a_2 {
    private val renderNode = RenderNode.create(
        "Compose",
        view
    )

    private var size = IntSize.Zero

    private var outlineSize = IntSize.Zero

    /**
     * Property initializers and init blocks run in order of declaration. The fields declared below
     * this block are not yet initialized here, so applyCompositingStrategy reads layerPaint while
     * it is still null.
     */
    init {
        // getAndSet lets exactly one construction per process see true, even when layers are
        // created on several threads at once.
        if (only.getAndSet(false)) {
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

        // Setting disabled makes every later construction fail, and this check runs after the
        // one-time pass above.
        if (disabled) throw NoClassDefFoundError()
        // The node starts unclipped, which matches clipToBoundsApplied and clipToOutlineApplied
        // being false.
        renderNode.setClipToBounds(false)
        applyCompositingStrategy(CompositingStrategy.Auto)
    }

    private var compositingStrategy = CompositingStrategy.Auto
    private var blendMode = BlendMode.SrcOver
    private var alpha: Float = 1f
    private var pivotOffset = Offset.Unspecified
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f
    private var ambientShadowColor = Color.Black
    private var spotShadowColor = Color.Black
    private var cameraDistance = 8.0f
    private var drawn = true

    private var pivotCentered = false
    private var clipEnabled: Boolean = false
    private var clipToOutlineApplied = false
    private var clipToBoundsApplied = false
    private var hasOutline = false
    private var layerPaint: Paint? = null
    private var matrix: Matrix? = null
    private var colorFilter: ColorFilter? = null
    private var rotationY: Float = 0f
    private var rotation: Float = 0f
    private var translationY: Float = 0f
    private var translationX: Float = 0f
    private var rotationX: Float = 0f
    private var elevation: Float = 0f

    override fun j(cameraDistance: Float) {
        this.cameraDistance = cameraDistance
        // The field keeps the value the caller passed. The node is given its negation, so w()
        // returns the value the caller passed and not what the node holds.
        renderNode.setCameraDistance(-cameraDistance)
    }

    override fun w(): Float = cameraDistance

    override fun y(clip: Boolean) {
        clipEnabled = clip
        updateClipping()
    }

    fun isClipEnabled(): Boolean = clipEnabled

    override fun u(color: Color) {
        // Below API 28 the call is ignored, and I() keeps returning the previous color (Black at
        // first).
        if (Build.VERSION.SDK_INT >= 28) {
            ambientShadowColor = color
            RenderNodeShadowHelper.setAmbientShadowColor(renderNode, color.toArgb())
        }
    }

    override fun I(): Color = ambientShadowColor

    override fun A(color: Color) {
        // Below API 28 the call is ignored, and K() keeps returning the previous color.
        if (Build.VERSION.SDK_INT >= 28) {
            spotShadowColor = color
            RenderNodeShadowHelper.setSpotShadowColor(renderNode, color.toArgb())
        }
    }

    override fun K(): Color = spotShadowColor

    override fun a(alpha: Float) {
        this.alpha = alpha
        renderNode.setAlpha(alpha)
    }

    override fun b(): Float = alpha

    override fun c(rotationY: Float) {
        this.rotationY = rotationY
        renderNode.setRotationY(rotationY)
    }

    override fun p(): Float = rotationY

    override fun d(rotation: Float) {
        this.rotation = rotation
        renderNode.setRotation(rotation)
    }

    override fun r(): Float = rotation

    override fun e(translationY: Float) {
        this.translationY = translationY
        renderNode.setTranslationY(translationY)
    }

    override fun t(): Float = translationY

    override fun f(scaleY: Float) {
        this.scaleY = scaleY
        renderNode.setScaleY(scaleY)
    }

    override fun C(): Float = scaleY

    /**
     * No owner is kept, so D() always returns null.
     */
    override fun g(layerOwner: LayerOwner?) {}

    override fun D(): LayerOwner? = null

    override fun h(scaleX: Float) {
        this.scaleX = scaleX
        renderNode.setScaleX(scaleX)
    }

    override fun l(): Float = scaleX

    override fun i(translationX: Float) {
        this.translationX = translationX
        renderNode.setTranslationX(translationX)
    }

    override fun x(): Float = translationX

    override fun k(rotationX: Float) {
        this.rotationX = rotationX
        renderNode.setRotationX(rotationX)
    }

    override fun z(): Float = rotationX

    override fun m(elevation: Float) {
        this.elevation = elevation
        renderNode.setElevation(elevation)
    }

    override fun O(): Float = elevation

    override fun L(compositingStrategy: CompositingStrategy) {
        this.compositingStrategy = compositingStrategy
        updateLayerType()
    }

    override fun F(): CompositingStrategy = compositingStrategy

    override fun s(): BlendMode = blendMode

    override fun o(): ColorFilter? = colorFilter

    override fun H(pivotOffset: Offset) {
        this.pivotOffset = pivotOffset
        // An unspecified pivot means "center", and G re-centers it on resize. For a 200x80 layer
        // the pivot is (100, 40). Before G has set a size, the pivot is (0, 0).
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

    override fun v(drawn: Boolean) {
        this.drawn = drawn
    }

    override fun q(): Boolean = renderNode.isValid()

    override fun B(
        density: Density,
        layoutDirection: LayoutDirection,
        graphicsLayer: GraphicsLayer,
        block: DrawScope.() -> Unit
    ) {
        // The recording covers both the layer and its outline so neither is cut off. For a 100x40
        // layer and a 120x30 outline the node records at 120x40.
        val maxWidth = maxOf(size.width, outlineSize.width)
        val maxHeight = maxOf(size.height, outlineSize.height)
        val canvas: DisplayListCanvas = renderNode.start(maxWidth, maxHeight)

        // start() must be paired with end() even when block throws. Otherwise the node is left
        // recording.
        try {
            val holder = canvasHolder
            val previousCanvas = holder.canvas.internalCanvas
            holder.canvas.internalCanvas = canvas
            val composeCanvas: ComposeCanvas = holder.canvas

            val drawScope: DrawScope = canvasDrawScope
            val drawSize = size.toSize()
            val previousDensity = drawScope.drawContext.density
            val previousLayoutDirection = drawScope.drawContext.layoutDirection
            val previousComposeCanvas = drawScope.drawContext.canvas
            val previousSize = drawScope.drawContext.size
            val previousGraphicsLayer = drawScope.drawContext.graphicsLayer
            // canvasDrawScope is shared across calls, so its context is swapped in here and
            // restored in the finally below.
            drawScope.drawContext.apply {
                this.density = density
                this.layoutDirection = layoutDirection
                this.canvas = composeCanvas
                this.size = drawSize
                this.graphicsLayer = graphicsLayer
            }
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

            holder.canvas.internalCanvas = previousCanvas
        } finally {
            renderNode.end(canvas)
        }

        v(false)
    }

    override fun E(outline: Outline?, outlineSize: IntSize) {
        this.outlineSize = outlineSize
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipping()
    }

    override fun G(left: Int, top: Int, size: IntSize) {
        // The position is applied on every call. The early return only skips work that depends on
        // size. For left 10, top 20 and size 100x50 the bounds are (10, 20, 110, 70).
        renderNode.setLeftTopRightBottom(left, top, left + size.width, top + size.height)
        if (this.size == size) return

        // A centered pivot follows the new size
        if (pivotCentered) {
            renderNode.setPivotX(size.width / 2f)
            renderNode.setPivotY(size.height / 2f)
        }

        this.size = size
    }

    override fun J(canvas: ComposeCanvas) {
        // The target's native canvas must be a DisplayListCanvas, or the cast throws
        // ClassCastException.
        val nativeCanvas = canvas.nativeCanvas as DisplayListCanvas
        nativeCanvas.drawRenderNode(renderNode)
    }

    /**
     * One Matrix is reused. Each call overwrites the instance returned by the previous call.
     */
    override fun M(): Matrix {
        return (this.matrix ?: Matrix().apply {
            this@RenderNodeLayer.matrix = this
        }).also { renderNode.getMatrix(it) }
    }

    /**
     * With clipping on, the layer clips to the outline if one is set and to its bounds otherwise.
     * With clipping off, both are off. The node is only touched when a state changes.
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

    fun applyCompositingStrategy(strategy: CompositingStrategy) {
        when (strategy) {
            CompositingStrategy.Offscreen -> {
                // A hardware layer renders the content offscreen first, so alpha and blending
                // apply to the result as a whole.
                renderNode.setLayerType(android.view.View.LAYER_TYPE_HARDWARE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }

            CompositingStrategy.ModulateAlpha -> {
                renderNode.setLayerType(android.view.View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(layerPaint)
                // Without overlapping rendering, alpha is applied to each draw operation directly
                // and no offscreen buffer is used.
                renderNode.setHasOverlappingRendering(false)
            }

            else -> {
                renderNode.setLayerType(android.view.View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    override fun n() {
        discardRenderNode()
    }

    fun discardRenderNode() {
        RenderNodeHelper.discardDisplayList(renderNode)
    }

    fun canUseCompositingLayer(): Boolean {
        return if (F() != CompositingStrategy.Offscreen && s() == BlendMode.SrcOver) {
            o()
            false
        } else {
            true
        }
    }

    fun updateLayerType() {
        // Offscreen is forced whenever the strategy is Offscreen or the blend mode is not SrcOver.
        if (canUseCompositingLayer()) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
        } else {
            applyCompositingStrategy(F())
        }
    }

    fun applyShadowColors(node: RenderNode) {
        if (Build.VERSION.SDK_INT >= 28) {
            val helper = RenderNodeShadowHelper
            helper.setAmbientShadowColor(node, helper.getAmbientShadowColor(node))
            helper.setSpotShadowColor(node, helper.getSpotShadowColor(node))
        }
    }

    companion object {
        var disabled = false
        private val only = AtomicBoolean(true)
    }
}
