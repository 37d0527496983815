package app.splash;

import com.valdevio.dallalia.feature.misc.splash.SplashActivity;

public interface SplashActivityInjector {
    /**
     * Sets the activity's injected fields.
     */
    void injectSplashActivity(SplashActivity activity);
}
