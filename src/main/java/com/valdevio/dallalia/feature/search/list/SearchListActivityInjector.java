package com.valdevio.dallalia.feature.search.list;

public interface SearchListActivityInjector {
    /**
     * Sets the search list screen's injected fields.
     */
    void injectSearchListActivity(SearchListActivity activity);
}
