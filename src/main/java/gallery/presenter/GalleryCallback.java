/*
 * Presenter contract for the gallery: it starts a fetch and later receives either the gallery
 * response or an error text.
 */
package gallery.presenter;

import com.tcs.marathonproduct.base.MvpDataView;

import com.tcs.marathonproduct.gallery.beans.MediaGalleryResponse;

public interface GalleryCallback extends MvpDataView {

    void fetchGallery(String mediaGalleryId, String contentType, String language);

    void onGalleryResponse(MediaGalleryResponse galleryResponse);

    void showError(String error);
}
