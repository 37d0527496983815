package modules;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application instance, which the component hands to every class that needs a context.
 */
public final class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }

    public Context provideContext() {
        return application;
    }
}
