/*
 * Handles the Retrofit result of one news request and turns it into a showNews or showError call
 * on the NewsCallback. A 2xx response with a non-empty news list is first stored in preferences as
 * JSON and then shown. Every other outcome becomes an error text. The model supplies the Context
 * for preferences and string resources, and the request supplies the language for the cache key.
 */
package news.model;

import android.content.Context;
import android.content.res.Resources;

import app.util.PrefUtils;
import common.utils.KeyHelper;

import com.google.gson.Gson;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;
import com.tcs.marathonproduct.news.model.NewsModel;
import news.presenter.NewsCallback;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewsResponseCallback implements Callback<NewsResponse> {

    public final NewsModel model;

    /**
     * May be null; the cache key is then built with a null language.
     */
    public final NewsRequest request;
    public final NewsCallback callback;


    public NewsResponseCallback(NewsModel model,
                                NewsRequest request, NewsCallback callback) {
        this.model = model;


        this.request = request;
        this.callback = callback;
    }


    @Override
    public void onFailure(Call<NewsResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Network or conversion failures carry no server text, so the callback gets the generic
        // no-data string, or null when no resources are available.
        if (callback != null) {
            Context context = model.context;
            Resources resources = context != null ? context.getResources() : null;
            callback.showError(resources != null ? resources.getString(R.string.error_no_data_available) : null);
        }
    }

    @Override
    public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            // isSuccessful is true only for HTTP codes 200 to 299; a 404, for example, goes to the
            // generic error below.
            if (response.isSuccessful()) {
                NewsResponse newsResponse = response.body();

                if (newsResponse != null && newsResponse.getNews() != null && !newsResponse.getNews().isEmpty()) {
                    String language = request != null ? request.getLang() : null;
                    // cache the response as JSON under a language-specific key
                    try {
                        // A failed serialisation or write is caught just below, so the news still
                        // reaches the callback.
                        String json = new Gson().toJson(newsResponse);
                        PrefUtils.putString(model.context, KeyHelper.keyFor("NEWS_DATA", language), json);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // The cache is written before this call, so the stored copy is already current
                    // when showNews runs.
                    if (callback != null) {
                        callback.showNews(newsResponse);
                    }
                } else {

                    // Covers a null body and a missing or empty news list: the server's status
                    // message is preferred, with the no-data string as fallback.
                    Status status = newsResponse != null ? newsResponse.getStatus() : null;
                    String error = status != null ? status.getMessage() : null;
                    if (error == null) {
                        Context context = model.context;
                        Resources resources = context != null ? context.getResources() : null;
                        error = resources != null ? resources.getString(R.string.error_no_data_available) : null;
                    }
                    if (callback != null) {
                        callback.showError(error);
                    }
                }
            } else {
                if (callback != null) {
                    Context context = model.context;
                    Resources resources = context != null ? context.getResources() : null;
                    callback.showError(resources != null ? resources.getString(R.string.error_no_data_available) : null);
                }
            }
        } catch (Exception e) {
            // Any exception above, including one thrown by showNews or showError, leads to the
            // generic no-data error.
            String exception = e.getMessage();
            if (callback != null) {
                Context context = model.context;
                Resources resources = context != null ? context.getResources() : null;
                callback.showError(resources != null ? resources.getString(R.string.error_no_data_available) : null);
            }

        }

    }
}
