/*
 * Plain view holder for the gallery list layout: inflate builds the view tree and looks up its
 * views, and the constructor keeps only the root RelativeLayout, which getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;

public final class ListBinding
{
  public final RelativeLayout rootLayout;
  
  public ListBinding(RelativeLayout relativeLayout1, LinearLayout linearLayout, RelativeLayout relativeLayout2, RecyclerView recyclerView, ViewFlipper viewFlipper)
  {
    this.rootLayout = relativeLayout1;
  }

  public RelativeLayout getRoot()
  {
    return this.rootLayout;
  }

  /** Inflates the gallery list layout: list, progress and error in one flipper. */
  public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // With attachToParent true and a non-null parent, LayoutInflater returns the parent itself, so
    // the RelativeLayout cast then needs the parent to be one.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, attachToParent);
    return new ListBinding((RelativeLayout) root, (LinearLayout) root.findViewById(R.id.ll_error_layout),
        (RelativeLayout) root.findViewById(R.id.rl_progress), (RecyclerView) root.findViewById(R.id.rv_gallery),
        (ViewFlipper) root.findViewById(R.id.view_flipper_gallery));
  }
}
