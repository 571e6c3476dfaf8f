/*
 * Holds two views of a scrolling layout: the constructor keeps the first ScrollView argument and
 * the second Button argument, and drops the other sixteen.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public final class ScrollViewBinding
{
  public final ScrollView scrollView;
  public final Button button;
  
  public ScrollViewBinding(ScrollView scrollView, RelativeLayout relativeLayout, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, ImageView imageView1, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout4, ScrollView scrollView2, TextView textView1, TextView textView2, Button button1, Button button2, TextView textView3, TextView textView4, TextView textView5, ViewFlipper viewFlipper)
  {
    // The second ScrollView argument, scrollView2, is not stored.
    this.scrollView = scrollView;
    this.button = button2;
  }
}
