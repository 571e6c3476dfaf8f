/*
 * Read-only charity entry: getters for its two fields, with no setters or constructor to fill
 * them.
 */
package com.tcs.marathonproduct.charity_mumbai.beans;

/** One charity the race collects for: its name and donation page. */
public final class NgoList {
    private String ngoname;
    private String link;

    public String getNgoname() {
        return ngoname;
    }

    public String getLink() {
        return link;
    }
}
