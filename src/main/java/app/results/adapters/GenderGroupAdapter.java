/*
 * Shows a vertical list of result groups, each row holding its own nested RecyclerView of runners.
 * Binding a group that has runners builds a fresh RunnerListAdapter over that group's list, wired
 * to EmptyRunnerClickListener so taps on runners do nothing. An empty or missing group collapses
 * the row. The group title view is hidden in every case.
 */
package app.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.results.current.beans.Result;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gender-wise Grouped Adapter
 */
public final class GenderGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null gives zero rows; each element supplies one group's runner list.
     */
    public List<Result> results;
    public Context context;
    public GenderGroupListener listener;

    public interface GenderGroupListener {
    }

    public GenderGroupAdapter() {
        super();
        results = new ArrayList<>();
    }

    public GenderGroupAdapter(Context mContext, List<Result> result, GenderGroupListener listener) {
        super();
        this.context = mContext;
        this.results = result;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_genderwise_runner_list, parent, false);
        return new GenderGroupViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenderGroupViewHolder mHolder = (GenderGroupViewHolder) holder;
        Result result = results != null ? results.get(position) : null;
        // getList() is called on every non-null result, so it must not return null.
        if (result != null && !result.getList().isEmpty()) {
            mHolder.titleView.setVisibility(View.GONE);
            mHolder.runnersList.setVisibility(View.VISIBLE);
            // A new inner adapter is created on each bind, so a recycled row always shows the
            // runners of its current group.
            mHolder.runnersList.setAdapter(new RunnerListAdapter(context, result.getList(), new EmptyRunnerClickListener()));
        } else {
            // Hiding both views leaves no visible content for a group without runners.
            mHolder.titleView.setVisibility(View.GONE);
            mHolder.runnersList.setVisibility(View.GONE);
        }
    }

    public static final class GenderGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView runnersList;

        /**
         * The context is needed only to build the inner list's layout manager.
         */
        public GenderGroupViewHolder(Context context, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View findViewById = itemView.findViewById(R.id.tv_gender_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_gender_title)");
            this.titleView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.rv_runners_list);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.rv_runners_list)");
            this.runnersList = (RecyclerView) findViewById2;

            // A grid with one span lays out the runners as a single column.
            this.runnersList.setLayoutManager(new GridLayoutManager(context, 1));
        }
    }
}
