package app.chatbot.ui;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSMobileClient$2;
import com.amazonaws.mobile.client.internal.InternalCallback;
import com.amazonaws.mobile.client.internal.InternalCallback$1;
import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.ArrayList;

import x.t.c.Intrinsics;

/**
 * Feeds the top speech recognition result into the bot. Other recognizer events are ignored.
 */
public final class SpeechResultsListener implements RecognitionListener {
   public final ChatBotFragment fragment;

   public SpeechResultsListener(ChatBotFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onBeginningOfSpeech() {
   }

   @Override
   public void onBufferReceived(byte[] bytes) {
      Intrinsics.e(bytes, "bytes");
   }

   @Override
   public void onEndOfSpeech() {
   }

   @Override
   public void onError(int error) {
   }

   @Override
   public void onEvent(int eventType, Bundle bundle) {
      Intrinsics.e(bundle, "bundle");
   }

   @Override
   public void onPartialResults(Bundle bundle) {
      Intrinsics.e(bundle, "bundle");
   }

   @Override
   public void onReadyForSpeech(Bundle bundle) {
      Intrinsics.e(bundle, "bundle");
   }

   @Override
   public void onResults(Bundle bundle) {
      Intrinsics.e(bundle, "bundle");
      // "results_recognition" is SpeechRecognizer.RESULTS_RECOGNITION, and its matches are ordered
      // best first.
      ArrayList<String> matches = bundle.getStringArrayList("results_recognition");
      if (matches != null && matches.get(0) != null) {
         ChatBotFragment fragment = this.fragment;
         Object firstMatch = matches.get(0);
         Intrinsics.d(firstMatch, "matches[0]");
         String text = (String)firstMatch;
         AWSMobileClient client = AWSMobileClient.getInstance();
         Context context = fragment.mCntx;
         if (context == null) {
            Intrinsics.l("mCntx");
         } else {
            // Each recognized phrase re-runs client initialization, and SignInCallback sends the
            // text once that completes.
            SignInCallback callback = new SignInCallback(fragment, text);
            Context appContext = context.getApplicationContext();
            AWSConfiguration configuration = new AWSConfiguration(appContext);
            InternalCallback internalCallback = new InternalCallback(callback);
            AWSMobileClient$2 initTask = new AWSMobileClient$2(client, internalCallback, configuration, appContext);
            if (internalCallback.b == InternalCallback.Mode.Done) {
               new RuntimeException("Internal error, duplicate call");
            }

            internalCallback.b = InternalCallback.Mode.Async;
            internalCallback.c = null;
            // Initialization runs on a new thread, so SignInCallback is called off the main
            // thread.
            new Thread(new InternalCallback$1(internalCallback, initTask)).start();
            // Cleared here, before the background send, so SendTextRunnable takes the
            // new-conversation path.
            fragment.isListening = false;
         }
      }

   }

   @Override
   public void onRmsChanged(float rmsdB) {
   }
}
