package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.SkipTimeRealm
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * 일정 시간동안 스킵하는 로직을 다루는 클래스
 */
class SkipTime {

    // 일정 시간 이후 보이게 하고 싶은 도메인이 존재하지 않는 경우 - 새로운 Realm 객체 생성해서 만듦
    private fun createRealmObject(realm: Realm, subId : String, skipForever : Boolean) {
        realm.beginTransaction()

        realm.copyToRealm(SkipTimeRealm(
            id = subId,
            time = getDateTimeNow().toLong(),
            skipForever = skipForever
        ))

        realm.commitTransaction()
    }

    /**
     * Formats today as an eight-digit yyyyMMdd number, so a later day always gives a larger value.
     */
    private fun getDateTimeNow() : String{
        val now = DateTime.now()
        val pattern = DateTimeFormat.forPattern("yyyyMMdd")

        return now.toString(pattern)
    }

    // 일정 시간 이후 보이게 하고 싶은 도메인이 존재하는 경우 - 기존 Realm 객체를 업데이트
    private fun modifyRealmData(realm: Realm, skipTime: SkipTimeRealm, skipForever : Boolean) {

        // The record is already managed, so its fields may only be changed inside a transaction.
        realm.executeTransaction {
            skipTime.time = getDateTimeNow().toLong()
            skipTime.skipForever = skipForever
        }
    }

    fun delete(type : SkipTimeType, version: Int) {

        // Deletes the ids type.id + "1" through type.id + version. A version below 1 deletes
        // nothing.
        for( v in 1..version) {
            val id = (type.id + v).trim()
            val realm = Realm.getInstance(RealmConfig.realmConfig)
            try {
                val skipTime = realm.where(SkipTimeRealm::class.java)
                    .equalTo("id", id)
                    .findFirst()

                // The transaction still runs, empty, when no record matches.
                realm.executeTransaction {
                    skipTime?.deleteFromRealm()
                }
            } finally {
                realm.close()
            }
        }
    }

    /**
     * True for any stored record, including one whose skip has already run out.
     */
    fun hasValue(type : SkipTimeType, subId : String = "") : Boolean {

        // The whole id is trimmed, so spaces at the ends of subId are dropped, as in every lookup
        // here.
        val id = (type.id + subId).trim()

        val realm = Realm.getInstance(RealmConfig.realmConfig)
        try {
            val skipTime = realm.where(SkipTimeRealm::class.java)
                .equalTo("id", id)
                .findFirst()

            return skipTime != null
        } finally {
            realm.close()
        }
    }

    /**
     * 해당 서브 아이디를 지정해서 스킵을 할 시간을 넣어준다.
     *
     * @param type 스킵하려는 기능을 지정한다.
     * @param subId 스킵할 시간을 다르게 하려는 경우 서브 아이디를 부여하여 다르게 작동할 수 있게 한다.
     * @param skipForever 무한 대로 사용하고 싶을 경우 스킵을 영원히 할 수 있게 하는 값
     */
    fun saveTime(type : SkipTimeType, subId : String = "", skipForever : Boolean = false) {

        val id = (type.id + subId).trim()

        val realm = Realm.getInstance(RealmConfig.realmConfig)
        val skipTime = realm.where(SkipTimeRealm::class.java)
            .equalTo("id", id)
            .findFirst()

        try {
            when(skipTime) {
                null -> createRealmObject(realm, id, skipForever)
                else-> modifyRealmData(realm, skipTime, skipForever)
            }
        } finally {
            realm.close()
        }
    }

    /**
     * 사용자에게 지금 보여줘도 되는지 알려준다. 데이터가 없는 경우 보여준다는 true값을 반환한다.
     *
     * @param type 스킵하려는 기능을 지정한다.
     * @param subId 스킵할 시간을 다르게 하려는 경우 서브 아이디를 부여하여 다르게 작동할 수 있게 한다.
     * @return subId가 해당 값이 없거나, false인 경우 true를 반환한다.
     */
    fun showItNow(type : SkipTimeType, subId : String = "") : Boolean {

        val id = (type.id + subId).trim()

        val realm = Realm.getInstance(RealmConfig.realmConfig)
        try {
            val skipTime = realm.where(SkipTimeRealm::class.java)
                .equalTo("id", id)
                .findFirst()

            // With no record, the item is shown.
            return if ( skipTime == null ) {
                true
            } else if (skipTime.skipForever){
                false
            } else {

                val nowDateTime = getDateTimeNow().toLong()


                (nowDateTime - skipTime.time) >= 1
            }
        } finally {
            realm.close()
        }
    }

    /**
     * Removes only the record keyed by type.id alone, with no subId.
     */
    fun delete(type: SkipTimeType) {

        val id = (type.id).trim()

        val realm = Realm.getInstance(RealmConfig.realmConfig)
        try {
            val skipTime = realm.where(SkipTimeRealm::class.java)
                .equalTo("id", id)
                .findFirst()

            realm.executeTransaction {
                skipTime?.deleteFromRealm()
            }
        } finally {
            realm.close()
        }
    }
}
