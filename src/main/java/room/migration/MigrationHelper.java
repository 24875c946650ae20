/*
 * Holds a static migrate method whose empty body leaves the spec and database untouched.
 */
package room.migration;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationHelper {
    public static void migrate(AutoMigrationSpec callback, SupportSQLiteDatabase database) {
    }
}
