/*
 * Stands in for the Lex runtime model's DialogState (the AWS Android SDK is not served).
 */
package com.amazonaws.services.lexrts.model;

public enum DialogState {
    ElicitIntent("ElicitIntent"),
    ConfirmIntent("ConfirmIntent"),
    ElicitSlot("ElicitSlot"),
    Fulfilled("Fulfilled"),
    ReadyForFulfillment("ReadyForFulfillment"),
    Failed("Failed");

    private final String value;

    DialogState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
