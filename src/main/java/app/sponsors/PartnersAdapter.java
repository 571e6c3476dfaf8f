package app.sponsors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData;

import java.util.ArrayList;

import x.t.c.i;

/**
 * Lists partners as a title and an image, and a tap on the image opens the partner link.
 */
public final class PartnersAdapter extends RecyclerView.Adapter<PartnersAdapter.PartnerViewHolder> {
    public Context context;
    public ArrayList<SponsorsPartnersListData> partners;

    public static final class PartnerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public PartnerViewHolder(View view) {
            super(view);
            i.e(view, "view");
            View findViewById = view.findViewById(R.id.tv_partner_title);
            i.d(findViewById, "view.findViewById(R.id.tv_partner_title)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_view_partner);
            i.d(findViewById2, "view.findViewById(R.id.iv_view_partner)");
            this.imageView = (ImageView) findViewById2;
        }
    }

    /**
     * Both arguments must be non-null, because the list is used directly and not copied.
     */
    public PartnersAdapter(Context context, ArrayList<SponsorsPartnersListData> partnersList) {
        i.e(context, "mContext");
        i.e(partnersList, "partnersList");
        this.context = context;
        this.partners = partnersList;
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        i.e(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_partner_list_layout, parent, false);
        i.d(itemView, "itemView");
        return new PartnerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        i.e(holder, "holder");
        ArrayList<SponsorsPartnersListData> arrayList = this.partners;
        // With a null or empty list nothing is bound. getItemCount then returns 0, so this is
        // rarely reached.
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        SponsorsPartnersListData sponsorsPartnersListData = arrayList.get(position);
        holder.titleView.setText(sponsorsPartnersListData.getTitle());
        Context context = this.context;
        // Without a context the image is not loaded and keeps whatever the recycled view last
        // showed.
        if (context != null) {
            b.c.a.i<Drawable> requestBuilder = b.c.a.c.c(context).n(sponsorsPartnersListData.getImageurl());
            b.c.a.r.d requestOptions = new b.c.a.r.d();
            // The same gallery placeholder is set twice on the request options.
            requestBuilder.a(requestOptions.n(t.i.c.a.c.b(context, R.drawable.gallery_default_image)).g(t.i.c.a.c.b(context, R.drawable.gallery_default_image)));
            requestBuilder.f(new b.c.a.r.h.c(holder.imageView));
        }
        // Only the image is clickable, not the whole row.
        holder.imageView.setOnClickListener(new PartnerClickListener(sponsorsPartnersListData, this, position, holder));
    }

    @Override
    public int getItemCount() {
        ArrayList<SponsorsPartnersListData> arrayList = this.partners;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Leaves the context null, so no image loads and no link opens, while the list starts empty.
     */
    public PartnersAdapter() {
        this.partners = new ArrayList<>();
    }
}
