/*
 * Receives the finished short-link request and, when it produced a link, opens a share chooser
 * with the link in the text and a subject formatted with displayName. The owning fragment supplies
 * the activity, resources and startActivity, and its loading state is always cleared at the end.
 */
package app.share.deeplink;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.tcs.lidingolopet.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handle the completion of the share link task.
 *
 * @param fragment [TrackingSplitDetailsFragment] which offers share functionality of deep link.
 * @param displayName The name formatted into the share subject.
 */
public final class ShareLinkCompleteListener implements OnCompleteListener<ShortDynamicLink> {

    /**
     * The fragment is used for resources and for starting the chooser, so it must still be
     * attached when the task completes.
     */
    public final TrackingSplitDetailsFragment fragment;
    public final String displayName;

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        Intrinsics.checkNotNullExpressionValue(task, "task");
        // A failed task, a null result or a null short link skips sharing entirely.
        if (task.isSuccessful() && task.getResult() != null) {
            ShortDynamicLink linkResult = task.getResult();
            Intrinsics.checkNotNull(linkResult);
            Uri shortLink = linkResult.getShortLink();
            if (shortLink != null) {
                Resources resources = fragment.requireActivity().getResources();
                // The share text is the tracking_deeplink_share_text string followed directly by
                // the short link.
                String shareMessage = Intrinsics.stringPlus(resources != null ? resources.getString(R.string.tracking_deeplink_share_text) : null, shortLink);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(fragment.getResources().getString(R.string.common_share_text_type));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                String shareSubject = null;
                Resources resources1 = fragment.requireActivity().getResources();
                String shareSubjectFormat = resources1 != null ? resources1.getString(R.string.tracking_deeplink_share_subject) : null;
                if (shareSubjectFormat != null) {
                    Intrinsics.checkNotNullExpressionValue(shareSubjectFormat, "it");
                    // The subject format gets displayName as its only argument, e.g. "%s results"
                    // with "Team A" gives "Team A results".
                    shareSubject = String.format(shareSubjectFormat, Arrays.copyOf(new Object[]{displayName}, 1));
                    Intrinsics.checkNotNullExpressionValue(shareSubject, "java.lang.String.format(format, *args)");
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                Resources resources2 = fragment.requireActivity().getResources();
                Intent chooserIntent = Intent.createChooser(shareIntent, resources2 != null ? resources2.getString(R.string.common_share_chooser_text) : null);
                fragment.startActivity(chooserIntent);
            }
        }
        // hideLoading runs on every completion, so the loading state ends even when no chooser
        // opens.
        fragment.hideLoading();
    }

    public ShareLinkCompleteListener(TrackingSplitDetailsFragment fragment, String displayName) {
        this.fragment = fragment;
        this.displayName = displayName;
    }

}
