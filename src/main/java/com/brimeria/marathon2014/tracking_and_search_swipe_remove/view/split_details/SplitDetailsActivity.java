/*
 * Picks a runner, the Parcelable extra "selectedRunner" or else the first of
 * RunnerInfoMapper.trackedRunners, and shows it through a TrackingSplitDetailsFragment in
 * fl_split_details. With neither it finishes without adding a fragment.
 */
package com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details;

import android.os.Bundle;

import app.data.runner.RunnerInfoMapper;
import app.share.deeplink.TrackingSplitDetailsFragment;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;

/**
 * The split details of one tracked runner (extra "selectedRunner"); without one, of the first
 * tracked runner. The runners map goes back to it.
 */
public class SplitDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_details);
        RunnerIndividual runner = getIntent().getParcelableExtra("selectedRunner");
        if (runner == null) {
            ArrayList<RunnerIndividual> tracked = RunnerInfoMapper.trackedRunners(this);
            if (tracked.isEmpty()) {
                finish();
                return;
            }
            // Index 0 of the tracked list serves as the fallback.
            runner = tracked.get(0);
        }
        // Only on first creation, because after a recreation the fragment manager restores the
        // fragment; the runner is still resolved every time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_split_details, TrackingSplitDetailsFragment.newInstance(runner)).commit();
        }
    }
}
