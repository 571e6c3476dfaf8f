/*
 * Immutable: all three values are fixed by the constructor and have no getters, so only the
 * converter that serializes the body reads them.
 */
package com.tcs.marathonproduct.gallery.beans;

/** Body of POST MediaGallery: which gallery, which content and in which language. */
public class MediaGalleryRequest {
    private final String mediaGalleryId;
    private final String contentType;
    private final String lang;

    public MediaGalleryRequest(String mediaGalleryId, String contentType, String lang) {
        this.mediaGalleryId = mediaGalleryId;
        this.contentType = contentType;
        this.lang = lang;
    }
}
