package app.alarm

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.receiver.PrescriptionAlarmReceiver

/**
 * Builds the broadcast intent of a prescription alarm. The bare form (context only) addresses the
 * same PendingIntent as the full one, since only the extras differ.
 */
interface PrescriptionNotificationCompat {
    fun createIntent(
        context: Context,
        alarmId: Int = 0,
        ykiho: String = "",
        publishNumber: String = "",
        createdAt: String = "",
        maxDuration: Int = -1,
        alarmTime: Long = -1,
        patientName: String = "",
    ): Intent
}

class PrescriptionNotificationCompatImpl : PrescriptionNotificationCompat {
    override fun createIntent(
        context: Context,
        alarmId: Int,
        ykiho: String,
        publishNumber: String,
        createdAt: String,
        maxDuration: Int,
        alarmTime: Long,
        patientName: String,
    ): Intent = Intent(context, PrescriptionAlarmReceiver::class.java).apply {
        // The receiver opens this link from the notification: the prescription list.
        data = Uri.parse("dallalia://${DeepLinkType.PRESCRIPTION_LIST.host}")
        putExtra("alarmId", alarmId)
        putExtra("ykiho", ykiho)
        putExtra("publishNumber", publishNumber)
        putExtra("createdAt", createdAt)
        putExtra("maxDuration", maxDuration)
        putExtra("alarmTime", alarmTime)
        putExtra("patientName", patientName)
    }
}
