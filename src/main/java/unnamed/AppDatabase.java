/*
 * Keeps two kinds of pending work in SQLite. Requests that could not be sent are read back in save
 * order and then cleared all at once by AppController.start. Accepted offers are keyed by offer
 * id, and AppState's completion check lists them and deletes them one at a time. Every method
 * opens the helper's database, runs one statement or query, and closes it in a finally block even
 * if that throws, so no connection stays open between calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: requests that could not be sent, and offers accepted but not yet reported
 * completed. Each method here opens the database and closes it again.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "app.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing, so the new
     * version would get no new tables or columns.
     */
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_REQUESTS = "saved_requests";
    /**
     * Its AUTOINCREMENT value grows with each insert, which gives getSavedRequests its save order.
     */
    static final String COLUMN_REQUEST_ID = "_id";
    static final String COLUMN_REQUEST_TYPE = "type";
    static final String COLUMN_REQUEST_PARAMS = "params";

    static final String TABLE_ACCEPTED_TASKS = "accepted_tasks";
    /**
     * The primary key allows one row per offer, so inserting an id that is already stored is a
     * conflict.
     */
    static final String COLUMN_OFFER_ID = "offer_id";
    static final String COLUMN_ACCEPTED_AT = "accepted_at";

    public AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_REQUESTS + " ("
                + COLUMN_REQUEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_REQUEST_TYPE + " TEXT NOT NULL, "
                + COLUMN_REQUEST_PARAMS + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ACCEPTED_TASKS + " ("
                + COLUMN_OFFER_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_ACCEPTED_AT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    /**
     * Stores an accepted offer. Accepting the same offer again replaces its time.
     */
    public void addAcceptedTask(AcceptedTask task) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_OFFER_ID, task.getOfferId());
        values.put(COLUMN_ACCEPTED_AT, task.getAcceptedAt());
        try {
            // CONFLICT_REPLACE drops the old row and inserts the new one. For example, accepting
            // offer 42 at 1000 and again at 2000 leaves one row, with 2000.
            getWritableDatabase().insertWithOnConflict(TABLE_ACCEPTED_TASKS, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            close();
        }
    }

    /**
     * The accepted offers still waiting for completion, oldest first.
     */
    public List<AcceptedTask> getAcceptedTasks() {
        List<AcceptedTask> tasks = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().query(TABLE_ACCEPTED_TASKS,
                    new String[]{COLUMN_OFFER_ID, COLUMN_ACCEPTED_AT},
                    null, null, null, null, COLUMN_ACCEPTED_AT);
            try {
                while (cursor.moveToNext()) {
                    // The column indexes follow the projection array: 0 is offer_id and 1 is
                    // accepted_at.
                    tasks.add(new AcceptedTask(cursor.getInt(0), cursor.getLong(1)));
                }
            } finally {
                // The cursor is closed before the database, whose close follows in the outer
                // finally.
                cursor.close();
            }
        } finally {
            close();
        }
        return tasks;
    }

    public void deleteAcceptedTask(int offerId) {
        try {
            getWritableDatabase().delete(TABLE_ACCEPTED_TASKS, COLUMN_OFFER_ID + " = ?",
                    new String[]{String.valueOf(offerId)});
        } finally {
            close();
        }
    }

    /**
     * The saved requests, in the order they were saved.
     */
    public List<Request> getSavedRequests() {
        List<Request> requests = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().query(TABLE_REQUESTS,
                    new String[]{COLUMN_REQUEST_TYPE, COLUMN_REQUEST_PARAMS},
                    null, null, null, null, COLUMN_REQUEST_ID);
            try {
                while (cursor.moveToNext()) {
                    // A NULL params column is passed on as an explicit null.
                    requests.add(Request.fromSaved(cursor.getString(0),
                            cursor.isNull(1) ? null : cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            close();
        }
        return requests;
    }

    public void deleteSavedRequests() {
        try {
            // A null where clause removes every row in the table, not only the rows that
            // getSavedRequests returned earlier.
            getWritableDatabase().delete(TABLE_REQUESTS, null, null);
        } finally {
            close();
        }
    }
}
