/*
 * Turns the keyboard action of the add field into a call to CheckListMainActivity.addItem with the
 * trimmed text.
 */
package com.brimeria.marathon2014.race_ready.checklist.listener;

import android.widget.TextView;

import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity;

/** The add field's keyboard action: a non-blank text becomes a new checklist item. */
public class EditorActionListener implements TextView.OnEditorActionListener {

    private final CheckListMainActivity activity;

    public EditorActionListener(CheckListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        String item = v.getText().toString().trim();
        // Whitespace-only text adds nothing, yet true is returned either way so the action counts
        // as handled; the field is not cleared here.
        if (!item.isEmpty()) {
            activity.addItem(item);
        }
        return true;
    }
}
