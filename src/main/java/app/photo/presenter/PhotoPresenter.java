/*
 * Declares the photo contract: one call starts a photo request, and two callbacks deliver either a
 * loaded photo response or an inactive-service message.
 */
package app.photo.presenter;

import com.tcs.marathonproduct.base.MvpDataView;

import com.tcs.marathonproduct.tracking_photo.beans.MediaPhotoResponse;

public interface PhotoPresenter extends MvpDataView {
    void requestPhotos(String serviceType, String language, String bibNumber, String eventCode);

    void showServiceNotActivated(String message);

    void onPhotosLoaded(MediaPhotoResponse mediaGalleryResponse);
}
