/*
 * Reads a list of Images from the "galleryImages" entry of the "galleryBundle" extra, gives it to
 * a FullscreenImageAdapter on the ViewPager and opens at the page given by "imagePosition".
 */
package com.brimeria.marathon2014.tracking_photos;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.gallery.fullscreen.FullscreenImageAdapter;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_photo.beans.Images;

import java.util.ArrayList;

/** The photos of a bib full screen, one per page, from the tapped one on; each can be pinched and dragged. */
public class TrackingPhotoFullScreenActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_fullscreen);
        viewPager = findViewById(R.id.vp_gallery_fullscreen);
        Bundle bundle = getIntent().getBundleExtra("galleryBundle");
        // A missing bundle passes null to the adapter. The cast from Serializable is unchecked,
        // hence the suppression.
        ArrayList<Images> images = bundle == null ? null : (ArrayList<Images>) bundle.getSerializable("galleryImages");
        viewPager.setAdapter(new FullscreenImageAdapter(images, this));
        // Negative positions are raised to 0, so -1 opens the first page; positions past the end
        // are left to ViewPager.
        viewPager.setCurrentItem(Math.max(getIntent().getIntExtra("imagePosition", 0), 0));
    }
}
