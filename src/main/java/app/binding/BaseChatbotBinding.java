/*
 * Abstract data-binding base for the chatbot screen; it hands the binding component, root and
 * field count to ViewDataBinding and stores only the view flipper, not the list or button.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseChatbotBinding
  extends ViewDataBinding
{
  public final ViewFlipper flipper;
  
  public BaseChatbotBinding(Object bindingComponent, View root, int localFieldCount, ViewFlipper viewFlipper, RecyclerView recyclerView, ImageButton imageButton)
  {
    super(bindingComponent, root, localFieldCount);
    this.flipper = viewFlipper;
  }
}
