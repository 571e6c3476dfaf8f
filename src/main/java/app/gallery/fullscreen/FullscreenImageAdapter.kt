package app.gallery.fullscreen

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import b.c.a.n.n.h
import b.c.a.r.d
import com.brimeria.marathon2014.common.utils.TouchView
import com.tcs.lidingolopet.R
import com.tcs.marathonproduct.tracking_photo.beans.Images

class FullscreenImageAdapter(
    private val images: ArrayList<Images>?,
    private val _activity: Context
) : t.d0.a.a() {

    override fun f(container: ViewGroup, position: Int): Any {
        val inflater =
            _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate: View =
            inflater.inflate(R.layout.row_fullscreen_image_item_layout, container, false)
        try {
            val imageView = inflate.findViewById<TouchView>(R.id.img_display)
            val requestBuilder: b.c.a.i<Bitmap> = b.c.a.c.c(_activity).g()
            requestBuilder.g(images?.get(position)?.url)
            requestBuilder.a(
                d().d(h.a_4)
                    .n(t.i.c.a.c.b(_activity, R.drawable.gallery_default_image))
                    .g(t.i.c.a.c.b(_activity, R.drawable.gallery_default_image))
            )
            requestBuilder.f(ZoomImageTarget(imageView, imageView))
            // The page is added only if every earlier step succeeded. The inflated view is still
            // returned either way, so g can match it by identity.
            container.addView(inflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inflate
    }

    override fun a(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // The cast expects the layout root to be a RelativeLayout. If it is not, the exception
            // is caught and the view stays in the container.
            container.removeView(`object` as RelativeLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun c(): Int {
        // A null list counts as zero pages.
        return images?.size ?: 0
    }

    override fun g(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    // Enables zooming once the bitmap has been shown.
    internal class ZoomImageTarget(val touchView: TouchView, view: ImageView) :
        b.c.a.r.h.b_2(view) {
        override fun c(resource: Bitmap, transition: b.c.a.r.i.d<in Bitmap>?) {
            // super runs first so the bitmap is displayed before zooming is turned on.
            super.c(resource, transition)
            touchView.setZoomEnabled(true)
        }
    }
}
