package app.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Keeps the cut, copy and paste bar off a text field: selecting text opens no action mode. */
public class TextSelectionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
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
