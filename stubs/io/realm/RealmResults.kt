// Stand-in for Realm's RealmResults (see Realm.kt): the objects a query found, as a list.
package io.realm

import io.reactivex.Flowable

class RealmResults<E : RealmObject> internal constructor(rows: List<E>) : ArrayList<E>(rows) {

    /** Removes every object of this result from its store. */
    fun deleteAllFromRealm(): Boolean {
        val removed = isNotEmpty()
        toList().forEach { it.deleteFromRealm() }
        return removed
    }

    /** Emits this result once: the in-memory store sends no change notifications. */
    fun asFlowable(): Flowable<RealmResults<E>> = Flowable.just(this)
}
