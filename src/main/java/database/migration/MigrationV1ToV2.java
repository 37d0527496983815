package database.migration;

import app.sqlite.g_2;

// Adds the community recent keyword and prescription alarm tables.
public final class MigrationV1ToV2 extends f3.a_2 {
    public MigrationV1ToV2() {
        // Moves the schema from version 1 to version 2.
        super(1, 2);
    }

    @Override
    public void a(g_2 database) {
        // IF NOT EXISTS keeps this from failing when the table is already present; text is the
        // key, so each keyword is stored once.
        database.z("CREATE TABLE IF NOT EXISTS `communityRecentKeyword` (`text` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`text`))");
        database.z("CREATE TABLE IF NOT EXISTS `prescriptionAlarm` (`alarmId` INTEGER NOT NULL, `ykiho` TEXT NOT NULL, `publishNumber` TEXT NOT NULL, `alarmTime` INTEGER NOT NULL, PRIMARY KEY(`alarmId`))");
    }
}
