/*
 * Static setters that each assign one navigation dependency to a field of a NorlaVexActivity:
 * NavigationIntents to childScheduleCareNavigation and InternalWebNavigator to coreWebNavigation.
 */
package app.norlavex;

import app.navigation5.NavigationIntents;
import app.web.navigation.InternalWebNavigator;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity;

public abstract class NorlaVexActivityFieldInjector {
    public static void injectFactory(NorlaVexActivity instance, NavigationIntents navigationIntents) {
        instance.childScheduleCareNavigation = navigationIntents;
    }

    public static void injectRouter(NorlaVexActivity instance, InternalWebNavigator internalWebNavigator) {
        instance.coreWebNavigation = internalWebNavigator;
    }
}
