/*
 * Dialog item listener that maps the chosen position to a ResolveInfo and passes it, with the
 * stored context and url, to ShareFragment.shareToApp.
 */
package app.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ResolveInfoClickListener implements DialogInterface.OnClickListener {
    public final ShareFragment host;
    public final Context context;
    public final List resolveInfos;
    public final String url;

    public ResolveInfoClickListener(ShareFragment host, Context context, List resolveInfos, String url) {
        this.host = host;
        this.context = context;
        this.resolveInfos = resolveInfos;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i is the position of the clicked item, so resolveInfos must list the apps in the same
        // order as the dialog's items.
        ResolveInfo info = (ResolveInfo) this.resolveInfos.get(i);
        host.shareToApp(context, info, url);
    }
}
