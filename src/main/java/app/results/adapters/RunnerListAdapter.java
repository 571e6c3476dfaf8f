/*
 * Shows runners in the given list order, filling rank, name, gender, bib, nation and finish time
 * for each row, and attaches a RunnerClickHandler to each row's main layout. The handler reads
 * this adapter's listener, so a tap flows from the row to OnRunnerClickListener with the runner
 * and its current position. The constructor rejects a null context, list or listener. The list is
 * held as given, so changes to it show only after the caller notifies the adapter.
 */
package app.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runners Adapter
 */
public final class RunnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<RunnerIndividual> runners;
    /**
     * Never null; RunnerClickHandler uses it without a check.
     */
    public final OnRunnerClickListener listener;

    public RunnerListAdapter(Context mContext, List<RunnerIndividual> mRunnersList, OnRunnerClickListener mListener) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mRunnersList, "mRunnersList");
        Intrinsics.checkNotNullParameter(mListener, "mListener");
        context = mContext;
        runners = mRunnersList;
        listener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(context).inflate(R.layout.row_current_result_runner, parent, false);
        return new RunnerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The constructor's null check makes a null list impossible here.
        return runners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RunnerViewHolder mHolder = (RunnerViewHolder) holder;
        // RecyclerView supplies positions below getItemCount, so the lookup stays within the list.
        RunnerIndividual result = runners.get(position);
        // Rank comes from the row index, not from the runner data: position 0 shows 1 and position
        // 9 shows 10.
        mHolder.rankView.setText(String.valueOf(position + 1));
        mHolder.nameView.setText(result.getName());
        mHolder.genderView.setText(result.getGender());
        mHolder.bibView.setText(result.getBibNumber());
        mHolder.nationView.setText(result.getNation());
        mHolder.finishTimeView.setText(result.getFinishTime());
        // The listener is set on the whole row layout, so a tap anywhere on the row counts.
        mHolder.layout.setOnClickListener(new RunnerClickHandler(this, result, mHolder));
    }

    /**
     * EmptyRunnerClickListener implements this where taps should be ignored.
     */
    public interface OnRunnerClickListener {
        void onRunnerClick(RunnerIndividual runner, int position);
    }

    /**
     * Caches the seven child views of a runner row; each lookup throws through the Kotlin null
     * check if the id is absent from the layout.
     */
    public static final class RunnerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView bibView;
        public TextView nationView;
        public TextView finishTimeView;
        public TextView rankView;
        public TextView genderView;
        public LinearLayout layout;

        public RunnerViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_runner_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_runner_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_bib);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_bib)");
            this.bibView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_nationality);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_nationality)");
            this.nationView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_last_crossed_time);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_last_crossed_time)");
            this.finishTimeView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv_rank);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tv_rank)");
            this.rankView = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_gender);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tv_gender)");
            this.genderView = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.ll_result_main_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.ll_result_main_layout)");
            this.layout = (LinearLayout) findViewById7;
        }
    }
}
