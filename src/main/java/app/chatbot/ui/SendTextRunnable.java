/*
 * Sends the message held by a SignInCallback to the chatbot and shows it as a user row. run trims
 * characters at or below space from both ends, but only to test whether the message has content.
 * The untrimmed message is what gets added and sent. The row is added, the adapter notified, the
 * list scrolled and the flipper switched to child 1. The text then goes to a new Lex request, or
 * to the stored continuation while isListening is true. SignInCallback runs this on the main
 * looper, so the view updates happen on the UI thread.
 */
package app.chatbot.ui;

import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.chatbot.model.RequestResponseViewModel;

import com.amazonaws.mobileconnectors.lex.interactionkit.InteractionClient;
import com.amazonaws.mobileconnectors.lex.interactionkit.continuations.LexServiceContinuation;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SendTextRunnable implements Runnable {
   public final SignInCallback callback;

   public SendTextRunnable(SignInCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      ChatBotFragment fragment = this.callback.fragment;
      String message = this.callback.message;

      // Trim characters <= ' ' from both ends of the message
      int end = message.length() - 1;
      int start = 0;
      boolean startFound = false;

      // Example: for "  hi " (length 5), start moves past indices 0 and 1 to 2, then end moves
      // from 4 to 3, and subSequence(2, 4) gives "hi". For "   ", start runs past end to 3 and the
      // result is empty.
      while (start <= end) {
         int index;
         if (!startFound) {
            index = start;
         } else {
            index = end;
         }

         boolean isBlank;
         // The char is compared with code 32, so every control character counts as blank, not just
         // the space.
         if (Intrinsics.compare(message.charAt(index), 32) <= 0) {
            isBlank = true;
         } else {
            isBlank = false;
         }

         if (!startFound) {
            if (!isBlank) {
               startFound = true;
            } else {
               start += 1;
            }
         } else {
            if (!isBlank) {
               break;
            }

            end += -1;
         }
      }

      String trimmed = message.subSequence(start, end + 1).toString();
      // An empty or all-blank message leaves the chat list, the flipper and Lex untouched.
      if (!Intrinsics.areEqual(trimmed, "") && message.length() > 0) {
         if (!fragment.isListening) {
            ArrayList<RequestResponseViewModel> messages = fragment.messages;
            if (messages == null) {
               Intrinsics.throwUninitializedPropertyAccessException("messageModalArrayList");
               throw null;
            }

            // The untrimmed message is stored and sent, so any surrounding whitespace reaches both
            // the chat row and Lex.
            messages.add(new RequestResponseViewModel(message, ""));
            RecyclerView.Adapter adapter = fragment.chatbotAdapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("chatbotAdapter");
               throw null;
            }

            adapter.notifyDataSetChanged();
            fragment.scrollToBottom();
            ViewFlipper flipper = fragment.viewFlipper;
            if (flipper == null) {
               Intrinsics.throwUninitializedPropertyAccessException("cbviewflipper");
               throw null;
            }

            // Child 1 stays displayed until a response handler calls resetViewFlipper.
            flipper.setDisplayedChild(1);
            InteractionClient lexClient = fragment.lexClient;
            if (lexClient == null) {
               Intrinsics.throwUninitializedPropertyAccessException("lexInteractionClient");
               throw null;
            }

            lexClient.textInForTextOut(message, null, null);
            // isListening is set only after the request is sent, so a following message takes the
            // other branch and uses the stored continuation once one exists.
            fragment.isListening = true;
         } else {
            ArrayList<RequestResponseViewModel> messages = fragment.messages;
            if (messages == null) {
               Intrinsics.throwUninitializedPropertyAccessException("messageModalArrayList");
               throw null;
            }

            messages.add(new RequestResponseViewModel(message, ""));
            RecyclerView.Adapter adapter = fragment.chatbotAdapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("chatbotAdapter");
               throw null;
            }

            adapter.notifyDataSetChanged();
            fragment.scrollToBottom();
            ViewFlipper flipper = fragment.viewFlipper;
            if (flipper == null) {
               Intrinsics.throwUninitializedPropertyAccessException("cbviewflipper");
               throw null;
            }

            flipper.setDisplayedChild(1);
            LexServiceContinuation continuation = fragment.lexContinuation;
            // When no continuation is stored yet, the message starts the dialog through the
            // interaction client.
            if (continuation != null) {
               Intrinsics.checkNotNull(continuation);
               continuation.continueWithTextInForTextOut(message);
            } else {
               fragment.lexClient.textInForTextOut(message, null, null);
            }
         }
      }

   }
}
