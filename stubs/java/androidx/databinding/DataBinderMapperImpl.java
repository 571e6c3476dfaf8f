/*
 * Stands in for the mapper that the data-binding build step generates for the app (the build here
 * has no such step): the binding class of each binding layout.
 */
package androidx.databinding;

import android.view.View;

import app.binding.ChatbotBinding;
import app.binding.ResponseBinding;

import com.tcs.lidingolopet.R;

/**
 * Unlike the generated mapper, this class extends no DataBinderMapper base class.
 */
public class DataBinderMapperImpl {

    /** The binding of a view inflated from layoutId, or null if that layout has none. */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_chat_bot) {
            return new ChatbotBinding(component, view);
        }
        if (layoutId == R.layout.chatbot_adapter) {
            return new ResponseBinding(component, view);
        }
        return null;
    }
}
