/*
 * Holds one request and its response text as observable LiveData, plus a loading flag that starts
 * out false.
 */
package app.chatbot.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RequestResponseViewModel extends ViewModel {
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<String> requestText = new MutableLiveData<>();
    public final MutableLiveData<String> responseText = new MutableLiveData<>();

    /**
     * Both texts must be non-null or the Kotlin null check throws before any value is set;
     * setValue must run on the main thread.
     */
    public RequestResponseViewModel(String requestText, String responseText) {
        Intrinsics.checkNotNullParameter(requestText, "requestText");
        Intrinsics.checkNotNullParameter(responseText, "responseText");
        this.requestText.setValue(requestText);
        this.responseText.setValue(responseText);
        this.isLoading.setValue(Boolean.FALSE);
    }
}
