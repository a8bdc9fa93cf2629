/*
 * A value type compared by radius, with DEFAULT as a shared radius-8 instance.
 */
package blur

/**
 * How strongly BlurRenderer blurs: the box radius in pixels.
 */
data class BlurOptions(val radius: Int) {
    companion object {
        @JvmField
        val DEFAULT = BlurOptions(8)
    }
}
