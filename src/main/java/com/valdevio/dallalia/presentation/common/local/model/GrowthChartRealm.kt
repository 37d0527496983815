/*
 * Realm row of growth chart data described by height or weight, gender, age and percentile, with a
 * chart value and the l, m and s strings. Every field is nullable, so a row can be partly filled.
 */
package com.valdevio.dallalia.presentation.common.local.model

import io.realm.RealmObject

open class GrowthChartRealm(
    var heightWeight: String? = null,
    var gender: String? = null,
    var age: Int? = null,
    var percentile: String? = null,
    var chartValue: String? = null,
    var l: String? = null,
    var m: String? = null,
    var s: String? = null
) : RealmObject() {

}
