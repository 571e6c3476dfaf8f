/*
 * Asks the server for timer data for a marathon and language, and turns the reply into presenter
 * callbacks. startTimer enqueues a POST to Time. On a fresh successful body, saveTimerData stores
 * each module's tag/value pair and the race time in preferences, and onTimerUpdate then gets the
 * reply's HTTP Date header as reformatted by formatResponseTime. A 304 from the network skips
 * storing and only forwards that time, while other failures and transport errors go to
 * onTimerFinished. The encrypted preference store is held in the static
 * PrefUtils.sharedPreferences field, so it is created once and then reused by every caller.
 */
package com.tcs.marathonproduct.landing_page.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.tcs.marathonproduct.landing_page.beans.MasterDataRequestBody;
import com.tcs.marathonproduct.landing_page.beans.Module;
import com.tcs.marathonproduct.landing_page.beans.PublicKeyData;
import com.tcs.marathonproduct.landing_page.beans.Timer;

import common.network.RetrofitClient;
import app.marathon.core.common.util.AppConfig;
import app.util.PrefUtils;
import common.utils.KeyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import landing.model.LandingTimerModelContract;
import landing.presenter.LandingTimerCallback;
import landing.presenter.LandingTimerPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public final class LandingPageTimerModel implements LandingTimerModelContract {
    /**
     * Taken from the presenter once, at construction. When it is null the preference steps are
     * skipped, but the network request is still sent.
     */
    public final Context context;

    /**
     * Receives both kinds of outcome callback; every callback site checks it for null first.
     */
    public LandingTimerCallback presenter;

    public LandingPageTimerModel(LandingTimerPresenter landingTimerPresenter)
    {
        Intrinsics.checkNotNullParameter(landingTimerPresenter,"mPresenter");
        presenter = landingTimerPresenter;
        context = landingTimerPresenter.getContext();
    }

    @Override
    public void startTimer(final String marathonName, String languageCode) {
        Intrinsics.checkNotNullParameter(marathonName, "marathonName");
        try {
            if (this.context != null) {
                Context context = this.context;
                String keyFor = KeyHelper.keyFor("lastTimerVersion");
                Intrinsics.checkNotNullParameter(context, "context");
                // Reused from the static PrefUtils field when another caller has already built it,
                // so the store is only created while that field is empty.
                SharedPreferences sharedPrefs = PrefUtils.sharedPreferences;
                if (sharedPrefs == null) {
                    // Lazily create the encrypted preference store shared with PrefUtils
                    sharedPrefs = EncryptedSharedPreferences.create(context.getPackageName(),
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    PrefUtils.sharedPreferences = sharedPrefs;
                }
                Intrinsics.checkNotNull(sharedPrefs);
                if (sharedPrefs.contains(keyFor)) {
                    sharedPrefs.getString(keyFor, null);
                }
            }
            LandingPageWebServices landingWebServices = RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(LandingPageWebServices.class);
            // The request body takes the language code first and the marathon name second, the
            // reverse of this method's parameter order.
            landingWebServices.getTime(new MasterDataRequestBody(languageCode, marathonName)).enqueue(new Callback<Timer>() {
                @Override
                public void onResponse(Call<Timer> call, Response<Timer> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    try {
                        // Read before the status check so that the same string serves both the 304
                        // path and the success path. It is null when the header is missing or
                        // cannot be parsed.
                        String responseTime = formatResponseTime(LandingPageTimerModel.this, response.headers().get("date"));
                        if (!response.isSuccessful()) {
                            // networkResponse is the part OkHttp received from the server, so a
                            // 304 can sit under a response whose own code differs when the cache
                            // answered a conditional request.
                            if (response.raw().networkResponse() != null) {
                                okhttp3.Response linkedResponse = response.raw().networkResponse();
                                Intrinsics.checkNotNull(linkedResponse);
                                // 304: data not modified, only the server time is passed on
                                if (linkedResponse.code() == 304) {
                                    if (presenter != null) {
                                        presenter.onTimerUpdate(responseTime);
                                        return;
                                    }
                                    return;
                                }
                            }
                            // Any other unsuccessful reply reports the HTTP status message instead
                            // of a time.
                            if (presenter != null) {
                                presenter.onTimerFinished(response.message());
                            }
                        } else {
                            if (response.raw().networkResponse() != null) {
                                okhttp3.Response linkedResponse2 = response.raw().networkResponse();
                                Intrinsics.checkNotNull(linkedResponse2);
                                if (linkedResponse2.code() == 304) {
                                    if (presenter != null) {
                                        presenter.onTimerUpdate(responseTime);
                                        return;
                                    }
                                    return;
                                }
                            }
                            // A successful reply with no body also ends the timer, using the
                            // status message.
                            Timer masterData = response.body();
                            if (masterData != null) {
                                // Modules are written before onTimerUpdate fires, so the stored
                                // values are already in place when the presenter hears of the
                                // update.
                                saveTimerData(LandingPageTimerModel.this, masterData);
                                String raceTimeInLong = masterData.getRaceTime();
                                if (raceTimeInLong != null) {
                                    try {
                                        // Stored under the plain key raceTime, unlike module
                                        // values, whose keys go through KeyHelper.keyFor. A failed
                                        // write here does not stop the update callback.
                                        PrefUtils.putString(LandingPageTimerModel.this.context, "raceTime", raceTimeInLong);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                                if (presenter != null) {
                                    presenter.onTimerUpdate(responseTime);
                                }
                            } else if (presenter != null) {
                                presenter.onTimerFinished(response.message());
                            }
                        }
                    } catch (Exception e2) {
                        // An exception anywhere in this handling leaves the presenter without any
                        // callback for this request.
                        e2.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<Timer> call, Throwable th) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(th, "");
                    if (presenter != null) {
                        // Transport failures, such as having no connection, report the fixed text
                        // Error.
                        presenter.onTimerFinished("Error");
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Writes each module whose tag and value are both non-null under KeyHelper.keyFor(tag) and
     * skips the others. With modules (A,1), (B,null), (A,2), B is skipped and both A entries write
     * to the same key, so the last write leaves 2. A null or empty list, or a missing context,
     * writes nothing.
     */
    public static final void saveTimerData(LandingPageTimerModel model, Timer masterData) {
        try {
            ArrayList<Module> module = masterData.getDataList();
            if (module != null && module.size() > 0 && model.context != null) {
                Context context = model.context;
                Intrinsics.checkNotNullParameter(context, "context");
                for (Module module1 : module) {
                    if (!(module1.getTag_name() == null || module1.getValue() == null)) {
                        PrefUtils.putString(context, KeyHelper.keyFor(module1.getTag_name()), module1.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Converts an RFC 1123 style header such as the Date value into yyyy-MM-dd HH:mm:ss. Both
     * parsing and formatting use GMT, so the hour is not shifted by the device time zone. Any
     * parse failure, including a null input, returns null.
     */
    public static final String formatResponseTime(LandingPageTimerModel model, String responseTime) {
        try {
            SimpleDateFormat spf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date myDate = spf.parse(responseTime);
            Intrinsics.checkNotNullExpressionValue(myDate, "spf.parse(responseTime)");
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            s.setTimeZone(TimeZone.getTimeZone("GMT"));
            return s.format(myDate);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * getTime posts the request object as the body to Time and yields a Timer; getApi reads
     * openAPI/publicKey with a GET. Both paths resolve against the base URL given to
     * RetrofitClient.
     */
    public interface LandingPageWebServices {
        @POST("Time")
        Call<Timer> getTime(@Body MasterDataRequestBody requestBody);

        @GET("openAPI/publicKey")
        Call<PublicKeyData> getApi();
    }
}
