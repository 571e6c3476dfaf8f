/*
 * Read-only holder of an image list and a Status, both null until deserialization fills them.
 */
package com.tcs.marathonproduct.gallery.beans;

import com.tcs.marathonproduct.common.beans.Status;

import java.util.ArrayList;

/** Answer of POST MediaGallery. */
public class MediaGalleryResponse {
    private ArrayList<Images> imageList;
    private Status status;

    public ArrayList<Images> getImageList() {
        return imageList;
    }

    public Status getStatus() {
        return status;
    }
}
