/*
 * Handles a tap on a category row by moving the adapter's highlight to the tapped row and
 * reporting the choice to the adapter's listener, if one is set.
 */
package app.results.adapters;

import android.view.View;

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

public final class CategoryClickHandler implements View.OnClickListener {
    public final CategoryDetail category;
    public final CategoryListAdapter adapter;
    public final CategoryListAdapter.CategoryViewHolder holder;

    @Override
    public final void onClick(View view) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
        CategoryListAdapter.OnCategoryClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onCategorySelected(category, adapter.selectedPosition);
        }
    }

    public CategoryClickHandler(CategoryDetail category, CategoryListAdapter adapter, CategoryListAdapter.CategoryViewHolder holder, int position) {
        this.category = category;
        this.adapter = adapter;
        this.holder = holder;
    }
}
