/*
 * RecyclerView adapter that shows one thumbnail per entry of its image list. onCreateViewHolder
 * inflates a row and wraps its ImageView in ThumbnailViewHolder. onBindViewHolder loads the
 * entry's icon path into that view with Glide and attaches a ThumbnailClickListener. The listener
 * reads the adapter's public list and context fields at click time.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.gallery.beans.Images;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryAdapter
  extends RecyclerView.Adapter
{
  public ArrayList<Images> images;
  public Context context;
  
  public GalleryAdapter(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    this.images = new ArrayList<>();
    this.context = context;
  }
  
  public GalleryAdapter(ArrayList<Images> imageList, Context context)
  {
    Intrinsics.checkNotNullParameter(imageList, "imageList");
    Intrinsics.checkNotNullParameter(context, "context");
    // Stores the caller's list object, not a copy, so the adapter and the caller share it.
    this.images = imageList;
    this.context = context;
  }
  
  @Override
  public int getItemCount()
  {
    ArrayList<Images> imageList = this.images;
    // A null list counts as empty.
    if (imageList != null) {
      return imageList.size();
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    ThumbnailViewHolder holder = (ThumbnailViewHolder)viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");
    try
    {
      Context context = this.context;
      if (context != null)
      {
        RequestManager requestManager = Glide.with(context);
        ArrayList<Images> imageList = this.images;
        Images image;
        String iconPath;
        // A null list or a null entry gives a null path, which is still handed to Glide as the
        // model rather than skipping the load.
        if (imageList != null && (image = imageList.get(position)) != null) {
          iconPath = image.getIconPath();
        } else {
          iconPath = null;
        }
        RequestBuilder<Drawable> requestBuilder = requestManager.load(iconPath);
        // Requests a preview at half the target size while the full image loads.
        requestBuilder.thumbnail(0.5F);
        // Cross-fade of 300 ms when the thumbnail appears
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
        requestBuilder.transition(transitionOptions);
        // ALL caches both the source data and the decoded, transformed result on disk; the same
        // default image serves as placeholder while loading and as the error image on failure.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.apply(requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_default_image))
                .error(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)));
        requestBuilder.into(holder.thumbnail);
      }
      // The listener is set even when context is null. An exception earlier in the try, such as a
      // position past the list's end, skips this line and leaves the listener from the holder's
      // previous binding in place.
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
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Passing false lets the row take the parent's layout params while RecyclerView attaches it
    // itself.
    View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_gallery_item_layout, parent, false);
    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
    return new ThumbnailViewHolder(itemView);
  }
  
  public final class ThumbnailViewHolder
    extends RecyclerView.ViewHolder
  {
    public final ImageView thumbnail;
    
    public ThumbnailViewHolder(View view)
    {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      View thumbnailView = view.findViewById(R.id.iv_thumbnail);
      // Throws if the row layout has no iv_thumbnail view.
      Intrinsics.checkNotNullExpressionValue(thumbnailView, "view.findViewById(R.id.iv_thumbnail)");
      this.thumbnail = ((ImageView)thumbnailView);
    }
  }
}
