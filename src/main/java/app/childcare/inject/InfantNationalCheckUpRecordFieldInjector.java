/*
 * Static setters that write two navigation dependencies straight into public fields of the
 * check-up record activity. Neither setter checks for null, so each one stores whatever value it
 * is given.
 */
package app.childcare.inject;

import app.chart.UserNavigationCompat;
import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalCheckUpRelationApplicationRecordActivity;

public abstract class InfantNationalCheckUpRecordFieldInjector {
    public static void setEDependency(InfantNationalCheckUpRelationApplicationRecordActivity instance,
            NavigationIntents value) {
        instance.childScheduleCareNavigation = value;
    }

    /**
     * This setter is independent of setEDependency, so the two can be called in either order.
     */
    public static void setFDependency(InfantNationalCheckUpRelationApplicationRecordActivity instance,
            UserNavigationCompat value) {
        instance.userNavigationCompat = value;
    }
}
