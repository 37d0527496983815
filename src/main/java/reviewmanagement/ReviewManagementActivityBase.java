/*
 * Supplies ReviewManagementActivity with its dependency injection and its view-model factory.
 * Injection runs from a context-available listener registered in the constructor, which
 * ComponentActivity fires inside super.onCreate. Fields are therefore injected before onCreate's
 * later step, initComponent, sets up the SavedStateHandleHolder, and onDestroy clears that holder.
 */
package reviewmanagement;

import Io.SavedStateHandleHolder;
import android.content.Context;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.ComponentActivity;
import com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class ReviewManagementActivityBase extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {

    /**
     * Created at most once by getComponentManager; volatile, so the unlocked first check sees a
     * fully built manager.
     */
    public volatile Io.ActivityComponentManager componentContext;

    public final Object componentLock;

    /**
     * Stays null unless the application is a Ko.ComponentApplication, hence the null check in
     * onDestroy.
     */
    public SavedStateHandleHolder componentManager;

    /**
     * Set before the inject call, so any later listener callback skips injection.
     */
    public boolean injected;

    public ReviewManagementActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ReviewManagementActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponent() {
        // Component setup only happens when the application is a Ko.ComponentApplication.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Wraps the superclass's default factory in the one
     * Ho.DefaultViewModelFactories.getActivityFactory returns for this activity.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The cast of generatedComponent to ReviewManagementInjector needs the component to implement
     * that interface; otherwise a ClassCastException is thrown here.
     */
    public void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((ReviewManagementInjector) generatedComponent()).inject((ReviewManagementActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point the listener has already injected the fields.
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder hiltActivityManager = this.componentManager;
        if (hiltActivityManager != null) {
            hiltActivityManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager once, guarded by double-checked locking.
    public final Io.ActivityComponentManager getComponentManager() {
        if (this.componentContext == null) {
            synchronized (this.componentLock) {
                if (this.componentContext == null) {
                    this.componentContext = createComponentManager();
                }
            }
        }
        return this.componentContext;
    }

    /**
     * getComponentManager calls this under componentLock; a subclass may override it to supply a
     * different manager.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }
}
