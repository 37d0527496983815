/*
 * Static setters that write two navigation dependencies directly into public fields of the
 * parent-relation link activity. Neither setter validates its value, so null is stored as it is.
 */
package app.childcare.inject;

import app.chart.UserNavigationCompat;
import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantParentRelationLinkActivity;

public abstract class InfantParentRelationLinkFieldInjector {
    public static void setEDependency(InfantParentRelationLinkActivity instance,
            NavigationIntents value) {
        instance.childScheduleCareNavigation = value;
    }

    /**
     * Independent of setEDependency, so the order of the two calls does not matter.
     */
    public static void setFDependency(InfantParentRelationLinkActivity instance, UserNavigationCompat value) {
        instance.userNavigationCompat = value;
    }
}
