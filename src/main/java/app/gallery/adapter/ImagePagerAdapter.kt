/*
 * Supplies a ViewPager with one full-screen page per entry in the image list, inflating a layout
 * for each page and loading its image path into the page's TouchView through Glide and
 * ImageTarget. Pages are keyed by their own root view, so instantiateItem returns the view it adds
 * and destroyItem removes that same object.
 */
package app.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brimeria.marathon2014.common.utils.TouchView
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.gallery.beans.Images

class ImagePagerAdapter(private val images: ArrayList<Images>?, private val mContext: Context) :
    PagerAdapter() {

    /**
     * A null list gives a pager with no pages.
     */
    override fun getCount(): Int = images?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewLayout: View = inflater.inflate(R.layout.row_fullscreen_image_item_layout, container, false)
        try {
        val imgDisplay = viewLayout.findViewById<View>(R.id.img_display) as TouchView
        val requestBuilder = Glide.with(mContext).asBitmap()
        requestBuilder.load(images?.get(position)?.imagePath)
        // Placeholder and error both use the default gallery drawable, and DiskCacheStrategy.ALL
        // keeps both source and transformed data on disk.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(mContext, R.drawable.gallery_default_image))
                .error(ContextCompat.getDrawable(mContext, R.drawable.gallery_default_image))

        requestBuilder.apply(requestOptions)
        // The same TouchView is both Glide's target and the view whose zoom is switched on once
        // the bitmap arrives.
        requestBuilder.into(ImageTarget(imgDisplay, imgDisplay))
        container.addView(viewLayout)
        } catch (e: Exception){
            e.message
        }
        return viewLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            container.removeView(`object` as RelativeLayout)
        } catch (e: Exception){
            e.message
        }
    }

}
