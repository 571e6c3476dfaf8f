/*
 * Covers the results screens. These are current results with categories, events, pull to refresh
 * and search; the past-results web page with its link rule, certificate dialog and file chooser;
 * the filtering adapters; and native past results. Screens are checked by their visible text:
 * texts walks the view tree and joins the text of every shown TextView with a bar, so expected
 * rows are written as joined cells such as place and name. The results screen hosts child
 * fragments, which page picks by position: 0 is current results and 1 is the past-results web
 * page.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.currentresults.ui.CurrentResultsFragment;
import app.dalsator.search.PastResultsFragment;
import app.results.adapter.PastResultsAdapter;
import app.results.adapter.VentureResultAdapter;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.results.current.CurrentSearchResultRunnerDetailsActivity;
import com.brimeria.marathon2014.results.current.CurrentSearchResultsActivity;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.results.past_with_search.beans.Data;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** R1–R4: the results screens from their drawer entries, against the backend stand-in. */
public class ResultsTest extends AppTestBase {

    /** Launches, waits for the remote configuration and opens a drawer entry as a tap would. */
    private static MainActivityWithDrawer open(int menuId) throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        // the remote configuration stores its modules in order; the past-results link is the last
        assertTrue(awaitPreference("masterdata") != null && awaitPreference("dalsator_linkNew") != null);
        main.rlDrawer.getMenu().performIdentifierAction(menuId, 0);
        settle(main);
        return main;
    }

    /** Lets frames and backend answers arrive until the screen shows what is expected. */
    private static void await(Activity activity, BooleanSupplier shown) throws InterruptedException {
        // Sleeps 30 ms and advances the looper 50 ms a round, for at most 100 rounds. On failure
        // the message lists everything on screen, so it shows what appeared instead.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("expected on screen: " + texts(activity.getWindow().getDecorView()), shown.getAsBoolean());
    }

    /** The texts the user sees under a view. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // A view adds text only if it and all its ancestors are visible, so text inside hidden
        // pages or collapsed rows never matches.
        if (view.getVisibility() == View.VISIBLE && view.isShown()) {
            if (view instanceof TextView) {
                // Each TextView adds its text and a bar, in tree order, so neighbouring cells read
                // as "1|Name|". A view that is both a TextView and a ViewGroup adds its own text
                // before its children's.
                all.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    private static boolean shows(Activity activity, String... words) {
        String seen = texts(activity.getWindow().getDecorView());
        // True only if every word occurs somewhere in the joined text. Matching is by substring,
        // so a short word such as "3" can match inside other text.
        return Arrays.stream(words).allMatch(seen::contains);
    }

    private static Fragment page(MainActivityWithDrawer main, int position) {
        // Indexes the current fragment's child fragments in the order the fragment manager lists
        // them.
        return main.currentFragment.getChildFragmentManager().getFragments().get(position);
    }

    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network for the whole application, so every later connectivity check
        // sees no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void currentResultsOfAnEventsCategories() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_result);
        assertEquals("RESULTS", main.toolbar.getTitle().toString());
        // The first event and its first category load by default, showing two ranked runners and a
        // time.
        await(main, () -> shows(main, "Cross-country 30 km", "Men", "Women", "1|Jonas Berg", "2|Erik Lind", "01:52:10"));

        CurrentResultsFragment current = (CurrentResultsFragment) page(main, 0);
        RecyclerView categories = current.rvCurrentResultsEventCategories;
        // Category 1 replaces the first list with other runners; category 2 has no runners and
        // shows the empty message.
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_currentresults_horizontalscroll_category_name).performClick();
        await(main, () -> shows(main, "1|Maria Sand", "2|Anna Holm") && !shows(main, "Jonas Berg"));
        categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_currentresults_horizontalscroll_category_name).performClick();
        await(main, () -> shows(main, "No runners found"));

        // Event 2 shows both categories' winners, each row reading place, name, bib and a letter.
        current.spEvents.setSelection(2);
        await(main, () -> shows(main, "Kids run", "1|Nils Ek|502|M", "1|Lisa Ek|501|W"));

        // a pull reloads the shown results; offline it loads nothing and only resets the indicator
        new app.currentresults.ui.RefreshListener(current).onRefresh();
        // Right after the pull the old rows are gone; they come back once the reload answers.
        assertTrue(!shows(main, "Nils Ek"));
        await(main, () -> shows(main, "1|Nils Ek|502|M", "1|Lisa Ek|501|W"));
        offline();
        // The indicator is set spinning by hand, so the offline pull can be seen turning it off;
        // no toast appears and the old rows stay.
        current.mSwipeRefreshLayout.setRefreshing(true);
        new app.currentresults.ui.RefreshListener(current).onRefresh();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(!current.mSwipeRefreshLayout.isRefreshing() && shows(main, "1|Nils Ek|502|M"));
    }

    @Test
    public void searchByTextOrVoiceOpensTheRunnersAndOneRunner() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_result);
        CurrentResultsFragment current = (CurrentResultsFragment) page(main, 0);
        await(main, () -> shows(main, "Jonas Berg"));

        // Typing hides the voice button; the search icon starts the results activity, which is
        // built here from its intent.
        current.etSearch.setText("lind");
        assertEquals(View.GONE, current.llVoiceSearch.getVisibility());
        current.ivSearch.performClick();
        CurrentSearchResultsActivity hits = Robolectric.buildActivity(CurrentSearchResultsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(hits, () -> shows(hits, "Erik Lind", "Cross-country 30 km", "Sara Lind", "Cross-country 15 km"));
        // the box is emptied for the next search, and the voice button is back
        assertEquals(View.VISIBLE, current.llVoiceSearch.getVisibility());

        RecyclerView rows = hits.findViewById(R.id.rv_search_results);
        // Row 1 of the hits opens the second runner's details, with bib, event, class and two
        // times.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        CurrentSearchResultRunnerDetailsActivity runner = Robolectric.buildActivity(CurrentSearchResultRunnerDetailsActivity.class,
                shadowOf(hits).getNextStartedActivity()).setup().get();
        assertTrue(shows(runner, "Sara Lind", "401", "Cross-country 15 km", "Women", "01:04:02", "01:04:30"));

        // voice: the recognizer's answer is searched as if typed
        current.llVoiceSearch.performClick();
        // The voice tap starts speech recognition for a result. Feeding back one phrase, a bib
        // number, opens a new search as typed text would.
        Intent speech = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(main).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("502"))));
        CurrentSearchResultsActivity byBib = Robolectric.buildActivity(CurrentSearchResultsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(byBib, () -> shows(byBib, "Nils Ek", "Kids run", "1|"));

        current.etSearch.setText("nobody");
        current.ivSearch.performClick();
        CurrentSearchResultsActivity none = Robolectric.buildActivity(CurrentSearchResultsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(none, () -> shows(none, "No runners found"));

        // A query of only spaces is refused with a toast, and no search activity is started.
        current.etSearch.setText("  ");
        current.ivSearch.performClick();
        assertEquals("Enter a name or bib to search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastResultsPageWithItsLinkRuleSslDialogAndFileChooser() throws Exception {
        MainActivityWithDrawer main = open(R.id.menu_result);
        PastResultsFragment past = (PastResultsFragment) page(main, 1);
        WebView web = past.getView().findViewById(R.id.wv_pages);
        String page = shadowOf(web).getLastLoadedUrl();
        // Opens on event group 2017 once the past-results link from the configuration is stored.
        assertEquals("http://127.0.0.1:8765/pastresults/pastresults.html?EventGroupId=2017", page);

        // A link to the same page for another year loads in the view, and the client returns true
        // to show it handled the link; any other address loads a fixed fallback page instead.
        String other = page.replace("2017", "2016");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/elsewhere");
        assertEquals("https://www.google.com/", shadowOf(web).getLastLoadedUrl());

        // the page whose certificate fails is not loaded, even when the user taps continue
        String[] answer = {null};
        // Records whether the page's client calls proceed or cancel, since SslErrorHandler has no
        // way to read that back; the one-element arrays here and below let the lambdas write
        // results the test reads later.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        // Raises an untrusted-certificate error for the current page, with no certificate
        // attached; then the dialog's positive button is pressed and the looper idled before the
        // answer is read.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, page));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The page's security certificate is not valid. Continue anyway?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);

        Uri[][] chosen = {null};
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // Returning true tells the WebView that the app has taken over the chooser and will call
        // the callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        // the camera permission is asked for as the chooser opens; the user declines it
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Denying the camera still opens a chooser for a result; the URI returned in its data
        // reaches the page's callback as the only element.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/7")));
        assertEquals(Uri.parse("content://photos/7"), chosen[0][0]);
    }

    /** Filtering, which Android runs on a worker thread, leaves the shown runners alone; publishing swaps them. */
    @Test
    public void pastResultsFiltersSwapTheShownRunnersAsTheyPublish() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both adapters get the same two runners, so filtering on "eva" should keep one row in
        // each.
        RecyclerView.Adapter<?>[] adapters = {
                new PastResultsAdapter(context, Arrays.asList(new Data("Karl", "Nordin", "1", "01:48:03", "301", "", ""),
                        new Data("Eva", "Nordin", "1", "01:02:44", "302", "", ""))),
                new VentureResultAdapter(context, Arrays.asList(new VentureResult("Karl", "Nordin", "1", "01:48:03", "301", "", ""),
                        new VentureResult("Eva", "Nordin", "1", "01:02:44", "302", "", "")))};
        // performFiltering is protected in Filter; setAccessible lets the test call it on its own,
        // without publishResults running.
        java.lang.reflect.Method filtering = android.widget.Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        for (RecyclerView.Adapter<?> adapter : adapters) {
            android.widget.Filter filter = ((android.widget.Filterable) adapter).getFilter();
            filtering.invoke(filter, "eva");
            // The adapter's class name in the message shows which adapter failed.
            assertEquals(adapter.getClass().getSimpleName(), 2, adapter.getItemCount());
            // Robolectric filters and publishes at once, on this thread
            filter.filter("eva");
            assertEquals(1, adapter.getItemCount());
        }
    }

    @Test
    public void nativePastResultsByYearEventAndName() throws Exception {
        // Native past results open on 2017 and its first event, the 30 km race.
        MainActivityWithDrawer main = open(R.id.menu_past_results);
        assertEquals("PAST RESULTS", main.toolbar.getTitle().toString());
        await(main, () -> shows(main, "2017", "Cross-country 30 km 2017", "Karl Nordin", "Island Runners", "01:48:03"));

        android.widget.Spinner events = main.findViewById(R.id.rv_results_events);
        // Event 1 is the 15 km race, with a different runner.
        events.setSelection(1);
        await(main, () -> shows(main, "Eva Nordin", "Cross-country 15 km 2017") && !shows(main, "Karl Nordin"));

        // a year without events
        shadowOf(main).clickMenuItem(2);
        await(main, () -> shows(main, "No data available") && !shows(main, "Eva Nordin"));

        // Options menu item 1 switches to 2016, which has two runners.
        shadowOf(main).clickMenuItem(1);
        await(main, () -> shows(main, "2016", "Lars Vik", "Karl Nordin", "01:51:20"));

        SearchView first = main.findViewById(R.id.search_past_result);
        SearchView last = main.findViewById(R.id.search_past_result_lastname);
        // The last-name query is set without being submitted; submitting the first name then
        // searches on both, which leaves only the runner who matches both names.
        last.setQuery("nord", false);
        first.setQuery("Karl", true);
        await(main, () -> shows(main, "Karl Nordin", "3", "Cross-country 30 km 2016") && !shows(main, "Lars Vik"));

        // A first name that no runner has empties the list and shows the no-data message.
        first.setQuery("Zed", true);
        await(main, () -> shows(main, "No data available"));
    }
}
