package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Keeps four views chosen by position from a long argument list.
 */
public final class ProfileBinding
{
  public final RelativeLayout container;
  public final EditText inputField;
  public final TextView label;
  public final RelativeLayout rootLayout;
  
  public ProfileBinding(RelativeLayout relativeLayout1, Button button1, Button button2, EditText editText, LinearLayout linearLayout1, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout2, LinearLayout linearLayout4, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, RelativeLayout relativeLayout8, SwitchCompat switchCompat, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, View view)
  {
    this.rootLayout = relativeLayout1;
    this.inputField = editText;
    // The container is the fourth RelativeLayout argument, counting the root as the first.
    this.container = relativeLayout4;
    // The label is the seventh TextView argument; reordering arguments changes which views these
    // fields point to.
    this.label = textView7;
  }
}
