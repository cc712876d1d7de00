// Stand-in for Room's RoomDatabase: one android.database.sqlite database behind a read/write lock.
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.Looper;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Database {
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    public final DatabaseHelper openHelper;
    /** Room's allowMainThreadQueries(); tests on the main looper switch it on. */
    public boolean allowMainThreadQueries;

    public Database(SQLiteDatabase db) {
        this.openHelper = new DatabaseHelper(db);
    }

    public DatabaseHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * Runs the query without the open-database and assertNotMainThread checks that Room's query
     * makes before it runs.
     */
    public Cursor query(SqlQuery query, CancellationSignal signal) {
        return openHelper.db.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, new String[0], null, signal);
    }

    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }
}
