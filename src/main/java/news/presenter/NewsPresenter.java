/*
 * Sits between a NewsView and a NewsModel, handing itself to the model both at construction and as
 * the callback of each fetchNews. Responses are checked again here: a non-empty news list goes to
 * the view, and anything else becomes an error message. The view is held weakly, so every view
 * call first checks that the view is still alive and is skipped when it is gone.
 */
package news.presenter;

import android.content.Context;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;
import com.tcs.marathonproduct.news.model.NewsModel;
import news.model.NewsModelContract;
import com.tcs.marathonproduct.news.view.NewsView;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NewsPresenter implements NewsCallback {
    public NewsModelContract model;


    public WeakReference<NewsView> view;

    public NewsPresenter(NewsView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = new WeakReference<>(view);
        model = new NewsModel(this);
    }

    @Override
    public void fetchNews(NewsRequest request) {
        if (model != null) {
            model.fetchNews(request, this);
        }
    }

    @Override
    public void showNews(NewsResponse newsResponse) {

        // Re-checks the list, so a null or empty response from any caller gets the same no-data
        // handling.
        if (newsResponse != null && newsResponse.getNews() != null && !newsResponse.getNews().isEmpty()) {
            NewsView newsView = getView();
            if (newsView != null) {
                newsView.showNews(newsResponse.getNews());
            }
        } else {
            // The fallback message needs a live view's Context; without one nothing is shown.
            Context context = getContext();
            if (context != null) {
                NewsView view = getView();
                if (view != null) {
                    view.showError(context.getString(R.string.error_no_data_available));
                }
            }
        }
    }

    @Override
    public void showError(String error) {

        if (error != null) {
            NewsView newsView = getView();
            if (newsView != null) {
                newsView.showError(error);
            }
        } else {
            Context context = getContext();
            if (context != null) {
                NewsView view = getView();
                if (view != null) {
                    view.showError(context.getString(R.string.error_no_data_available));
                }
            }
        }
    }

    public Context getContext() {
        NewsView newsView = getView();
        return newsView != null ? newsView.getContext() : null;
    }

    public final NewsView getView() {
        WeakReference<NewsView> viewReference = this.view;
        // Throws only if the field itself is null; a collected view returns null, which every
        // caller checks.
        Objects.requireNonNull(viewReference, "View unavailable");
        return viewReference.get();
    }
}
