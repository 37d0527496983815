package app.prefs2

import android.content.Context

/**
 * SharedPreferences 읽기/쓰기
 */
class SharedPrefStore(private val context: Context, private val preferenceName: String) {

    /** 전달받은 키와 매칭되는 문자열을 반환함 */
    fun getString(key: String, default: String?): String? {
        val sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        // The !! turns a stored or default null into an exception that the catch maps back to
        // default; a non-String value under the key also yields default.
        return try { sharedPreferences.getString(key, default)!! } catch (e: Exception) { default }
    }

    /** 전달받은 키와 매칭되는 Boolean 값을 반환함 */
    fun getBoolean(key: String, default: Boolean): Boolean {
        val sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        return try { sharedPreferences.getBoolean(key, default) } catch (e: Exception) { default }
    }

    /** 전달받은 키와 문자열 데이터를 저장 */
    fun putString(key: String, value: String?){
        with(context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit()) {
            putString(key, value)
            // apply() updates memory at once and writes to disk asynchronously, so a following
            // read sees the new value.
            apply()
        }
    }

    /** 전달받은 키와 Boolean 데이터를 저장 */
    fun putBoolean(key: String, value: Boolean){
        with(context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit()) {
            putBoolean(key, value)
            apply()
        }
    }

}
