// Stand-in for Realm's Sort (see Realm.kt).
package io.realm

enum class Sort { ASCENDING, DESCENDING }
