/*
 * Dismisses the given dialog on any click, whichever view was tapped; it behaves the same as
 * CancelDialogListener.
 */
package app.chatbot.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
   public final Dialog audioRecordingDialog;

   public DismissDialogListener(Dialog audioRecordingDialog) {
      this.audioRecordingDialog = audioRecordingDialog;
   }

   @Override
   public final void onClick(View view) {
      this.audioRecordingDialog.dismiss();
   }
}
