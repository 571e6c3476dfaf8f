/*
 * Stands in for androidx.databinding's DataBindingUtil (the data-binding runtime is not served):
 * inflates a binding layout and has the app's mapper make its binding.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Attached, inflate returns the parent, and the layout's root is its last child.
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        // Unlike the library, which binds every child that a merge layout adds, this binds only
        // the last child.
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
