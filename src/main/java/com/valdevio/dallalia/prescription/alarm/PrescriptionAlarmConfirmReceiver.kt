/*
 * Listens for broadcasts, and when the exact-alarm permission state changes it posts a reset event
 * to EventHub.
 */
package com.valdevio.dallalia.prescription.alarm

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.EventHub

class PrescriptionAlarmConfirmReceiver: BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Any other action delivered to this receiver is ignored.
        if (AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED == intent.action) {
            EventHub.post(EventHub.Event.ResetEvent)
        }
    }
}
