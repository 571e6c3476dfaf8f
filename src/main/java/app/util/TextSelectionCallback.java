/*
 * Refuses every text action mode: onCreateActionMode returns false, so Android cancels the mode
 * before its menu appears and the other callbacks do nothing for it.
 */
package app.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Keeps the text selection menu (cut, copy, paste) from opening on a search box. */
public final class TextSelectionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here is what stops the mode; nothing is added to menu.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
