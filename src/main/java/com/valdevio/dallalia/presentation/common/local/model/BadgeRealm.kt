/*
 * Realm record of a nullable badge name with a version code that defaults to one.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class BadgeRealm(
    var name: String? = null,
    var versionCode: Long = 1L
) : RealmObject() {

}
