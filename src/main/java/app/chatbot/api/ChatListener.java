/*
 * Callback taking one reply string; LexResponseListener forwards certain bot replies through it.
 */
package app.chatbot.api;

public interface ChatListener {
   void onMessageReceived(String message);
}
