package com.valdevio.dallalia.ui.view.scheme;

public interface SchemeActivityInjector {
    /**
     * Sets the scheme screen's injected fields.
     */
    void injectSchemeActivity(SchemeActivity activity);
}
