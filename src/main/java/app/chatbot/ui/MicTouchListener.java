/*
 * Push-to-talk handler for the chatbot mic button. Pressing shows the active drawables and starts
 * the speech recognizer with the stored intent; releasing restores the idle background, clears the
 * image and stops listening. Every touch event, moves included, is logged as an analytics event
 * when the network is available. Returning false leaves the event to the view's own touch handling
 * as well.
 */
package app.chatbot.ui;

import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;

import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class MicTouchListener implements View.OnTouchListener {
   public final ChatBotFragment fragment;
   public final SpeechRecognizer recognizer;
   public final Intent intent;

   public MicTouchListener(ChatBotFragment fragment, SpeechRecognizer recognizer, Intent intent) {
      this.fragment = fragment;
      this.recognizer = recognizer;
      this.intent = intent;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
         try {
            // Analytics errors are caught here so they cannot block the recognizer calls below.
            AnalyticsTracker.trackEvent(this.fragment.getMContext(), AnalyticsEvent.AndroidChatBotMicButton);
         } catch (Exception e) {
            e.getMessage();
         }
      }

      Intrinsics.checkNotNullExpressionValue(event, "motionEvent");
      ChatBotFragment fragment;
      // Only down and up are handled; other actions such as MOVE or CANCEL change nothing here.
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         fragment = this.fragment;
         fragment.voiceButton.setBackgroundResource(R.drawable.chatbot_circle_ellipse);
         fragment.voiceButton.setImageResource(R.drawable.chatbot_circle_effect);
         this.recognizer.startListening(this.intent);
         break;
      case MotionEvent.ACTION_UP:
         fragment = this.fragment;
         fragment.voiceButton.setBackgroundResource(R.drawable.chatbot_circle_effect);
         // Resource id 0 removes the foreground image, leaving only the idle background.
         fragment.voiceButton.setImageResource(0);
         this.recognizer.stopListening();
      }

      return false;
   }
}
