/*
 * Sets the layout's toolbar as the action bar, gives it the SOS heading and an up arrow, and
 * places a SosContactsFragment into rl_frag_container, which supplies all the content. Tapping up
 * finishes the activity instead of navigating to a parent.
 */
package com.brimeria.marathon2014.sos.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.sos.SosContactsFragment;
import app.util.ViewUtils;

import com.brimeria.marathon2014.common.FragmentMainActivityInterface;
import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;

/** The SOS screen, opened from the toolbar icon of several screens: it hosts SosContactsFragment. */
public class SOSMainActivity extends BaseActivity implements FragmentMainActivityInterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the title and up arrow are then skipped.
        if (actionBar != null) {
            ViewUtils.INSTANCE.setActionBarTitle(this, getString(R.string.heading_sos), actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation: after a recreation the fragment manager restores the existing
        // fragment, and replacing it would throw its restored state away. commitNow runs the
        // transaction at once, so the fragment is attached before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_frag_container, new SosContactsFragment()).commitNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
