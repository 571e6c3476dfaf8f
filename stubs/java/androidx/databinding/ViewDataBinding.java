/*
 * Stands in for androidx.databinding's ViewDataBinding (the data-binding runtime is not served),
 * with the members that the app's generated bindings and their callers use: the root view, the
 * lifecycle owner, the mapping of a layout's views into the binding's slots and the running of the
 * bindings on the next frame.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {

    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;

    /**
     * The component and field count are ignored, unlike the library, which keeps them for its
     * change listeners.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Only stores the owner. The library also observes the owner and defers a rebind until it has
     * started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Runs the bindings now if any are pending. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Has the bindings run on the root's next frame. */
    protected void requestRebind() {
        mRoot.post(this::executePendingBindings);
    }

    /**
     * Puts the root in slot 0 and each view below it whose id the map names in that id's slot; a
     * slot already filled keeps its view.
     */
    protected static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                      SparseIntArray viewsWithIds, boolean isRoot) {
        int index = isRoot ? 0 : viewsWithIds.get(view.getId(), -1);
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
