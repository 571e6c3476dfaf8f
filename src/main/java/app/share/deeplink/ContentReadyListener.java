/*
 * A callback with two hooks: a() dismisses the owning fragment's share dialog, and b() replaces
 * the loading view with the content.
 */
package app.share.deeplink;

import android.view.View;
import android.widget.RelativeLayout;

import b.n.a.e;
import x.t.c.i;

public final class ContentReadyListener implements e {
    public final RelativeLayout mainLayout;
    public final RelativeLayout progressLayout;
    public final TrackingSplitDetailsFragment fragment;

    @Override
    public void a() {
        this.fragment.dismissShareDialog();
    }

    @Override
    public void b() {
        RelativeLayout layout = this.mainLayout;
        i.d(layout, "llMain");
        layout.setVisibility(View.VISIBLE);

        layout = this.progressLayout;
        i.d(layout, "progress");
        // GONE rather than INVISIBLE, so the progress layout no longer takes up space once the
        // content shows.
        layout.setVisibility(View.GONE);
    }

    public ContentReadyListener(RelativeLayout mainLay, RelativeLayout progLay, TrackingSplitDetailsFragment frag) {
        mainLayout = mainLay;
        progressLayout = progLay;
        fragment = frag;
    }
}
