// Stand-in for Room's open helper and its modification-log cleanup: the writable connection and syncTables().
package database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper {
    public final SQLiteDatabase db;
    private final DatabaseConnection connection;

    public DatabaseHelper(SQLiteDatabase db) {
        this.db = db;
        this.connection = new DatabaseConnection(db);
    }

    public DatabaseConnection getWritableConnection() {
        return connection;
    }

    /** Clears the invalidated marks once they have been read. */
    public void syncTables() {
        db.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
    }
}
