/*
 * Tests for the SOS screen opened from the checklist toolbar. openSos opens the checklist through
 * CheckListTest, taps the toolbar icon, waits until the Emergency_helplineNew preference is stored
 * and then builds the SOS activity from the started intent. The nested Contacts provider answers
 * the contact queries, so a picked contact URI resolves to a name and one phone number. One test
 * picks, saves and calls a contact, then checks that a helpline call waits for a countdown that a
 * recreate cancels. The other covers a refused contacts permission and a number typed by hand.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.PrefUtils;

import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.tcs.lidingolopet.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** U2: the SOS screen from the checklist's toolbar icon. */
public class SosTest extends AppTestBase {

    /** The device's contacts: one contact with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The provider sees two kinds of query. A lookup whose URI path is under /contacts/7
            // gets one row with id, display name and has_phone_number "1". Every other query is
            // answered as a phone-number lookup.
            if (uri.getPath().startsWith("/contacts/7")) {
                MatrixCursor contact = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                contact.addRow(new Object[] {"7", "Anna Berg", "1"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Phone lookups are matched on the first selection argument, so they must pass at
            // least one. Any id other than "7" gets an empty cursor, meaning no number.
            if ("7".equals(args[0])) {
                phones.addRow(new Object[] {"+46 70 123 45 67"});
            }
            return phones;
        }

        /**
         * onCreate returns true so the provider counts as loaded. The write methods change
         * nothing, because these tests only read contacts.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static SOSMainActivity openSos() throws Exception {
        CheckListMainActivity list = CheckListTest.openChecklist();
        list.findViewById(R.id.iv_toolbar_gif).performClick();
        Intent sos = shadowOf(list).getNextStartedActivity();
        assertEquals(SOSMainActivity.class.getName(), sos.getComponent().getClassName());
        // The SOS activity is built only once the helpline preference is stored; the value
        // awaitPreference returns is not used here.
        awaitPreference("Emergency_helplineNew");
        return Robolectric.buildActivity(SOSMainActivity.class, sos).setup().get();
    }

    @Test
    public void aPickedContactIsSavedAndCalledAndTheHelplineAfterTheCountdown() throws Exception {
        // Registering Contacts under ContactsContract.AUTHORITY routes the screen's contact
        // queries to it. Granting both permissions up front lets the pick and the call go ahead
        // without a permission request.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        SOSMainActivity sos = openSos();

        sos.findViewById(R.id.btn_contactedit).performClick();
        sos.findViewById(R.id.iv_contacticon).performClick();
        Intent pick = shadowOf(sos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries contact 7's URI, which the provider resolves to a name and a
        // number. Clearing started activities afterwards keeps later getNextStartedActivity calls
        // from returning an older intent.
        shadowOf(sos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        shadowOf(sos).clearNextStartedActivities();
        sos.findViewById(R.id.btn_editsave).performClick();

        assertEquals(View.VISIBLE, sos.findViewById(R.id.rl_emergency).getVisibility());
        assertEquals("Anna Berg", ((TextView) sos.findViewById(R.id.tv_contacttitle)).getText().toString());
        // Tapping the saved contact calls at once with ACTION_CALL and the provider's number.
        // Unlike the helpline, there is no countdown.
        sos.findViewById(R.id.rl_emergency).performClick();
        Intent call = shadowOf(sos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+46 70 123 45 67", call.getData().toString());

        // switch_compact is tapped before the helpline. The helpline tap then shows a dialog and
        // starts nothing until the looper is advanced.
        sos.findViewById(R.id.switch_compact).performClick();
        sos.findViewById(R.id.rl_helpline).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(sos).getNextStartedActivity());
        // idleFor runs main-thread tasks that fall due within 6 seconds, so the countdown must end
        // within that time for the helpline call to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("tel:+46 8 112 112", shadowOf(sos).getNextStartedActivity().getData().toString());

        // the screen turns while a countdown runs: the countdown goes with it, and no call
        sos.findViewById(R.id.rl_helpline).performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        // recreate destroys the activity and builds a new one. The old dialog must be dismissed
        // and its pending call dropped, since nothing may start even after another 6 seconds.
        sos.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(countdown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(sos).getNextStartedActivity());
    }

    @Test
    public void aContactsPermissionRefusedBeforeLeadsToTheAppSettings() throws Exception {
        SOSMainActivity sos = openSos();
        sos.findViewById(R.id.btn_contactedit).performClick();
        sos.findViewById(R.id.iv_contacticon).performClick();
        // No permission is granted in this test, so the first icon tap requests READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(sos).getLastRequestedPermission().requestedPermissions[0]);

        // After that request went unanswered, a second tap shows a dialog instead. Its positive
        // button must open this app's details page in the system settings.
        sos.findViewById(R.id.iv_contacticon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sos).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click handler posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(sos).getNextStartedActivity().getAction());

        // a number typed without a pick is saved; a race time in another form still opens the screen
        ((EditText) sos.findViewById(R.id.edt_number)).setText("0701234567");
        // A typed number is saved even when no contact was picked, and tv_contactNumber shows it.
        sos.findViewById(R.id.btn_editsave).performClick();
        assertEquals("0701234567", ((TextView) sos.findViewById(R.id.tv_contactNumber)).getText().toString());
        PrefUtils.putString(sos, "raceTime", "2027-09-25T07:00:00Z");
        // A new activity built from the same intent must still open and show the saved number with
        // that raceTime value stored.
        SOSMainActivity again = Robolectric.buildActivity(SOSMainActivity.class, sos.getIntent()).setup().get();
        assertEquals("0701234567", ((TextView) again.findViewById(R.id.tv_contactNumber)).getText().toString());
    }
}
