/*
 * Dismisses the audio-recording dialog passed to the constructor on any click; the view that was
 * clicked is ignored.
 */
package app.chatbot.ui;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {
   public final Dialog audioRecordingDialog;

   public CancelDialogListener(Dialog audioRecordingDialog) {
      this.audioRecordingDialog = audioRecordingDialog;
   }

   @Override
   public final void onClick(View view) {
      this.audioRecordingDialog.dismiss();
   }
}
