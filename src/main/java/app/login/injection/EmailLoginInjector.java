package app.login.injection;

import com.valdevio.dallalia.feature.login.EmailLoginActivity;

/**
 * Implemented by the object that generatedComponent() returns; InjectableEmailLoginActivity.inject() casts to this
 * type and calls the method once.
 */
public interface EmailLoginInjector {
    void injectEmailLoginActivity(EmailLoginActivity activity);
}
