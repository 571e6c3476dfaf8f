/*
 * Closes the audio-recording dialog and opens the system's application details screen for this
 * app, where its permissions can be changed.
 */
package app.chatbot.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenSettingsClickListener implements View.OnClickListener {
   public final ChatBotFragment fragment;
   public final Dialog audioRecordingDialog;

   public OpenSettingsClickListener(ChatBotFragment fragment, Dialog audioRecordingDialog) {
      this.fragment = fragment;
      this.audioRecordingDialog = audioRecordingDialog;
   }

   @Override
   public final void onClick(View view) {
      this.audioRecordingDialog.dismiss();
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      Context context = this.fragment.getAppContext();
      // The package URI chooses which app's details page opens. When getAppContext returns null,
      // that part of the URI is null.
      intent.setData(Uri.fromParts("package", context != null ? context.getPackageName() : null, null));
      this.fragment.startActivity(intent);
   }
}
