/*
 * Stores whether a guest user agreed to advertising push messages, as one AllowedADPushRealm
 * record holding the flag and the agreement date. Each method opens its own instance from
 * RealmConfig.realmConfig and closes it before returning. save replaces the record, delete removes
 * it, and hasValue, isAllowedADPush and isAllowedADPushTime read the first record found.
 * checkAllowedADPush reads the stored flag only when UserManager reports no logged-in user;
 * otherwise it returns the account's marketing flag.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.AllowedADPushRealm
import com.valdevio.dallalia.presentation.model.UserManager
import io.realm.Realm
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import logging.Logger2

/**
 * 광고성 푸시 수신 동의 클래스
 * 미동의, 동의를 Realm에 저장
 */
class AllowedADPushRealmManager {

    /**
     * realm 동의 여부
     */
    private val isAllowedADPush: Boolean
        get() {
            // Returns false when no record exists, so a guest who never answered counts as not
            // agreeing.
            val realm = Realm.getInstance(RealmConfig.realmConfig)
            try {
                val allowedPushRealm = realm.where(AllowedADPushRealm::class.java).findFirst()

                return allowedPushRealm?.allowedADPush ?: false
            } finally {
                realm.close()
            }
        }

    /**
     * For a logged-in user, the stored guest record is ignored entirely.
     */
    fun checkAllowedADPush(): Boolean {
        val user = UserManager.getUser()
        return if (user != null)   // 로그인 사용자일 경우
            UserManager.isMarketingAgreed
        else
        // 비회원 사용자일 경우 realm 동의 내역이 존재하는지 확인
            isAllowedADPush
    }

    /**
     * 삭제 메서드
     */
    fun delete() {
        val config = RealmConfig.realmConfig
        val realm = Realm.getInstance(config)
        try {
            val result = realm.where(AllowedADPushRealm::class.java).findFirst()

            // The lookup happens outside the transaction; when no record exists, the transaction
            // commits an empty change.
            realm.executeTransaction { result?.deleteFromRealm() }
        } finally {
            realm.close()
        }
    }

    /**
     * 비회원 사용자 마케팅 동의 realm 내용 있는지 여부
     */
    fun hasValue(): Boolean {
        val config = RealmConfig.realmConfig
        val realm = Realm.getInstance(config)
        try {
            val result = realm.where(AllowedADPushRealm::class.java).findFirst()
            Logger2.info("result : $result")

            return result != null
        } finally {
            realm.close()
        }
    }

    fun isAllowedADPushTime(): String {
        val realm = Realm.getInstance(RealmConfig.realmConfig)
        try {
            val allowedPushRealm = realm.where(AllowedADPushRealm::class.java).findFirst()
            // The date is formatted as year-month-day; if no record exists, Joda treats the null
            // instant as now, so today's date is returned.
            return DateTime(allowedPushRealm?.dateTime).toString(DateTimeFormat.forPattern("yyyy-MM-dd")) ?:
                DateTime.now().toString(DateTimeFormat.forPattern("yyyy-MM-dd"))
        } finally {
            realm.close()
        }
    }

    fun save(allowedADPush: Boolean) {
        Logger2.info("save allowed ad push")

        val config = RealmConfig.realmConfig
        val realm = Realm.getInstance(config)

        try {
            val allowedPush: AllowedADPushRealm? = realm.where(AllowedADPushRealm::class.java).findFirst()
            // The old record is deleted in its own committed transaction before the insert, which
            // keeps at most one record from this method.
            realm.executeTransaction { allowedPush?.deleteFromRealm() }
            realm.beginTransaction()
            val time = DateTime.now().toString(DateTimeFormat.forPattern("yyyy-MM-dd"))
            realm.insert(AllowedADPushRealm(allowedADPush, time))
            realm.commitTransaction()
        } finally {
            // If insert or commit threw, the transaction is still open here and is cancelled
            // before the close.
            if (realm.isInTransaction) realm.cancelTransaction()
            realm.close()
        }
    }
}
