/*
 * Click handler that opens the full-screen gallery activity. At click time it reads the adapter's
 * context and list and sends the holder's current adapter position as imagePosition. It also packs
 * the whole list under galleryImages in a Bundle sent as galleryBundle. A null context starts
 * nothing.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimeria.marathon2014.gallery.GalleryFullScreenActivity;

public final class ThumbnailClickListener
  implements View.OnClickListener
{
  public final GalleryAdapter adapter;
  public final GalleryAdapter.ThumbnailViewHolder holder;
  
  public ThumbnailClickListener(GalleryAdapter adapter, GalleryAdapter.ThumbnailViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.adapter.context, GalleryFullScreenActivity.class);
      Bundle bundle = new Bundle();
      // getAdapterPosition is -1 (NO_POSITION) while the holder has no valid position, and that
      // value is sent as is.
      intent.putExtra("imagePosition", this.holder.getAdapterPosition());
      bundle.putSerializable("galleryImages", this.adapter.images);
      intent.putExtra("galleryBundle", bundle);
      Context context = this.adapter.context;
      if (context != null) {
        context.startActivity(intent);
      }
      return;
    }
    catch (Exception exception)
    {
      exception.getMessage();
    }
  }
}
