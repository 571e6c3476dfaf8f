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
import app.core.config.AppConfig;
import app.util.PrefUtils;

import com.google.android.material.tabs.TabLayout;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

import t.m.b.d0;

/**
 * Shows a graph page and a splits page for one RunnerInfo, in a ViewPager whose tabs come from a
 * TabLayout.
 */
public final class RunnerGraphFragment extends BaseFragment {

    public TabLayout tabLayoutGraph;

    public RunnerInfo runnerInfo;

    public ViewPager viewPagerGraph;

    /**
     * Builds a new adapter on every call and replaces the pager's current one; a null info reaches
     * both pages as a null argument.
     */
    public final void setupPages(RunnerInfo info) {
        GraphFragment graphFragment = new GraphFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TRACKING_GRAPH_DATA", info);
        graphFragment.v1(bundle);

        SplitsFragment splitsFragment = new SplitsFragment();
        Bundle bundleB = new Bundle();
        // The two pages take the same RunnerInfo under different keys, TRACKING_GRAPH_DATA and
        // checkpointData.
        bundleB.putParcelable("checkpointData", info);
        splitsFragment.v1(bundleB);

        GraphPagerAdapter graphPagerAdapter = new GraphPagerAdapter(l0());

        String string = getMContext().getResources().getString(R.string.tracking_title_graph);
        x.t.c.i.d(string, "mContext.resources.getSt\u2026ing.tracking_title_graph)");
        // fragments and fragmentTitles are parallel lists: index 0 holds the graph and its title,
        // index 1 the splits. Adding to only one list misaligns the titles.
        graphPagerAdapter.fragments.add(graphFragment);
        graphPagerAdapter.fragmentTitles.add(string);
        
        String str = getMContext().getResources().getString(R.string.tracking_title_splits);
        x.t.c.i.d(str, "mContext.resources.getSt\u2026ng.tracking_title_splits)");
        graphPagerAdapter.fragments.add(splitsFragment);
        graphPagerAdapter.fragmentTitles.add(str);

        viewPagerGraph.setAdapter(graphPagerAdapter);
        // With only two pages, a limit of 1 keeps both pages alive.
        viewPagerGraph.setOffscreenPageLimit(1);
    }

    public final void bindRunnerInfo(RunnerInfo info) {
        // runnerInfo is stored before the view lookups, so it is kept even when a later step
        // throws.
        runnerInfo = info;

        try {
            View tabView = s1().findViewById(R.id.tab_layout_graph_n_split);
            x.t.c.i.d(tabView, "requireView().findViewBy…tab_layout_graph_n_split)");
            tabLayoutGraph = (TabLayout) tabView;

            View pagerView = s1().findViewById(R.id.viewpager_graph_n_splits);
            x.t.c.i.d(pagerView, "requireView().findViewBy…viewpager_graph_n_splits)");
            viewPagerGraph = (ViewPager) pagerView;

            RunnerInfo current = runnerInfo;
            Boolean isVirtualRun = current != null ? current.isVirtualRun() : null;
            // A null runnerInfo or a null isVirtualRun fails here and ends the method in the
            // catch, so the adapter notice and the event id save are skipped.
            x.t.c.i.c(isVirtualRun);

            if (isVirtualRun.booleanValue()) {
                Activity activity = getMContext();

                // Virtual runs use color_virtual for both tab text colours and for the indicator.
                tabLayoutGraph.setTabTextColors(t.i.c.a.d.a(activity, R.color.color_virtual), t.i.c.a.d.a(getMContext(), R.color.color_virtual));
                tabLayoutGraph.setSelectedTabIndicatorColor(t.i.c.a.d.a(getMContext(), R.color.color_virtual));
            }

            if (viewPagerGraph.getAdapter() != null) {
                viewPagerGraph.getAdapter().h();
            }

            // Runs only after every step above has succeeded.
            PrefUtils.saveEventId(getMContext(), AppConfig.Companion.getEventId());
        } catch (Exception ex) {
            // Errors while binding are ignored
        }
    }

    @Override
    public void L0(Bundle bundle) {
        super.L0(bundle);
        Bundle arguments = s;
        // runnerInfo stays null when no arguments were set or TRACKING_GRAPH_DATA is absent.
        runnerInfo = arguments != null ? (RunnerInfo) arguments.getParcelable("TRACKING_GRAPH_DATA") : null;
    }

    @Override
    public View P0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        x.t.c.i.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tracking_runner_graph_and_splits, container, false);
        x.t.c.i.d(view, "view");

        View tabView = view.findViewById(R.id.tab_layout_graph_n_split);
        x.t.c.i.d(tabView, "view.findViewById(R.id.tab_layout_graph_n_split)");
        tabLayoutGraph = (TabLayout) tabView;

        View pagerView = view.findViewById(R.id.viewpager_graph_n_splits);
        x.t.c.i.d(pagerView, "view.findViewById(R.id.viewpager_graph_n_splits)");
        viewPagerGraph = (ViewPager) pagerView;

        // Registers the tab listener only once
        GraphTabListener tabListener = new GraphTabListener(this);
        if (!tabLayoutGraph.Q.contains(tabListener)) {
            tabLayoutGraph.Q.add(tabListener);
        }

        // Pages must exist before setupWithViewPager, because the tabs are created from the
        // adapter's pages and titles.
        setupPages(runnerInfo);

        tabLayoutGraph.setupWithViewPager(viewPagerGraph);

        return view;
    }

    public final class GraphPagerAdapter extends d0 {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> fragmentTitles = new ArrayList<>();

        /**
         * Pushes the host's current runnerInfo into an existing page and returns -1 for every
         * page. A page is left unchanged while runnerInfo is null.
         */
        @Override
        public int d(Object object) {
            x.t.c.i.e(object, "object");
            if (object instanceof GraphFragment) {
                RunnerInfo runnerInfo = RunnerGraphFragment.this.runnerInfo;
                if (runnerInfo != null) {
                    GraphFragment fragment = (GraphFragment) object;
                    x.t.c.i.e(runnerInfo, "runnerInfo");
                    fragment.runnerInfo = runnerInfo;
                    fragment.refresh();
                }
            } else if (object instanceof SplitsFragment) {
                RunnerInfo runnerInfo = RunnerGraphFragment.this.runnerInfo;
                if (runnerInfo != null) {
                    ((SplitsFragment) object).setRunnerInfo(runnerInfo);
                }
            }
            return -1; // Force UI refresh
        }

        @Override
        public int c() {
            return fragments.size();
        }

        @Override
        public CharSequence e(int position) {
            // Index must be 0 or 1; titles and fragments share indices.
            return fragmentTitles.get(position);
        }

        @Override
        public Fragment m(int position) {
            return fragments.get(position);
        }

        public GraphPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 0);
            x.t.c.i.e(fragmentManager, "fm");
        }
    }
}
