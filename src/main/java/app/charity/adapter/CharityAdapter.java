/*
 * Binds a list of NgoList entries to RecyclerView rows, each showing a name and a donate button.
 * onCreateViewHolder inflates row_charity_layout and wraps it in the inner ViewHolder, which finds
 * the name TextView and the button once. onBindViewHolder then fills those two views for a
 * position. getItemCount sizes the list and reports 0 when it is null. The context and list given
 * to the constructor sit in public fields and are read on every bind, so after ngoList is replaced
 * or changed the adapter must be notified before rows change.
 */
package app.charity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ValidationUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.charity_mumbai.beans.NgoList;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CharityAdapter extends RecyclerView.Adapter {
   public Context context;
   /**
    * Public and mutable; onBindViewHolder and getItemCount read the current value on each call,
    * and a null list counts as empty.
    */
   public List<NgoList> ngoList;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "holder");
      // The cast holds because onCreateViewHolder always returns a CharityAdapter.ViewHolder.
      CharityAdapter.ViewHolder holder = (CharityAdapter.ViewHolder)viewHolder;

      // Any exception during binding, such as one from get(position) when the list no longer has
      // that index, is caught below and discarded. The row keeps whatever views were set before
      // the failure.
      try {
         if (this.ngoList != null) {
            Collection<NgoList> items = this.ngoList;
            Intrinsics.checkNotNull(items);
            if (!items.isEmpty()) {
               List<NgoList> list = this.ngoList;
               if (list != null) {
                  NgoList ngo = list.get(position);
                  if (ngo != null) {
                     // Only a valid name gets the donate listener. The other branch clears the
                     // listener the recycled row may still hold.
                     if (ValidationUtils.Strings.isNotEmpty(ngo.getNgoname())) {
                        holder.nameText.setText(ngo.getNgoname());
                        // The listener is built with the item, this adapter and the holder, and it
                        // replaces any listener left by an earlier bind of this recycled row.
                        holder.donateButton.setOnClickListener(new NgoLinkClickListener(ngo, this, holder));
                     } else {
                        // An empty name shows the NA string resource. When the context or its
                        // resources are null, text stays null and setText(null) leaves the name
                        // view empty.
                        TextView nameText = holder.nameText;
                        String text = null;
                        Resources resources;
                        if (this.context != null) {
                           Context currentContext = this.context;
                           if (currentContext != null) {
                              resources = currentContext.getResources();
                           } else {
                              resources = null;
                           }

                           if (resources != null) {
                              text = resources.getString(R.string.NA);
                           }
                        }

                        nameText.setText(text);
                        holder.donateButton.setOnClickListener(null);
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         e.getMessage();
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
      // passed so that the row's layout params are resolved against it.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_charity_layout, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new CharityAdapter.ViewHolder(view);
   }

   @Override
   public int getItemCount() {
      List<NgoList> list = this.ngoList;
      int count;
      if (list != null) {
         count = list.size();
      } else {
         count = 0;
      }

      return count;
   }

   public CharityAdapter(Context context, List<NgoList> ngoList) {
      this.context = context;
      this.ngoList = ngoList;
   }

   /**
    * Holds the two row views, looked up once at creation, so binding does not search the view tree
    * again.
    */
   public final class ViewHolder extends RecyclerView.ViewHolder {
      public TextView nameText;
      public Button donateButton;

      public ViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         // checkNotNullExpressionValue throws if the layout lacks either id, so a mismatched row
         // layout fails when the holder is created rather than during a bind.
         View found = view.findViewById(R.id.tv_ngo_name);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_ngo_name)");
         this.nameText = (TextView)found;
         found = view.findViewById(R.id.btn_donate_now);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.btn_donate_now)");
         this.donateButton = (Button)found;
      }
   }
}
