/*
 * Gallery screen contract that adds showing a list of images to MvpView.
 */
package gallery.view;

import com.tcs.marathonproduct.base.MvpView;

import com.tcs.marathonproduct.gallery.beans.Images;

import java.util.ArrayList;

public interface GalleryView extends MvpView {
    void showImages(ArrayList<Images> imgList);
}
