/*
 * Reads the field's text, empties the field, then initializes the AWS mobile client with the
 * application context. A SignInCallback carries the text and the fragment, so what happens to the
 * question is left to that callback.
 */
package app.chatbot.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;

/**
 * Sends a typed question to the bot when the keyboard's send key is pressed, the way
 * SpeechResultsListener sends a spoken one, and empties the field. Unlike a spoken question it
 * leaves isListening as it is, so a typed answer to the bot's question continues that dialog.
 */
public final class TypedQuestionListener implements TextView.OnEditorActionListener {
   public final ChatBotFragment fragment;

   public TypedQuestionListener(ChatBotFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onEditorAction(TextView field, int actionId, KeyEvent event) {
      // The text is copied before the field is cleared, so the callback still receives it.
      String text = field.getText().toString();
      field.setText("");
      Context appContext = this.fragment.getMContext().getApplicationContext();
      AWSMobileClient.getInstance().initialize(appContext, new AWSConfiguration(appContext), new SignInCallback(this.fragment, text));
      // Returning true reports the action as handled, whatever the actionId.
      return true;
   }
}
