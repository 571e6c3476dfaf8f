/*
 * Shows a list of partners in a RecyclerView, one row per record with a title and an image loaded
 * by Glide. Each bind attaches a new click listener to the row's image, and that listener opens
 * the partner's link through this adapter's context. Image loading and link opening both depend on
 * the context field: the no-argument constructor leaves it null, so images are not loaded there.
 */
package app.sponsors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PartnersAdapter extends RecyclerView.Adapter<PartnersAdapter.PartnerViewHolder> {
    /**
     * Public so the click listeners can read it.
     */
    public Context context;
    public ArrayList<SponsorsPartnersListData> partners;

    public static final class PartnerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        /**
         * Looks up the title and image views once per inflated row, so binding only sets their
         * content.
         */
        public PartnerViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_partner_title);
            // Throws if the row layout lacks the title view id.
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_partner_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_view_partner);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.iv_view_partner)");
            this.imageView = (ImageView) findViewById2;
        }
    }

    public PartnersAdapter(Context context, ArrayList<SponsorsPartnersListData> partnersList) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(partnersList, "partnersList");
        this.context = context;
        this.partners = partnersList;
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_partner_list_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new PartnerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<SponsorsPartnersListData> arrayList = this.partners;
        // Returning on an empty or null list leaves the row's old title, image and listener in
        // place.
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        // The position comes from getItemCount, so it stays within the list unless the list is
        // changed without notifying the adapter.
        SponsorsPartnersListData sponsorsPartnersListData = arrayList.get(position);
        holder.titleView.setText(sponsorsPartnersListData.getTitle());
        Context context = this.context;
        if (context != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(sponsorsPartnersListData.getImageurl());
            RequestOptions requestOptions = new RequestOptions();
            // The same default drawable serves as placeholder while loading and as the image when
            // loading fails.
            requestBuilder.apply(requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)).error(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)));
            requestBuilder.into(new DrawableImageViewTarget(holder.imageView));
        }
        // A new listener on every bind makes a recycled row open the link of its current partner
        // rather than the one it showed before.
        holder.imageView.setOnClickListener(new PartnerClickListener(sponsorsPartnersListData, this, position, holder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        ArrayList<SponsorsPartnersListData> arrayList = this.partners;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Creates an empty list but leaves context null.
     */
    public PartnersAdapter() {
        this.partners = new ArrayList<>();
    }
}
