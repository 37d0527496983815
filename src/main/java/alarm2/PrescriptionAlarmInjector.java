/*
 * Single-method contract that a component implements to fill in a PrescriptionAlarmReceiver's
 * injected fields.
 */
package alarm2;

import com.valdevio.dallalia.receiver.PrescriptionAlarmReceiver;

public interface PrescriptionAlarmInjector {
    void injectReceiver(PrescriptionAlarmReceiver receiver);
}
