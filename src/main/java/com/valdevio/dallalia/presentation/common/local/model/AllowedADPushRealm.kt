/*
 * Realm record that stores a boolean allow flag next to a date-time string.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class AllowedADPushRealm(
    var allowedADPush: Boolean = false,
    var dateTime: String = ""
) : RealmObject() {
}
