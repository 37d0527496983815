/*
 * Static setters for NorlaVexGovernmentSubscribeActivity, each writing one dependency into a
 * field: NavigationIntents into childScheduleCareNavigation and UserNavigationCompat into
 * userNavigationCompat.
 */
package app.norlavex;

import app.chart.UserNavigationCompat;
import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity;

public abstract class NorlaVexGovernmentSubscribeActivityFieldInjector {
    public static void injectFactory(NorlaVexGovernmentSubscribeActivity instance, NavigationIntents navigationIntents) {
        instance.childScheduleCareNavigation = navigationIntents;
    }

    public static void injectRepository(NorlaVexGovernmentSubscribeActivity instance, UserNavigationCompat userNavigationCompat) {
        instance.userNavigationCompat = userNavigationCompat;
    }
}
