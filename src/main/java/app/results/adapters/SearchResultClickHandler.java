/*
 * Opens the runner details screen for the tapped search result, passing the result as an intent
 * extra under the key CURRENT_RESULT_SINGLE_RUNNER, which the receiving screen must read with the
 * same key. The activity is started from the adapter's stored context.
 */
package app.results.adapters;

import android.content.Intent;
import android.view.View;

import com.brimeria.marathon2014.results.current.CurrentSearchResultRunnerDetailsActivity;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResult;

public final class SearchResultClickHandler implements View.OnClickListener {
    public final CurrentSearchResult result;
    public final SearchResultAdapter adapter;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, CurrentSearchResultRunnerDetailsActivity.class);
        intent.putExtra("CURRENT_RESULT_SINGLE_RUNNER", result);
        adapter.context.startActivity(intent);
    }

    public SearchResultClickHandler(CurrentSearchResult result, SearchResultAdapter adapter, SearchResultAdapter.SearchResultViewHolder holder) {
        this.result = result;
        this.adapter = adapter;
    }
}
