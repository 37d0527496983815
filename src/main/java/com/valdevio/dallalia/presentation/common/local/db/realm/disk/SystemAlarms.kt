/*
 * Keeps alarm records in Realm, keyed by an integer alarm id and paired with a time string. Saving
 * replaces any record with the same id, delete removes one id, and get returns every stored
 * record.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.AlarmRealm
import io.realm.Realm
import logging.Logger2

class SystemAlarms {

    fun save(alarmId : Int, alarmTimeEnum : String) {
        Logger2.log("save service want")

        val realm = Realm.getInstance(RealmConfig.realmConfig)

        val alarm = realm.where(AlarmRealm::class.java)
            .equalTo("alarmId", alarmId)
            .findFirst()

        // Any old record with this id is removed in its own transaction before the new one is
        // inserted; if none exists the transaction does nothing.
        realm.executeTransaction {
            alarm?.deleteFromRealm()
        }

        realm.beginTransaction()
        realm.copyToRealmOrUpdate(AlarmRealm(alarmId, alarmTimeEnum))
        realm.commitTransaction()
        realm.close()
    }

    fun delete(alarmId : Int) {
        val realm = Realm.getInstance(RealmConfig.realmConfig)

        val alarm = realm.where(AlarmRealm::class.java)
            .equalTo("alarmId", alarmId)
            .findFirst()

        realm.executeTransaction {
            alarm?.deleteFromRealm()
        }
        realm.close()
    }

    fun get() : List<AlarmRealm>? {
        val result = Realm.getInstance(RealmConfig.realmConfig)
            .where(AlarmRealm::class.java)
            .findAll()

        // An empty table gives null rather than an empty list, so callers must check for null.
        return if (result.size != 0) {
            val list = ArrayList<AlarmRealm>()
            for (data in result) {
                list.add(data)
            }
            list
        } else {
            null
        }
    }
}
