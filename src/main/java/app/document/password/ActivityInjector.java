package app.document.password;

import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity;

/**
 * The activity casts its generatedComponent() result to this type, so that result must implement it.
 */
public interface ActivityInjector {
    void injectActivity(DocumentBrowserPasswordActivity documentBrowserPasswordActivity);
}
