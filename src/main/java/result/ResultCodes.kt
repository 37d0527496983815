package result

import android.app.Activity

/**
 * The first result code the app defines for its own screens; a check-up result detail answers
 * one past it when its list has to be reloaded.
 */
object ResultCodes {
    @JvmStatic
    fun getCode(): Int = Activity.RESULT_FIRST_USER
}
