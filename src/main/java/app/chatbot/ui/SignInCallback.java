/*
 * Finishes AWSMobileClient initialization for one user message. On success it builds an
 * InteractionClient for the bot named by CHATBOT_NAME, using the fragment's botAlias, the current
 * identity id and the CHATBOT_REGION region. It attaches the fragment's lexListener and gives
 * itself to a SendTextRunnable, which reads the message field. The runnable is posted to the main
 * looper when the result arrives on another thread and is run directly otherwise. On error the
 * only output is a no-internet toast, shown only when the network is unavailable.
 */
package app.chatbot.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobileconnectors.lex.interactionkit.InteractionClient;
import com.amazonaws.mobileconnectors.lex.interactionkit.config.InteractionConfig;
import com.amazonaws.mobileconnectors.lex.interactionkit.listeners.InteractionListener;
import com.amazonaws.regions.Regions;
import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class SignInCallback implements Callback {
   public final ChatBotFragment fragment;
   public final String message;

   public SignInCallback(ChatBotFragment fragment, String message) {
      this.fragment = fragment;
      this.message = message;
   }

   @Override
   public void onResult(Object result) {
      Intrinsics.checkNotNullParameter(result, "result");
      // Without a Cognito identity pool no identity can be obtained, and this throws.
      {
         String identityId = AWSMobileClient.getInstance().getIdentityId();

         ChatBotFragment fragment = this.fragment;
         String botName = fragment.getString(R.string.CHATBOT_NAME);
         String botAlias = fragment.botAlias;
         InteractionConfig config = new InteractionConfig(botName, botAlias, identityId);
         Context context = fragment.getMContext();
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
         } else {
            AWSMobileClient mobileClient = AWSMobileClient.getInstance();
            Regions region = Regions.fromName(fragment.getString(R.string.CHATBOT_REGION));
            // Each successful result creates a new client and overwrites fragment.lexClient.
            // SendTextRunnable reads that field, so it must be set before the runnable is created.
            fragment.lexClient = new InteractionClient(context, mobileClient, region, config, null);
            fragment = this.fragment;
            InteractionClient lexClient = fragment.lexClient;
            if (lexClient == null) {
               Intrinsics.throwUninitializedPropertyAccessException("lexClient");
            } else {
               InteractionListener listener = fragment.lexListener;
               if (listener == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("lexListener");
               } else {
                  lexClient.setInteractionListener(listener);
                  SendTextRunnable runnable = new SendTextRunnable(this);
                  // SendTextRunnable changes views, so it is posted to the main thread unless this
                  // callback is already running there.
                  if (Looper.myLooper() != Looper.getMainLooper()) {
                     Looper mainLooper = Looper.getMainLooper();
                     new Handler(mainLooper).post(runnable);
                  } else {
                     runnable.run();
                  }

               }
            }
         }
      }
   }

   @Override
   public void onError(Exception e) {
      Intrinsics.checkNotNullParameter(e, "e");
      // When the network is up, an error shows nothing and is not retried, and the message is
      // neither shown nor sent.
      if (!NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
         Toast.makeText(this.fragment.getMContext(), this.fragment.getMContext().getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show();
      }

   }
}
