/*
 * Outcomes of a push request: pending when sent, then registered, unregistered, failed, or bad
 * data.
 */
package app.push

/** What the settings screen hears back from a push registration or its removal. */
interface PushCallback {
    fun onPushDataError(error: String)
    fun onPushRegistrationFailed()
    fun onPushRegistered()
    fun onPushPending()
    fun onPushUnregistered()
}
