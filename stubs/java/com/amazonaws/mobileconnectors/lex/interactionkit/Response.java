/*
 * Stands in for the Lex interaction kit's Response (the AWS Android SDK is not served): the bot's
 * text and the dialog's state.
 */
package com.amazonaws.mobileconnectors.lex.interactionkit;

/**
 * The SDK's Response also carries the intent, its slots and the session attributes.
 */
public class Response {

    private final String textResponse;
    private final String dialogState;

    public Response(String textResponse, String dialogState) {
        this.textResponse = textResponse;
        this.dialogState = dialogState;
    }

    public String getTextResponse() {
        return textResponse;
    }

    public String getDialogState() {
        return dialogState;
    }
}
