/*
 * Concrete binding for the response layout, built like the chatbot binding: mapBindings fills a
 * three-slot array and the root ConstraintLayout in slot 0 is kept. The constructor then registers
 * the binding on the root and schedules a rebind with dirtyFlags set to 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tcs.lidingolopet.R;

import androidx.databinding.DataBindingComponent;

public class ResponseBinding
  extends BaseResponseBinding
{
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  
  static
  {
    // Slot 1 holds the transcript view and slot 2 the response view; the super call passes them in
    // reverse, response first, to match the base parameter order.
    viewIdMap.put(R.id.tv_transcript, 1);
    viewIdMap.put(R.id.tv_response, 2);
  }
  
  public ResponseBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }
  
  private ResponseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextView)bindings[2], (TextView)bindings[1]);
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    // Clears the tag that mapBindings used to find the root.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root)
  {
    Object[] bindings = new Object[3];
    ViewDataBinding.mapBindings(bindingComponent, root, bindings, viewIdMap, true);
    return bindings;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Clearing to 0 makes hasPendingBindings() return false until a flag is set again.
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
