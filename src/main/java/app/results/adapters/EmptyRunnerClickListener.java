/*
 * Gives RunnerListAdapter a listener that ignores runner taps, since that adapter rejects a null
 * listener; only a null runner is rejected.
 */
package app.results.adapters;

import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import kotlin.jvm.internal.Intrinsics;

/**
 * Empty Runner Result Click
 */
public final class EmptyRunnerClickListener implements RunnerListAdapter.OnRunnerClickListener {
    @Override
    public void onRunnerClick(RunnerIndividual runner, int position) {
        Intrinsics.checkNotNullParameter(runner, "runner");
        /*
         * Empty Click
         */
    }
}
