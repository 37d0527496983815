/*
 * Realm record of one recent search, with its type, text and date kept as strings.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * recentID is the primary key and defaults to 0, so each entry needs its own id to be stored on
 * its own.
 */
open class RecentSearchedRealm(
    @PrimaryKey var recentID: Int = 0,
    var searchType: String? = null,
    var searchText: String? = null,
    var date: String? = null
) : RealmObject() {

}
