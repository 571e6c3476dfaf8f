/*
 * Opens the full-screen photo activity when a gallery thumbnail is tapped, passing the tapped
 * item's adapter position and the adapter's whole image list. ImageGalleryAdapter creates one
 * instance per bind, and the adapter's context and list are read at click time rather than when
 * the listener is built.
 */
package app.gallery.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimeria.marathon2014.tracking_photos.TrackingPhotoFullScreenActivity;

public final class GalleryItemClickListener implements View.OnClickListener {

    public final ImageGalleryAdapter adapter;
    public final ImageGalleryAdapter.ImageViewHolder holder;

    @Override
    public final void onClick(View view) {
        Intent intent;
        try {
            intent = new Intent(adapter.context, TrackingPhotoFullScreenActivity.class);
            Bundle bundle = new Bundle();
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no longer
            // bound, and that value is passed on unchanged.
            intent.putExtra("imagePosition", holder.getAdapterPosition());
            // The list travels inside a nested bundle stored under galleryBundle, so the receiving
            // activity must read it from there.
            bundle.putSerializable("galleryImages", this.adapter.imageList);
            intent.putExtra("galleryBundle", bundle);

            Context context = adapter.context;
            // With a null context no activity is started and the click does nothing.
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GalleryItemClickListener(ImageGalleryAdapter adapter, ImageGalleryAdapter.ImageViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }
}
