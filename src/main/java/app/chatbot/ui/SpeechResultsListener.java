/*
 * Receives Android speech recognition callbacks for the chatbot. Only onResults acts; the other
 * callbacks just check their arguments or do nothing. onResults takes the first recognized phrase,
 * wraps it in a SignInCallback and starts AWSMobileClient initialization from the app's AWS
 * configuration. Each recognized phrase therefore reaches SendTextRunnable only after
 * initialization succeeds.
 */
package app.chatbot.ui;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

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
      Intrinsics.checkNotNullParameter(bytes, "bytes");
   }

   @Override
   public void onEndOfSpeech() {
   }

   @Override
   public void onError(int error) {
   }

   @Override
   public void onEvent(int eventType, Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
   }

   @Override
   public void onPartialResults(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
   }

   @Override
   public void onReadyForSpeech(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
   }

   @Override
   public void onResults(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // The key is the value of SpeechRecognizer.RESULTS_RECOGNITION; only the first entry of the
      // list is used.
      ArrayList<String> matches = bundle.getStringArrayList("results_recognition");
      // A null list or a null first phrase ends the callback without starting any request.
      if (matches != null && matches.get(0) != null) {
         ChatBotFragment fragment = this.fragment;
         String text = matches.get(0);
         Intrinsics.checkNotNullExpressionValue(text, "matches[0]");
         AWSMobileClient client = AWSMobileClient.getInstance();
         Context context = fragment.getMContext();
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
         } else {
            SignInCallback callback = new SignInCallback(fragment, text);
            Context appContext = context.getApplicationContext();
            AWSConfiguration configuration = new AWSConfiguration(appContext);
            client.initialize(appContext, configuration, callback);
            // The flag is cleared after initialize is called. The value SendTextRunnable later
            // sees decides between a new Lex request and the stored continuation.
            fragment.isListening = false;
         }
      }

   }

   @Override
   public void onRmsChanged(float rmsdB) {
   }
}
