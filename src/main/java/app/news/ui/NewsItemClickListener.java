/*
 * Handles a tap on a news row. It highlights the row at once, passes the tapped item and its
 * position to the adapter's OnNewsClickListener, and records that position as selectedPosition. It
 * then rebinds every row so that only the new selection keeps the selected background. Positions
 * come from the holder at click time, not from bind time.
 */
package app.news.ui;

import android.view.View;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.news.beans.NewsList;

import java.util.List;

public final class NewsItemClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsAdapter.NewsViewHolder holder;

    public NewsItemClickListener(NewsAdapter adapter, NewsAdapter.NewsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.containerView.setBackgroundResource(R.drawable.tracking_selector_selected);
        List<NewsList> list = adapter.newsList;
        if (list != null && adapter.itemClickListener != null) {
            adapter.itemClickListener.onNewsClick(list.get(holder.getAdapterPosition()),
                    holder.getAdapterPosition());
        }
        adapter.selectedPosition = holder.getAdapterPosition();
        // A full rebind is needed so the previously selected row goes back to the unselected
        // background.
        adapter.notifyDataSetChanged();
    }
}
