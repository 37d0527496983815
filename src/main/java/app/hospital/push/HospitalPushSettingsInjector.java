/*
 * Contract the activity component implements to inject the hospital push settings activity.
 */
package app.hospital.push;

import com.valdevio.dallalia.feature.hospital.push.HospitalPushSettingsActivity;

public interface HospitalPushSettingsInjector {
    void injectHospitalPushSettings(HospitalPushSettingsActivity hospitalPushSettingsActivity);
}
