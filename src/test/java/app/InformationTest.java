/*
 * Exercises the information screens reached from the drawer. Each is opened after onboarding, once
 * the remote configuration has reached the preferences. A tap is checked through the next intent
 * the activity started, so the assertions depend on links resolving to the base address below.
 * Screens that run as separate activities, such as the content page and the document viewer, are
 * built by hand from that intent. The document tests tell a cached copy from a fresh download by
 * the file's modification time.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sponsors.ui.SponsorsMainFragment;

import com.brimeria.marathon2014.cms_handler.PdfViewActivity;
import com.brimeria.marathon2014.cms_pages.CMSPageActivity;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.lidingolopet.R;


import org.junit.Test;
import org.robolectric.Robolectric;

/** I1–I6: about, sponsors, social, charity, the participation page and documents, from the drawer. */
public class InformationTest extends AppTestBase {

    /**
     * Base address of every link the tests expect the screens to open.
     */
    private static final String BASE = "http://127.0.0.1:8765/";

    /** Launches the app, waits for the configuration and taps a drawer entry. */
    private static MainActivityWithDrawer open(int menuId) throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        // The assertions below compare against configured values, so this waits until the
        // configuration has been stored before any screen opens.
        awaitPreference("disclaimerNew");
        // performIdentifierAction runs the menu's selection handler as a tap on the entry would,
        // without opening the drawer.
        main.rlDrawer.getMenu().performIdentifierAction(menuId, 0);
        settle(main);
        return main;
    }


    /**
     * Clicks, idles the main looper so that posted work runs, then takes the next started intent
     * off Robolectric's queue. It returns null when the tap started nothing, which the charity
     * test relies on.
     */
    private static Intent tap(MainActivityWithDrawer main, View view) {
        view.performClick();
        shadowOf(main.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheRaceAndItsLinksAndMailsFeedbackThroughTheChosenApp() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_about);
        TextView description = main.findViewById(R.id.tv_about_description);
        // The description fills in after the screen opens, so the test waits for any text before
        // comparing.
        await(() -> description.getText().length() > 0);
        assertTrue(description.getText().toString().startsWith("Världens största terränglopp"));
        assertEquals("ABOUT", main.toolbar.getTitle().toString());

        // Share starts a chooser, so the actual send intent is the one wrapped in EXTRA_INTENT;
        // its text is a fixed phrase followed by the configured store link.
        Intent share = tap(main, main.findViewById(R.id.cl_share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Följ loppet i appen: " + BASE + "pages/race.html?store=app", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(BASE + "pages/privacy.html"), tap(main, main.findViewById(R.id.tv_policy)).getData());
        assertEquals(Uri.parse(BASE + "pages/race.html"), tap(main, main.findViewById(R.id.tv_link)).getData());

        // Registers one activity that answers this mailto intent, so the feedback tap resolves to
        // a known component that the test can name.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@race.example")), mailApp);
        Intent mail = tap(main, main.findViewById(R.id.cl_feedback));
        assertEquals("mail.app.Compose", mail.getComponent().getClassName());
        assertEquals("feedback@race.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Synpunkter på appen", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sponsorsShowTheSponsorPageThenThePartnersInOrderAndOpenTheirLinks() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_sponsors);
        ViewFlipper flipper = main.findViewById(R.id.view_flipper_sponsors);
        // Waits until the flipper shows its first child, the page that holds the sponsor pager.
        await(() -> flipper.getDisplayedChild() == 0);
        ViewPager pager = main.findViewById(R.id.viewpager_sponsors);
        // Two pages: sponsors first, then partners, which setCurrentItem(1) below reaches.
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView sponsors = main.findViewById(R.id.rv_sponsors);
        assertEquals("Main sponsor", ((TextView) sponsors.getChildAt(0).findViewById(R.id.tv_sponsors_title)).getText().toString());
        assertEquals(Uri.parse(BASE + "pages/race.html"), tap(main, sponsors.getChildAt(0)).getData());

        // Switching pages and then idling lets the partner list lay out its rows; getChildAt only
        // returns rows that are laid out.
        pager.setCurrentItem(1);
        shadowOf(main.getMainLooper()).idle();
        RecyclerView partners = main.findViewById(R.id.rv_partners);
        assertEquals(3, partners.getAdapter().getItemCount());
        assertEquals("Running shoes", ((TextView) partners.getChildAt(0).findViewById(R.id.tv_partner_title)).getText().toString());
        // The partner's view button, not the row, opens the link with the partner query.
        assertEquals(Uri.parse(BASE + "pages/race.html?partner=2"),
                tap(main, partners.getChildAt(0).findViewById(R.id.iv_view_partner)).getData());

        // A second drawer entry leads to the same sponsor fragment; the check is that this entry
        // itself becomes checked.
        MenuItem vertical = main.rlDrawer.getMenu().findItem(R.id.menu_vertical_sponsors);
        main.rlDrawer.getMenu().performIdentifierAction(vertical.getItemId(), 0);
        settle(main);
        assertTrue(vertical.isChecked() && main.currentFragment instanceof SponsorsMainFragment);
    }

    @Test
    public void socialRowsOpenTheConfiguredLinks() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_social);
        // Each row opens the base page with its network named in the social query.
        assertEquals(Uri.parse(BASE + "pages/race.html?social=youtube"), tap(main, main.findViewById(R.id.rl_youtube)).getData());
        assertEquals(Uri.parse(BASE + "pages/race.html?social=instagram"), tap(main, main.findViewById(R.id.rl_instagram)).getData());
        // without the Facebook app the stored link opens in the browser
        assertEquals(Uri.parse(BASE + "pages/race.html?social=facebook"), tap(main, main.findViewById(R.id.rl_facebook)).getData());
    }

    @Test
    public void charityDropDownListsTheCharitiesAndDonateOpensTheirPage() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_donate);
        RecyclerView list = main.findViewById(R.id.rv_ngo_list);
        // Waits until the charity list has an adapter before it touches the header.
        await(() -> list.getAdapter() != null);
        View dropDown = main.findViewById(R.id.ll_dropdown_list);
        assertEquals(View.GONE, dropDown.getVisibility());
        // The header toggles the list: hidden to shown here, and back to hidden at the end of the
        // test.
        main.findViewById(R.id.ll_dropdown_header).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dropDown.getVisibility());

        // Three rows are laid out once the list shows; row 0 has a name and a link, and row 2 has
        // neither.
        assertEquals(3, list.getChildCount());
        assertEquals("Children's cancer fund", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ngo_name)).getText().toString());
        assertEquals(Uri.parse(BASE + "pages/race.html?donate=cancer"),
                tap(main, list.getChildAt(0).findViewById(R.id.btn_donate_now)).getData());
        // a charity without a name shows NA and its button opens nothing
        assertEquals("NA", ((TextView) list.getChildAt(2).findViewById(R.id.tv_ngo_name)).getText().toString());
        assertNull(tap(main, list.getChildAt(2).findViewById(R.id.btn_donate_now)));
        // nor does the first row's button once the row is reused for it
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 2);
        assertNull(tap(main, list.getChildAt(0).findViewById(R.id.btn_donate_now)));

        // No idle runs between this tap and the check, so the list collapses within the click
        // itself.
        main.findViewById(R.id.ll_dropdown_header).performClick();
        assertEquals(View.GONE, dropDown.getVisibility());
    }

    @Test
    public void participateShowsTheDisclaimerModuleAndMyPageTheConfiguredPage() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_participate);
        // Participate starts a separate activity, built here from the intent the main screen
        // started. Its disclaimer is loaded as HTML data with a base URL, not by address.
        CMSPageActivity page = Robolectric.buildActivity(CMSPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView disclaimer = page.findViewById(R.id.wv_disclaimer);
        assertTrue(shadowOf(disclaimer).getLastLoadDataWithBaseURL().data.contains("Taking part"));

        main.rlDrawer.getMenu().performIdentifierAction(R.id.menu_my_page, 0);
        settle(main);
        // My page stays in the main activity and loads the configured page address straight into
        // its web view.
        assertEquals(BASE + "pages/mypage.html", shadowOf((WebView) main.findViewById(R.id.wv_pages)).getLastLoadedUrl());
    }

    @Test
    public void theRaceRulesDownloadOnceAndThenOpenFromTheCache() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_participate);
        CMSPageActivity page = Robolectric.buildActivity(CMSPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView disclaimer = page.findViewById(R.id.wv_disclaimer);
        // Calls the page's WebViewClient as if the disclaimer linked to the rules PDF; the client
        // starts the viewer with the file name, without its extension, in fileName.
        shadowOf(disclaimer).getWebViewClient().shouldOverrideUrlLoading(disclaimer, BASE + "documents/race_rules.pdf");
        Intent document = shadowOf(page).getNextStartedActivity();
        assertEquals("race_rules", document.getStringExtra("fileName"));

        PdfViewActivity first = Robolectric.buildActivity(PdfViewActivity.class, document).setup().get();
        // Waits for the download to finish and the viewer to hold a file; the page count of 2 and
        // the hidden progress bar come only after that.
        await(() -> first.pdfView.getFile() != null);
        assertEquals(2, first.pdfView.getPageCount());
        assertEquals(View.GONE, first.progressBar.getVisibility());
        // marks the cached copy: a second download would write a new one
        assertTrue(first.pdfView.getFile().setLastModified(0));

        // A second viewer built from the same intent shows the file without any wait. The file
        // still has modification time 0, which proves the cached copy was reused.
        PdfViewActivity second = Robolectric.buildActivity(PdfViewActivity.class, document).setup().get();
        assertEquals("race_rules.pdf (1/2)", second.pdfView.getText().toString());
        assertEquals(0, second.pdfView.getFile().lastModified());
    }

    @Test
    public void aNewerConfiguredVersionDownloadsTheDocumentAgain() throws Exception {
        // The documents entry shows the PDF inside a web page; that page's data carries the
        // document address, URL-encoded, as the url parameter.
        MainActivityWithDrawer main = open(R.id.menu_documents);
        WebView viewer = main.findViewById(R.id.webview_map);
        assertTrue(shadowOf(viewer).getLastLoadDataWithBaseURL().data.contains("url=" + Uri.encode(BASE + "documents/race_rules.pdf")));

        // Builds the viewer intent by hand, with the address in PDFURL and the name in fileName.
        Intent document = new Intent(main, PdfViewActivity.class).putExtra("PDFURL", BASE + "documents/race_rules.pdf").putExtra("fileName", "race_rules");
        PdfViewActivity first = Robolectric.buildActivity(PdfViewActivity.class, document).setup().get();
        await(() -> first.pdfView.getFile() != null);
        assertTrue(first.pdfView.getFile().setLastModified(0));
        // Raising race_rulesNew to 2 makes the viewer download again. The wait ends only once the
        // file's time moves past 0, and afterwards race_rulesOld holds the same 2.
        app.util.PrefUtils.putString(main, "race_rulesNew", "2");
        PdfViewActivity second = Robolectric.buildActivity(PdfViewActivity.class, document).setup().get();
        await(() -> second.pdfView.getFile() != null && second.pdfView.getFile().lastModified() > 0);
        assertEquals("2", app.util.PrefUtils.getString(main, "race_rulesOld"));
    }
}
