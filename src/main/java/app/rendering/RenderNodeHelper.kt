/*
 * Forwards one call to the given node and keeps no state of its own.
 */
package app.rendering

import android.view.RenderNode

/**
 * Drops a RenderNode's recorded display list (API 24 and later).
 */
object RenderNodeHelper {
    fun discardDisplayList(node: RenderNode) {
        node.discardDisplayList()
    }
}
