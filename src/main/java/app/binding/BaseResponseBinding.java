/*
 * Abstract data-binding base for the response layout; it hands the component, root and field count
 * to ViewDataBinding and stores neither text view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseResponseBinding
  extends ViewDataBinding
{
  public BaseResponseBinding(Object bindingComponent, View root, int localFieldCount, TextView responseText, TextView transcriptText)
  {
    super(bindingComponent, root, localFieldCount);
  }
}
