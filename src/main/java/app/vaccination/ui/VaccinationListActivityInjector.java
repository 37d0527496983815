/*
 * Provides static setters that each write one navigation object into the vaccination list
 * activity. injectChildScheduleCareNavigation stores a NavigationIntents in
 * childScheduleCareNavigation, and injectSearchNavigation stores a SearchNavigation in
 * searchNavigation. Both assign the field directly, so those fields must stay accessible from this
 * package.
 */
package app.vaccination.ui;

import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.VaccinationListActivity;

import search.SearchNavigation;

public abstract class VaccinationListActivityInjector {
    public static void injectChildScheduleCareNavigation(VaccinationListActivity injectedObject, NavigationIntents value) {
        injectedObject.childScheduleCareNavigation = value;
    }

    public static void injectSearchNavigation(VaccinationListActivity injectedObject, SearchNavigation value) {
        injectedObject.searchNavigation = value;
    }
}
