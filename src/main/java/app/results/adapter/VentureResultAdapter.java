/*
 * Shows race results in a RecyclerView, one card per result with name, place, finish time, bib,
 * club and class, and filters them by a typed query. Two lists are kept: the full list given at
 * construction and the list currently shown. The filter builds a new shown list from the full one
 * and swaps it in, after which the item count and binding both follow the new list. Binding fills
 * each text view with its value, or with the NA string when the value fails the string validity
 * check.
 */
package app.results.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ValidationUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class VentureResultAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * The filter reads this list but never changes it, so clearing the query brings every row
     * back.
     */
    public final List<VentureResult> originalResults;
    /**
     * Starts as the same list object as originalResults and is replaced, not edited, by each
     * filter run; positions and the item count refer to it.
     */
    public List<VentureResult> filteredResults;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RunnerViewHolder instances.
        RunnerViewHolder eventViewHolder = (RunnerViewHolder) holder;
        VentureResult currentResult = null;
        if (this.filteredResults != null) {
            currentResult = this.filteredResults.get(position);
        }

        if (currentResult != null) {
            String fullName;
            // Both name parts must be valid; for example, a first name "Anna" with an invalid last
            // name shows NA rather than "Anna" alone.
            if (ValidationUtils.Strings.isValid(currentResult.getFirstName()) && ValidationUtils.Strings.isValid(currentResult.getLastName())) {
                fullName = currentResult.getFirstName() + " " + currentResult.getLastName();
                eventViewHolder.nameView.setText(fullName);
            } else {
                eventViewHolder.nameView.setText(R.string.NA);
            }

            if (ValidationUtils.Strings.isValid(currentResult.getPlaceFinish())) {
                eventViewHolder.rankView.setText(currentResult.getPlaceFinish());
            } else {
                // Every field is set in both branches because recycled holders still carry text
                // from the row they showed before.
                eventViewHolder.rankView.setText(R.string.NA);
            }

            if (ValidationUtils.Strings.isValid(currentResult.getTimeFinish())) {
                eventViewHolder.timeView.setText(currentResult.getTimeFinish());
            } else {
                eventViewHolder.timeView.setText(R.string.NA);
            }

            if (ValidationUtils.Strings.isValid(currentResult.getBibNumber())) {
                eventViewHolder.bibView.setText(currentResult.getBibNumber());
            } else {
                eventViewHolder.bibView.setText(R.string.NA);
            }

            if (ValidationUtils.Strings.isValid(currentResult.getClub())) {
                // The club value goes into the view named nationalityView, and the class name goes
                // into eventView.
                eventViewHolder.nationalityView.setText(currentResult.getClub());
            } else {
                eventViewHolder.nationalityView.setText(R.string.NA);
            }

            if (ValidationUtils.Strings.isValid(currentResult.getClassName())) {
                eventViewHolder.eventView.setText(currentResult.getClassName());
            } else {
                eventViewHolder.eventView.setText(R.string.NA);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(this.context).inflate(R.layout.row_past_result_search_runner, parent, false);
        return new RunnerViewHolder(v);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<VentureResult> filtered;
                // An empty query returns the original list object itself, so every result shows
                // again.
                if (charString.length() == 0) {
                    filtered = VentureResultAdapter.this.originalResults;
                } else {
                    List<VentureResult> matches = new ArrayList<>();
                    // A result matches when its first name, last name or bib number contains the query.
                    for (VentureResult element : VentureResultAdapter.this.originalResults) {
                        Locale firstNameLocale = Locale.getDefault();
                        String firstName = element.getFirstName().toLowerCase(firstNameLocale);
                        // Matching is a case-insensitive substring test using the default locale.
                        // For example, query "12" matches bib "1234" even when neither name
                        // contains it, and query "AN" matches first name "Anna".
                        if (!firstName.contains(charString.toLowerCase(Locale.getDefault()))) {
                            Locale lastNameLocale = Locale.getDefault();
                            String lastName = element.getLastName().toLowerCase(lastNameLocale);
                            if (!lastName.contains(charString.toLowerCase(Locale.getDefault()))) {
                                Locale bibNumberLocale = Locale.getDefault();
                                String bibNumber = element.getBibNumber().toLowerCase(bibNumberLocale);
                                if (!bibNumber.contains(charString.toLowerCase(Locale.getDefault()))) {
                                    continue;
                                }
                            }
                        }

                        // A result is added once even if several fields match, and the original
                        // order is kept.
                        matches.add(element);
                    }
                    filtered = matches;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is replaced and every row is redrawn, since no per-item change
                // information is computed.
                VentureResultAdapter.this.filteredResults = (List<VentureResult>) filterResults.values;
                VentureResultAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null shown list counts as zero rows rather than failing.
        return this.filteredResults != null ? this.filteredResults.size() : 0;
    }

    public VentureResultAdapter(Context mContext, List<VentureResult> mRunnersList) {
        super();
        this.context = mContext;
        this.originalResults = mRunnersList;
        this.filteredResults = mRunnersList;
    }

    /**
     * Looks up the row's views once, so binding only sets their text.
     */
    public static final class RunnerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView rankView;
        public TextView bibView;
        public TextView nationalityView;
        public TextView timeView;
        public TextView eventView;
        public CardView cardView;

        public RunnerViewHolder(View view) {
            super(view);
            View nameViewReference = view.findViewById(R.id.tv_name);
            this.nameView = (TextView) nameViewReference;
            View rankViewReference = view.findViewById(R.id.tv_rank);
            this.rankView = (TextView) rankViewReference;
            View bibViewReference = view.findViewById(R.id.tv_bib);
            this.bibView = (TextView) bibViewReference;
            View nationalityViewReference = view.findViewById(R.id.tv_nationality);
            this.nationalityView = (TextView) nationalityViewReference;
            View timeViewReference = view.findViewById(R.id.tv_time);
            this.timeView = (TextView) timeViewReference;
            View eventValueViewReference = view.findViewById(R.id.tv_event_value);
            this.eventView = (TextView) eventValueViewReference;
            View cardViewReference = view.findViewById(R.id.card_view_current_search_result);
            this.cardView = (CardView) cardViewReference;
            // Alpha 40 on the 0 to 255 scale leaves the card background about 16% opaque.
            Drawable d = this.cardView.getBackground();
            d.setAlpha(40);
        }
    }
}
