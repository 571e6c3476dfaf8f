package com.brimeria.marathon2014.common.activty_drawer;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.chatbot.api.ChatListener;
import app.drawer.PopupCallback;
import app.drawer.ui.DrawerToggleListener;
import app.news.refresh.NewsFragment;
import app.tabs.ResultsMainFragment;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.FragmentMainActivityInterface;
import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.google.android.material.navigation.NavigationView;
import com.tcs.lidingolopet.R;

/**
 * The main screen: a drawer whose menu entries open the app's screens in the content frame, under
 * a toolbar that shows the stored title of the open entry.
 */
public class MainActivityWithDrawer extends BaseActivity implements PopupCallback, ChatListener, FragmentMainActivityInterface {

    public DrawerLayout drawerLayout;
    public NavigationView rlDrawer;
    public Toolbar toolbar;
    public Fragment currentFragment;
    public int selectedMenuId;
    /** Whether the toolbar shows the main screen's own actions; the open screen decides. */
    public boolean toolbarMenuShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        rlDrawer = findViewById(R.id.nav_view);
        DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        rlDrawer.setNavigationItemSelectedListener(item -> {
            navigateToMenu(item.getItemId());
            return true;
        });
    }

    public static DrawerLayout getDrawerLayout(MainActivityWithDrawer activity) {
        return activity.drawerLayout;
    }

    public Context getContext2() {
        return this;
    }

    /** Opens the screen of a drawer menu entry. */
    public void navigateToMenu(int menuId) {
        Fragment fragment = fragmentFor(menuId);
        if (fragment != null) {
            currentFragment = fragment;
            showFragment(menuId, PrefUtils.getTitle(this, menuId), -1, String.valueOf(menuId));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private Fragment fragmentFor(int menuId) {
        switch (menuId) {
            case R.id.menu_news:
                return new NewsFragment();
            case R.id.menu_media:
                return new ResultsMainFragment();
            default:
                return null;
        }
    }

    /** Shows currentFragment as the screen of menuId. */
    public void showFragment(int menuId, String title, int position, String tag) {
        selectedMenuId = menuId;
        toolbar.setTitle(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, currentFragment, tag).commit();
        updateToolbarForMenu(menuId);
    }

    public void updateToolbarForMenu(int menuId) {
        String title = PrefUtils.getTitle(this, menuId);
        if (title != null) {
            toolbar.setTitle(title);
        }
        MenuItem item = rlDrawer.getMenu().findItem(menuId);
        if (item != null) {
            item.setChecked(true);
        }
    }

    @Override
    public void onPopupDismissed(boolean flag) {
        toolbarMenuShown = flag;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(toolbarMenuShown);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onMessageReceived(String message) {
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
