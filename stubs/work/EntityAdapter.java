// Stand-in for Room's EntityInsertionAdapter as built by a DAO (its owner, database and statement kind).
package work;

import database.Database;

public class EntityAdapter {
    public final Object dao;
    public final Database database;
    public final int kind;

    public EntityAdapter(Object dao, Database database, int kind) {
        this.dao = dao;
        this.database = database;
        this.kind = kind;
    }
}
