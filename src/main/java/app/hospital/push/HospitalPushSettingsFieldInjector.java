/*
 * Static setters that assign the hospital push settings activity's navigation fields directly, one
 * field each.
 */
package app.hospital.push;

import com.valdevio.dallalia.feature.hospital.push.HospitalPushSettingsActivity;

import app.hospital.detail.HospitalCompatInterface;

import search.SearchNavigation;

public abstract class HospitalPushSettingsFieldInjector {
    /**
     * Sets hospitalNavigationCompat from the given HospitalCompatInterface.
     */
    public static void setSettingsNotifier(HospitalPushSettingsActivity hospitalPushSettingsActivity, HospitalCompatInterface hospitalCompatInterface) {
        hospitalPushSettingsActivity.hospitalNavigationCompat = hospitalCompatInterface;
    }

    /**
     * Sets searchNavigation from the given SearchNavigation.
     */
    public static void setSettingsRepository(HospitalPushSettingsActivity hospitalPushSettingsActivity, SearchNavigation searchNavigation) {
        hospitalPushSettingsActivity.searchNavigation = searchNavigation;
    }
}
