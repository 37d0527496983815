/*
 * Represents a saved login account (id, provider string and email) and keeps it in Realm under its
 * id. saveLocalDB replaces any row with the same id and stamps it with the current time.
 * deleteLoginType removes that row. recentLoginAccount returns the row with the newest savedDate
 * as a model through getModel, and loginType maps the provider string to a LoginType.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.LoginAccountRealm
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.Email
import io.realm.Realm
import java.sql.Timestamp

class LoginAccount(val id: String, private val provider: String?, email: String?) {

    private val emailAddress: String? = email

    /**
     * Builds a new unmanaged LoginAccountRealm on every read, without savedDate, which saveLocalDB
     * fills in.
     */
    private val realmModel: LoginAccountRealm
        get() {
            val account = LoginAccountRealm()
            account.id = id
            account.provider = provider
            account.email = emailAddress
            return account
        }

    /**
     * The getter ignores the backing field and always derives the value from provider.
     */
    var loginType: LoginType = LoginType.LOCAL
        get() = changeProviderToLoginType(provider)

    val email: Email
        get() = Email(emailAddress)

    companion object {

        // Matching is exact and case-sensitive; null or any other string, such as "Kakao", gives
        // LOCAL.
        private fun changeProviderToLoginType(provider: String?): LoginType {
            if (provider != null) {
                when (provider) {
                    "facebook" -> return LoginType.FACEBOOK
                    "kakao" -> return LoginType.KAKAO_TALK
                    "naver" -> return LoginType.NAVER
                    "apple" -> return LoginType.APPLE
                }
            }
            return LoginType.LOCAL
        }

        // Sorts by savedDate, newest first, and returns null when no account is stored; use closes
        // the instance after the mapping.
        val recentLoginAccount: LoginAccount?
            get() {
                val config = RealmConfig.realmConfig
                val realmInstance = Realm.getInstance(config)
                return realmInstance.use {
                    it.where(LoginAccountRealm::class.java)
                        .sort("savedDate", io.realm.Sort.DESCENDING)
                        .findFirst()?.getModel()
                }
            }

    }

    fun deleteLoginType() {
        val config = RealmConfig.realmConfig
        val realm = Realm.getInstance(config)
        try {
            val result = realm.where(LoginAccountRealm::class.java).equalTo("id", id).findFirst()
            // Deletes only the row whose id matches this account; if there is none, nothing is
            // removed.
            realm.executeTransaction { result?.deleteFromRealm() }
        } finally {
            realm.close()
        }
    }

    fun saveLocalDB() {
        val config = RealmConfig.realmConfig
        val realm = Realm.getInstance(config)
        try {
            val result = realm.where(LoginAccountRealm::class.java).equalTo("id", id).findFirst()
            // The old row is deleted in a separate committed transaction, so a failed insert
            // afterwards leaves no row for this id.
            realm.executeTransaction { result?.deleteFromRealm() }
            realm.executeTransaction {
                val account = realmModel
                // Stores epoch milliseconds, the same value as System.currentTimeMillis().
                account.savedDate = Timestamp(System.currentTimeMillis()).time
                it.insert(account)
            }
        } finally {
            realm.close()
        }
    }
}
