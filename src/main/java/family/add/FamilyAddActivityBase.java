package family.add;

import Io.a_2;
import Io.h_2;

import viewmodels.ViewModelFactoryHelper;

import components.ComponentHelper;
import components.ComponentSource;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.user.family.add.FamilyAddActivity;

/**
 * Builds one ComponentManager per activity on first use and injects the activity once, as soon as
 * its context exists.
 */
public abstract class FamilyAddActivityBase extends ComponentActivity implements ComponentSource {
    public volatile a_2 componentManager;
    public h_2 hiltManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public FamilyAddActivityBase() {
        // Registered in the constructor so the listener is in place before onCreate reports that
        // the context is available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires during super.onCreate, so injected fields are set before the rest of
                // onCreate runs.
                FamilyAddActivityBase.this.inject();
            }
        });
    }

    // Hands the default creation extras to the saved state holder when it asks for them.
    private void injectIfNeeded() {
        if (getApplication() instanceof componentsupport.ComponentSource) {
            h_2 savedStateHolderB = componentManager().b();
            this.hiltManager = savedStateHolderB;
            if (savedStateHolderB.b()) {
                this.hiltManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked locking: the volatile field and componentLock make createComponentManager run
     * at most once, even when threads race.
     */
    public final a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public a_2 createComponentManager() {
        return new a_2(this);
    }

    /**
     * The flag turns repeat calls into no-ops. It is set before injecting, so a failure inside
     * injectActivity is not retried.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FamilyAddActivityInjector) generatedComponent()).injectActivity((FamilyAddActivity) ComponentHelper.cast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().s();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point injection has already happened.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hiltManager stays null when the application is not a ComponentFactoryOwner, hence the
        // null check.
        h_2 savedStateHolder = this.hiltManager;
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }
}
