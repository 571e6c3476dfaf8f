/*
 * Holds three strings and can be passed between Android components as a Parcelable. writeToParcel
 * writes title, imageurl and link in that order. The private Parcel constructor reads them back in
 * the same order, and CREATOR uses it to rebuild instances.
 */
package com.tcs.marathonproduct.sponsors.beans;

import android.os.Parcel;
import android.os.Parcelable;

/** One sponsor or partner: its title, logo and web link. */
public final class SponsorsPartnersListData implements Parcelable {
    private String title;
    private String imageurl;
    private String link;

    public SponsorsPartnersListData() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; adding a field means changing both
     * methods.
     */
    private SponsorsPartnersListData(Parcel in) {
        title = in.readString();
        imageurl = in.readString();
        link = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageurl);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }

    public static final Creator<SponsorsPartnersListData> CREATOR = new Creator<SponsorsPartnersListData>() {
        @Override
        public SponsorsPartnersListData createFromParcel(Parcel in) {
            return new SponsorsPartnersListData(in);
        }

        @Override
        public SponsorsPartnersListData[] newArray(int size) {
            return new SponsorsPartnersListData[size];
        }
    };
}
