/*
 * Opens a partner's web link when its image is tapped. It reads the context from the adapter that
 * created it and the link from the partner record, both at click time. Nothing happens when there
 * is no network or the link is empty.
 */
package app.sponsors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.NetworkUtils;
import app.util.ValidationUtils;

import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData;

public final class PartnerClickListener implements View.OnClickListener {
    public final PartnersAdapter adapter;
    public final SponsorsPartnersListData partner;

    /**
     * Only the partner record and the adapter are kept.
     */
    public PartnerClickListener(SponsorsPartnersListData data, PartnersAdapter adapter, int i, PartnersAdapter.PartnerViewHolder holder) {
        this.partner = data;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The context is read from the adapter's public field, so a context changed on the adapter
        // after binding is the one used here.
        if (NetworkUtils.isNetworkAvailable(this.adapter.context)) {
            try {
                // The link is read again for parsing, so the checked value and the parsed value
                // come from two separate getter calls.
                if (ValidationUtils.Strings.isNotEmpty(this.partner.getLink())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(this.partner.getLink()));
                    Context context = this.adapter.context;
                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
