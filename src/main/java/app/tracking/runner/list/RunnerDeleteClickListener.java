/*
 * One instance is made per row holder. The position is read when the row is tapped, not when it
 * was bound, so a row that moved since binding still reports the runner it shows now.
 */
package app.tracking.runner.list;

import android.view.View;

/**
 * Handles a tap on a row's delete action: reports the runner at the row's current position to the
 * listener.
 */
public final class RunnerDeleteClickListener implements View.OnClickListener {
    public final RunnerListAdapter adapter;
    public final RunnerListAdapter.RunnerViewHolder holder;

    public RunnerDeleteClickListener(RunnerListAdapter runnerListAdapter, RunnerListAdapter.RunnerViewHolder runnerViewHolder) {
        this.adapter = runnerListAdapter;
        this.holder = runnerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // This is -1 (NO_POSITION) while the row is being removed or rebound; such taps, and
        // positions at or past the list's end, do nothing.
        int position = this.holder.getAdapterPosition();
        if (this.adapter.runners != null && position >= 0 && position < this.adapter.runners.size()) {
            this.adapter.listener.onRunnerDeleted(this.adapter.runners.get(position), position);
        }
    }
}
