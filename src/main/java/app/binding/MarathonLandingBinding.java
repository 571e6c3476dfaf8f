/*
 * Holds selected views of a landing layout: of the twenty-six views passed in, the constructor
 * keeps the root, three images and three text views, and drops the rest, including the timer
 * widget.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeria.marathon2014.landing.timer.TimerWidgetCustomLayout;

public final class MarathonLandingBinding
{
  public final ImageView image1;
  public final ImageView image2;
  public final ImageView image3;
  public final RelativeLayout rootLayout;
  public final TextView text1;
  public final TextView text2;
  public final TextView text3;
  
  public MarathonLandingBinding(RelativeLayout relativeLayout1, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, LinearLayout linearLayout1, LinearLayout linearLayout2, RelativeLayout relativeLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8, TimerWidgetCustomLayout timerWidgetCustomLayout, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7)
  {
    this.rootLayout = relativeLayout1;
    // The images come from the third, fifth and eighth ImageView arguments, in that order.
    this.image1 = imageView3;
    this.image2 = imageView5;
    this.image3 = imageView8;
    // The texts come from the second, fifth and seventh TextView arguments.
    this.text1 = textView2;
    this.text2 = textView5;
    this.text3 = textView7;
  }
}
