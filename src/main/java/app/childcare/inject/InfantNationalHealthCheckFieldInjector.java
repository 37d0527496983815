/*
 * Holds one static setter that stores the given NavigationIntents in the health-check activity's
 * childScheduleCareNavigation field, with no null check.
 */
package app.childcare.inject;

import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalHealthCheckActivity;

public abstract class InfantNationalHealthCheckFieldInjector {
    public static void setEDependency(InfantNationalHealthCheckActivity instance,
            NavigationIntents value) {
        instance.childScheduleCareNavigation = value;
    }
}
