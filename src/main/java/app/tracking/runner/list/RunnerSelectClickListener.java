/*
 * Handles a tap on a runner row: reports the runner and its bind-time position to the adapter's
 * listener, then closes that row's swipe layout.
 */
package app.tracking.runner.list;

import android.view.View;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import kotlin.jvm.internal.Ref;

public final class RunnerSelectClickListener implements View.OnClickListener {
    public final RunnerListAdapter adapter;
    /**
     * The same holder filled in onBindViewHolder; its element is read on each click rather than at
     * creation.
     */
    public final Ref.ObjectRef<RunnerIndividual> runnerRef;
    public final int position;

    public RunnerSelectClickListener(RunnerListAdapter adapter, Ref.ObjectRef<RunnerIndividual> runnerRef, int position) {
        this.adapter = adapter;
        this.runnerRef = runnerRef;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before closeLayout, so it is called while the row may still be open.
        this.adapter.listener.onRunnerSelected(this.runnerRef.element, this.position);
        if (this.adapter.viewBinderHelper != null) {
            // The key must match the one ViewBinderHelper.bind received in onBindViewHolder.
            this.adapter.viewBinderHelper.closeLayout(String.valueOf(this.position));
        }
    }
}
