/*
 * serviceActivated starts as true, so a freshly built instance counts as active with a null list
 * and a null message, which is how PhotoModel builds empty answers.
 */
package com.tcs.marathonproduct.tracking_photo.beans;

import java.util.ArrayList;

/** The photos of a bib, or, when the photo service is not active for the event, its message. */
public class MediaPhotoResponse {
    private ArrayList<Images> list;
    private boolean serviceActivated = true;
    private String message;

    public ArrayList<Images> getList() {
        return list;
    }

    public boolean isServiceActivated() {
        return serviceActivated;
    }

    public String getMessage() {
        return message;
    }
}
