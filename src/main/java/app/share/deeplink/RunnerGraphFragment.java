/*
 * Hosts a two-tab pager for one runner: a pace-graph page and an elapsed-time splits page, both
 * given the same RunnerInfo. onCreate reads the runner from the TRACKING_GRAPH_DATA argument, and
 * onCreateView inflates the layout, registers the tab listener, builds the pages and links the
 * tabs to the pager. Callers then push new data through bindRunnerInfo, which stores it and
 * notifies the pager adapter, whose getItemPosition rebinds each page to the stored runner.
 * setupPages swaps in a new adapter and reads viewPagerGraph, so it needs the view to exist.
 */
package app.share.deeplink;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.marathon.core.common.util.AppConfig;
import app.tracking.elapsed.ElapsedTimeFragment;
import app.tracking.pace.PaceGraphFragment;
import app.util.PrefUtils;

import com.google.android.material.tabs.TabLayout;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class RunnerGraphFragment extends BaseFragment {

    /**
     * Set in onCreateView and set again from the live view in bindRunnerInfo.
     */
    public TabLayout tabLayoutGraph;

    /**
     * Read by GraphPagerAdapter.getItemPosition; it stays null if no argument was supplied and no
     * bind has run yet.
     */
    public RunnerInfo runnerInfo;

    public ViewPager viewPagerGraph;

    /**
     * Each call makes new page fragments and a new adapter, so the earlier pages are dropped; a
     * null info is stored as a null argument on both pages.
     */
    public final void setupPages(RunnerInfo info) {
        PaceGraphFragment graphFragment = new PaceGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("checkpointData", info);
        graphFragment.setArguments(bundle);

        ElapsedTimeFragment splitsFragment = new ElapsedTimeFragment();
        Bundle bundleB = new Bundle();
        // Both pages read their RunnerInfo under checkpointData.
        bundleB.putParcelable("checkpointData", info);
        splitsFragment.setArguments(bundleB);

        // The child fragment manager ties the pages to this fragment's lifecycle.
        GraphPagerAdapter graphPagerAdapter = new GraphPagerAdapter(getChildFragmentManager());

        String string = getMContext().getResources().getString(R.string.tracking_title_graph);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "mContext.resources.getSt\u2026ing.tracking_title_graph)");
        // Fragments and titles are added in step, so index 0 is the graph and index 1 the splits,
        // and getItem and getPageTitle depend on those indexes matching.
        graphPagerAdapter.fragments.add(graphFragment);
        graphPagerAdapter.fragmentTitles.add(string);
        
        String str = getMContext().getResources().getString(R.string.tracking_title_splits);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "mContext.resources.getSt\u2026ng.tracking_title_splits)");
        graphPagerAdapter.fragments.add(splitsFragment);
        graphPagerAdapter.fragmentTitles.add(str);

        viewPagerGraph.setAdapter(graphPagerAdapter);
        // With two pages, a limit of 1 keeps both alive at once.
        viewPagerGraph.setOffscreenPageLimit(1);
    }

    public final void bindRunnerInfo(RunnerInfo info) {
        // Stored before the try block, so the new runner is kept even if the view lookups below
        // fail, for example when requireView throws because the view is gone.
        runnerInfo = info;

        try {
            View tabView = requireView().findViewById(R.id.tab_layout_graph_n_split);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tabView, "requireView().findViewBy…tab_layout_graph_n_split)");
            tabLayoutGraph = (TabLayout) tabView;

            View pagerView = requireView().findViewById(R.id.viewpager_graph_n_splits);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pagerView, "requireView().findViewBy…viewpager_graph_n_splits)");
            viewPagerGraph = (ViewPager) pagerView;

            RunnerInfo current = runnerInfo;
            // A null runnerInfo or a null isVirtualRun counts as no virtual run.
            Boolean isVirtualRun = current != null && Boolean.TRUE.equals(current.isVirtualRun());
            kotlin.jvm.internal.Intrinsics.checkNotNull(isVirtualRun);

            // The virtual colour is applied to both the normal and selected tab text and to the
            // indicator; nothing here resets these colours for a runner that is not virtual.
            if (isVirtualRun.booleanValue()) {
                Activity activity = getMContext();

                tabLayoutGraph.setTabTextColors(ContextCompat.getColor(activity, R.color.color_virtual), ContextCompat.getColor(getMContext(), R.color.color_virtual));
                tabLayoutGraph.setSelectedTabIndicatorColor(ContextCompat.getColor(getMContext(), R.color.color_virtual));
            }

            if (viewPagerGraph.getAdapter() != null) {
                // Notifying makes the ViewPager call getItemPosition for each page, which pushes
                // the stored runner into it.
                viewPagerGraph.getAdapter().notifyDataSetChanged();
            }

            PrefUtils.saveEventId(getMContext(), AppConfig.eventId);
        } catch (Exception ex) {
            // Errors while binding are ignored
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments or a missing key leave runnerInfo null.
        runnerInfo = arguments != null ? (RunnerInfo) arguments.getParcelable("TRACKING_GRAPH_DATA") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tracking_runner_graph_and_splits, container, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");

        View tabView = view.findViewById(R.id.tab_layout_graph_n_split);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tabView, "view.findViewById(R.id.tab_layout_graph_n_split)");
        tabLayoutGraph = (TabLayout) tabView;

        View pagerView = view.findViewById(R.id.viewpager_graph_n_splits);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pagerView, "view.findViewById(R.id.viewpager_graph_n_splits)");
        viewPagerGraph = (ViewPager) pagerView;

        // Registers the tab listener once per view
        GraphTabListener tabListener = new GraphTabListener(this);
        tabLayoutGraph.addOnTabSelectedListener(tabListener);

        // Pages are built before setupWithViewPager so that the tabs take their titles from this
        // adapter.
        setupPages(runnerInfo);

        tabLayoutGraph.setupWithViewPager(viewPagerGraph);

        return view;
    }

    /**
     * Both lists start empty and are filled by setupPages after construction; the page fragments
     * read the outer fragment's current runnerInfo.
     */
    public final class GraphPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> fragmentTitles = new ArrayList<>();

        @Override
        public int getItemPosition(Object object) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(object, "object");
            if (object instanceof PaceGraphFragment) {
                RunnerInfo runnerInfo = RunnerGraphFragment.this.runnerInfo;
                if (runnerInfo != null) {
                    PaceGraphFragment fragment = (PaceGraphFragment) object;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnerInfo, "runnerInfo");
                    fragment.bindRunnerInfo(runnerInfo);
                }
            } else if (object instanceof ElapsedTimeFragment) {
                RunnerInfo runnerInfo = RunnerGraphFragment.this.runnerInfo;
                if (runnerInfo != null) {
                    ((ElapsedTimeFragment) object).bindRunnerInfo(runnerInfo);
                }
            }
            // -1 is POSITION_NONE, so on every notify the ViewPager removes and re-adds each page,
            // and getItem returns the same fragment instance from the list.
            return -1; // Force UI refresh
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating one, so a page that is re-added is
            // the fragment that was just rebound.
            return fragments.get(position);
        }

        public GraphPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        }
    }
}
