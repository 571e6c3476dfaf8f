/*
 * Presenter contract for news: start a fetch, then receive the news response or an error text.
 */
package news.presenter;

import com.tcs.marathonproduct.base.MvpDataView;
import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;

public interface NewsCallback extends MvpDataView {
    void fetchNews(NewsRequest request);

    void showNews(NewsResponse newsResponse);

    void showError(String error);
}
