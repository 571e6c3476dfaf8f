package app.gallery.adapter;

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
import com.tcs.marathonproduct.gallery.beans.Images;

import java.util.ArrayList;

import x.t.c.i;

/**
 * Shows gallery thumbnails and opens the full-screen view when one is tapped.
 */
public final class GalleryAdapter
  extends RecyclerView.Adapter
{
  public ArrayList<Images> images;
  public Context context;
  
  /**
   * Starts with an empty list, so the item count is 0.
   */
  public GalleryAdapter(Context context)
  {
    i.e(context, "context");
    this.images = new ArrayList<>();
    this.context = context;
  }
  
  public GalleryAdapter(ArrayList<Images> imageList, Context context)
  {
    i.e(imageList, "imageList");
    i.e(context, "context");
    this.images = imageList;
    this.context = context;
  }
  
  @Override
  public int getItemCount()
  {
    ArrayList<Images> imageList = this.images;
    // A null list counts as zero items.
    if (imageList != null) {
      return imageList.size();
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    ThumbnailViewHolder holder = (ThumbnailViewHolder)viewHolder;
    i.e(holder, "holder");
    try
    {
      Context context = this.context;
      // With a null context no image is loaded, but the click listener is still attached.
      if (context != null)
      {
        j requestManager = b.c.a.c.c(context);
        ArrayList<Images> imageList = this.images;
        Images image;
        String iconPath;
        // A null list or a null entry at this position passes a null path to the image request.
        if (imageList != null && (image = imageList.get(position)) != null) {
          iconPath = image.getIconPath();
        } else {
          iconPath = null;
        }
        b.c.a.i requestBuilder = requestManager.n(iconPath);
        requestBuilder.i(0.5F);
        // Cross-fade of 300 ms when the thumbnail appears
        k transitionOptions = new b.c.a.n.p.d.b_2();
        transitionOptions.m = new b.c.a.r.i.a(300, false);
        requestBuilder.r = transitionOptions;
        requestBuilder.u = false;
        d requestOptions = new d().d(h.a_4);
        Object compatObject = t.i.c.a.a_4;
        // The same default drawable is passed to both calls.
        requestBuilder.a(requestOptions.n(t.i.c.a.c.b(context, R.drawable.gallery_default_image))
                .g(t.i.c.a.c.b(context, R.drawable.gallery_default_image)));
        requestBuilder.e(holder.thumbnail);
      }
      // An exception thrown before this line skips it, so that row gets no click listener.
      holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, holder));
      return;
    }
    catch (Exception exception)
    {
      exception.getMessage();
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    i.e(parent, "parent");
    // attachToRoot is false because RecyclerView adds row views itself.
    View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_gallery_item_layout, parent, false);
    i.d(itemView, "itemView");
    return new ThumbnailViewHolder(itemView);
  }
  
  public final class ThumbnailViewHolder
    extends RecyclerView.ViewHolder
  {
    public final ImageView thumbnail;
    
    public ThumbnailViewHolder(View view)
    {
      super(view);
      i.e(view, "view");
      // The row layout must contain R.id.iv_thumbnail.
      View thumbnailView = view.findViewById(R.id.iv_thumbnail);
      i.d(thumbnailView, "view.findViewById(R.id.iv_thumbnail)");
      this.thumbnail = ((ImageView)thumbnailView);
    }
  }
}
