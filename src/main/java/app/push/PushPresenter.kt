/*
 * Sends the stored device details to the push server. Each call tells the view it is pending,
 * builds a Device from preferences and AppConfig, and enqueues the request with the shared
 * listener, which reports the outcome.
 */
package app.push

import android.content.Context
import app.marathon.core.common.util.AppConfig
import app.util.PrefUtils
import common.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the device details that DeviceUtils stored to the push server (AppConfig.PUSH_BASE_URL):
 * POST register adds the device, POST unregister removes it. The listener hands the answer to the
 * view.
 */
class PushPresenter(val view: PushCallback) : PushManager {

    /**
     * Must be set before register or unregister, which hand it to enqueue as non-null.
     */
    var listener: PushListener? = null

    /** The device as the push server keeps it. */
    class Device(
        val deviceId: String?, val platform: String?, val model: String?, val appVersion: String?,
        val osVersion: String?, val region: String?, val language: String?, val senderId: String?
    )

    /** The push server's answer: whether the device is now registered. */
    class PushResponse(val deviceId: String?, val registered: Boolean)

    interface PushWebServices {
        @POST("register")
        fun register(@Body device: Device): Call<PushResponse>

        @POST("unregister")
        fun unregister(@Body device: Device): Call<PushResponse>
    }

    /**
     * Values are read fresh on each call, so a language changed since the last request is sent
     * with the next one.
     */
    private fun device(context: Context) = Device(
        PrefUtils.getString(context, "IMEI_NO"), PrefUtils.getString(context, "DEVICE_PLAFORM"),
        PrefUtils.getString(context, "DEVICE_INFO"), PrefUtils.getString(context, "DEVICE_VERSION"),
        PrefUtils.getString(context, "DEVICE_OS_VERSION"), PrefUtils.getString(context, "DEVICE_REGION"),
        PrefUtils.getString(context, AppConfig.LANGUAGE_PREF_KEY), AppConfig.settings?.pushSenderId
    )

    /**
     * A new service is created from the push base URL on every request.
     */
    private fun services() = RetrofitClient.getClient(AppConfig.PUSH_BASE_URL).create(PushWebServices::class.java)

    override fun register(context: Context) {
        // Reported before the request is queued, so the view hears pending before any answer.
        view.onPushPending()
        services().register(device(context)).enqueue(listener!!)
    }

    override fun unregister(context: Context) {
        view.onPushPending()
        services().unregister(device(context)).enqueue(listener!!)
    }
}
