/*
 * Builds a popup dialog that shows the text of a shared static fact object, with a close icon that
 * dismisses it. The Data to show must be assigned to funFact before the fragment creates its
 * dialog; a null value leaves the text empty. The dialog is titleless, sized to six sevenths of
 * the screen width and shown from within onCreateDialog before being returned.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Data;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FunFactDialogFragment extends DialogFragment {
    /**
     * Static, so every instance shares it, and it is read only when the dialog is built, so later
     * changes do not update an open popup.
     */
    public static Data funFact;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // The holder lets the close listener, created before the dialog is configured, reach the
        // same Dialog; it stays null when no activity is attached.
        final Ref.ObjectRef<Dialog> dialogRef = new Ref.ObjectRef<>();
        dialogRef.element = null;
        if (context != null) {
            dialogRef.element = new Dialog(context);
        }
        View view = View.inflate(context, R.layout.landing_popup_fun_fact, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_fun_fact_text);
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The holder is read at click time, so the listener acts on whatever dialog is
                // stored then.
                Dialog dialog = dialogRef.element;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        tvTitle.setVisibility(View.VISIBLE);
        Data data = funFact;
        tvTitle.setText(data != null ? data.getValue() : null);
        if (dialogRef.element != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            Activity activity = getActivity();
            WindowManager windowManager;
            // Falls back to null when there is no activity or window manager, leaving the metrics
            // at zero.
            Display defaultDisplay = (activity == null || (windowManager = activity.getWindowManager()) == null) ? null : windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displaymetrics);
            }
            int widthPixels = displaymetrics.widthPixels;
            Dialog dialog = dialogRef.element;
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                // A window feature must be requested before setContentView below, or the window
                // rejects the request.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
            dialog.setCancelable(false);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // A zero width means no display metrics were read, so the window keeps its default
            // size; a 1080 px wide screen gives 1080 * 6 / 7 = 925 px.
            if (widthPixels != 0) {
                Window window2 = dialog != null ? dialog.getWindow() : null;
                if (window2 != null) {
                    window2.setLayout((widthPixels * 6) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        Dialog dialog = dialogRef.element;
        Intrinsics.checkNotNull(dialog);
        return dialog;
    }
}
