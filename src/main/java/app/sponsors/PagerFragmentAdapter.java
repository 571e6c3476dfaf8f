package app.sponsors;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import t.m.b.d0;

import x.t.c.i;

/**
 * Serves pager pages from a list filled through addFragment, in the order they were added.
 */
public final class PagerFragmentAdapter extends d0 {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 0);
        i.e(fragmentManager, "fragmentManager");
    }

    public final void addFragment(Fragment fragment) {
        i.e(fragment, "fragment");
        this.fragments.add(fragment);
    }

    /**
     * The page count is always the number of fragments added so far.
     */
    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public Fragment m(int position) {
        // The position must be within 0 to size-1, or ArrayList throws IndexOutOfBoundsException.
        Fragment fragment = this.fragments.get(position);
        i.d(fragment, "mFragmentList[position]");
        return fragment;
    }
}
