package database.migration;

import app.sqlite.g_2;

// Adds the hospital search recent keyword table.
public final class MigrationV2ToV3 extends f3.a_2 {
    public MigrationV2ToV3() {
        super(2, 3);
    }

    @Override
    public void a(g_2 database) {
        // searchText alone is the primary key, so one row per text whatever its searchType.
        database.z("CREATE TABLE IF NOT EXISTS `hospitalSearchRecentKeyword` (`searchText` TEXT NOT NULL, `searchType` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`searchText`))");
    }
}
