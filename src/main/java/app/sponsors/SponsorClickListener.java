/*
 * Opens a sponsor's web link when its row is tapped, using the context of the adapter that created
 * it. The network check and the non-empty link check must both pass before an intent is built.
 */
package app.sponsors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.NetworkUtils;
import app.util.ValidationUtils;

import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData;

public final class SponsorClickListener implements View.OnClickListener {
    public final SponsorsAdapter adapter;
    public final SponsorsPartnersListData sponsor;

    /**
     * Only the sponsor record and the adapter are kept.
     */
    public SponsorClickListener(SponsorsPartnersListData data, SponsorsAdapter adapter, int i, SponsorsAdapter.SponsorViewHolder holder) {
        this.sponsor = data;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The && stops at the first false, so the link is not read when there is no network.
        if (NetworkUtils.isNetworkAvailable(this.adapter.context) && ValidationUtils.Strings.isNotEmpty(this.sponsor.getLink())) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.sponsor.getLink()));
            Context context = this.adapter.context;
            // No exception handling surrounds this call, so a failure to start the activity
            // propagates to the caller of onClick.
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
