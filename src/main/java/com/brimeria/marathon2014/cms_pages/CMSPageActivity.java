/*
 * Hosts the disclaimer under a toolbar. onCreate shows the toolbar GIF button, sets up the title
 * in one of two styles and tints the toolbar's buttons. It then places a DisclaimerFragment,
 * tagged with the module "disclaimer", in the fragment container. The GIF opens SOSMainActivity,
 * while the up arrow and back button both close the screen.
 */
package com.brimeria.marathon2014.cms_pages;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.drawer.DisclaimerFragment;
import app.util.ViewUtils;
import app.marathon.core.common.util.AppConfig;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class CMSPageActivity extends BaseActivity implements View.OnClickListener {
    public ImageView ivToolbarGif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_page);
        View gifView = findViewById(R.id.iv_toolbar_gif);
        Intrinsics.checkNotNullExpressionValue(gifView, "findViewById(R.id.iv_toolbar_gif)");
        ImageView imageView = (ImageView) gifView;

        // The view is checked both by the findViewById assertion and again here, so a missing GIF
        // view fails during creation.
        this.ivToolbarGif = imageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivToolbarGif");
            throw null;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageView toolbarGif = this.ivToolbarGif;
        if (toolbarGif == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivToolbarGif");
            throw null;
        }
        // This activity is the GIF's click listener, and onClick tells it apart by its id.
        toolbarGif.setOnClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.cl_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        String string = getResources().getString(R.string.heading_participate);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.heading_participate)");
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // Each check throws at once if the title, context or toolbar is null, before any title is
        // set.
        Intrinsics.checkNotNullParameter(string, "title");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");

        // When there is no action bar, no title or up arrow is set, but tinting and the fragment
        // still happen.
        if (actionBar != null) {
            // The default style writes the title to the action bar and colours the toolbar. The
            // other writes it into cl_toolbar, and is skipped when that layout is absent.
            if (AppConfig.useDefaultToolbar) {
                ViewUtils.setActionBarTitle(this, string, actionBar);
                toolbar.setBackgroundResource(R.color.common_toolbar_background);
            } else {

                if (constraintLayout != null) {
                    ViewUtils.setToolbarTitle(this, string, actionBar, constraintLayout, true);
                }
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs after the up arrow is enabled, so that navigation button is among the ImageButton
        // children and is tinted with the hamburger colour.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.common_hamburger), PorterDuff.Mode.SRC_ATOP);
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ImageButton) {
                ((ImageButton) childAt).setColorFilter(porterDuffColorFilter);
            }
        }
        // The fragment reads this module name from its arguments to know which content to show.
        String moduleName = "disclaimer";

        DisclaimerFragment disclaimerFragment = new DisclaimerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Module", moduleName);
        disclaimerFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes whatever is already in rl_frag_container; commit schedules the change
        // rather than running it at once.
        transaction.replace(R.id.rl_frag_container, disclaimerFragment);
        transaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow finishes the activity, yet the item is still passed to the superclass and
        // its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen without calling the superclass.
        finish();
    }
    // Called when a view has been clicked.
    @Override
    public void onClick(View view) {
        // A null view leaves the id null, so nothing is started.
        Integer integer = null;
        if (view != null) {
            integer = view.getId();
        }
        // Only the toolbar GIF opens SOSMainActivity; this screen stays on the back stack beneath
        // it.
        if (integer != null && integer.intValue() == R.id.iv_toolbar_gif) {
         Intent intent = new Intent(this, SOSMainActivity.class);
         this.startActivity(intent);
        }

    }
}
