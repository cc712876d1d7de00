// Stand-in for Room's SharedSQLiteStatement as built by a DAO (its owner, database and statement kind).
package work;

import database.Database;

public class SharedStatement {
    public final Object dao;
    public final Database database;
    public final int kind;

    public SharedStatement(Object dao, Database database, int kind) {
        this.dao = dao;
        this.database = database;
        this.kind = kind;
    }
}
