/*
 * Stands in for the Lex interaction kit's LexServiceContinuation (the AWS Android SDK is not
 * served): sends the user's answer into the dialog that asked for it.
 */
package com.amazonaws.mobileconnectors.lex.interactionkit.continuations;

import com.amazonaws.mobileconnectors.lex.interactionkit.InteractionClient;

import java.util.Map;

/**
 * Only text is sent here; the SDK's continuation also offers audio input and output.
 */
public class LexServiceContinuation {

    private final InteractionClient interactionClient;
    private final Map<String, String> sessionAttributes;

    public LexServiceContinuation(InteractionClient interactionClient, Map<String, String> sessionAttributes) {
        this.interactionClient = interactionClient;
        this.sessionAttributes = sessionAttributes;
    }

    public void continueWithTextInForTextOut(String text) {
        interactionClient.textInForTextOut(text, sessionAttributes, null);
    }
}
