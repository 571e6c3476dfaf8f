/*
 * The activity owns the drawer, the toolbar and the one content frame that every entry replaces.
 * Entries reach navigateToMenu from a drawer tap, an intent with "menu_id" or a chat bot reply,
 * and fragmentFor either builds the entry's fragment or starts a separate activity and returns
 * null. showFragment then swaps the frame, sets the title and SOS action, and updateToolbarForMenu
 * checks the entry. The start-up popups depend on stored remote configuration, so showPopups runs
 * at creation and again from showTimer, and a flag limits them to once per instance.
 */
package com.brimeria.marathon2014.common.activty_drawer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.base.FunFactDialogFragment;
import app.chatbot.api.ChatListener;
import app.dalsator.search.DalsaTorFragment;
import app.chatbot.ui.ChatBotFragment;
import app.drawer.PopupCallback;
import app.drawer.ui.DrawerToggleListener;
import app.drawer.ui.PlayStoreClickListener;
import app.drawer.ui.UpdateLaterClickListener;
import app.landing.LandingFragment;
import app.about.AboutFragment;
import app.charity.listener.CharityFragment;
import app.pages.PagesFragment;
import app.pdf.PdfFragment;
import app.social.SocialFragment;
import app.sponsors.ui.SponsorsMainFragment;
import app.results.ResultsMainFragment;
import app.drawer.ui.DynamicLinkListener;
import app.drawer.ui.FailureIgnoringListener;
import app.tracking.ui.TrackingFragment;
import app.video.RaceHighlightFragment;
import app.news.refresh.NewsFragment;
import app.settings.SettingsFragment;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.FragmentMainActivityInterface;
import com.brimeria.marathon2014.cms_pages.CMSPageActivity;
import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity;
import com.brimeria.marathon2014.race_ready.watchlive.activity.WatchLiveActivity;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Data;
import com.tcs.lidingolopet.R;

import java.util.Locale;
import java.util.Random;

/**
 * The main screen: a drawer whose menu entries open the app's screens in the content frame, under
 * a toolbar that shows the stored title of the open entry.
 */
public class MainActivityWithDrawer extends BaseActivity implements PopupCallback, ChatListener, FragmentMainActivityInterface {

    public DrawerLayout drawerLayout;
    public NavigationView rlDrawer;
    public Toolbar toolbar;
    /**
     * The fragment that showFragment puts in the frame; navigateToMenu sets it just before.
     */
    public Fragment currentFragment;
    /**
     * The entry last shown; a chat reply that finds no entry sets it to 0.
     */
    public int selectedMenuId;
    /** The toolbar's SOS action; the open screen decides whether it shows. */
    public View ivToolbarGif;
    /** The home page, shown until a menu entry is opened. */
    public LandingFragment landingFragment;
    /**
     * Set once showPopups has found configuration; not saved, so a recreated activity checks
     * again.
     */
    private boolean popupsChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first run goes through the onboarding, which comes back here when it is done.
        if (!PrefUtils.getBoolean(this, "FIRST_LAUNCH_DONE_2021")) {
            startActivity(new Intent(this, LandingSelectionActivity.class));
            // Finishing and returning before setContentView means none of the fields below are set
            // in this instance.
            finish();
            return;
        }
        setContentView(R.layout.activity_main_drawer);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif);
        ivToolbarGif.setOnClickListener(view -> startActivity(new Intent(this, SOSMainActivity.class)));
        drawerLayout = findViewById(R.id.drawer_layout);
        rlDrawer = findViewById(R.id.nav_view);
        DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Returning true shows the tapped item as the selected one.
        rlDrawer.setNavigationItemSelectedListener(item -> {
            navigateToMenu(item.getItemId());
            return true;
        });
        landingFragment = new LandingFragment();
        // commitNow runs the transaction before onCreate goes on, instead of queuing it as commit
        // does.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, landingFragment).commitNow();
        // Runs now for configuration stored by an earlier launch; showTimer calls it again when
        // fresh data arrives.
        showPopups();
        // A runner link in the launch intent opens tracking for that runner
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new DynamicLinkListener(this))
                .addOnFailureListener(this, FailureIgnoringListener.instance);
    }

    /** A screen of its own that sends the user back here to a menu (extra "menu_id") has it opened. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra the intent changes nothing on screen.
        if (intent.hasExtra("menu_id")) {
            navigateToMenu(intent.getIntExtra("menu_id", 0));
        }
    }

    /** The race time and configuration have arrived: the countdown starts from the server's time. */
    @Override
    public void showTimer(String data) {
        // Posted to the UI thread because the timer's views and the dialogs must be touched there;
        // runOnUiThread runs at once when already on it.
        runOnUiThread(() -> {
            // The timer is skipped while the home page or its timer is not set; the popups are
            // still checked.
            if (landingFragment != null && landingFragment.timer != null) {
                landingFragment.timer.showTimer(data);
            }
            showPopups();
        });
    }

    /**
     * Once per screen, as soon as the remote configuration holds them: a fun fact while fun facts
     * are on, and the update offer while it has not been shown.
     */
    private void showPopups() {
        // No dialogs on an activity that is finishing.
        if (popupsChecked || isFinishing()) {
            return;
        }
        String funFacts = PrefUtils.getString(this, "FunFactNew");
        String version = PrefUtils.getString(this, "android_versionNew");
        // Neither key stored yet: the flag stays false so a later call from showTimer can try
        // again.
        if (funFacts == null && version == null) {
            return;
        }
        // Set as soon as either key is present, even if no popup ends up being shown.
        popupsChecked = true;
        if (funFacts != null && PrefUtils.getBoolean(this, "fun-fact-on-off")) {
            // The stored value is a JSON array of fun facts; an empty array shows nothing.
            Data[] facts = new Gson().fromJson(funFacts, Data[].class);
            if (facts.length > 0) {
                // A random index from 0 to length - 1 picks one fact, e.g. 0 to 4 for five facts;
                // it is handed over in FunFactDialogFragment's static field before the dialog
                // shows.
                FunFactDialogFragment.funFact = facts[new Random().nextInt(facts.length)];
                new FunFactDialogFragment().show(getSupportFragmentManager(), "fun_fact");
            }
        }
        // Offered only when the stored version is newer and the offer is not yet marked as shown;
        // that mark is not set in this method.
        if (isUpdateOffered(version) && !PrefUtils.getBoolean(this, "update_available_popup_shown")) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(this, R.layout.dialog_update_available, null);
            view.findViewById(R.id.tv_update).setOnClickListener(new PlayStoreClickListener(this, dialog, "0"));
            view.findViewById(R.id.tv_later).setOnClickListener(new UpdateLaterClickListener(this, dialog));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /** Whether the remote configuration offers a newer version than the installed one. */
    private boolean isUpdateOffered(String version) {
        try {
            // The remote value must be a whole number to compare with the installed versionCode:
            // "42" against versionCode 41 offers the update, while "4.2" fails to parse and offers
            // nothing.
            return version != null && Long.parseLong(version) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any parse or package lookup failure counts as no update.
            return false;
        }
    }

    public static DrawerLayout getDrawerLayout(MainActivityWithDrawer activity) {
        return activity.drawerLayout;
    }

    /** Opens the screen of a drawer menu entry. */
    public void navigateToMenu(int menuId) {
        // The participate entry opens CMSPageActivity; fragmentFor has no case for it, so the
        // frame keeps its screen and the drawer still closes.
        if (menuId == R.id.menu_participate) {
            startActivity(new Intent(this, CMSPageActivity.class));
        }
        // A null result, also from entries that start an activity of their own, leaves the frame
        // and toolbar as they are.
        Fragment fragment = fragmentFor(menuId);
        if (fragment != null) {
            currentFragment = fragment;
            String title = PrefUtils.getTitle(this, menuId);
            MenuItem item = rlDrawer.getMenu().findItem(menuId);
            // A stored title comes first, then the drawer item's own title, else null; the tag is
            // the menu id as text, so id 2131 is tagged "2131".
            showFragment(menuId, title == null && item != null ? item.getTitle().toString() : title, -1, String.valueOf(menuId));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private Fragment fragmentFor(int menuId) {
        // Each call builds a new fragment, so reopening an entry starts that screen afresh.
        switch (menuId) {
            case R.id.menu_about:
                return new AboutFragment();
            case R.id.menu_sponsors:
            // Both sponsor entries open the same screen.
            case R.id.menu_vertical_sponsors:
                return new SponsorsMainFragment();
            case R.id.menu_social:
                return new SocialFragment();
            case R.id.menu_donate:
                return new CharityFragment();
            case R.id.menu_my_page:
                return new PagesFragment();
            case R.id.menu_documents:
                PdfFragment documents = new PdfFragment();
                Bundle arguments = new Bundle();
                // The key is "race_rules_urlNew", the same "New" suffix as the other remote values
                // read here; a missing value is passed on as null.
                arguments.putString("URL_KEY", PrefUtils.getString(this, "race_rules_url" + "New"));
                documents.setArguments(arguments);
                return documents;
            case R.id.menu_result:
                return new ResultsMainFragment();
            case R.id.menu_past_results:
                return new DalsaTorFragment();
            case R.id.menu_chatbot:
                return new ChatBotFragment();
            case R.id.menu_race_ambassadors:
                return new TrackingFragment();
            case R.id.menu_map:
                // The runners map is a screen of its own
                startActivity(new Intent(this, OnMapTrackingActivity.class));
                return null;
            case R.id.menu_news:
                return new NewsFragment();
            case R.id.menu_media:
                return new app.tabs.MediaMainFragment();
            case R.id.menu_race_highlights:
                return new RaceHighlightFragment();
            case R.id.menu_live_broadcast:
                // Fully qualified because two classes named LiveBroadcastFragment, from different
                // packages, are both opened here.
                return new app.broadcast.LiveBroadcastFragment();
            case R.id.menu_live_video:
                return new app.live.broadcast.LiveBroadcastFragment();
            case R.id.menu_watch_live:
                // The live stream plays full screen in a screen of its own
                startActivity(new Intent(this, WatchLiveActivity.class));
                return null;
            case R.id.menu_settings:
                return new SettingsFragment();
            case R.id.menu_race_day_checklist:
                // The checklist is a screen of its own; its back leads to a fresh main screen.
                startActivity(new Intent(this, CheckListMainActivity.class));
                return null;
            default:
                return null;
        }
    }

    /** Shows currentFragment as the screen of menuId. */
    public void showFragment(int menuId, String title, int position, String tag) {
        selectedMenuId = menuId;
        // updateToolbarForMenu sets the title again when a stored one exists, so this value stays
        // only when there is none.
        toolbar.setTitle(title);
        // Every screen change shows the SOS action again; a screen that hides it does so later
        // through onPopupDismissed.
        onPopupDismissed(true);
        // commit is queued, unlike commitNow in onCreate, so the new fragment starts after this
        // method returns; the tag is the menu id as text.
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
            // Marks the entry in the drawer also when it was opened by intent or chat rather than
            // by a tap.
            item.setChecked(true);
        }
    }

    /** A screen tells whether the SOS action shows (past results hide it while their year menu shows). */
    @Override
    public void onPopupDismissed(boolean flag) {
        // true shows the action; false removes it from the layout, so the toolbar closes the gap.
        ivToolbarGif.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * A chat bot reply that acts here: "Closing the app" closes it; "Opening …" and "Adding …" open
     * the drawer entry whose title the reply names, or else the home page.
     */
    @Override
    public void onMessageReceived(String message) {
        // Case-sensitive and at the start only, unlike the title match below.
        if (message.startsWith("Closing the app")) {
            // finishAffinity closes this activity and those below it in the same task.
            finishAffinity();
            return;
        }
        // Both sides are lowercased, so "Opening the News" matches an entry titled "News"; only
        // the menu's top-level items are searched, and the first match in menu order wins.
        String text = message.toLowerCase(Locale.getDefault());
        Menu menu = rlDrawer.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null && text.contains(item.getTitle().toString().toLowerCase(Locale.getDefault()))) {
                navigateToMenu(item.getItemId());
                return;
            }
        }
        // No title matched: the check mark is cleared and a fresh home page replaces the frame.
        MenuItem checked = rlDrawer.getCheckedItem();
        if (checked != null) {
            checked.setChecked(false);
        }
        // 0 stands for no entry selected.
        selectedMenuId = 0;
        toolbar.setTitle(R.string.app_name);
        // A new instance, so the landingFragment field that showTimer uses points at the one on
        // screen.
        landingFragment = new LandingFragment();
        currentFragment = landingFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, landingFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does back leave as usual.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
