/*
 * Holds four views of the profile layout. inflate inflates it and looks up views by ID in the
 * constructor's parameter order. The constructor keeps the root, the number field, one
 * RelativeLayout and one TextView, and discards the other twenty-five arguments.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.tcs.lidingolopet.R;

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
    // container is the fourth RelativeLayout argument, which inflate fills from rl_emergency;
    // label is the seventh TextView, filled from tv_screenTitle.
    this.container = relativeLayout4;
    this.label = textView7;
  }

  /** Inflates the SOS contact layout (profile) and binds its views in the constructor's order. */
  public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View root = inflater.inflate(R.layout.profile, parent, attachToParent);
    // Each findViewById result is inferred to its parameter's type, so a view of another type
    // under an ID throws ClassCastException here. Slots given null are never looked up, and an ID
    // absent from the layout also yields null. With attachToParent true, the root cast needs the
    // parent to be a RelativeLayout.
    return new ProfileBinding((RelativeLayout) root, root.findViewById(R.id.btn_contactedit), root.findViewById(R.id.btn_editsave),
        root.findViewById(R.id.edt_number), root.findViewById(R.id.id_save), root.findViewById(R.id.iv_contacticon),
        root.findViewById(R.id.iv_iconclose), null, null, root.findViewById(R.id.ll_mainadditem), null, null, null,
        root.findViewById(R.id.rl_helpline), root.findViewById(R.id.rl_emergency), null, null, null, null,
        root.findViewById(R.id.switch_compact), root.findViewById(R.id.tv_contactNumber), root.findViewById(R.id.tv_contacttitle),
        root.findViewById(R.id.tv_helpinetitle), root.findViewById(R.id.tv_helplinenumber), null, null,
        root.findViewById(R.id.tv_screenTitle), root.findViewById(R.id.tv_skiphome), null);
  }
}
