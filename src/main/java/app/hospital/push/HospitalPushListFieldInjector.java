/*
 * Static setters that write injected values straight into the hospital push list activity's
 * fields, one field per setter.
 */
package app.hospital.push;

import com.valdevio.dallalia.feature.hospital.push.HospitalPushListActivity;

import app.navigation4.HospitalNavigation;

import analytics.AnalyticsManager;

public abstract class HospitalPushListFieldInjector {
    /**
     * Assigns the given AnalyticsManager to the analyticsManager field.
     */
    public static void setPushDispatcher(HospitalPushListActivity hospitalPushListActivity, AnalyticsManager analyticsManager) {
        hospitalPushListActivity.analyticsManager = analyticsManager;
    }

    /**
     * Assigns the given HospitalNavigation to the hospitalNavigation field.
     */
    public static void setPushRepository(HospitalPushListActivity hospitalPushListActivity, HospitalNavigation hospitalNavigation) {
        hospitalPushListActivity.hospitalNavigation = hospitalNavigation;
    }
}
