/*
 * Concrete binding for the chatbot layout. The public constructor runs mapBindings to gather the
 * layout's views into a four-slot array, passes them to the base class, registers itself on the
 * root and schedules a first rebind. executeBindings only clears dirtyFlags, and
 * hasPendingBindings reports whether it is non-zero, so a binding stays pending from construction
 * until executeBindings first runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;

import java.util.Objects;

import androidx.databinding.DataBindingComponent;

public class ChatbotBinding
  extends BaseChatbotBinding
{
  /**
   * Maps the list and voice-button view IDs to array slots 2 and 3; slots 0 and 1 are filled by
   * mapBindings from the layout's tagged views.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    viewIdMap.put(R.id.rv_chatbot, 2);
    viewIdMap.put(R.id.view_voice_interface, 3);
  }
  
  public ChatbotBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }
  
  private ChatbotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (ViewFlipper)bindings[0], (RecyclerView)bindings[2], (ImageButton)bindings[3]);
    this.flipper.setTag(null);
    // If slot 1 holds a view, it must be a RelativeLayout or the cast throws ClassCastException.
    if (bindings[1] != null)
    {
      View includedView = (View)bindings[1];
      Objects.requireNonNull(includedView, "rootView");
      RelativeLayout includedLayout = (RelativeLayout)includedView;
    }
    // Lets DataBindingUtil.getBinding(root) return this object.
    root.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root)
  {
    Object[] bindings = new Object[4];
    ViewDataBinding.mapBindings(bindingComponent, root, bindings, viewIdMap, true);
    return bindings;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}
