/*
 * Static helper that sets a SearchFilterActivity's snack bar handler field to the given
 * controller, assigning it directly without checks.
 */
package app.search.filter;

import app.core.SnackBarController;

import com.valdevio.dallalia.feature.search.filter.SearchFilterActivity;

public abstract class SearchFilterInjection {

    public static void injectFilterDependency(SearchFilterActivity activity,
                                              SnackBarController controller) {
        activity.snackBarHandler = controller;
    }

}
