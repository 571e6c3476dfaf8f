/*
 * Everything happens once in onCreate: the image list and start position come from the launching
 * intent and go straight to ImagePagerAdapter and the pager.
 */
package com.brimeria.marathon2014.gallery;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.gallery.adapter.ImagePagerAdapter;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.gallery.beans.Images;

import java.util.ArrayList;

/** The gallery's images full screen, one per page, from the tapped one on; each can be pinched and dragged. */
public class GalleryFullScreenActivity extends BaseActivity {

    public ViewPager viewPager;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_fullscreen);
        viewPager = findViewById(R.id.vp_gallery_fullscreen);
        Bundle bundle = getIntent().getBundleExtra("galleryBundle");
        // A missing bundle hands the adapter null instead of a list; the cast is unchecked, hence
        // the suppressed warning.
        ArrayList<Images> images = bundle == null ? null : (ArrayList<Images>) bundle.getSerializable("galleryImages");
        viewPager.setAdapter(new ImagePagerAdapter(images, this));
        // A negative position is raised to 0; a position past the end is clamped by ViewPager
        // itself.
        viewPager.setCurrentItem(Math.max(getIntent().getIntExtra("imagePosition", 0), 0));
    }
}
