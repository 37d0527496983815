package app.di;

import com.valdevio.dallalia.DdocdocApplication;

public interface DdocdocApplicationInjector {
    /**
     * Sets the application's injected fields.
     */
    void injectDdocdocApplication(DdocdocApplication application);
}
