/*
 * Built with the mail apps in the same order as the dialog lists them. A tap picks the app at the
 * tapped index and starts a mail to emailId with the given subject and an empty body.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Sends the feedback mail with the mail app picked from the chooser dialog. */
public final class EmailAppChooserListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String subject;
    private final List<ResolveInfo> emailApps;
    private final String emailId;

    public EmailAppChooserListener(Context context, String subject, List<ResolveInfo> emailApps, String emailId) {
        this.context = context;
        this.subject = subject;
        this.emailApps = emailApps;
        this.emailId = emailId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index, so emailApps must match the dialog's item order; an
        // index outside the list throws.
        ResolveInfo app = emailApps.get(which);
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // EXTRA_EMAIL takes an array of addresses, which here holds the single one.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.setType("message/rfc822");
        // Naming the chosen activity makes the intent explicit, so the system chooser is skipped
        // and that app opens directly.
        emailIntent.setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
        context.startActivity(emailIntent);
    }
}
