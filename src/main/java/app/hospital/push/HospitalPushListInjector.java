/*
 * Contract the activity component implements to inject the hospital push list activity.
 */
package app.hospital.push;

import com.valdevio.dallalia.feature.hospital.push.HospitalPushListActivity;

public interface HospitalPushListInjector {
    void injectHospitalPushList(HospitalPushListActivity hospitalPushListActivity);
}
