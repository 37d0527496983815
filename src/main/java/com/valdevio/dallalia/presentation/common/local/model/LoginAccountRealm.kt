/*
 * Realm store for a login account keyed by id, with its provider and email, which getModel turns
 * into the LoginAccount model.
 */
package com.valdevio.dallalia.presentation.common.local.model

import com.valdevio.dallalia.presentation.common.local.db.realm.disk.LoginAccount
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LoginAccountRealm(
    @PrimaryKey var id: String? = null,
    var provider: String? = null,
    var email: String? = null
) : RealmObject() {

    /**
     * Declared outside the constructor, so it stays 0 until set after creation.
     */
    var savedDate: Long = 0

    /**
     * Throws if id is null, because the model needs a non-null id.
     */
    fun getModel() : LoginAccount {
        return LoginAccount(
            id = id!!,
            provider = provider,
            email = email
        )
    }
}
