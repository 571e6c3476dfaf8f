/*
 * View contract adding one call that receives the list of photo images to display.
 */
package app.photo.view;

import com.tcs.marathonproduct.base.MvpView;

import com.tcs.marathonproduct.tracking_photo.beans.Images;

import java.util.ArrayList;

public interface PhotoView extends MvpView {

    void showPhotos(ArrayList<Images> images);
}
