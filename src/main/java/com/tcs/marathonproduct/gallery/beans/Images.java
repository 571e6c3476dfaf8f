/*
 * Two read-only image paths; being Serializable lets lists of it be put into a Bundle or intent
 * extra.
 */
package com.tcs.marathonproduct.gallery.beans;

import java.io.Serializable;

/** One gallery image: its thumbnail and its full-size picture. */
public class Images implements Serializable {
    private String iconPath;
    private String imagePath;

    public String getIconPath() {
        return iconPath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
