package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the first RelativeLayout is kept; the list, flipper and other layouts are dropped.
 */
public final class ListBinding
{
  public final RelativeLayout rootLayout;
  
  public ListBinding(RelativeLayout relativeLayout1, LinearLayout linearLayout, RelativeLayout relativeLayout2, RecyclerView recyclerView, ViewFlipper viewFlipper)
  {
    this.rootLayout = relativeLayout1;
  }
}
