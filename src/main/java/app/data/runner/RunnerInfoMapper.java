/*
 * Keeps the tracked runners in a local SQLite database through one lazily created helper. Runners
 * and checkpoint info live in two tables keyed by chipcode and event, both holding their objects
 * as Gson JSON. linkRunner writes both tables, trackedRunners and saveOrder read and reorder the
 * runners table, and findRunnerInfo reads the checkpoint table. Each unlink method deletes from
 * one table. Every query builds its arguments with key, so a null event always matches the same
 * stored value.
 */
package app.data.runner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.marathon.core.common.util.AppConfig;

import com.google.gson.Gson;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;

/**
 * The tracked runners and their checkpoint info, kept in the local database in the tables that
 * AppConfig names: a runner's row (by chipcode and event, with its place in the list) and its
 * latest checkpoint answer. Values go into the SQL as parameters.
 */
public final class RunnerInfoMapper {

    private static final Gson GSON = new Gson();
    /**
     * Shared by all calls and created on first use inside db's lock.
     */
    private static Store store;

    private RunnerInfoMapper() {
    }

    private static final class Store extends SQLiteOpenHelper {
        Store(Context context) {
            // Holding the application context keeps this static helper from retaining an activity.
            super(context.getApplicationContext(), "tracked_runners.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table names are read from AppConfig when the database file is first created, so
            // they must be set before the first call to any method here.
            db.execSQL("CREATE TABLE " + AppConfig.TRACKED_RUNNERS_TABLE
                    + " (chipcode TEXT NOT NULL, event TEXT, position INTEGER, runner TEXT, PRIMARY KEY (chipcode, event))");
            db.execSQL("CREATE TABLE " + AppConfig.TRACKED_RUNNERS_CHECKPOINT_TABLE
                    + " (chipcode TEXT NOT NULL, event TEXT, info TEXT, PRIMARY KEY (chipcode, event))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The SQL arguments of a runner in an event; a runner without an event is kept under "". */
    private static String[] key(String chipcode, String event) {
        return new String[]{chipcode, event == null ? "" : event};
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // synchronized stops two threads from each creating a helper.
        if (store == null) {
            store = new Store(context);
        }
        // Opening the database the first time runs onCreate.
        return store.getWritableDatabase();
    }

    /** The stored checkpoint info of a tracked runner, or null when there is none. */
    public static RunnerInfo findRunnerInfo(Context context, RunnerIndividual runner) {
        // Without a chipcode there is no key to look up, so the result is null.
        if (runner == null || runner.getChipcode() == null) {
            return null;
        }
        try (Cursor cursor = db(context).query(AppConfig.TRACKED_RUNNERS_CHECKPOINT_TABLE, new String[]{"info"},
                "chipcode = ? AND event = ?", key(runner.getChipcode(), runner.getEvent()), null, null, null)) {
            // The primary key allows one row per chipcode and event, so the first row is the only
            // one.
            return cursor.moveToFirst() ? GSON.fromJson(cursor.getString(0), RunnerInfo.class) : null;
        }
    }

    /** The runner's checkpoint info, or, before any, the info its own fields give. */
    public static RunnerInfo toRunnerInfo(Context context, RunnerIndividual runner) {
        RunnerInfo info = findRunnerInfo(context, runner);
        // The Gson round trip copies each field whose JSON name both classes share; the other
        // fields keep RunnerInfo's defaults.
        return info != null ? info : GSON.fromJson(GSON.toJson(runner), RunnerInfo.class);
    }

    /**
     * Tracks a runner (or refreshes one already tracked) with its checkpoint info; a new runner goes
     * to the end of the list. False when the table already holds AppConfig.tableLimit runners.
     */
    public static boolean linkRunner(Context context, RunnerIndividual runner, RunnerInfo info) {
        SQLiteDatabase db = db(context);
        // count covers every tracked runner; known is 0 or 1 for this runner's key.
        long count = DatabaseUtils.queryNumEntries(db, AppConfig.TRACKED_RUNNERS_TABLE);
        long known = DatabaseUtils.queryNumEntries(db, AppConfig.TRACKED_RUNNERS_TABLE, "chipcode = ? AND event = ?",
                key(runner.getChipcode(), runner.getEvent()));
        // The limit blocks only new runners: with tableLimit 10 and 10 rows, a new runner gets
        // false while a tracked one is still refreshed.
        if (known == 0 && count >= AppConfig.tableLimit) {
            return false;
        }
        ContentValues row = new ContentValues();
        row.put("chipcode", runner.getChipcode());
        // The event is stored normalized the way key does it, so later lookups with key find the
        // row.
        row.put("event", key(null, runner.getEvent())[1]);
        row.put("runner", GSON.toJson(runner));
        if (known == 0) {
            // A new runner's position is the row count; with rows at positions 0, 1 and 2 it gets
            // 3.
            row.put("position", count);
            db.insert(AppConfig.TRACKED_RUNNERS_TABLE, null, row);
        } else {
            db.update(AppConfig.TRACKED_RUNNERS_TABLE, row, "chipcode = ? AND event = ?",
                    key(runner.getChipcode(), runner.getEvent()));
        }
        // A null info leaves any stored checkpoint row unchanged.
        if (info != null) {
            ContentValues checkpoint = new ContentValues();
            checkpoint.put("chipcode", runner.getChipcode());
            checkpoint.put("event", key(null, runner.getEvent())[1]);
            checkpoint.put("info", GSON.toJson(info));
            // REPLACE overwrites the earlier row for this chipcode and event, so only the latest
            // info is kept.
            db.insertWithOnConflict(AppConfig.TRACKED_RUNNERS_CHECKPOINT_TABLE, null, checkpoint, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return true;
    }

    /** The tracked runners in their list order. */
    public static ArrayList<RunnerIndividual> trackedRunners(Context context) {
        ArrayList<RunnerIndividual> runners = new ArrayList<>();
        try (Cursor cursor = db(context).query(AppConfig.TRACKED_RUNNERS_TABLE, new String[]{"runner"},
                null, null, null, null, "position")) {
            while (cursor.moveToNext()) {
                runners.add(GSON.fromJson(cursor.getString(0), RunnerIndividual.class));
            }
        }
        return runners;
    }

    /** Stores the list order of the tracked runners. */
    public static void saveOrder(Context context, ArrayList<RunnerIndividual> runners) {
        SQLiteDatabase db = db(context);
        // Each runner's position becomes its index in the list. A runner with no row matches
        // nothing, and each update runs on its own.
        for (int i = 0; i < runners.size(); i++) {
            ContentValues row = new ContentValues();
            row.put("position", i);
            db.update(AppConfig.TRACKED_RUNNERS_TABLE, row, "chipcode = ? AND event = ?",
                    key(runners.get(i).getChipcode(), runners.get(i).getEvent()));
        }
    }

    /** Stops tracking the runner in an event; returns the number of rows removed. */
    public static int unlinkRunner(Context context, String chipcode, String eventCode) {
        // Only the runners table is touched; unlinkRunnerForEvent removes the checkpoint row.
        return db(context).delete(AppConfig.TRACKED_RUNNERS_TABLE, "chipcode = ? AND event = ?",
                key(chipcode, eventCode));
    }

    /** Drops the runner's checkpoint info of an event; returns the number of rows removed. */
    public static int unlinkRunnerForEvent(Context context, String chipcode, String eventId) {
        return db(context).delete(AppConfig.TRACKED_RUNNERS_CHECKPOINT_TABLE, "chipcode = ? AND event = ?",
                key(chipcode, eventId));
    }
}
