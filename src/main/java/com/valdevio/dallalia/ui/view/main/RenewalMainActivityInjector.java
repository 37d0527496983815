package com.valdevio.dallalia.ui.view.main;

public interface RenewalMainActivityInjector {
    /**
     * Sets the main screen's injected fields.
     */
    void injectRenewalMainActivity(RenewalMainActivity activity);
}
