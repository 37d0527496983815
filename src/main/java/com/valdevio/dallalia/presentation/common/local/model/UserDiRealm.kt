/*
 * Realm record that maps a primary-key id to a nullable userDi string.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserDiRealm(
    @PrimaryKey var id: String? = null,
    var userDi: String? = null
) : RealmObject() {

}
