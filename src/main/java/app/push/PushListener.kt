/*
 * Turns the push server's answer into exactly one view callback, posted to the main looper. A
 * non-2xx reply or a network failure means failed. A missing body or device id means a data error
 * carrying the HTTP message. Otherwise the registered flag picks registered or unregistered.
 */
package app.push

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The push server's answer to a registration or its removal, passed on to the presenter's view on
 * the main thread.
 */
class PushListener(private val presenter: PushPresenter) : Callback<PushPresenter.PushResponse> {

    private val mainThread = Handler(Looper.getMainLooper())

    override fun onResponse(call: Call<PushPresenter.PushResponse>, response: Response<PushPresenter.PushResponse>) {
        val answer = response.body()
        mainThread.post {
            when {
                !response.isSuccessful -> presenter.view.onPushRegistrationFailed()
                answer == null || answer.deviceId == null -> presenter.view.onPushDataError(response.message())
                answer.registered -> presenter.view.onPushRegistered()
                else -> presenter.view.onPushUnregistered()
            }
        }
    }

    override fun onFailure(call: Call<PushPresenter.PushResponse>, t: Throwable) {
        mainThread.post { presenter.view.onPushRegistrationFailed() }
    }
}
