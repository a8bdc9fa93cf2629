/*
 * Ties a drawer to the last DrawState finished on it. Only the companion's finish can set that
 * state, which starts as null.
 */
package app.surface

import surface.snapshot.SurfaceSnapshotDrawer

/**
 * The layer a drawing pass paints: the drawer that copies its surfaces, and the state it was
 * last finished with.
 */
class DrawLayer(val drawer: SurfaceSnapshotDrawer) {
    var finishedState: DrawState? = null
        private set

    companion object {
        fun finish(layer: DrawLayer, state: DrawState) {
            layer.finishedState = state
        }
    }
}
