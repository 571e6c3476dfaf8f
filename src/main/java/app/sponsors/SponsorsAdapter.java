/*
 * Shows a list of sponsors in a RecyclerView, where only the first row displays the section title
 * and every row shows an image loaded by Glide. Each bind attaches a new click listener to the
 * whole row container, which opens the sponsor's link through this adapter's context. The
 * no-argument constructor leaves the context null, so images are not loaded there.
 */
package app.sponsors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SponsorsAdapter extends RecyclerView.Adapter<SponsorsAdapter.SponsorViewHolder> {
    /**
     * Public so SponsorClickListener can read it when a row is tapped.
     */
    public Context context;
    public ArrayList<SponsorsPartnersListData> sponsors;

    public static final class SponsorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LinearLayout llContainer;
        public final TextView titleView;

        /**
         * Finds the title, image and container views once per inflated row; each cast fails if the
         * layout holds a different view type under that id.
         */
        public SponsorViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_sponsors_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_sponsors_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_view_sponsors);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.iv_view_sponsors)");
            this.imageView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ll_container);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.ll_container)");
            this.llContainer = (LinearLayout) findViewById3;
        }
    }

    /**
     * Both arguments are checked for null before they are stored.
     */
    public SponsorsAdapter(Context context, ArrayList<SponsorsPartnersListData> sponsorsList) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(sponsorsList, "sponsorsList");
        this.context = context;
        this.sponsors = sponsorsList;
    }

    @Override
    public SponsorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sponsors_list_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new SponsorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SponsorViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<SponsorsPartnersListData> arrayList = this.sponsors;
        // A null list binds nothing and leaves the recycled row as it was.
        if (arrayList != null) {
            SponsorsPartnersListData sponsorsPartnersListData = arrayList.get(position);
            // Only the first row shows the section title
            if (position == 0) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(sponsorsPartnersListData.getTitle());
            } else {
                // Needed because rows are recycled: with three sponsors, a view that showed row
                // 0's title and is reused for row 2 would otherwise keep that title visible.
                holder.titleView.setVisibility(View.GONE);
            }
            Context context = this.context;
            if (context != null) {
                // Loads directly into the ImageView, with the same default drawable as placeholder
                // and on error.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(sponsorsPartnersListData.getImageurl());
                RequestOptions requestOptions = new RequestOptions();
                requestBuilder.apply(requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)).error(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)));
                requestBuilder.into(holder.imageView);
            }
            // The listener goes on the container, so a tap anywhere in the row opens the link, not
            // only a tap on the image.
            holder.llContainer.setOnClickListener(new SponsorClickListener(sponsorsPartnersListData, this, position, holder));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        ArrayList<SponsorsPartnersListData> arrayList = this.sponsors;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Creates an empty list; context stays null until assigned, so binds skip image loading.
     */
    public SponsorsAdapter() {
        this.sponsors = new ArrayList<>();
    }
}
