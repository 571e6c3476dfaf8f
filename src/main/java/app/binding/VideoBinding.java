/*
 * Holds three views of a video layout; the constructor drops the others, including the
 * RelativeLayoutPair, the video view and the list.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoBinding
{
  public final RelativeLayout rootLayout;
  public final RelativeLayout secondaryLayout;
  public final TextView titleText;
  
  public VideoBinding(RelativeLayout relativeLayout1, LinearLayout linearLayout, RelativeLayout relativeLayout2, RelativeLayoutPair layoutPair, RelativeLayout relativeLayout3, RecyclerView recyclerView, TextView textView1, TextView textView2, TextView textView3, VideoView videoView, View view)
  {
    this.rootLayout = relativeLayout1;
    // secondaryLayout is the third RelativeLayout argument, passed after the layout pair;
    // titleText is the second TextView.
    this.secondaryLayout = relativeLayout3;
    this.titleText = textView2;
  }
}
