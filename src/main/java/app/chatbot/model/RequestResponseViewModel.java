package app.chatbot.model;

import t.p.p;
import t.p.w_2;

import x.t.c.Intrinsics;

/**
 * Holds one request and its response text; only isLoading is non-final, so that holder itself can
 * be replaced.
 */
public final class RequestResponseViewModel extends w_2 {
    public p<Boolean> isLoading = new p<>();
    public final p<String> requestText = new p<>();
    public final p<String> responseText = new p<>();

    public RequestResponseViewModel(String requestText, String responseText) {
        Intrinsics.e(requestText, "requestText");
        Intrinsics.e(responseText, "responseText");
        this.requestText.h(requestText);
        this.responseText.h(responseText);
        // The loading flag starts false, after both texts are set.
        this.isLoading.h(Boolean.FALSE);
    }
}
