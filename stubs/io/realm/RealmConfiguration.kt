// Stand-in for Realm's RealmConfiguration (see Realm.kt): names the in-memory store; the schema
// version and migration are kept as given.
package io.realm

class RealmConfiguration private constructor(
    val realmFileName: String,
    val schemaVersion: Long,
    val migration: RealmMigration?,
) {
    class Builder {
        private var name = "default.realm"
        private var version = 0L
        private var migration: RealmMigration? = null

        fun name(filename: String) = apply { name = filename }
        fun schemaVersion(schemaVersion: Long) = apply { version = schemaVersion }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun build() = RealmConfiguration(name, version, migration)
    }
}
