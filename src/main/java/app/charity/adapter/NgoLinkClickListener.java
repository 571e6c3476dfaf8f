/*
 * Opens the charity's link with an ACTION_VIEW intent, in whatever app handles it. A tap does
 * nothing unless there is a context, a network connection and a non-empty link.
 */
package app.charity.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.NetworkUtils;
import app.util.ValidationUtils;

import com.tcs.marathonproduct.charity_mumbai.beans.NgoList;

/** Opens a charity's donation page when its donate button is tapped. */
public final class NgoLinkClickListener implements View.OnClickListener {
    private final NgoList ngo;
    private final CharityAdapter adapter;

    public NgoLinkClickListener(NgoList ngo, CharityAdapter adapter, CharityAdapter.ViewHolder holder) {
        this.ngo = ngo;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The checks short-circuit, so the network is tested only when there is a context, and the
        // link is read only after both pass.
        if (adapter.context != null && NetworkUtils.isNetworkAvailable(adapter.context)
                && ValidationUtils.Strings.isNotEmpty(ngo.getLink())) {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ngo.getLink())));
        }
    }
}
