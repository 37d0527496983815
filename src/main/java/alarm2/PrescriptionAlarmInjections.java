/*
 * Writes the given AlarmManager2 into a PrescriptionAlarmReceiver's alarmManager field as a plain
 * assignment, with no checks.
 */
package alarm2;

import app.alarm.AlarmManager2;

import com.valdevio.dallalia.receiver.PrescriptionAlarmReceiver;

public abstract class PrescriptionAlarmInjections {
    public static void injectAlarmManager(PrescriptionAlarmReceiver receiver, AlarmManager2 alarmManager) {
        receiver.alarmManager = alarmManager;
    }
}
