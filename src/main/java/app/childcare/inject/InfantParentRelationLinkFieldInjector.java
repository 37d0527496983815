package app.childcare.inject;

import app.chart.Composer;
import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantParentRelationLinkActivity;

/**
 * These static setters assign the activity fields directly, with no checks. A null value is stored
 * as given.
 */
public abstract class InfantParentRelationLinkFieldInjector {
    public static void setEDependency(InfantParentRelationLinkActivity instance,
            NavigationIntents value) {
        instance.childScheduleCareNavigation = value;
    }

    public static void setFDependency(InfantParentRelationLinkActivity instance, Composer value) {
        instance.userNavigationCompat = value;
    }
}
