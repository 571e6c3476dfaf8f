/*
 * Switches the thread state of every ThreadContextElement in a coroutine context, and later
 * switches it back. elementCount picks a state shape, and updateThreadContext turns that shape
 * into an old state. restoreThreadContext takes that same old state and undoes it: nothing for
 * zeroMarker, a rewound stack fold for several elements, or a single element's own restore.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol

@JvmField
internal val zeroMarker: Any = Symbol("ZERO")

/**
 * Folds from 0: the first ThreadContextElement replaces 0 with itself, and each later one turns a
 * non-Int into 1 and then adds 1. So no elements give 0, one gives that element, and three give 2
 * then 3.
 */
internal val countAll: (Any?, CoroutineContext.Element) -> Any? = { value, element ->
    val result = when (element) {
        is ThreadContextElement<*> -> {
            (value as? Int ?: 1).let {
                if (it == 0) element else it + 1
            }
        }
        else -> value
    }

    result
}

// Strategy to restore context
internal val restore: (ContextValueStack, CoroutineContext.Element) -> ContextValueStack =
    StateTransition.restorer

// Strategy to write and remember old context states per thread
internal val update: (ContextValueStack, CoroutineContext.Element) -> ContextValueStack =
    StateTransition.updater

internal val findOne: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element ->
        found ?: (element as? ThreadContextElement<*>)
    }


internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when {
        oldState === zeroMarker -> return
        oldState is ContextValueStack -> {
            // Rewind the stack, then restore old values into the context
            oldState.index = 0
            // The update fold left index at the element count, so it is rewound first; the same
            // fold order then matches slot i to element i.
            fold(oldState, restore)
        }
        else -> {
            // The single-element case stored only that element's old value, so the first
            // ThreadContextElement found is the one that produced it.
            val el = fold(null, findOne) as ThreadContextElement<Any?>
            el.restoreThreadContext(this, oldState)
        }
    }
}

internal fun CoroutineContext.elementCount(): Any {
    return fold(0, countAll)!!
}

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is taken as an already computed elementCount result, which skips the
    // counting fold.
    return when (val state = oldState ?: this.elementCount()) {
        0 -> zeroMarker
        is Int -> {
            fold(ContextValueStack(this, state), update)
        }
        else -> {
            val elem = state as ThreadContextElement<Any?>
            elem.updateThreadContext(this)
        }
    }
}
