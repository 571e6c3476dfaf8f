/*
 * Handles taps on the SolvoVel share button. When both the bib number and name fields hold text,
 * it draws the share layout into a bitmap, saves it as a PNG in the app cache and offers it to
 * other apps through a FileProvider URI and a chooser. When a field is empty it shows a toast for
 * the first empty one instead. After either path it logs an analytics event if the network is
 * available.
 */
package app.solvovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.ValidationUtils;
import app.util.ViewUtils;

import com.tcs.lidingolopet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class SolvoVelClickListener implements View.OnClickListener {
    /**
     * Supplies the two input fields, the context, the share layout and the strings;
     * SolvoVelFragment.onViewCreated passes itself in here.
     */
    public final SolvoVelFragment fragment;

    public SolvoVelClickListener(SolvoVelFragment solvoVelFragment) {
        this.fragment = solvoVelFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are read through the fragment's static getters, which throw if onCreateView
        // has not bound them.
        if (ValidationUtils.Strings.isNotEmpty(SolvoVelFragment.getBibNumberView(this.fragment).getText().toString()) && ValidationUtils.Strings.isNotEmpty(SolvoVelFragment.getNameView(this.fragment).getText().toString())) {
            SolvoVelFragment solvoVelFragment = this.fragment;
            LinearLayout linearLayout = solvoVelFragment.requireView().findViewById(R.id.ll_share_bib);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "llSolvoVel");
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.buildDrawingCache();
            // The bitmap takes the layout's measured size, so the layout must already be measured:
            // createBitmap throws IllegalArgumentException for a zero width or height.
            Bitmap createBitmap = Bitmap.createBitmap(linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            if (createBitmap != null) {
                linearLayout.draw(new Canvas(createBitmap));
                linearLayout.setDrawingCacheEnabled(false);
                Context mContext = solvoVelFragment.getMContext();
                if (mContext != null) {
                    try {
                        // Each share writes to the same cache path images/image.png, replacing the
                        // previous image; if mkdirs fails, opening the stream throws an
                        // IOException that the catch below handles.
                        File file = new File(mContext.getCacheDir(), "images");
                        file.mkdirs();
                        FileOutputStream fileOutputStream = new FileOutputStream(file + "/image.png");
                        // PNG is lossless, so the quality value 100 does not change the output.
                        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        // The URI points at the same file just written, so the receiving app gets
                        // the current image.
                        Uri uri = FileProvider.getUriForFile(mContext, "com.tcs.lidingolopet.provider", new File(new File(mContext.getCacheDir(), "images"), "image.png"));
                        if (uri != null) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            // The read grant lets the chosen app read the cached file.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.putExtra("android.intent.extra.SUBJECT", mContext.getResources().getString(R.string.common_share_image));
                            intent.setType("image/png");
                            mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.common_choose_an_app)));
                        } else {
                            ViewUtils.showToast(mContext, mContext.getResources().getString(R.string.social_unable_to_share_image));
                        }
                    } catch (IOException e) {
                        // A write failure is reported with the same toast as a missing URI.
                        e.getMessage();
                        ViewUtils.showToast(mContext, mContext.getResources().getString(R.string.social_unable_to_share_image));
                    }
                }
            } else {
                ViewUtils.showToast(solvoVelFragment.getMContext(), solvoVelFragment.getString(R.string.social_unable_to_share_image));
            }
        } else {
            Activity activity;
            Fragment solvoVelFragment2;
            int messageId;
            // The bib number is checked first, so with both fields empty only the bib number toast
            // appears.
            if (ValidationUtils.Strings.isEmpty(SolvoVelFragment.getBibNumberView(this.fragment).getText().toString())) {
                activity = this.fragment.getMContext();
                solvoVelFragment2 = this.fragment;
                messageId = R.string.share_bib_enter_bib_number_toast;
                ViewUtils.showToast(activity, solvoVelFragment2.getString(messageId));
            } else if (ValidationUtils.Strings.isEmpty(SolvoVelFragment.getNameView(this.fragment).getText().toString())) {
                activity = this.fragment.getMContext();
                solvoVelFragment2 = this.fragment;
                messageId = R.string.share_bib_enter_name_toast;
                ViewUtils.showToast(activity, solvoVelFragment2.getString(messageId));
            }
        }
        // Runs after every tap, whether the image was shared or a toast was shown; any exception
        // here is swallowed.
        try {
            if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
                AnalyticsTracker.trackEvent(this.fragment.getMContext(), AnalyticsEvent.AndroidSocialSolvoVelButton);
            }
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
