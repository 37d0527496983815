/*
 * Sets up and injects the dependency component for the family add activity, which extends
 * ComponentActivity directly. The constructor registers a context-available listener that calls
 * inject once, casting the component to FamilyAddActivityInjector and this to FamilyAddActivity.
 * componentManager creates the ActivityComponentManager lazily under componentLock. After
 * super.onCreate, the manager's SavedStateHandleHolder is kept in hiltManager and cleared in
 * onDestroy.
 */
package family.add;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;

import viewmodels.ViewModelFactoryHelper;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.user.family.add.FamilyAddActivity;

public abstract class FamilyAddActivityBase extends ComponentActivity implements ComponentSource {
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder hiltManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public FamilyAddActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                FamilyAddActivityBase.this.inject();
            }
        });
    }

    // Hands the default creation extras to the saved state holder when it asks for them.
    private void injectIfNeeded() {
        // The test is against componentsupport.ComponentSource, a different type from the imported
        // components.ComponentSource that this class implements; any other application leaves
        // hiltManager null.
        if (getApplication() instanceof componentsupport.ComponentSource) {
            SavedStateHandleHolder savedStateHolderB = componentManager().getSavedStateHandleHolder();
            this.hiltManager = savedStateHolderB;
            if (savedStateHolderB.isInvalid()) {
                this.hiltManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked, so only the first caller pays for the lock, and first callers that race
        // still share one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the call, so re-entry or a failed injection never triggers a second
        // injectActivity.
        this.injected = true;
        ((FamilyAddActivityInjector) generatedComponent()).injectActivity((FamilyAddActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass default factory to ViewModelFactoryHelper.getActivityFactory and
        // returns its result.
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read once into a local; it is null when onCreate skipped the holder, and then nothing is
        // cleared.
        SavedStateHandleHolder savedStateHolder = this.hiltManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
