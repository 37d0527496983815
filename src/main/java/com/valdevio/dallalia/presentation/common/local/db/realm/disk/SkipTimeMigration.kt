/*
 * Supplies a Realm migration that changes nothing on upgrade; equality and hash depend only on the
 * class, so any two instances are equal.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import io.realm.DynamicRealm
import io.realm.RealmMigration

class SkipTimeMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is SkipTimeMigration
    }

    override fun hashCode(): Int {
        return SkipTimeMigration::class.java.hashCode()
    }
}
