/*
 * Fragment that shows one runner's elapsed time, average pace per km and per mile, and predicted
 * finish time and time of day. onCreateView looks up the text views, then onViewCreated takes the
 * runner from the "checkpointData" argument and fills the views through bindRunnerInfo, which can
 * also be called again later with new data. When the last checkpoint is marked actual, the two
 * finish labels change to finish-time wording.
 */
package app.tracking.elapsed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

public class ElapsedTimeFragment extends Fragment {
    public RunnerInfo runnerInfo;
    public TextView timeText;
    public TextView avgKmPaceText;
    public TextView avgMilePaceText;
    public TextView predictedFinishText;
    public TextView predictedFinishTimeOfDayText;
    public TextView finishTimeLabel;
    public TextView finishTimeOfDayLabel;

    /**
     * Writes straight to the text views, so it must run only after onCreateView has set them. A
     * null runnerInfo leaves the screen unchanged.
     */
    public void bindRunnerInfo(RunnerInfo runnerInfo) {
        this.runnerInfo = runnerInfo;
        if (this.runnerInfo != null) {
            timeText.setText(runnerInfo.getTime());
            avgMilePaceText.setText(this.runnerInfo.getAvgMilePace());
            avgKmPaceText.setText(this.runnerInfo.getAvgKMPace());
            predictedFinishText.setText(this.runnerInfo.getPredictedFinishTime());
            predictedFinishTimeOfDayText.setText(this.runnerInfo.getPredictedFinishTimeOfDay());

            // Only the last checkpoint decides whether the times are actual rather than estimated
            boolean estimation = false;
            if (this.runnerInfo.getCheckPoint() != null && this.runnerInfo.getCheckPoint().size() > 0) {

                for (int i = 0; i < this.runnerInfo.getCheckPoint().size(); i++) {
                    // Each pass overwrites the flag, so estimations "false","true" give false and
                    // "true","false" give true. A null estimation counts as not actual.
                    estimation = this.runnerInfo.getCheckPoint().get(i).getEstimation() != null
                            && "false".equalsIgnoreCase(this.runnerInfo.getCheckPoint().get(i).getEstimation());
                }
            }
            // The labels are only ever switched and never set back, so a later bind with estimated
            // data keeps the finish-time wording.
            if(estimation){
                finishTimeLabel.setText(R.string.tracking_finish_time);
                finishTimeOfDayLabel.setText(R.string.tracking_finish_time_of_day);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elapsed_time, container, false);
        timeText = (TextView) view.findViewById(R.id.tv_elapsed_time_value);
        avgMilePaceText = (TextView) view.findViewById(R.id.tv_avg_pace_value_mi);
        avgKmPaceText = (TextView) view.findViewById(R.id.tv_avg_pace_value_km);
        predictedFinishText = (TextView) view.findViewById(R.id.tv_exp_finish_time_value);
        predictedFinishTimeOfDayText = (TextView) view.findViewById(R.id.tv_exp_finish_time_of_day_value);
        finishTimeLabel = (TextView) view.findViewById(R.id.tv_exp_finish_time_label);
        finishTimeOfDayLabel = (TextView) view.findViewById(R.id.tv_exp_finish_time_of_day_label);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // When the arguments are set, its "checkpointData" entry replaces any runnerInfo set earlier.
        if (getArguments() != null) {
            // getParcelable gives null when the key is missing, and bindRunnerInfo then leaves the
            // views unchanged.
            runnerInfo = getArguments().getParcelable("checkpointData");
        }
        bindRunnerInfo(runnerInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
