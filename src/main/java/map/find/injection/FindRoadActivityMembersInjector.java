/*
 * A static helper that sets the activity's location source by writing its locationManager field
 * directly.
 */
package map.find.injection;

import app.config.LocationSource;

import com.valdevio.dallalia.feature.map.find.FindRoadActivity;

public abstract class FindRoadActivityMembersInjector {

    public static void injectDependency(FindRoadActivity activity, LocationSource locationManager) {
        // Replaces any earlier value, and a null source is stored as given.
        activity.locationManager = locationManager;
    }
}
