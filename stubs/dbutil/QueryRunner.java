// Stand-in for Room's DBUtil.query.
package dbutil;

import android.database.Cursor;

import database.Database;
import database.SqlQuery;

public final class QueryRunner {
    /**
     * maybeCopy is ignored here, unlike Room.
     */
    public static Cursor query(Database database, SqlQuery query, boolean maybeCopy) {
        return database.query(query, null);
    }
}
