/*
 * Accepts two RelativeLayout views and keeps neither; instances carry no state.
 */
package app.binding;

import android.widget.RelativeLayout;

public final class RelativeLayoutPair
{
  public RelativeLayoutPair(RelativeLayout relativeLayout1, RelativeLayout relativeLayout2) {}
}
