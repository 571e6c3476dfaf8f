/*
 * Loads the news feed for a request, over the network when one is available and from a cached copy
 * otherwise. Online requests are posted to NewsFeed and handed to NewsResponseCallback together
 * with this model, the request and the presenter. Offline, the JSON stored under the NEWS_DATA key
 * for the request's language is parsed with Gson and shown. When nothing is cached, the presenter
 * gets the localized no-connectivity message instead.
 */
package com.tcs.marathonproduct.news.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;

import common.network.RetrofitClient;
import app.marathon.core.common.util.AppConfig;
import common.utils.KeyHelper;
import app.util.NetworkUtils;
import app.util.PrefUtils;

import kotlin.jvm.internal.Intrinsics;

import news.model.NewsModelContract;
import news.model.NewsResponseCallback;
import news.presenter.NewsCallback;
import news.presenter.NewsPresenter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class NewsModel implements NewsModelContract {
    /**
     * Taken from the presenter at construction; used for the network check, preference reads and
     * string resources.
     */
    public Context context;

    public NewsModel(NewsPresenter newsPresenter)
    {
        Intrinsics.checkNotNullParameter(newsPresenter,"mPresenter");
        context = newsPresenter.getContext();
    }

    @Override
    public void fetchNews(NewsRequest request, NewsCallback presenter) {
        try {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                // A null request while online sends nothing and calls back nothing.
                if (request != null) {
                    RetrofitClient.getClient(AppConfig.instance.getBaseUrl()).create(NewsService.class).getNewsFeed(request).enqueue(new NewsResponseCallback(this, request, presenter));
                }
            } else {
                // Offline: fall back to the cached feed for the requested language
                String error = null;
                String str = PrefUtils.getString(this.context, KeyHelper.keyFor("NEWS_DATA", request != null ? request.getLang() : null));
                if (str != null) {
                    presenter.showNews(new Gson().fromJson(str, NewsResponse.class));
                } else {
                    Context context2 = this.context;
                    if (context2 != null) {
                        Resources resources = context2.getResources();
                        if (resources != null) {
                            error = resources.getString(R.string.error_no_internet_connectivity);
                        }
                    }
                    // The error is null when no context or resources are available.
                    presenter.showError(error);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public interface NewsService {
        @POST("NewsFeed")
        Call<NewsResponse> getNewsFeed(@Body NewsRequest newsRequest);
    }
}
