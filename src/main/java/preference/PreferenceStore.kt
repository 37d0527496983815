package preference

/**
 * Key-value settings kept on the device. A missing key reads as false, 0L or an empty string.
 */
interface PreferenceStore {
    fun readBooleanOrFalse(key: String): Boolean
    fun readLong(key: String): Long
    fun readString(key: String): String
    fun getBoolean(key: String, boolean: Boolean = false): Boolean
    fun putBoolean(key: String, boolean: Boolean)
    fun putLong(key: String, long: Long)
    fun putString(key: String, value: String)
    fun remove(key: String)
    fun getString(key: String): String = readString(key)
    fun getLong(key: String): Long = readLong(key)
}
