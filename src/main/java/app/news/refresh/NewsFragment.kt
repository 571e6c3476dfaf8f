/*
 * Loads the news feed in the stored language and shows it either as a list or as an error text.
 * onCreate builds the presenter and the request before any view exists, and onViewCreated starts
 * the first fetch with the spinner on. The presenter answers through showNews or showError. Both
 * stop the spinner and switch which of the list and the error text is visible. Pull to refresh and
 * taps on items come back to this fragment through its listeners.
 */
package app.news.refresh

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.marathon.core.common.util.AppConfig
import app.news.ui.NewsAdapter
import app.util.PrefUtils
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.news.beans.NewsList
import com.tcs.marathonproduct.news.beans.NewsRequest
import com.tcs.marathonproduct.news.view.NewsView
import news.presenter.NewsCallback
import news.presenter.NewsPresenter

/**
 * The news feed (drawer entry menu_news): loads the feed in the stored language, pull to refresh,
 * a tap opens the item's page. Offline, the presenter's model shows the cached feed.
 */
class NewsFragment : BaseFragment(), NewsView, NewsAdapter.OnNewsClickListener {

    @JvmField
    var newsRequest: NewsRequest? = null

    @JvmField
    var newsCallback: NewsCallback? = null

    lateinit var newsSwipeContainer: SwipeRefreshLayout
    private lateinit var rvNews: RecyclerView
    private lateinit var tvErrorMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made in onCreate so the callback exists before onViewCreated asks it to fetch; if it
        // were null, that fetch would be skipped silently.
        newsCallback = NewsPresenter(this)
        val language = PrefUtils.getString(mContext, AppConfig.LANGUAGE_PREF_KEY)
        // A stored language that is null or empty falls back to AppConfig.DEFAULT_LANGUAGE, so the
        // request always carries a language.
        newsRequest = NewsRequest(if (language.isNullOrEmpty()) AppConfig.DEFAULT_LANGUAGE else language)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_news, container, false)
        newsSwipeContainer = root.findViewById(R.id.swipe_container_news)
        rvNews = root.findViewById(R.id.rv_news)
        rvNews.layoutManager = LinearLayoutManager(mContext)
        tvErrorMessage = root.findViewById(R.id.tv_common_error_message)
        newsSwipeContainer.setOnRefreshListener(NewsRefreshListener(this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is turned on by hand because the first load is not started by a swipe.
        newsSwipeContainer.isRefreshing = true
        newsCallback?.fetchNews(newsRequest)
    }

    override fun showNews(news: List<NewsList>) {
        // Posted to the container, so it runs in the UI thread's message queue after this call
        // returns.
        newsSwipeContainer.post(StopRefreshRunnable(this))
        tvErrorMessage.visibility = View.GONE
        rvNews.visibility = View.VISIBLE
        rvNews.adapter = NewsAdapter(news, this)
    }

    override fun showError(error: String?) {
        newsSwipeContainer.post(StopRefreshRunnable(this))
        rvNews.visibility = View.GONE
        tvErrorMessage.visibility = View.VISIBLE
        tvErrorMessage.text = error
    }

    override fun onNewsClick(newsList: NewsList, position: Int) {
        // Items without a link do nothing; the others open their link with whatever app handles
        // ACTION_VIEW for it.
        if (!newsList.link.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newsList.link)))
        }
    }
}
