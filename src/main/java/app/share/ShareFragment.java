/*
 * Lists the apps that accept a text of the share type and sends the text to the one the user taps.
 * onCreateDialog queries the package manager with the same intent that shareToApp later sends, so
 * the offered apps and the delivered intent match. The labels are in the same order as the app
 * list handed to the click listener.
 */
package app.share;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tcs.lidingolopet.R;

import java.util.List;

/** Offers the apps that take a shared text and sends the text (argument "url") to the one chosen. */
public class ShareFragment extends DialogFragment {

    public static ShareFragment newInstance(String url) {
        ShareFragment fragment = new ShareFragment();
        Bundle arguments = new Bundle();
        // Kept in the arguments so the text is there again when the dialog is recreated.
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    private static Intent shareIntent(Context context, String url) {
        return new Intent(Intent.ACTION_SEND).setType(context.getString(R.string.common_share_text_type))
                .putExtra(Intent.EXTRA_TEXT, url);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        String url = requireArguments().getString("url");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(shareIntent(context, url), 0);
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(packageManager);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.common_share_chooser_text);
        // With no matching app the item list is empty, and the dialog shows only this message and
        // the cancel button.
        if (labels.length == 0) {
            builder.setMessage(R.string.share_no_app);
        }
        return builder.setItems(labels, new ResolveInfoClickListener(this, context, apps, url))
                .setNegativeButton(R.string.common_cancel, null).create();
    }

    /** Sends the text to the chosen app's share screen. */
    public void shareToApp(Context context, ResolveInfo info, String url) {
        // The explicit component sends the intent straight to the chosen activity;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent intent = shareIntent(context, url)
                .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
