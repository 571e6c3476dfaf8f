/*
 * Shows a RecyclerView of remote images. Each row inflates row_gallery_item_layout, Glide loads
 * the URL of its Images entry into the holder's thumbnail, and the row gets a
 * GalleryItemClickListener that opens the full-screen view. The image list and the context are
 * public fields read both here and by that listener, so replacing imageList changes what the next
 * bind and the next click see. The item count follows the list's size.
 */
package app.gallery.fullscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_photo.beans.Images;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Public and non-final; the click listener serializes this same list object.
     */
    public ArrayList<Images> imageList;

    public Context context;

    /**
     * Starts with an empty list, so nothing shows until items are put into imageList and the
     * adapter is notified.
     */
    public ImageGalleryAdapter(Context ctx) {
        super();
        Intrinsics.checkNotNullParameter(ctx, "context");
        ArrayList<Images> l = new ArrayList<>();
        imageList = l;
        context = ctx;
    }

    public ImageGalleryAdapter(ArrayList<Images> list, Context ctx) {
        super();
        Intrinsics.checkNotNullParameter(list, "imageList");
        Intrinsics.checkNotNullParameter(ctx, "context");
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show up here.
        imageList = list;
        context = ctx;
    }

    @Override
    public int getItemCount() {
        ArrayList<Images> l;
        l = this.imageList;
        // A null list counts as zero items.
        return (l != null) ? l.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_gallery_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder and the
        // adapter has a single view type.
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        try {
            Context context = this.context;
            if (context != null) {
                RequestManager requestManager = Glide.with(context);
                String imageUrl;
                ArrayList<Images> imageList = this.imageList;
                if (imageList != null) {
                    Images images = imageList.get(position);
                    // A null list or a null entry leaves a null URL, so Glide shows the error
                    // drawable instead of an image.
                    if (images != null) imageUrl = images.getUrl();
                    else imageUrl = null;
                } else imageUrl = null;

                RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = requestManager.load(imageUrl);
                requestBuilder.thumbnail(0.5F);
                // Cross-fades over 300 ms from the placeholder to the loaded image.
                requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade(300));
                // DiskCacheStrategy.ALL caches both the original and the resized image; the
                // placeholder and the error image are the same default drawable.
                requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_default_image))
                        .error(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)));
                requestBuilder.into(viewHolder.thumbnail);
            }

            // Each bind sets a new listener, which replaces the one from the holder's previous
            // position; this also happens when the context is null.
            viewHolder.thumbnail.setOnClickListener(new GalleryItemClickListener(this, viewHolder));
        } catch (Exception e) {
            // Any failure, such as get(position) on a list that has shrunk, is only printed, and
            // the row keeps its previous image and listener.
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so each holder refers to its adapter; the iv_thumbnail lookup runs once per
     * holder, not once per bind.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.iv_thumbnail);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_thumbnail)");
            thumbnail = (ImageView) findViewById;
        }
    }
}
