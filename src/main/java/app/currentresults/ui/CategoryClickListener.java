/*
 * Reacts to a tap on a category row by asking the fragment it holds to reload current results for
 * that category's id, then scrolling the fragment's category list to the tapped position. It keeps
 * no state of its own beyond the three constructor values. The fragment's category RecyclerView
 * must already be assigned when a tap arrives.
 */
package app.currentresults.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.results.adapters.CategoryListAdapter;

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles taps in the category list: loads results for the tapped category and keeps the event id
 * and api name fixed at construction.
 */
public final class CategoryClickListener implements CategoryListAdapter.OnCategoryClickListener {
    public final CurrentResultsFragment fragment;
    public final String eventId;
    public final String apiName;

    public CategoryClickListener(CurrentResultsFragment fragment, String eventId, String apiName) {
        this.fragment = fragment;
        this.eventId = eventId;
        this.apiName = apiName;
    }

    @Override
    public void onCategorySelected(CategoryDetail categoryDetail, int position) {
        Intrinsics.checkNotNullParameter(categoryDetail, "categoryDetail");
        this.fragment.loadCurrentResults(categoryDetail.getId(), this.eventId, this.apiName);
        // The load is requested before this view is read, so if the view is still unassigned the
        // results request has already started when the exception below is thrown.
        RecyclerView recyclerView = this.fragment.rvCurrentResultsEventCategories;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        } else {
            // The helper throws, so the following throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("rvCurrentResultsEventCategories");
            throw null;
        }
    }
}
