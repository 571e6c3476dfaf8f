package app.chatbot.ui;

import com.amazonaws.mobileconnectors.lex.interactionkit.Response;
import com.amazonaws.mobileconnectors.lex.interactionkit.continuations.LexServiceContinuation;
import com.amazonaws.mobileconnectors.lex.interactionkit.listeners.InteractionListener;
import com.amazonaws.services.lexrts.model.DialogState;

import app.chatbot.api.ChatListener;
import app.chatbot.model.RequestResponseViewModel;

import x.t.c.Intrinsics;

/**
 * Turns Lex responses into chat rows and speech, and keeps the fragment's conversation state.
 */
public final class LexResponseListener implements InteractionListener {
   public final ChatBotFragment fragment;

   public LexResponseListener(ChatBotFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Reply that continues the dialog. A missing text is shown and spoken as "Please retry".
    */
   @Override
   public void a(Response response, LexServiceContinuation continuation) {
      Intrinsics.e(response, "response");
      ChatBotFragment fragment;
      if (response.a.q != null) {
         String text = response.a.q;
         if (text != null) {
            Intrinsics.d(text, "response.textResponse");
            // Replies matched against these phrases are also forwarded to mChatBotListener.
            if (x.z.a.a(text, "Opening", false, 2) || x.z.a.a(response.a.q, "Adding", false, 2) || x.z.a.a(response.a.q, "Closing the app", false, 2)) {
               ChatListener listener = this.fragment.mChatBotListener;
               if (listener == null) {
                  Intrinsics.l("mChatBotListener");
               }

               text = response.a.q;
               Intrinsics.d(text, "response.textResponse");
               listener.onMessageReceived(text);
            }
         }

         // Speech and the chat row use the same text, so what is heard matches what is shown.
         this.fragment.pendingSpeech = response.a.q.toString();
         this.fragment.speakPending();
         ChatBotFragment.getMessages(this.fragment).add(new RequestResponseViewModel("", response.a.q));
         ChatBotFragment.getChatbotAdapter(this.fragment).notifyDataSetChanged();
      } else {
         fragment = this.fragment;
         fragment.pendingSpeech = "Please retry";
         fragment.speakPending();
         ChatBotFragment.getMessages(this.fragment).add(new RequestResponseViewModel("", "Please retry"));
         ChatBotFragment.getChatbotAdapter(this.fragment).notifyDataSetChanged();
      }

      fragment = this.fragment;
      fragment.scrollToBottom();
      ChatBotFragment.resetFlipper(this.fragment);
      // Storing the continuation lets SendTextRunnable send the next message into this dialog.
      if (continuation != null) {
         fragment = this.fragment;
         fragment.lexContinuation = continuation;
         fragment.isListening = true;
      }

   }

   /**
    * Error path. A Failed dialog shows the bot's own text and ends the conversation. Other states
    * ask the user to retry.
    */
   @Override
   public void b(Response response, Exception e) {
      Intrinsics.e(e, "e");
      if (response != null) {
         if (Intrinsics.a(DialogState.Failed.toString(), response.a.s)) {
            String text = response.a.q;
            ChatBotFragment fragment = this.fragment;
            fragment.isListening = false;
            fragment.pendingSpeech = text.toString();
            fragment.speakPending();
            ChatBotFragment.getMessages(this.fragment).add(new RequestResponseViewModel("", response.a.q));
         } else {
            ChatBotFragment fragment = this.fragment;
            fragment.pendingSpeech = "Please retry";
            fragment.speakPending();
            ChatBotFragment.getMessages(this.fragment).add(new RequestResponseViewModel("", "Please retry"));
         }

         ChatBotFragment.getChatbotAdapter(this.fragment).notifyDataSetChanged();
         this.fragment.scrollToBottom();
         ChatBotFragment.resetFlipper(this.fragment);
      } else {
         // With no response there is nothing to show, so only the conversation flag is cleared.
         this.fragment.isListening = false;
      }

   }

   /**
    * Dialog finished. Shows and speaks the final text, then clears isListening so the next message
    * starts a new conversation.
    */
   @Override
   public void c(Response response) {
      Intrinsics.e(response, "response");
      if (response.a.q != null) {
         String text = response.a.q;
         ChatBotFragment fragment = this.fragment;
         fragment.pendingSpeech = text;
         fragment.speakPending();
         ChatBotFragment.getMessages(this.fragment).add(new RequestResponseViewModel("", response.a.q));
      } else {
         ChatBotFragment fragment = this.fragment;
         fragment.pendingSpeech = "Please retry";
         fragment.speakPending();
         ChatBotFragment.getMessages(this.fragment).add(new RequestResponseViewModel("", "Please retry"));
      }

      ChatBotFragment.getChatbotAdapter(this.fragment).notifyDataSetChanged();
      this.fragment.scrollToBottom();
      ChatBotFragment.resetFlipper(this.fragment);
      this.fragment.isListening = false;
   }
}
