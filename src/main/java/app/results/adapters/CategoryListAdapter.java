/*
 * Shows a horizontal row of category names, styling the one at selectedPosition with the selected
 * color and bold font and all others with the regular ones. Each bind attaches a
 * CategoryClickHandler, which updates selectedPosition, requests rebinds of the old and new rows,
 * and forwards the pick to OnCategoryClickListener. The list and context come from the constructor
 * and are read on every create and bind.
 */
package app.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Horizontal Scroll Category adapter
 */
public final class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, as with the no-argument constructor; the click handler checks it before
     * calling.
     */
    public final OnCategoryClickListener listener;
    public List<CategoryDetail> categories;
    public Context context;
    /**
     * Starts at 0, so the first category is highlighted before any tap; CategoryClickHandler
     * writes it on each tap.
     */
    public int selectedPosition;

    public CategoryListAdapter() {
        super();
        categories = new ArrayList<>();
        listener = null;
    }

    public CategoryListAdapter(Context mContext, List<CategoryDetail> mCategoriesList, OnCategoryClickListener listener) {
        super();
        this.context = mContext;
        this.categories = mCategoriesList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_currentresults_categories_horizontal_scroll_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder mHolder = (CategoryViewHolder) holder;
        CategoryDetail model = categories != null ? categories.get(position) : null;
        if (model != null) {
            mHolder.nameView.setText(model.getName());

            // Both branches set color and font, so a recycled view never keeps the previous row's
            // styling.
            if (position == selectedPosition) {
                mHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.tracking_category_list_selected_text));
                mHolder.nameView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
            } else {
                mHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.tracking_category_list_text));
                mHolder.nameView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular));
            }

            // A new handler is created on each bind, tying the click to this row's current model
            // and holder.
            mHolder.nameView.setOnClickListener(new CategoryClickHandler(model, this, mHolder, position));

            /**
             * Hide Separator for last item
             */
            if (categories != null) {
                // With 4 categories, rows 0 to 2 show a separator and row 3 hides it.
                if (position < categories.size() - 1) {
                    mHolder.separatorView.setVisibility(View.VISIBLE);
                } else {
                    mHolder.separatorView.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(CategoryDetail category, int position);
    }

    /**
     * Looks up the name text and the separator once per inflated view; a missing id makes the
     * Kotlin null check throw.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View separatorView;

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_currentresults_horizontalscroll_category_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.t…ntalscroll_category_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.view_separator);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.view_separator)");
            this.separatorView = findViewById2;
        }
    }
}
