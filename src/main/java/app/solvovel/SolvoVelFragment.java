package app.solvovel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseFragment;
import app.outline.Outline;
import app.util.AnalyticsTracker;
import app.util.ScreenName;

import unnamed.h;

import x.t.c.i;

/**
 * Lets the runner enter a bib number and name and share them as an image.
 */
public final class SolvoVelFragment extends BaseFragment {
    public EditText etBibNumber;
    public EditText etName;
    public TextView ibSolvoVel;
    public String strBibNumber;
    public String strName;

    /**
     * Used by SolvoVelClickListener. Throws a NullPointerException if P0 has not bound the field.
     */
    public static final EditText getBibNumberView(SolvoVelFragment solvoVelFragment) {
        EditText editText = solvoVelFragment.etBibNumber;
        if (editText != null) {
            return editText;
        }
        i.l("etBibNumber");
        throw null;
    }

    public static final EditText getNameView(SolvoVelFragment solvoVelFragment) {
        EditText editText = solvoVelFragment.etName;
        if (editText != null) {
            return editText;
        }
        i.l("etName");
        throw null;
    }

    @Override
    public View P0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = Outline.inflate(layoutInflater, "inflater", com.tcs.lidingolopet.R.layout.fragment_solvovel, viewGroup, false, "rootView");
        View findViewById = rootView.findViewById(com.tcs.lidingolopet.R.id.et_bib_number);
        i.d(findViewById, "rootView.findViewById(R.id.et_bib_number)");
        this.etBibNumber = (EditText) findViewById;
        View findViewById2 = rootView.findViewById(com.tcs.lidingolopet.R.id.et_name);
        i.d(findViewById2, "rootView.findViewById(R.id.et_name)");
        this.etName = (EditText) findViewById2;
        View findViewById3 = rootView.findViewById(com.tcs.lidingolopet.R.id.ib_share_bib);
        i.d(findViewById3, "rootView.findViewById(R.id.ib_share_bib)");
        this.ibSolvoVel = (TextView) findViewById3;
        return rootView;
    }

    @Override
    public void f1() {
        R = true;
        try {
            // Screen logging failures are swallowed so they never block the screen.
            AnalyticsTracker.logScreen(getMContext(), ScreenName.AndroidSolvoVelScreen);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void j1(View view, Bundle bundle) {
        i.e(view, "view");
        // The arguments may hold "bib_no" and "runner_name" to prefill the form.
        Bundle bundle2 = this.s;
        if (bundle2 != null) {
            this.strBibNumber = bundle2.getString("bib_no");
            this.strName = bundle2.getString("runner_name");
        }
        // The form is prefilled only when both values are present; with just one, both fields stay
        // empty.
        if (!(this.strBibNumber == null || this.strName == null)) {
            EditText editText = this.etBibNumber;
            if (editText != null) {
                editText.setText(this.strBibNumber);
                EditText editText2 = this.etName;
                if (editText2 != null) {
                    editText2.setText(this.strName);
                } else {
                    i.l("etName");
                    throw null;
                }
            } else {
                i.l("etBibNumber");
                throw null;
            }
        }
        // Listeners are added after the prefill, so the setText calls above reach no watcher.
        EditText editText3 = this.etBibNumber;
        if (editText3 != null) {
            editText3.setOnFocusChangeListener(new h(0, this));
            editText3.addTextChangedListener(new EmptyTextWatcher());
            EditText editText4 = this.etName;
            if (editText4 != null) {
                editText4.setOnFocusChangeListener(new h(1, this));
                editText4.addTextChangedListener(new NameTextWatcher());
                TextView textView = this.ibSolvoVel;
                if (textView != null) {
                    textView.setOnClickListener(new SolvoVelClickListener(this));
                } else {
                    i.l("ibSolvoVel");
                    throw null;
                }
            } else {
                i.l("etName");
                throw null;
            }
        } else {
            i.l("etBibNumber");
            throw null;
        }
    }

    @Override
    public void L0(Bundle bundle) {
        super.L0(bundle);
        try {
            // 32 is SOFT_INPUT_ADJUST_PAN. It is applied only when j0() is non-null, and any
            // exception is swallowed.
            if (j0() != null) {
                Activity activity = q1();
                i.d(activity, "requireActivity()");
                activity.getWindow().setSoftInputMode(32);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
