/*
 * Wraps a continuation as a callback that resumes the suspended caller with the passed Boolean.
 */
package surface.snapshot

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeCallback(private val continuation: Continuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        continuation.resume(success)
    }
}
