/*
 * Static setters that write navigation dependencies into InfantListActivity fields.
 * injectRepository stores the NavigationIntents in childScheduleCareNavigation, and injectNotifier
 * stores the SearchNavigation in searchNavigation. Each call overwrites the field without a null
 * check.
 */
package app.childinfo;

import app.navigation5.NavigationIntents;

import com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity;

import search.SearchNavigation;

public abstract class InfantListActivityInjector {
    public static void injectRepository(InfantListActivity infantListActivity,
            NavigationIntents navigationIntents) {
        infantListActivity.childScheduleCareNavigation = navigationIntents;
    }

    public static void injectNotifier(InfantListActivity infantListActivity,
            SearchNavigation searchNavigation) {
        infantListActivity.searchNavigation = searchNavigation;
    }
}
