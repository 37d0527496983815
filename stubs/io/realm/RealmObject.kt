// Stand-in for Realm's RealmObject (see Realm.kt): the base of every stored class; it knows the
// store it was written to, so that it can remove itself.
package io.realm

abstract class RealmObject {
    @Transient
    internal var realm: Realm? = null

    fun deleteFromRealm() {
        realm?.remove(this)
    }
}
