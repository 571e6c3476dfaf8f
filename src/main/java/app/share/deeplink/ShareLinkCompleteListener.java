package app.share.deeplink;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.tcs.lidingolopet.R;

import java.util.Arrays;

import x.t.c.i;

/**
 * Handle the completion of the share link task.
 *
 * @param <TResult> [b.i.d.n.d].
 * @param fragment [TrackingSplitDetailsFragment] which offers share functionality of deep link.
 * @param displayName The name formatted into the share subject.
 */
public final class ShareLinkCompleteListener<TResult> implements b.i.a.c.o.d<b.i.d.n.d> {

    public final TrackingSplitDetailsFragment fragment;
    public final String displayName;

    /**
     * Runs when the short-link task completes. A share chooser opens only when the task succeeded
     * and returned a non-null short link. Loading is hidden on every outcome.
     */
    @Override
    public final void a(b.i.a.c.o.i<b.i.d.n.d> task) {
        i.d(task, "task");
        if (task.o() && task.k() != null) {
            b.i.d.n.d linkResult = task.k();
            i.c(linkResult);
            Uri shortLink = linkResult.s();
            if (shortLink != null) {
                TrackingSplitDetailsFragment fragment = this.fragment;
                String displayName = this.displayName;
                int flag = TrackingSplitDetailsFragment.DEFAULT_FLAG;
                Resources resources = fragment.H1().getResources();
                String shareMessage = i.j(resources != null ? resources.getString(R.string.tracking_deeplink_share_text) : null, shortLink);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(fragment.w0().getString(R.string.common_share_text_type));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                String shareSubject = null;
                Resources resources1 = fragment.H1().getResources();
                String shareSubjectFormat = resources1 != null ? resources1.getString(R.string.tracking_deeplink_share_subject) : null;
                if (shareSubjectFormat != null) {
                    i.d(shareSubjectFormat, "it");
                    // The subject format gets displayName as its only argument. When resources are
                    // null, the subject extra is put as null.
                    shareSubject = String.format(shareSubjectFormat, Arrays.copyOf(new Object[]{displayName}, 1));
                    i.d(shareSubject, "java.lang.String.format(format, *args)");
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                Resources resources2 = fragment.H1().getResources();
                Intent chooserIntent = Intent.createChooser(shareIntent, resources2 != null ? resources2.getString(R.string.common_share_chooser_text) : null);
                fragment.E1(chooserIntent);
            }
        }
        // This is outside both checks, so a failed task or a missing link still clears the loading
        // state.
        fragment.hideLoading();
    }

    public ShareLinkCompleteListener(TrackingSplitDetailsFragment fragment, String displayName) {
        this.fragment = fragment;
        this.displayName = displayName;
    }

}
