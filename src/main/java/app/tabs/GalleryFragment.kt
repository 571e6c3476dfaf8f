package app.tabs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.base.BaseFragment
import app.binding.ListBinding
import app.gallery.adapter.GalleryAdapter
import app.util.AnalyticsTracker
import app.util.NetworkUtils
import app.util.PrefUtils
import app.util.ScreenName
import app.util.ValidationUtils

import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.gallery.beans.Images
import com.tcs.marathonproduct.gallery.model.GalleryModel

import app.marathon.core.common.util.AppConfig

import gallery.presenter.GalleryCallback
import gallery.presenter.GalleryPresenter
import gallery.view.GalleryView

class GalleryFragment : BaseFragment(), GalleryView, View.OnClickListener {

    /**
     * Layout ViewFlipper for list, error, and progress
     */
    private lateinit var viewFlipperGallery: ViewFlipper

    /**
     * Layout RecyclerView to show list
     */
    private lateinit var rvGallery: RecyclerView

    private lateinit var tvErrorMessage: TextView
    private lateinit var ivRefresh: ImageView

    private var layoutManager: StaggeredGridLayoutManager? = null

    private var binding: ListBinding? = null

    private var presenter: GalleryCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as Activity
        // The presenter has to exist before its model, because the model is built with the
        // presenter passed back in as its callback target.
        presenter = GalleryPresenter(this)
        (presenter as GalleryPresenter).model = GalleryModel(presenter as GalleryPresenter)
    }

    /**
     * this method creates view and sets layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListBinding.inflate(inflater, container, false)

        // GET list VIEW FROM BINDING
        with(binding!!.root) {
            // GET LIST VIEWS
            viewFlipperGallery = findViewById(R.id.view_flipper_gallery)
            rvGallery = findViewById(R.id.rv_gallery)
            // Starts with an adapter that has no images, so the grid is attached before the first
            // response arrives.
            rvGallery.adapter = GalleryAdapter(mContext)
            // Two columns, scrolling vertically.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvGallery.layoutManager = layoutManager

            // GET ERROR VIEWS
            tvErrorMessage = findViewById(R.id.tv_common_error_message)
            ivRefresh = findViewById(R.id.iv_common_refresh)
            ivRefresh.setOnClickListener(this@GalleryFragment)
            // Returns the binding root from onCreateView, not just from the with block.
            return this
        }
    }

    /**
     * Tracks the gallery screen for analytics when the network is available.
     */
    override fun onResume() {
        super.onResume()
        // Visits made while offline are not tracked.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsTracker.trackScreen(mContext, ScreenName.AndroidGalleryScreen)
        }
    }

    /**
     * this method calls when click event performed
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_common_refresh) {
            // False when mContext is null, when the activity is finishing, or when that check
            // throws, so a refresh is only requested while the activity is alive.
            val isActive = mContext?.let {
                try {
                    !it.isFinishing
                } catch (e: Exception) {
                    e.message
                    false
                }
            } ?: false
            if (isActive) {
                requestGallery()
            }
        }
    }

    /**
     * this method is used for showing gallery response
     */
    override fun showImages(mediaGalleryResponse: ArrayList<Images>) {
        // Each response replaces the adapter and layout manager, so the whole grid is rebuilt
        // instead of updated in place.
        rvGallery.adapter = GalleryAdapter(mediaGalleryResponse, mContext)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvGallery.layoutManager = layoutManager
    }

    /**
     * this method is used for performing api request for gallery
     */
    private fun requestGallery() {
        onReset()
        presenter?.let { galleryPresenter ->
            val groupId = AppConfig.groupId
            // The !! throws when mContext is null, because let then yields null.
            var preferenceValue = mContext?.let { PrefUtils.getString(it, AppConfig.LANGUAGE_PREF_KEY) }!!
            // fall back to the default value when the stored one is not valid
            if (!ValidationUtils.Strings.isNotEmpty(preferenceValue)) {
                preferenceValue = AppConfig.DEFAULT_LANGUAGE
            }
            // The fallback above means a missing or invalid stored value still sends a request,
            // using the default.
            galleryPresenter.fetchGallery(groupId, "gallery", preferenceValue)
        }
    }

    /**
     * Hide progress and show the gallery list
     */
    override fun hideProgress() {
        // Child indices follow the layout order: 0 is the list, 1 is progress and 2 is the error
        // view.
        viewFlipperGallery.displayedChild = 0
    }

    /**
     * Set error message
     */
    override fun onMessage(error: String?) {
        // The message is shown on the error page, child 2.
        viewFlipperGallery.displayedChild = 2
        tvErrorMessage.text = error
    }

    /**
     * Show progress bar
     */
    override fun onReset() {
        viewFlipperGallery.displayedChild = 1
    }

    /**
     * We have to do any final initialization inside this method
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onReset inside requestGallery switches to progress, so every new view starts on the
        // spinner until the presenter answers.
        super.onViewCreated(view, savedInstanceState)

        // show loading spinner in the meantime
        requestGallery()
    }
}
