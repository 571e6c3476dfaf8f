/*
 * Model contract for requesting one media gallery by id, type and language.
 */
package gallery.model;

import com.tcs.marathonproduct.base.MvpPresenter;

public interface GalleryModelContract extends MvpPresenter {
    void fetchGallery(String mediaGalleryId, String contentType, String language);
}
