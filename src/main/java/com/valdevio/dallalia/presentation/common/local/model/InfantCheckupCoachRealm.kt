/*
 * Realm record that holds only a nullable reservation id and has no primary key.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class InfantCheckupCoachRealm(
    var reservationId: String? = null
) : RealmObject() {

}
