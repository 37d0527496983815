/*
 * Realm record with a nullable string id, a Long time, a skip-forever flag and a version starting
 * at 1.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class SkipTimeRealm(
    var id : String? = null,
    var time: Long = 0,
    var skipForever: Boolean = false,
    var version: Long = 1L
) : RealmObject() {

}
