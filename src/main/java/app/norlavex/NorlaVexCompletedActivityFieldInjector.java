/*
 * Static setters for NorlaVexCompletedActivity, each assigning one dependency to a field:
 * NavigationIntents to childScheduleCareNavigation and UserNavigationCompat to
 * userNavigationCompat.
 */
package app.norlavex;

import app.chart.UserNavigationCompat;
import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexCompletedActivity;

public abstract class NorlaVexCompletedActivityFieldInjector {
    public static void injectPresenter(NorlaVexCompletedActivity instance, NavigationIntents navigationIntents) {
        instance.childScheduleCareNavigation = navigationIntents;
    }

    public static void injectAnalytics(NorlaVexCompletedActivity instance, UserNavigationCompat userNavigationCompat) {
        instance.userNavigationCompat = userNavigationCompat;
    }
}
