/*
 * Opens the checklist the way a user would, through the main screen and its drawer entry, then
 * builds the activity from the intent the drawer started. Rows are laid out at a fixed width
 * before a holder is read, and names are read from the adapter. Persistence is checked through the
 * JSON stored under RACEDAY_CHECK_LIST and through fresh activities that load it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.race_ready.checklist.activity.CheckListMainActivity;
import com.brimeria.marathon2014.race_ready.checklist.adapter.CheckListAdapter;
import com.brimeria.marathon2014.race_ready.checklist.model.CheckListModel;
import com.google.gson.Gson;
import com.tcs.lidingolopet.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** U3: the race-day checklist from its drawer entry. */
public class CheckListTest extends AppTestBase {

    static CheckListMainActivity openChecklist() throws Exception {
        HomeTest.onboarded(1);
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        SettingsTest.openEntry(main, R.id.menu_race_day_checklist);
        // The drawer only records the start, so the activity is built here from that intent and
        // gets the same extras.
        return Robolectric.buildActivity(CheckListMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static CheckListAdapter.ViewHolder row(CheckListMainActivity list, int position) {
        // Idling first runs pending adapter updates, so the measure and layout below bind current
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv_checklist);
        // A width of 320 px with an unbounded height lays out every row, so the holder lookup does
        // not return null for rows below the visible area.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 320, rows.getMeasuredHeight());
        return (CheckListAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    static List<String> names(CheckListMainActivity list) {
        List<String> names = new ArrayList<>();
        for (CheckListModel item : list.mCheckListAdapter.getItems()) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void itemsAreAddedCheckedEditedDeletedAndKept() throws Exception {
        CheckListMainActivity list = openChecklist();
        // A fresh install starts with four default items.
        assertEquals(4, names(list).size());

        // Clicking the add row brings up the entry field, and done on it appends the new item at
        // index 4, after the four defaults.
        list.findViewById(R.id.rl_item_container).performClick();
        EditText add = list.findViewById(R.id.edt_additem);
        add.setText("Sunscreen");
        add.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Sunscreen", names(list).get(4));

        // Checks the first row, renames the second, then deletes the third by a swipe followed by
        // its delete button.
        row(list, 0).getCheck().performClick();
        CheckListAdapter.ViewHolder second = row(list, 1);
        second.getName().setText("Charge the watch");
        second.getName().onEditorAction(EditorInfo.IME_ACTION_DONE);
        CheckListAdapter.ViewHolder third = row(list, 2);
        // The swipe is handed straight to the adapter's callback with START, as ItemTouchHelper
        // would; row(list, 2) then rebinds before the delete click.
        list.mCheckListAdapter.getSwipeCallback().onSwiped(third, ItemTouchHelper.START);
        row(list, 2).getDelete().performClick();

        // The expected names are compared only against the reloaded list below, after all four
        // edits.
        List<String> expected = List.of(list.getString(R.string.checklist_four), "Charge the watch",
                list.getString(R.string.checklist_one), "Sunscreen");
        CheckListModel[] stored = new Gson().fromJson(PrefUtils.getString(list, "RACEDAY_CHECK_LIST"), CheckListModel[].class);
        // The first stored item is the checked one, so the check mark is stored along with the
        // names.
        assertTrue(stored[0].isActive());

        // a restart shows the stored list
        CheckListMainActivity again = Robolectric.buildActivity(CheckListMainActivity.class).setup().get();
        assertEquals(expected, names(again));
        assertTrue(row(again, 0).getCheck().isChecked());

        // more than five stored items open in the longer list's layout
        PrefUtils.putString(list, "RACEDAY_CHECK_LIST", new Gson().toJson(Collections.nCopies(6, stored[0])));
        CheckListMainActivity longer = Robolectric.buildActivity(CheckListMainActivity.class).setup().get();
        assertTrue(((ViewGroup) longer.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
    }
}
