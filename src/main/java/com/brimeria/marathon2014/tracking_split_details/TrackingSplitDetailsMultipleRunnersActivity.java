/*
 * Loads the tracked runners once and serves one TrackingSplitDetailsFragment per runner from a
 * FragmentStatePagerAdapter. The TabLayout is linked to the pager so that each page gets a tab,
 * and at the end the pager jumps to the page of extra "position". The adapter keeps the runners
 * list it was given, so page index equals list index for the activity's lifetime.
 */
package com.brimeria.marathon2014.tracking_split_details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.runner.RunnerInfoMapper;
import app.share.deeplink.TrackingSplitDetailsFragment;
import app.tracking.details.ScrollPositionListener;
import app.tracking.details.SplitTabSelectionListener;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;

/**
 * The tracked runners' split details in a pager, one page per runner in list order, with a dot
 * per runner; it opens at the runner of extra "position".
 */
public class TrackingSplitDetailsMultipleRunnersActivity extends BaseActivity {

    public TabLayout tabLayoutSplits;
    public ViewPager viewPagerSplits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_split_details_multiple);
        tabLayoutSplits = findViewById(R.id.tab_layout_splits);
        viewPagerSplits = findViewById(R.id.view_pager_splits);
        ArrayList<RunnerIndividual> runners = RunnerInfoMapper.trackedRunners(this);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment. The
        // state adapter may destroy pages that are off screen and rebuild them later from their
        // saved state.
        viewPagerSplits.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return TrackingSplitDetailsFragment.newInstance(runners.get(position));
            }

            @Override
            public int getCount() {
                return runners.size();
            }
        });
        // The selection listener is added before setupWithViewPager, which adds its own listener
        // to sync tabs and pages, so both react to a tab tap.
        tabLayoutSplits.addOnTabSelectedListener(new SplitTabSelectionListener(this));
        tabLayoutSplits.setupWithViewPager(viewPagerSplits);
        viewPagerSplits.addOnPageChangeListener(new ScrollPositionListener(this));
        // Comes last, after the tabs and listeners are in place; the default is the first page.
        viewPagerSplits.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
