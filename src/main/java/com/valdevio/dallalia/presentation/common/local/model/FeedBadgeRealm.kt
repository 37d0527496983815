/*
 * Realm record that links a family member id to a feed id and its timestamp string. All three
 * fields are nullable.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class FeedBadgeRealm(
    var familyMemberId: String? = null,
    var feedId: String? = null,
    var feedTimeStamp: String? = null
) : RealmObject() {

}
