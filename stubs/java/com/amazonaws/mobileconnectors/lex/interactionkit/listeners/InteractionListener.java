/*
 * Stands in for the Lex interaction kit's InteractionListener (the AWS Android SDK is not served).
 */
package com.amazonaws.mobileconnectors.lex.interactionkit.listeners;

import com.amazonaws.mobileconnectors.lex.interactionkit.Response;
import com.amazonaws.mobileconnectors.lex.interactionkit.continuations.LexServiceContinuation;

public interface InteractionListener {
    /** The bot asks something back; the continuation sends the answer into the same dialog. */
    void promptUserToRespond(Response response, LexServiceContinuation continuation);

    /** The bot failed the dialog (response set) or could not be reached (response null). */
    void onInteractionError(Response response, Exception e);

    /** The dialog is done. */
    void onReadyForFulfillment(Response response);
}
