/*
 * On click, dismisses the info dialog only if it is showing and then stores true under the
 * chatbot_info_dialog preference. The flag is written only when a visible dialog is closed, so a
 * repeated click does nothing.
 */
package app.chatbot.ui;

import android.app.Dialog;
import android.view.View;

import app.util.PrefUtils;

public final class InfoDialogOkListener implements View.OnClickListener {
   public final ChatBotFragment fragment;
   public final Dialog infoDialog;

   public InfoDialogOkListener(ChatBotFragment fragment, Dialog infoDialog) {
      this.fragment = fragment;
      this.infoDialog = infoDialog;
   }

   @Override
   public final void onClick(View view) {
      if (this.infoDialog.isShowing()) {
         this.infoDialog.dismiss();
         PrefUtils.putBoolean(this.fragment.getMContext(), "chatbot_info_dialog", true);
      }

   }
}
