/*
 * Turns one GET request per load into a fixed series of AboutView calls. loadAboutDetails first
 * resets the view, then reads the stored language and queues the request. Every Retrofit callback,
 * whether an answer or a failure, is posted to a Handler on the main looper, so the view is only
 * touched there. On that thread, either the details fill the view or the no-data message is shown.
 */
package app.shared.core.about.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.marathon.core.common.util.AppConfig;
import app.shared.core.about.beans.AboutDetails;
import app.shared.core.about.view.AboutView;
import app.util.PrefUtils;

import com.tcs.lidingolopet.R;

import common.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the race's About details in the chosen language and hands them to the view on the main
 * thread; the store link comes from the remote configuration.
 */
public final class AboutPresenterImpl implements AboutPresenter {

    interface AboutWebServices {
        /**
         * For example, aboutKey "race" and language "sv" request
         * About?marathonName=race&languageCode=sv, relative to AppConfig's base URL.
         */
        @GET("About")
        Call<AboutDetails> getAbout(@Query("marathonName") String marathonName, @Query("languageCode") String languageCode);
    }

    private final AboutView view;
    /**
     * Posting here makes the view calls run on the main thread, whatever thread the callbacks
     * arrive on.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public AboutPresenterImpl(AboutView view) {
        this.view = view;
    }

    @Override
    public void loadAboutDetails(String aboutKey, final String shareUrl) {
        // Taken once, and captured by both callbacks for strings and preferences.
        final Context context = view.getContext();
        view.onReset();
        // When no language is stored this is null, and Retrofit leaves a @Query parameter with a
        // null value out of the URL.
        String language = PrefUtils.getString(context, AppConfig.LANGUAGE_PREF_KEY);
        // The service is created on every load from the client for AppConfig's current base URL.
        RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(AboutWebServices.class)
                .getAbout(aboutKey, language).enqueue(new Callback<AboutDetails>() {
                    @Override
                    public void onResponse(Call<AboutDetails> call, Response<AboutDetails> response) {
                        // body() is null for a non-2xx answer, which ends in the same message as a
                        // missing description.
                        final AboutDetails details = response.body();
                        mainThread.post(() -> {
                            // Only the description decides between showing data and showing the
                            // message, so the other fields may still be null here.
                            if (details == null || details.description == null) {
                                view.onMessage(context.getString(R.string.error_no_data_available));
                                return;
                            }
                            view.showAboutDescription(details.description);
                            view.setFeedbackDetails(details.feedbackEmail, details.feedbackSubject);
                            view.setVisitLink(details.visitLink);
                            // The share link is joined after one space, so shareText "Join" and
                            // shareUrl "u" give "Join u".
                            view.setShareText(details.shareText + " " + shareUrl);
                            // The key read is "android_playstore_urlNew", and setPlayStoreUrl is
                            // skipped when nothing is stored under it.
                            String storeUrl = PrefUtils.getString(context, "android_playstore_url" + "New");
                            if (storeUrl != null) {
                                view.setPlayStoreUrl(storeUrl);
                            }
                            view.hideLoading();
                        });
                    }

                    @Override
                    public void onFailure(Call<AboutDetails> call, Throwable error) {
                        // Network errors and unreadable bodies reach onFailure and show the same
                        // no-data message as an empty answer.
                        mainThread.post(() -> view.onMessage(context.getString(R.string.error_no_data_available)));
                    }
                });
    }
}
