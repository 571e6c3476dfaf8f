/*
 * Shows current search hits, one row per result, with bib, name, gender, nation, rank and event
 * text. Any value that ValidationUtils.Strings.isValid rejects is replaced by the NA string.
 * Tapping a row hands the result to SearchResultClickHandler, which opens a details screen through
 * this adapter's context. The constructor does not set the results list: callers assign the public
 * field and then notify the adapter.
 */
package app.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ValidationUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResult;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * SearchAdapter
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until a caller assigns it; until then getItemCount returns 0 and the list appears
     * empty.
     */
    public ArrayList<CurrentSearchResult> results;
    /**
     * Used for the NA string and, through the click handler, to start the details screen.
     */
    public final Context context;

    public SearchResultAdapter(Context mContext) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflates with the parent's context; the stored context is kept for strings and
        // navigation.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_current_search_runner, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new SearchResultViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder mHolder = (SearchResultViewHolder) holder;
        // Reads the field once, so the null check and the lookup act on the same list.
        ArrayList<CurrentSearchResult> results = this.results;
        CurrentSearchResult result = results != null ? results.get(position) : null;
        if (result != null) {


            // Each field falls back to NA on its own, so a row can mix real values and NA, for
            // example a valid name with a missing bib.
            if (ValidationUtils.Strings.isValid(result.getBibNumber())) {
                mHolder.bibView.setText(result.getBibNumber());

            } else {
                mHolder.bibView.setText(context.getString(R.string.NA));

            }


            if (ValidationUtils.Strings.isValid(result.getName())) {
                mHolder.nameView.setText(result.getName());

            } else {
                mHolder.nameView.setText(context.getString(R.string.NA));

            }


            if (ValidationUtils.Strings.isValid(result.getGender())) {
                mHolder.genderView.setText(result.getGender());

            } else {
                mHolder.genderView.setText(context.getString(R.string.NA));

            }


            if (ValidationUtils.Strings.isValid(result.getNation())) {
                mHolder.nationView.setText(result.getNation());

            } else {
                mHolder.nationView.setText(context.getString(R.string.NA));

            }


            // Rank is taken from the result, unlike RunnerListAdapter, which derives it from the
            // row index.
            if (ValidationUtils.Strings.isValid(result.getRank())) {
                mHolder.rankView.setText(result.getRank());

            } else {
                mHolder.rankView.setText(context.getString(R.string.NA));

            }


            // The finish-time view shows the result's event text.
            if (ValidationUtils.Strings.isValid(result.getEvent())) {
                mHolder.finishTimeView.setText(result.getEvent());

            } else {
                mHolder.finishTimeView.setText(context.getString(R.string.NA));

            }


            // Each bind replaces the row's listener, so a recycled row opens the result it now
            // shows.
            mHolder.layout.setOnClickListener(new SearchResultClickHandler(result, this, mHolder));
        }
    }

    /**
     * Declared as an inner class, so each holder belongs to an adapter instance. It caches the
     * seven row views, and a missing id makes the Kotlin null check throw.
     */
    public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView bibView;
        public TextView genderView;
        public TextView rankView;
        public TextView nationView;
        public TextView finishTimeView;
        public LinearLayout layout;

        public SearchResultViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            View findViewById = v.findViewById(R.id.tv_runner_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.tv_runner_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = v.findViewById(R.id.tv_bib);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.tv_bib)");
            this.bibView = (TextView) findViewById2;
            View findViewById3 = v.findViewById(R.id.tv_gender);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.tv_gender)");
            this.genderView = (TextView) findViewById3;
            View findViewById4 = v.findViewById(R.id.tv_rank);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.tv_rank)");
            this.rankView = (TextView) findViewById4;
            View findViewById5 = v.findViewById(R.id.tv_nationality);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "v.findViewById(R.id.tv_nationality)");
            this.nationView = (TextView) findViewById5;
            View findViewById6 = v.findViewById(R.id.tv_last_crossed_time);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "v.findViewById(R.id.tv_last_crossed_time)");
            this.finishTimeView = (TextView) findViewById6;
            View findViewById7 = v.findViewById(R.id.ll_result_main_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "v.findViewById(R.id.ll_result_main_layout)");
            this.layout = (LinearLayout) findViewById7;
        }
    }
}
