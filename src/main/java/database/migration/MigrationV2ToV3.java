/*
 * Room migration from schema version 2 to version 3, which creates one table only if it does not
 * already exist.
 */
package database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Adds the hospital search recent keyword table.
public final class MigrationV2ToV3 extends Migration {
    public MigrationV2ToV3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // searchText alone is the primary key, so the same text cannot be stored under two
        // different searchType values.
        database.execSQL("CREATE TABLE IF NOT EXISTS `hospitalSearchRecentKeyword` (`searchText` TEXT NOT NULL, `searchType` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`searchText`))");
    }
}
