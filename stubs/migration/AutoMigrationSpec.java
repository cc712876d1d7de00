// Stand-in for Room's AutoMigrationSpec.
package migration;

import sqlite.FrameworkSQLiteDatabase;

public interface AutoMigrationSpec {
    void onPostMigrate(FrameworkSQLiteDatabase db);
}
