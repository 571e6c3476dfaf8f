/*
 * Shows a loaded bitmap through Glide's bitmap target and only then enables zoom on the TouchView,
 * so this target switches zoom on only after a successful load.
 */
package app.gallery.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.brimeria.marathon2014.common.utils.TouchView

class ImageTarget(private val imgDisplay: TouchView, view: ImageView) :BitmapImageViewTarget(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        imgDisplay.setZoomEnabled(true)
    }
}
