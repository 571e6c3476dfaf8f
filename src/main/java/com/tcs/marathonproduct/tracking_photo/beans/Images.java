/*
 * Serializable, with one read-only field that stays null until it is set from outside.
 */
package com.tcs.marathonproduct.tracking_photo.beans;

import java.io.Serializable;

/** One photo of a bib. */
public class Images implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
