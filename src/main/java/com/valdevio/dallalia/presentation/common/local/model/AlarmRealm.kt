/*
 * Realm record that persists one alarm's integer id and its time setting as a string.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class AlarmRealm(
    var alarmId: Int = 0,
    var alarmTimeEnum: String = ""
) : RealmObject() {
}
