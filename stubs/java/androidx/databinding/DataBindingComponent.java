/*
 * Stands in for androidx.databinding's DataBindingComponent (the data-binding runtime is not
 * served): the type of the component that the generated bindings pass along. The app's layouts
 * use no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
