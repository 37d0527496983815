/*
 * Contract that InjectingActivity.inject uses to fill a SearchFilterActivity's dependencies.
 */
package app.search.filter;

import com.valdevio.dallalia.feature.search.filter.SearchFilterActivity;

public interface SearchFilterInjector {

    void inject(SearchFilterActivity activity);

}
