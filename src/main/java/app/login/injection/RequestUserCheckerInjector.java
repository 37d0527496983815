package app.login.injection;

import com.valdevio.dallalia.feature.login.RequestUserCheckerActivity;

/**
 * Implemented by the object that generatedComponent() returns; InjectableRequestUserCheckerActivity.inject() casts
 * to this type.
 */
public interface RequestUserCheckerInjector {
    void injectRequestUserChecker(RequestUserCheckerActivity activity);
}
