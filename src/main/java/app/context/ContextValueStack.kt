package app.context

import kotlin.coroutines.CoroutineContext

// Context plus the per-element values saved by [update] and read back by [restore].
internal class ContextValueStack(
    val context: CoroutineContext,
    size: Int
) {
    /**
     * One slot per ThreadContextElement. index is the cursor and is reset to 0 before restoring.
     */
    val values = arrayOfNulls<Any?>(size)
    var index: Int = 0
}
