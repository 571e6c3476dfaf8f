/*
 * Serves as a fold step over a coroutine context that either saves or writes back the thread value
 * of each ThreadContextElement, using the stack's array and cursor. Both modes move index forward
 * once for each such element and return the same stack. Restoring therefore needs index reset to 0
 * and the same fold order as the update.
 */
package app.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class StateTransition private constructor(private val mode: Int) :
    (ContextValueStack, CoroutineContext.Element) -> ContextValueStack {
    companion object {
        val restorer = StateTransition(0)
        val updater = StateTransition(1)
    }

    override fun invoke(
        stack: ContextValueStack,
        element: CoroutineContext.Element
    ) = when (mode) {
        0 -> {
            if (element is ThreadContextElement<*>) {
                val el = element as? ThreadContextElement<Any?>
                el!!.restoreThreadContext(stack.context, stack.values[stack.index++])
            }
            stack
        }
        1 -> {
            if (element is ThreadContextElement<*>) {
                val el = element as? ThreadContextElement<Any?>
                val old = el!!.updateThreadContext(stack.context)
                stack.values[stack.index++] = old
            }
            stack
        }
        else -> throw NullPointerException()
    }
}
