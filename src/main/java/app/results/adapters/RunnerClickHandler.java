/*
 * Forwards a tap on a runner row to the adapter's listener, with the runner and the row's position
 * at click time; the adapter's constructor guarantees the listener is non-null.
 */
package app.results.adapters;

import android.view.View;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

public final class RunnerClickHandler implements View.OnClickListener {
    public final RunnerListAdapter adapter;
    public final RunnerIndividual runner;
    public final RunnerListAdapter.RunnerViewHolder holder;

    @Override
    public final void onClick(View view) {
        adapter.listener.onRunnerClick(runner, holder.getAdapterPosition());
    }

    public RunnerClickHandler(RunnerListAdapter adapter, RunnerIndividual runner, RunnerListAdapter.RunnerViewHolder holder) {
        this.adapter = adapter;
        this.runner = runner;
        this.holder = holder;
    }
}
