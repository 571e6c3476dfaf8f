/*
 * RecyclerView adapter that shows each NewsList entry as a row with a word-capitalised title and a
 * publish date, and highlights one selected row. onBindViewHolder fills each row and gives it a
 * NewsItemClickListener. That listener forwards the tap to OnNewsClickListener, stores
 * selectedPosition and redraws every row, so the backgrounds follow the selection. A null list
 * yields zero rows.
 */
package app.news.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.news.beans.NewsList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    public List<NewsList> newsList;
    public final OnNewsClickListener itemClickListener;
    /**
     * -1 means no row is selected, so every row starts with the unselected background until the
     * first tap.
     */
    public int selectedPosition;

    public interface OnNewsClickListener {
        void onNewsClick(NewsList newsList, int position);
    }

    public NewsAdapter(List<NewsList> newsList, OnNewsClickListener listener) {
        this.newsList = newsList;
        this.itemClickListener = listener;
        this.selectedPosition = -1;
    }

    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_layout_item, parent, false);
        return new NewsViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Any exception while binding is caught and dropped, leaving the row with whatever it
        // showed before.
        try {
            if (newsList != null) {
                final NewsList news = newsList.get(position);

                if (news != null) {
                    // A null title leaves the title view as it is, so a recycled row can keep an
                    // earlier item's title.
                    if (news.getTitle() != null) {
                        // Upper-case the first letter of each word and lower-case the rest
                        String title = news.getTitle();
                        StringBuilder builder = new StringBuilder();
                        char[] chars = title.toCharArray();
                        boolean capitalizeNext = true;
                        for (int index = 0; index < chars.length; index++) {
                            char current = chars[index];
                            char converted;
                            if (capitalizeNext) {
                                converted = Character.toUpperCase(current);
                            } else {
                                converted = Character.toLowerCase(current);
                            }
                            builder.append(converted);
                            // Capitalises the character after a space, apostrophe, hyphen, slash
                            // or parenthesis. For example, "o'BRIEN-smith" becomes
                            // "O'Brien-Smith": O is raised, the apostrophe raises B, r through n
                            // are lowered, and the hyphen raises S.
                            capitalizeNext = StringsKt.indexOf(" '-/()", converted, 0, false) >= 0;
                        }
                        // The cased text is then parsed as HTML, so markup in the title is
                        // rendered rather than shown. This two-argument overload needs API level
                        // 24 or higher.
                        holder.titleView.setText(Html.fromHtml(builder.toString(), 0));
                    }
                    if (news.getPublishDate() != null) {
                        holder.timeView.setText(news.getPublishDate());
                    }

                    holder.containerView.setTag(position);
                    holder.containerView.setOnClickListener(new NewsItemClickListener(this, holder, position));

                    // Both branches set a background because rows are recycled; without the else,
                    // a reused row could keep the highlight.
                    if (selectedPosition == position) {
                        holder.containerView.setBackgroundResource(R.drawable.tracking_selector_selected);
                    } else {
                        holder.containerView.setBackgroundResource(R.drawable.tracking_selector_unselected);
                    }
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list, so the list must be replaced only together with a
        // notify call.
        return newsList != null ? newsList.size() : 0;
    }

    public static final class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public RelativeLayout containerView;

        public NewsViewHolder(View view) {
            super(view);
            // Each lookup throws if the row layout lacks that id, instead of failing later at bind
            // time.
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_news_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_news_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_news_time);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_news_time)");
            this.timeView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.rl_news_container);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.rl_news_container)");
            this.containerView = (RelativeLayout) findViewById3;
        }
    }
}
