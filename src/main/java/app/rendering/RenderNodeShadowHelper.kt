/*
 * Pass-through getters and setters for a node's ambient and spot shadow colours. The object keeps
 * no state, so each call reads or writes the node directly.
 */
package app.rendering

import android.view.RenderNode

/**
 * The shadow-colour calls of RenderNode, which exist from API 28 on.
 */
object RenderNodeShadowHelper {
    fun getAmbientShadowColor(node: RenderNode): Int = node.ambientShadowColor

    fun setAmbientShadowColor(node: RenderNode, color: Int) {
        node.setAmbientShadowColor(color)
    }

    fun getSpotShadowColor(node: RenderNode): Int = node.spotShadowColor

    fun setSpotShadowColor(node: RenderNode, color: Int) {
        node.setSpotShadowColor(color)
    }
}
