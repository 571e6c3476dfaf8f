/*
 * Screen where a runner enters a bib number and a name and shares them as an image. onCreateView
 * binds both text fields and the share button; onViewCreated then prefills the fields from the
 * arguments and attaches focus listeners, text watchers and a SolvoVelClickListener. The static
 * getters let that click listener read the fields at tap time and throw if they are unbound.
 * onCreate sets pan mode for the soft keyboard, and onResume logs a screen view.
 */
package app.solvovel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseFragment;
import app.outline.Outline;
import app.util.AnalyticsTracker;
import app.util.ScreenName;

import kotlin.jvm.internal.Intrinsics;

public final class SolvoVelFragment extends BaseFragment {
    public EditText etBibNumber;
    public EditText etName;
    /**
     * The share button, found under ib_share_bib and used only as a click target.
     */
    public TextView ibSolvoVel;
    /**
     * Copied from the arguments in onViewCreated; null when there are no arguments or the key is
     * missing.
     */
    public String strBibNumber;
    public String strName;

    /**
     * Used by SolvoVelClickListener. Throws a NullPointerException if onCreateView has not bound the field.
     */
    public static final EditText getBibNumberView(SolvoVelFragment solvoVelFragment) {
        EditText editText = solvoVelFragment.etBibNumber;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
        throw null;
    }

    /**
     * Same contract as getBibNumberView, for the name field.
     */
    public static final EditText getNameView(SolvoVelFragment solvoVelFragment) {
        EditText editText = solvoVelFragment.etName;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etName");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // All three ids must exist in fragment_solvovel; a missing view makes
        // checkNotNullExpressionValue throw.
        View rootView = Outline.inflate(layoutInflater, "inflater", com.tcs.lidingolopet.R.layout.fragment_solvovel, viewGroup, false, "rootView");
        View findViewById = rootView.findViewById(com.tcs.lidingolopet.R.id.et_bib_number);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.et_bib_number)");
        this.etBibNumber = (EditText) findViewById;
        View findViewById2 = rootView.findViewById(com.tcs.lidingolopet.R.id.et_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.et_name)");
        this.etName = (EditText) findViewById2;
        View findViewById3 = rootView.findViewById(com.tcs.lidingolopet.R.id.ib_share_bib);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.ib_share_bib)");
        this.ibSolvoVel = (TextView) findViewById3;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unlike SocialFragment there is no network check here; any analytics exception is
            // swallowed so resuming is not interrupted.
            AnalyticsTracker.trackScreen(getMContext(), ScreenName.AndroidSolvoVelScreen);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Arguments are read under the keys bib_no and runner_name.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.strBibNumber = bundle2.getString("bib_no");
            this.strName = bundle2.getString("runner_name");
        }
        // Both values must be present to prefill: for example bib_no "123" with no runner_name
        // leaves both fields empty.
        if (!(this.strBibNumber == null || this.strName == null)) {
            EditText editText = this.etBibNumber;
            if (editText != null) {
                editText.setText(this.strBibNumber);
                EditText editText2 = this.etName;
                if (editText2 != null) {
                    editText2.setText(this.strName);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
                throw null;
            }
        }
        EditText editText3 = this.etBibNumber;
        if (editText3 != null) {
            // The bib field gets BibFieldFocusListener with 0 and the name field gets it with 1,
            // each with this fragment.
            editText3.setOnFocusChangeListener(new BibFieldFocusListener(0, this));
            editText3.addTextChangedListener(new EmptyTextWatcher());
            EditText editText4 = this.etName;
            if (editText4 != null) {
                editText4.setOnFocusChangeListener(new BibFieldFocusListener(1, this));
                editText4.addTextChangedListener(new NameTextWatcher());
                TextView textView = this.ibSolvoVel;
                if (textView != null) {
                    // The click listener reads the fields when tapped, so whatever the runner has
                    // typed by then is what gets shared.
                    textView.setOnClickListener(new SolvoVelClickListener(this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ibSolvoVel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etName");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // The pan mode is applied only when getActivity() is non-null, and any
            // exception is swallowed.
            if (getActivity() != null) {
                Activity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
