/*
 * Nothing sets the two lists here; the getters return the lists themselves, not copies, and return
 * null until the object is filled.
 */
package com.tcs.marathonproduct.sponsors.beans;

import java.util.ArrayList;

/** The backend's sponsors answer: the sponsors, then the partners. */
public final class PartnersDataMainList {
    private ArrayList<SponsorsPartnersListData> sponsorList;
    private ArrayList<SponsorsPartnersListData> partnerList;

    public ArrayList<SponsorsPartnersListData> getSponsorList() {
        return sponsorList;
    }

    public ArrayList<SponsorsPartnersListData> getPartnerList() {
        return partnerList;
    }
}
