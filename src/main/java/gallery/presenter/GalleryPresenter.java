/*
 * Connects a GalleryView to a GalleryModel built in the constructor with this presenter as its
 * callback. fetchGallery hands the request to the model. Results come back through
 * onGalleryResponse or showError and reach the view as images or a message. The view is held
 * strongly, and every access goes through getView.
 */
package gallery.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.gallery.beans.MediaGalleryResponse;
import com.tcs.marathonproduct.gallery.model.GalleryModel;
import gallery.model.GalleryModelContract;
import gallery.view.GalleryView;

import java.util.Objects;

public final class GalleryPresenter implements GalleryCallback {


    public GalleryModelContract model;


    public final GalleryView view;

    public GalleryPresenter(GalleryView view) {
        this.view = view;

        model = new GalleryModel(this);
    }

    @Override
    public void fetchGallery(String mediaGalleryId,
                             String contentType,
                             String language) {
        // A null gallery id drops the request; contentType and language pass on even when null.
        if (mediaGalleryId != null && model != null) {
            model.fetchGallery(mediaGalleryId, contentType, language);
        }
    }

    @Override
    public void showError(String error) {
        // A null error is replaced by the no-data string, or by null when no Context or Resources
        // are available.
        if (error != null) {
            getView().onMessage(error);
        } else {
            GalleryView galleryView = getView();
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            galleryView.onMessage(resources != null ? resources.getString(R.string.error_no_data_available) : null);

        }

    }

    @Override
    public void onGalleryResponse(MediaGalleryResponse mediaGalleryResponse) {

        // Only a non-empty list hides progress and shows images; a null or empty list gets the
        // no-data message.
        if (mediaGalleryResponse.getImageList() != null && !mediaGalleryResponse.getImageList().isEmpty()) {
            getView().hideProgress();
            getView().showImages(mediaGalleryResponse.getImageList());
        } else {
            GalleryView galleryView = getView();
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            galleryView.onMessage(resources != null
                    ? resources.getString(R.string.error_no_data_available)
                    : null);
        }

    }

    @Override
    public Context getContext() {
        return getView().getContext();
    }

    public final GalleryView getView() {
        // Throws NullPointerException with "View unavailable" instead of returning null, so
        // callers skip null checks; getContext throws the same way.
        Objects.requireNonNull(view, "View unavailable");
        return view;
    }
}
