package app.chatbot.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util.NetworkUtils;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.lex.interactionkit.InteractionClient;
import com.amazonaws.mobileconnectors.lex.interactionkit.config.InteractionConfig;
import com.amazonaws.mobileconnectors.lex.interactionkit.listeners.InteractionListener;
import com.amazonaws.regions.Regions;
import com.tcs.lidingolopet.R;

import x.t.c.Intrinsics;

/**
 * Completion callback for AWSMobileClient initialization. The success path builds the Lex client
 * and sends message.
 */
public final class SignInCallback implements Callback {
   public final ChatBotFragment fragment;
   public final String message;

   public SignInCallback(ChatBotFragment fragment, String message) {
      this.fragment = fragment;
      this.message = message;
   }

   @Override
   public void a(Object result) {
      Intrinsics.e((UserStateDetails)result, "result");
      AWSMobileClient client = AWSMobileClient.getInstance();
      Intrinsics.d(client, "AWSMobileClient.getInstance()");
      client.a();
      client = AWSMobileClient.getInstance();
      Intrinsics.d(client, "AWSMobileClient.getInstance()");
      CognitoCachingCredentialsProvider provider = client.b;
      if (provider == null) {
         // Without a Cognito provider no identity can be obtained, so the success path fails here.
         throw new RuntimeException("Cognito Identity not configured");
      } else {
         String identityId = provider.o();
         // Falls back to the value stored under the cognitoIdentityId key when the provider
         // returns none.
         if (identityId == null) {
            identityId = client.m.a("cognitoIdentityId");
         }

         ChatBotFragment fragment = this.fragment;
         String botName = fragment.getResourceString(R.string.CHATBOT_NAME);
         String botAlias = fragment.botAlias;
         InteractionConfig config = new InteractionConfig(botName, botAlias, identityId);
         Context context = fragment.mCntx;
         if (context == null) {
            Intrinsics.l("mCntx");
         } else {
            AWSMobileClient mobileClient = AWSMobileClient.getInstance();
            Regions region = Regions.f(fragment.getResourceString(R.string.CHATBOT_REGION));
            // A new InteractionClient is built for every message, replacing the fragment's
            // previous one.
            fragment.lexInteractionClient = new InteractionClient(context, mobileClient, region, config, null);
            fragment = this.fragment;
            InteractionClient lexClient = fragment.lexInteractionClient;
            if (lexClient == null) {
               Intrinsics.l("lexInteractionClient");
            } else {
               InteractionListener listener = fragment.interactionListener;
               if (listener == null) {
                  Intrinsics.l("interactionListener");
               } else {
                  // The listener is attached before the send, so replies reach the fragment's
                  // interaction listener.
                  lexClient.e = listener;
                  SendTextRunnable runnable = new SendTextRunnable(this);
                  // This callback may arrive on a background thread. The send touches views, so it
                  // is posted to the main looper unless already there.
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

   /**
    * Failure path. Only a missing connection is reported, as a short toast (0 is
    * Toast.LENGTH_SHORT); other errors are dropped.
    */
   @Override
   public void b(Exception e) {
      Intrinsics.e(e, "e");
      if (!NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
         Toast.makeText(this.fragment.getMContext(), this.fragment.getMContext().getString(R.string.error_no_internet_connectivity), 0).show();
      }

   }
}
