/*
 * Base activity that injects the concrete DocumentAutomaticSettingActivity through a generated
 * component. The constructor registers a context listener, and that listener runs injectActivity
 * the first time a context becomes available. The component manager is created lazily and guarded
 * by componentLock. onCreate fetches the saved-state holder and gives it the default creation
 * extras when it is invalid, and onDestroy clears that holder. The view model factory wraps the
 * superclass factory.
 */
package app.document.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.document.automatic.DocumentAutomaticSettingActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DocumentAutomaticSettingActivityBase extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked first read in componentManagerHolderGetter sees a manager that has
     * been fully built.
     */
    public volatile Io.ActivityComponentManager componentManagerHolder;
    public Io.SavedStateHandleHolder componentManager;
    public final Object componentLock = new Object();
    /**
     * Blocks a second injection when the context callback fires again.
     */
    public boolean injected = false;

    public DocumentAutomaticSettingActivityBase() {
        // Injection waits for a context instead of running during construction, when the activity
        // has none yet.
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initComponentManager() {
        // Setup runs only for a Ko.ComponentApplication; otherwise componentManager stays null,
        // and onDestroy checks for that.
        if (getApplication() instanceof Ko.ComponentApplication) {
            componentManager = componentManagerHolderGetter().getSavedStateHandleHolder();
            // A holder that is already valid keeps its existing extras; only an invalid one
            // receives the defaults.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        if (!injected) {
            // The flag is set before inject runs, so a repeated or re-entrant call cannot inject
            // twice.
            injected = true;
            ((DocumentAutomaticSettingInjector) generatedComponent()).inject((DocumentAutomaticSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped setup because the application was not a
        // Ko.ComponentApplication.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerHolderGetter().generatedComponent();
    }

    public final Io.ActivityComponentManager componentManagerHolderGetter() {
        // Double-checked locking: the common path skips the lock, and the second check stops two
        // threads from both creating a manager.
        if (componentManagerHolder == null) {
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = createComponentManager();
                }
            }
        }
        return componentManagerHolder;
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }
}
