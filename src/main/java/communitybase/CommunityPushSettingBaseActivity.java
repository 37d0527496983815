/*
 * Activity base that injects CommunityPushSettingActivity's fields as soon as the activity has a
 * context, then links a saved-state holder in onCreate and clears it in onDestroy. The constructor
 * registers the listener, so inject() runs before initComponentManager, which is called only after
 * super.onCreate. The component manager is created lazily behind componentLock and supplies both
 * the injector and the holder.
 */
package communitybase;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.misc.CommunityPushSettingActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that creates the component manager and injects {@link CommunityPushSettingActivity}.
 */
public abstract class CommunityPushSettingBaseActivity extends androidx.appcompat.app.AppCompatActivity implements Ko.GeneratedComponentManagerHolder {

    /**
     * This is the lock for the one-time creation of componentManager.
     */
    public final Object componentLock;

    /**
     * volatile for the double-checked read in getComponentManager.
     */
    public volatile Io.ActivityComponentManager componentManager;

    public boolean injected;

    public CommunityPushSettingBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered from the constructor, so injection is already wired before any lifecycle
        // callback runs.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Runs only when the application implements Ko.ComponentApplication. Otherwise viewModelLifecycle stays null
     * and onDestroy skips it.
     */
    private void initComponentManager() {
        if ((getApplication() instanceof Ko.ComponentApplication)) {
            Io.SavedStateHandleHolder viewModelLifecycle = getComponentManager().getSavedStateHandleHolder();
            this.viewModelLifecycle = viewModelLifecycle;
            // Extras are handed over only when isInvalid() returns true. Otherwise the holder
            // keeps what it already has.
            if (viewModelLifecycle.isInvalid()) {
                viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Io.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The second null test inside the lock means createComponentManager runs at
                    // most once, even with concurrent callers.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Public and not final, so a subclass can supply its own manager. It is called only from
     * getComponentManager.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a second context-available event does not
            // inject again.
            this.injected = true;
            ((CommunityPushSettingInjector) generatedComponent()).injectCommunityPushSetting((CommunityPushSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public Io.SavedStateHandleHolder viewModelLifecycle;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, by which point the context listener has already injected
        // the fields.
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        // The holder is cleared after the base teardown, and only if initComponentManager assigned
        // it.
        super.onDestroy();
        Io.SavedStateHandleHolder viewModelLifecycle = this.viewModelLifecycle;
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
