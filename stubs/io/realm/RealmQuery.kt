// Stand-in for Realm's RealmQuery (see Realm.kt): filters and sorts a snapshot of one class's
// stored objects by their fields, read by reflection.
package io.realm

import java.lang.reflect.Field

class RealmQuery<E : RealmObject> internal constructor(private var rows: List<E>) {

    fun equalTo(fieldName: String, value: Any?): RealmQuery<E> = apply {
        rows = rows.filter { valueOf(it, fieldName) == value }
    }

    fun between(fieldName: String, from: Int, to: Int): RealmQuery<E> = apply {
        rows = rows.filter { (valueOf(it, fieldName) as? Number)?.toInt()?.let { v -> v in from..to } == true }
    }

    fun sort(fieldName: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<E> = apply {
        val sorted = rows.sortedWith { a, b -> compareValues(valueOf(a, fieldName) as Comparable<Any>?, valueOf(b, fieldName) as Comparable<Any>?) }
        rows = if (sortOrder == Sort.DESCENDING) sorted.reversed() else sorted
    }

    /** The largest value of a numeric field, or null when no object has one. */
    fun max(fieldName: String): Number? =
        rows.mapNotNull { valueOf(it, fieldName) as? Number }.maxByOrNull { it.toDouble() }

    fun findFirst(): E? = rows.firstOrNull()

    fun findAll(): RealmResults<E> = RealmResults(rows)

    companion object {
        // An unknown or dotted field name finds no field here and reads as null, so equalTo with
        // null then matches every object; Realm throws IllegalArgumentException for an unknown
        // field and follows dotted names through links.
        internal fun valueOf(obj: Any, fieldName: String): Any? =
            if (obj is DynamicRealmObject) obj.get<Any?>(fieldName) else field(obj.javaClass, fieldName)?.get(obj)

        private fun field(clazz: Class<*>, fieldName: String): Field? {
            var c: Class<*>? = clazz
            while (c != null && c != Any::class.java) {
                c.declaredFields.firstOrNull { it.name == fieldName }?.let { it.isAccessible = true; return it }
                c = c.superclass
            }
            return null
        }

        internal fun primaryKeyField(clazz: Class<*>): Field? {
            var c: Class<*>? = clazz
            while (c != null && c != Any::class.java) {
                c.declaredFields.firstOrNull { f ->
                    f.isAnnotationPresent(io.realm.annotations.PrimaryKey::class.java)
                }?.let { it.isAccessible = true; return it }
                c = c.superclass
            }
            return null
        }
    }
}
