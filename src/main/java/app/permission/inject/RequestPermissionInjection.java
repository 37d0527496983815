/*
 * Static helpers that put a preference store and an event tracker into fields of a
 * RequestPermissionActivity; each helper sets one field directly and does no null check.
 */
package app.permission.inject;

import app.analytics2.EventTracker;
import app.prefs2.SharedPrefStore;

import com.valdevio.dallalia.ui.view.permission.RequestPermissionActivity;

public abstract class RequestPermissionInjection {

    public static void injectPermissionRequester(RequestPermissionActivity activity,
                                          SharedPrefStore store) {

        activity.sharedPreference = store;
    }


    public static void injectPermissionChecker(RequestPermissionActivity activity,
                                               EventTracker tracker) {
        activity.dfineryManager = tracker;
    }

}
