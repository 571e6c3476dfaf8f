/*
 * Model contract for one news request whose result goes to the given callback.
 */
package news.model;

import com.tcs.marathonproduct.news.beans.NewsRequest;
import news.presenter.NewsCallback;

public interface NewsModelContract {
    void fetchNews(NewsRequest request, NewsCallback callback);
}
