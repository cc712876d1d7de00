// Stand-in for Room's RoomSQLiteQuery: SQL text with its bound arguments.
package database;

import android.database.sqlite.SQLiteProgram;

public class SqlQuery {
    public final String sql;
    public Object[] args;

    public SqlQuery(String sql) {
        this(sql, 0);
    }

    private SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    /**
     * Always builds a new query, while RoomSQLiteQuery reuses pooled ones; release here only drops
     * the arguments.
     */
    public static SqlQuery acquire(String sql, int argCount) {
        return new SqlQuery(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    // Value first, index second, as the callers pass them.
    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    public void release() {
        args = new Object[0];
    }

    void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, (String) args[i]);
            }
        }
    }
}
