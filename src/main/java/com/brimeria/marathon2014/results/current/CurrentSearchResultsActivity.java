/*
 * Shows the search text, puts the ViewFlipper on its loading child and asks
 * CurrentResultsPresenterImpl to search. The presenter answers through the CurrentResultsView
 * callbacks, which only switch the flipper's child and fill the adapter. onSearchResult shows the
 * list when runners came back. Every error path (an empty result, showResultsError, showToast,
 * onMessage) writes tvMessage and shows the message child, and onReset returns to loading.
 */
package com.brimeria.marathon2014.results.current;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.marathon.core.common.util.AppConfig;
import app.results.adapters.SearchResultAdapter;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.Result;

import java.util.List;

import product.results.current.presenter.CurrentResultsPresenterImpl;
import product.results.current.view.CurrentResultsView;

/**
 * The runners whose name or bib matches the text searched on the current-results screen; a row
 * opens the runner's details.
 */
public class CurrentSearchResultsActivity extends BaseActivity implements CurrentResultsView {

    public ViewFlipper viewFlipper;
    public TextView tvMessage;
    public SearchResultAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_search_results);
        // The same extra is displayed and sent as the search text, so a missing extra gives an
        // empty label and a null search text.
        String searchText = getIntent().getStringExtra("current_results_search_text_key");
        ((TextView) findViewById(R.id.tv_search_text)).setText(searchText);
        viewFlipper = findViewById(R.id.view_flipper_search_results);
        tvMessage = findViewById(R.id.tv_error_message_inner);
        RecyclerView rvResults = findViewById(R.id.rv_search_results);
        rvResults.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this);
        rvResults.setAdapter(adapter);
        // Children: 0 the list, 1 loading, 2 the message.
        viewFlipper.setDisplayedChild(1);
        // The request carries the app name, the search text, null in its third place and the
        // language stored under AppConfig.LANGUAGE_PREF_KEY; the presenter is not kept in a field.
        new CurrentResultsPresenterImpl(this).searchCurrentResults(new CurrentSearchResultRequest(AppConfig.appName,
                searchText, null, PrefUtils.getString(this, AppConfig.LANGUAGE_PREF_KEY)));
    }

    @Override
    public void onSearchResult(CurrentSearchResultMain searchResult) {
        // A null list and an empty one are treated alike: the no-runners message replaces the
        // list, and the adapter keeps whatever rows it had.
        if (searchResult.getResult() == null || searchResult.getResult().isEmpty()) {
            showResultsError(getString(R.string.result_no_runners_found));
        } else {
            // The adapter's list is replaced as a whole and fully redrawn before the list child is
            // shown.
            adapter.results = searchResult.getResult();
            adapter.notifyDataSetChanged();
            showContent();
        }
    }

    @Override
    public void showContent() {
        viewFlipper.setDisplayedChild(0);
    }

    @Override
    public void showResultsError(String error) {
        tvMessage.setText(error);
        viewFlipper.setDisplayedChild(2);
    }

    @Override
    public void showToast(String message) {
        // A null message falls back to the no-data text; the toast reads tvMessage after it has
        // been set, so the toast and the message child always show the same text.
        showResultsError(message != null ? message : getString(R.string.error_no_data_available));
        Toast.makeText(this, tvMessage.getText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCurrentResults(List<Result> currentResults) {
        // This screen shows search hits only.
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onMessage(String message) {
        showResultsError(message);
    }

    @Override
    public void onReset() {
        // Back to the loading child, index 1.
        viewFlipper.setDisplayedChild(1);
    }
}
