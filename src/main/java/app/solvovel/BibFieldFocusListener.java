/*
 * One instance is made per field. On losing focus, each one looks at its sibling field in
 * SolvoVelFragment, so moving from one field to the other keeps the keyboard open.
 */
package app.solvovel;

import android.view.View;

import app.util.ViewUtils;

/**
 * Focus listener of the bib card's fields (0: the bib number, 1: the name): when the field loses
 * focus and the other field does not take it, the keyboard is hidden.
 */
public final class BibFieldFocusListener implements View.OnFocusChangeListener {
    private final int field;
    private final SolvoVelFragment fragment;

    public BibFieldFocusListener(int field, SolvoVelFragment fragment) {
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any field value other than 0 is treated as the name field, whose sibling is the bib
        // number field.
        View other = field == 0 ? fragment.etName : fragment.etBibNumber;
        // getActivity is checked first because requireActivity throws once the fragment is
        // detached.
        if (!hasFocus && (other == null || !other.hasFocus()) && fragment.getActivity() != null) {
            ViewUtils.hideKeyboard(fragment.requireActivity());
        }
    }
}
