/*
 * Room migration from schema version 1 to version 2.
 */
package database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Adds the community recent keyword and prescription alarm tables.
public final class MigrationV1ToV2 extends Migration {
    public MigrationV1ToV2() {
        // Room runs migrate when a database stored at version 1 is opened by a version-2 schema.
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets this run without error where the table already exists; text is the
        // primary key, so each keyword is stored once.
        database.execSQL("CREATE TABLE IF NOT EXISTS `communityRecentKeyword` (`text` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        // alarmId alone is the primary key, so there is one row per alarm id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `prescriptionAlarm` (`alarmId` INTEGER NOT NULL, `ykiho` TEXT NOT NULL, `publishNumber` TEXT NOT NULL, `alarmTime` INTEGER NOT NULL, PRIMARY KEY(`alarmId`))");
    }
}
