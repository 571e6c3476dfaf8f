/*
 * Sits between a PhotoView and a PhotoModel: requestPhotos forwards its four values to the model
 * built in the constructor, and onPhotosLoaded routes a response back to the view. A non-empty
 * photo list hides progress and goes to showPhotos, while a null or empty list instead sends the
 * localized no-data text through onMessage. getContext reads through getView, so both throw once
 * the view is null.
 */
package app.photo.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.marathonproduct.base.MvpView;
import app.bib.presenter.BibServicePresenter;
import app.photo.view.PhotoView;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_photo.beans.MediaPhotoResponse;
import com.tcs.marathonproduct.tracking_photo.model.PhotoModel;

import java.util.Objects;

public final class PhotoPresenterImpl implements PhotoPresenter {
    public final PhotoView presenterView;
    public BibServicePresenter model;

    @Override
    public Context getContext() {
        return getView().getContext();
    }

    public PhotoPresenterImpl(PhotoView presenterView) {
        this.presenterView = presenterView;
        // The model receives this presenter, which it can use to report results back through the
        // callbacks.
        this.model = new PhotoModel(this);
    }

    public final PhotoView getView() {
        return Objects.requireNonNull(this.presenterView, "View unavailable");
    }

    @Override
    public void showServiceNotActivated(String message) {
        getView().onMessage("The service is not activated for this bib number");
    }

    @Override
    public void requestPhotos(String serviceType, String lang, String bibNumber, String event) {
        // A null serviceType or a null model drops the request without any view feedback.
        if (serviceType != null) {
            BibServicePresenter service = this.model;
            if (service != null) {
                service.requestService(serviceType, lang, bibNumber, event);
            }
        }
    }

    @Override
    public void onPhotosLoaded(MediaPhotoResponse mediaGalleryResponse) {
        String str;
        Resources resources;
        if (mediaGalleryResponse.getList() == null || mediaGalleryResponse.getList().isEmpty()) {
            MvpView view = getView();
            Context context = getContext();
            // If no context or resources are reachable, onMessage is still called, with null text.
            if (context == null || (resources = context.getResources()) == null) {
                str = null;
            } else {
                str = resources.getString(R.string.error_no_data_available);
            }
            view.onMessage(str);
            return;
        }
        getView().hideProgress();
        getView().showPhotos(mediaGalleryResponse.getList());
    }
}
