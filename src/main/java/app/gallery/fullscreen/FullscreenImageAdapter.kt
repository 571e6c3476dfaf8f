/*
 * A ViewPager adapter that shows one zoomable fullscreen image per entry of a nullable image list.
 * For each page, instantiateItem inflates the page layout and starts a Glide bitmap load of that
 * entry's url into a ZoomImageTarget. That target turns zooming on once the bitmap is drawn. The
 * inflated root view is also the page's key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view. A null list counts as zero pages.
 */
package app.gallery.fullscreen

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.brimeria.marathon2014.common.utils.TouchView
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.tracking_photo.beans.Images

class FullscreenImageAdapter(
    private val images: ArrayList<Images>?,
    private val context: Context
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate: View =
            inflater.inflate(R.layout.row_fullscreen_image_item_layout, container, false)
        try {
            // The same TouchView is passed to ZoomImageTarget twice: once as the ImageView Glide
            // draws into, and once as the view whose zoom is switched on.
            val imageView = inflate.findViewById<TouchView>(R.id.img_display)
            val requestBuilder = Glide.with(context).asBitmap()
            // A null list or a null entry gives Glide a null model here. The position itself stays
            // within getCount.
            requestBuilder.load(images?.get(position)?.url)
            requestBuilder.apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_default_image))
                    .error(ContextCompat.getDrawable(context, R.drawable.gallery_default_image))
            )
            requestBuilder.into(ZoomImageTarget(imageView, imageView))
            // The page is added only if every earlier step succeeded. The inflated view is still
            // returned either way, so isViewFromObject can match it by identity.
            container.addView(inflate)
        } catch (e: Exception) {
            // A failure is only logged. The view is still returned, but it was never added to the
            // container.
            e.printStackTrace()
        }
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // The cast requires the page layout's root to be a RelativeLayout. Any other root
            // throws here, is logged, and stays in the container.
            container.removeView(`object` as RelativeLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCount(): Int {
        return images?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This matches because instantiateItem returns the inflated root itself, not a wrapper.
        return view === `object`
    }

    // Enables zooming once the bitmap has been shown.
    internal class ZoomImageTarget(val touchView: TouchView, view: ImageView) :
        BitmapImageViewTarget(view) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            super.onResourceReady(resource, transition)
            // This runs only on a successful load, so showing the error drawable never turns zoom
            // on through this target.
            touchView.setZoomEnabled(true)
        }
    }
}
