/*
 * Static setters that put two navigation dependencies into public fields of the vaccination record
 * activity, storing any value, null included, without checks.
 */
package app.childcare.inject;

import app.chart.UserNavigationCompat;
import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantVaccinateRelationApplicationRecordActivity;

public abstract class InfantVaccinateRecordFieldInjector {
    public static void setEDependency(InfantVaccinateRelationApplicationRecordActivity instance,
            NavigationIntents value) {
        instance.childScheduleCareNavigation = value;
    }

    /**
     * Unlike the other record injectors, the F setter here fills childScheduleNavigationCompat,
     * not userNavigationCompat.
     */
    public static void setFDependency(InfantVaccinateRelationApplicationRecordActivity instance,
            UserNavigationCompat value) {
        instance.childScheduleNavigationCompat = value;
    }
}
