/*
 * Ties an integer alarm id to ykiho, publishNumber and an alarmTime Long.
 */
package data.local

data class PrescriptionAlarm(
    val alarmId: Int,
    val ykiho: String,
    val publishNumber: String,
    val alarmTime: Long
)
