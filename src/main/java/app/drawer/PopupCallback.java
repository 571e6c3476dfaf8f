/*
 * Notifies an implementer that a popup was dismissed, passing one boolean flag.
 */
package app.drawer;

public interface PopupCallback {
    void onPopupDismissed(boolean flag);
}
