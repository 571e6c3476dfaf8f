/*
 * Loads the highlights once the view exists and shows them as a list, or an error text in its
 * place. onViewCreated reads the stored language, falling back to the default, and asks a new
 * RaceHighlightModel for the highlights with this fragment as its callback; showHighlights or
 * showError then update the views bound in onCreateView. Playing goes through preferences: the
 * tapped row stores its url under a key and then starts the player.
 */
package app.video

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.marathon.core.common.util.AppConfig
import app.util.PrefUtils
import com.brimeria.marathon2014.common.utils.VideoPlayerActivity
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightData
import com.tcs.marathonproduct.race_highlight.model.RaceHighlightModel
import common.utils.KeyHelper
import highlight.presenter.RaceHighlightCallback

/**
 * Race-day highlights: the race's highlight videos by title (RaceHighlightModel, in the stored
 * language). A tap plays one in VideoPlayerActivity, as the video tab does.
 */
class RaceHighlightFragment : BaseFragment(), RaceHighlightCallback {

    private lateinit var rvHighlights: RecyclerView
    private lateinit var tvErrorMessage: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuses the video tab's layout, so rv_videos and tv_common_error_message come from
        // fragment_video.
        val root = inflater.inflate(R.layout.fragment_video, container, false)
        rvHighlights = root.findViewById(R.id.rv_videos)
        rvHighlights.layoutManager = LinearLayoutManager(mContext)
        tvErrorMessage = root.findViewById(R.id.tv_common_error_message)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val language = PrefUtils.getString(mContext, AppConfig.LANGUAGE_PREF_KEY) ?: AppConfig.DEFAULT_LANGUAGE
        // The model instance is not kept; results come back only through the RaceHighlightCallback
        // methods below.
        RaceHighlightModel(this).fetchRaceHighlights(AppConfig.appName, language)
    }

    override fun showHighlights(data: RaceHighLightData) {
        // Hides an error left from an earlier call; the new adapter replaces any earlier list.
        tvErrorMessage.visibility = View.GONE
        rvHighlights.adapter = HighlightAdapter(data.highlights)
    }

    override fun showError(error: String?) {
        tvErrorMessage.visibility = View.VISIBLE
        // A null error leaves the text view empty but still visible.
        tvErrorMessage.text = error
    }

    /**
     * Inner class, so its click handler can use the fragment's mContext and startActivity.
     */
    inner class HighlightAdapter(private val highlights: List<RaceHighLightData.Highlight>) : RecyclerView.Adapter<HighlightAdapter.HighlightHolder>() {

        inner class HighlightHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.iv_video_thumbnail)
            val title: TextView = view.findViewById(R.id.tv_video_title)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            HighlightHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_video_item, parent, false))

        override fun getItemCount() = highlights.size

        override fun onBindViewHolder(holder: HighlightHolder, position: Int) {
            val highlight = highlights[position]
            holder.title.text = highlight.title
            // Every row shows the same default image; no picture is loaded per highlight.
            holder.thumbnail.setImageResource(R.drawable.gallery_default_image)
            holder.itemView.setOnClickListener {
                // Written before the player starts, since the player takes the url from this key.
                PrefUtils.putString(mContext, KeyHelper.keyFor("watchThisvideo"), highlight.url)
                startActivity(Intent(mContext, VideoPlayerActivity::class.java))
            }
        }
    }
}
