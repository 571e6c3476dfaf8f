/*
 * Push registration entry points; PushPresenter reads device details through the context.
 */
package app.push

import android.content.Context

/** Registers this device for push messages with the push server, or removes it. */
interface PushManager {
    fun register(context: Context)
    fun unregister(context: Context)
}
