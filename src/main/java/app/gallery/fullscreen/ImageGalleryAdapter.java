package app.gallery.fullscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import b.c.a.j;
import b.c.a.k;
import b.c.a.n.n.h;
import b.c.a.r.d;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_photo.beans.Images;

import java.util.ArrayList;

import x.t.c.i;

/**
 * Shows one thumbnail per Images entry; tapping a thumbnail opens the full-screen view at that
 * entry.
 */
public final class ImageGalleryAdapter extends RecyclerView.g{
    public ArrayList<Images> imageList;

    public Context context;

    /**
     * Starts with an empty list, so getItemCount returns 0 until imageList is replaced.
     */
    public ImageGalleryAdapter(Context ctx) {
        super();
        i.e(ctx, "context");
        ArrayList<Images> l = new ArrayList<>();
        imageList = l;
        context = ctx;
    }

    public ImageGalleryAdapter(ArrayList<Images> list, Context ctx) {
        super();
        i.e(list, "imageList");
        i.e(ctx, "context");
        imageList = list;
        context = ctx;
    }

    @Override
    public int getItemCount() {
        ArrayList<Images> l;
        l = this.imageList;
        // A null list counts as zero items rather than failing.
        return (l != null) ? l.size() : 0;
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup parent, int viewType) {
        i.e(parent, "parent");
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_gallery_item_layout, parent, false);
        i.d(itemView, "itemView");
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        i.e(viewHolder, "holder");

        try {
            Context context = this.context;
            if (context != null) {
                j requestManager = b.c.a.c.c(context);
                String imageUrl;
                ArrayList<Images> imageList = this.imageList;
                // A null list or a null entry leaves imageUrl null, and the request is still built
                // with that null URL.
                if (imageList != null) {
                    Images images = imageList.get(position);
                    if (images != null) imageUrl = images.getUrl();
                    else imageUrl = null;
                } else imageUrl = null;

                b.c.a.i requestBuilder = requestManager.n(imageUrl);
                requestBuilder.i(0.5F);
                k k = new b.c.a.n.p.d.b_2();
                k.m = new b.c.a.r.i.a(300, false);
                requestBuilder.r = k;
                requestBuilder.u = false;
                requestBuilder.a(new d().d(h.a_4)
                        .n(t.i.c.a.c.b(context, R.drawable.gallery_default_image))
                        .g(t.i.c.a.c.b(context, R.drawable.gallery_default_image)));
                requestBuilder.e(viewHolder.thumbnail);
            }

            // The click listener is set outside the context check; GalleryItemClickListener checks
            // the context again before starting anything.
            viewHolder.thumbnail.setOnClickListener(new GalleryItemClickListener(this, viewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up iv_thumbnail once per holder, so binding never searches the view tree again.
     */
    public final class ImageViewHolder extends RecyclerView.b0 {
        public final ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            i.e(view, "view");
            View findViewById = view.findViewById(R.id.iv_thumbnail);
            i.d(findViewById, "view.findViewById(R.id.iv_thumbnail)");
            thumbnail = (ImageView) findViewById;
        }
    }
}
