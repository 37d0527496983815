/*
 * Holds the two shared Realm configurations: one at schema version 6 with LocalMigration attached,
 * and one named after this class at schema version 5 without a migration.
 */
package com.valdevio.dallalia.presentation.common.local.db

import com.valdevio.dallalia.presentation.common.local.db.migration.LocalMigration
import io.realm.RealmConfiguration

class RealmConfig {

	companion object {

		/**
		 * 마이그레이션이 포함된 schema version 6 realm config
		 */
		val oldRealmConfig = RealmConfiguration.Builder()
				.schemaVersion(6)
				.migration(LocalMigration())
				.build()

		/**
		 * 최신 realm config
		 */
		val realmConfig = RealmConfiguration.Builder()
				.name(RealmConfig::class.java.simpleName)
				.schemaVersion(5)
				.build()
	}
}
