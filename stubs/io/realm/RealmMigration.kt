// Stand-in for Realm's schema migration API (see Realm.kt). The in-memory store has no file from an
// older version, so nothing runs a migration here; the types let the app's migration compile.
package io.realm

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

enum class FieldAttribute { INDEXED, PRIMARY_KEY, REQUIRED }

/** A store seen by class names: its schema and its objects as field maps. */
class DynamicRealm internal constructor(private val store: Realm) {
    val schema = RealmSchema()

    fun where(className: String): RealmQuery<DynamicRealmObject> = RealmQuery(
        store.tables.entries.filter { it.key.simpleName == className }.flatMap { it.value }.map { DynamicRealmObject.of(it) }
    )
}

class DynamicRealmObject internal constructor(private val values: Map<String, Any?>) : RealmObject() {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(fieldName: String): T = values[fieldName] as T

    companion object {
        internal fun of(obj: RealmObject): DynamicRealmObject {
            val values = HashMap<String, Any?>()
            var c: Class<*>? = obj.javaClass
            while (c != null && c != RealmObject::class.java) {
                c.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
                    it.isAccessible = true
                    values.putIfAbsent(it.name, it.get(obj))
                }
                c = c.superclass
            }
            return DynamicRealmObject(values)
        }
    }
}

class RealmSchema internal constructor() {
    private val classes = HashMap<String, RealmObjectSchema>()

    fun get(className: String): RealmObjectSchema? = classes[className]

    fun create(className: String): RealmObjectSchema = RealmObjectSchema(className).also { classes[className] = it }
}

class RealmObjectSchema internal constructor(val className: String) {
    private val fields = LinkedHashMap<String, Class<*>>()

    fun hasField(fieldName: String) = fields.containsKey(fieldName)

    fun removeField(fieldName: String) = apply { fields.remove(fieldName) }

    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute) = apply {
        fields[fieldName] = fieldType
    }
}
