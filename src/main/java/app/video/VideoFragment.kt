/*
 * The model and the language are set up in onCreate, once per fragment instance, and reused by the
 * first fetch and by every like, so a language change takes effect only in a new instance. The
 * model reports back through the VideoListener methods, which swap the list's adapter or show the
 * error text. Each row binds its title, like count and thumbnail and wires two taps: the row plays
 * through play, the like count likes.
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
import com.bumptech.glide.Glide
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.media.videos.beans.Video
import com.tcs.marathonproduct.media.videos.beans.VideoResponse
import com.tcs.marathonproduct.media.videos.model.MediaVideoModel
import common.utils.KeyHelper

/**
 * The video tab of the media screen: the race's videos with their likes. A tap plays the video in
 * VideoPlayerActivity, which reads the path stored under "watchThisvideo"; the like button likes it.
 */
class VideoFragment : BaseFragment(), MediaVideoModel.VideoListener {

    private lateinit var rvVideos: RecyclerView
    private lateinit var tvErrorMessage: TextView
    private lateinit var model: MediaVideoModel
    /**
     * Read once in onCreate and reused for every fetch and like.
     */
    private lateinit var language: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = MediaVideoModel(mContext, this)
        language = PrefUtils.getString(mContext, AppConfig.LANGUAGE_PREF_KEY) ?: AppConfig.DEFAULT_LANGUAGE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_video, container, false)
        rvVideos = root.findViewById(R.id.rv_videos)
        rvVideos.layoutManager = LinearLayoutManager(mContext)
        tvErrorMessage = root.findViewById(R.id.tv_common_error_message)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so coming back from the back stack fetches the list
        // again.
        model.fetchVideos(language)
    }

    override fun showVideos(videoResponse: VideoResponse) {
        tvErrorMessage.visibility = View.GONE
        // A new adapter per response, so each result replaces the whole list.
        rvVideos.adapter = VideoAdapter(videoResponse.videos)
    }

    override fun showError(error: String?) {
        tvErrorMessage.visibility = View.VISIBLE
        tvErrorMessage.text = error
    }

    private fun play(video: Video) {
        // Stored before the player starts, because the player takes the path from this key.
        PrefUtils.putString(mContext, KeyHelper.keyFor("watchThisvideo"), video.url)
        startActivity(Intent(mContext, VideoPlayerActivity::class.java))
    }

    inner class VideoAdapter(private val videos: List<Video>) : RecyclerView.Adapter<VideoAdapter.VideoHolder>() {

        inner class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.iv_video_thumbnail)
            val title: TextView = view.findViewById(R.id.tv_video_title)
            val likes: TextView = view.findViewById(R.id.tv_video_likes)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VideoHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_video_item, parent, false))

        override fun getItemCount() = videos.size

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            val video = videos[position]
            holder.title.text = video.title
            // The count is formatted through a string resource with the like count as its
            // argument.
            holder.likes.text = getString(R.string.media_video_likes, video.likes)
            // Glide shows the default image until the thumbnail loads, and starting a new load
            // into a rebound holder's view cancels the earlier one.
            Glide.with(mContext).load(video.thumbnail).placeholder(R.drawable.gallery_default_image).into(holder.thumbnail)
            holder.itemView.setOnClickListener { play(video) }
            // A tap on the count likes the video with the language the list was fetched in; it is
            // separate from the row tap that plays it.
            holder.likes.setOnClickListener { model.likeVideo(language, video.videoId) }
        }
    }
}
