/*
 * Handles the Lex interaction callbacks for a ChatBotFragment and turns each bot reply into speech
 * and a new chat row. Apart from the null-response error path, each handler sets pendingSpeech,
 * calls speakPending and appends a RequestResponseViewModel with an empty request side. It then
 * notifies chatbotAdapter, scrolls to the bottom and resets the view flipper, using "Please retry"
 * when no text came back. isListening marks an ongoing dialog: promptUserToRespond sets it and
 * stores the continuation for SendTextRunnable, while fulfillment, a Failed dialog state and a
 * null error response clear it.
 */
package app.chatbot.ui;

import com.amazonaws.mobileconnectors.lex.interactionkit.Response;
import com.amazonaws.mobileconnectors.lex.interactionkit.continuations.LexServiceContinuation;
import com.amazonaws.mobileconnectors.lex.interactionkit.listeners.InteractionListener;
import com.amazonaws.services.lexrts.model.DialogState;

import app.chatbot.api.ChatListener;
import app.chatbot.model.RequestResponseViewModel;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LexResponseListener implements InteractionListener {
   public final ChatBotFragment fragment;

   public LexResponseListener(ChatBotFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void promptUserToRespond(Response response, LexServiceContinuation continuation) {
      Intrinsics.checkNotNullParameter(response, "response");
      ChatBotFragment fragment;
      if (response.getTextResponse() != null) {
         String text = response.getTextResponse();
         if (text != null) {
            Intrinsics.checkNotNullExpressionValue(text, "response.textResponse");
            // Replies matched against these phrases are also forwarded to chatListener.
            if (StringsKt.contains(text, "Opening", false) || StringsKt.contains(response.getTextResponse(), "Adding", false) || StringsKt.contains(response.getTextResponse(), "Closing the app", false)) {
               // Intrinsics.throwUninitializedPropertyAccessException throws, so a null
               // chatListener ends this handler before any speech, chat row or continuation is
               // stored.
               ChatListener listener = this.fragment.chatListener;
               if (listener == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("chatListener");
               }

               text = response.getTextResponse();
               Intrinsics.checkNotNullExpressionValue(text, "response.textResponse");
               listener.onMessageReceived(text);
            }
         }

         // Every path here assigns pendingSpeech and then calls speakPending; keep the two
         // together and in that order.
         this.fragment.pendingSpeech = response.getTextResponse();
         this.fragment.speakPending();
         // The empty first argument makes this a bot-only row. SendTextRunnable adds user rows the
         // other way round, with the message first and an empty second argument.
         this.fragment.messages.add(new RequestResponseViewModel("", response.getTextResponse()));
         this.fragment.chatbotAdapter.notifyDataSetChanged();
      } else {
         fragment = this.fragment;
         fragment.pendingSpeech = "Please retry";
         fragment.speakPending();
         this.fragment.messages.add(new RequestResponseViewModel("", "Please retry"));
         this.fragment.chatbotAdapter.notifyDataSetChanged();
      }

      fragment = this.fragment;
      fragment.scrollToBottom();
      this.fragment.resetViewFlipper();
      // A null continuation leaves both the previously stored continuation and isListening
      // unchanged.
      if (continuation != null) {
         fragment = this.fragment;
         // While isListening is true, SendTextRunnable sends the user's next message through this
         // stored continuation instead of starting a new request.
         fragment.lexContinuation = continuation;
         fragment.isListening = true;
      }

   }

   @Override
   public void onInteractionError(Response response, Exception e) {
      Intrinsics.checkNotNullParameter(e, "e");
      if (response != null) {
         // Compares the enum's string form with the response's dialog state. Only a Failed state
         // speaks the bot's own text and clears isListening.
         if (Intrinsics.areEqual(DialogState.Failed.toString(), response.getDialogState())) {
            String text = response.getTextResponse();
            ChatBotFragment fragment = this.fragment;
            fragment.isListening = false;
            fragment.pendingSpeech = text.toString();
            fragment.speakPending();
            this.fragment.messages.add(new RequestResponseViewModel("", response.getTextResponse()));
         } else {
            // Any other dialog state leaves isListening as it was, so the next message may still
            // go to the stored continuation.
            ChatBotFragment fragment = this.fragment;
            fragment.pendingSpeech = "Please retry";
            fragment.speakPending();
            this.fragment.messages.add(new RequestResponseViewModel("", "Please retry"));
         }

         this.fragment.chatbotAdapter.notifyDataSetChanged();
         this.fragment.scrollToBottom();
         this.fragment.resetViewFlipper();
      } else {
         // With no response there is nothing to show: the conversation flag is cleared and the
         // chat comes back from the waiting view.
         this.fragment.isListening = false;
         this.fragment.resetViewFlipper();
      }

   }

   @Override
   public void onReadyForFulfillment(Response response) {
      Intrinsics.checkNotNullParameter(response, "response");
      if (response.getTextResponse() != null) {
         String text = response.getTextResponse();
         ChatBotFragment fragment = this.fragment;
         fragment.pendingSpeech = text;
         fragment.speakPending();
         this.fragment.messages.add(new RequestResponseViewModel("", response.getTextResponse()));
      } else {
         ChatBotFragment fragment = this.fragment;
         fragment.pendingSpeech = "Please retry";
         fragment.speakPending();
         this.fragment.messages.add(new RequestResponseViewModel("", "Please retry"));
      }

      this.fragment.chatbotAdapter.notifyDataSetChanged();
      this.fragment.scrollToBottom();
      this.fragment.resetViewFlipper();
      // Fulfillment ends the dialog, so the next typed or spoken message starts a new request
      // through the interaction client.
      this.fragment.isListening = false;
   }
}
