package app.login.injection;

import com.valdevio.dallalia.feature.login.LoginActivity;

/**
 * Implemented by the object that generatedComponent() returns; InjectableLoginActivity.inject() casts to this type.
 */
public interface LoginInjector {
    void injectLoginActivity(LoginActivity activity);
}
