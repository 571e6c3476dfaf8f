/*
 * View contract for checkpoint tracking: callbacks for a runner list, a checkpoint result, and
 * separate message and error strings.
 */
package app.tracking.view;

import com.tcs.marathonproduct.base.MvpView;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.List;

public interface CheckpointView extends MvpView {
    void showMessage(String msg);

    void onRunnersLoaded(List<RunnerIndividual> runnerList);

    void showError(String error);

    void showCheckpointResult(CheckpointResult bibLocation);

    /**
     * Separate callback receiving a runner list together with a boolean flag about favorites
     * updating.
     */
    interface RunnersCallback {
        void onRunnersReady(List<RunnerIndividual> runnerList, boolean favoritesNeedUpdate);
    }
}
