// Stand-in for the Realm database (io.realm:realm-android, not served here). It keeps every
// object of each configuration (by its file name) in memory for the life of the process: a query
// filters and sorts those objects by their fields, a write adds, replaces or removes them. There is
// no file, so there is nothing to migrate. Members: only those the app calls.
package io.realm

/** One configuration's store: the objects of each class, in insertion order. */
class Realm private constructor(val configuration: RealmConfiguration) : java.io.Closeable {

    internal val tables = HashMap<Class<*>, MutableList<RealmObject>>()

    internal fun table(clazz: Class<*>): MutableList<RealmObject> = tables.getOrPut(clazz) { ArrayList() }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        RealmQuery(table(clazz).toList() as List<E>)
    }

    fun executeTransaction(transaction: (Realm) -> Unit) = synchronized(this) { transaction(this) }

    /** Runs at once: the in-memory write needs no background thread. */
    fun executeTransactionAsync(transaction: (Realm) -> Unit) = executeTransaction(transaction)

    /** Runs at once, then calls onSuccess, or onError with what the transaction threw. */
    fun executeTransactionAsync(transaction: (Realm) -> Unit, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            executeTransaction(transaction)
        } catch (e: Throwable) {
            onError(e)
            return
        }
        onSuccess()
    }

    fun beginTransaction() {}

    fun commitTransaction() {}

    /** Writes apply at once, so no transaction is ever left open and none has anything to undo. */
    val isInTransaction: Boolean get() = false

    fun cancelTransaction() {}

    fun <E : RealmObject> createObject(clazz: Class<E>): E = synchronized(this) {
        clazz.getDeclaredConstructor().newInstance().also { add(it) }
    }

    fun <E : RealmObject> copyToRealm(obj: E): E = synchronized(this) { obj.also { add(it) } }

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E = synchronized(this) { obj.also { addOrReplace(it) } }

    fun insert(obj: RealmObject) = synchronized(this) { add(obj) }

    fun insertOrUpdate(obj: RealmObject) = synchronized(this) { addOrReplace(obj) }

    private fun add(obj: RealmObject) {
        obj.realm = this
        table(obj.javaClass).add(obj)
    }

    /** An object whose @PrimaryKey value is already stored takes the stored one's place. */
    private fun addOrReplace(obj: RealmObject) {
        val key = RealmQuery.primaryKeyField(obj.javaClass)
        val rows = table(obj.javaClass)
        val index = if (key == null) -1 else rows.indexOfFirst { key.get(it) == key.get(obj) }
        obj.realm = this
        if (index >= 0) {
            rows[index].realm = null
            rows[index] = obj
        } else {
            rows.add(obj)
        }
    }

    /** Nothing to release: the store stays in memory for the life of the process. */
    override fun close() {}

    internal fun remove(obj: RealmObject) = synchronized(this) {
        tables[obj.javaClass]?.removeAll { it === obj }
        obj.realm = null
    }

    companion object {
        private val instances = HashMap<String, Realm>()

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm = synchronized(instances) {
            instances.getOrPut(configuration.realmFileName) { Realm(configuration) }
        }
    }
}
