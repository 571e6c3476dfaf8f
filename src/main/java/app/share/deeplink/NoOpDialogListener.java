/*
 * A dialog button listener that does nothing, so the button only closes the dialog; one stateless
 * instance is shared.
 */
package app.share.deeplink;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    public static final NoOpDialogListener instance = new NoOpDialogListener();
}
