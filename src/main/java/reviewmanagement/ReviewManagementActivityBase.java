package reviewmanagement;

import Io.h_2;
import android.content.Context;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.ComponentActivity;
import com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity;
import dagger.hilt.internal.UnsafeCasts;
import e.b_2;

public abstract class ReviewManagementActivityBase extends ComponentActivity implements Ko.c_2 {

    /**
     * volatile lets the double-checked locking in getComponentManager hand other threads a fully
     * built instance.
     */
    public volatile Io.a_2 componentContext;

    public final Object componentLock;

    public h_2 componentManager;

    public boolean injected;

    public ReviewManagementActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so injection runs as soon as a context becomes available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void a(Context context) {
                ReviewManagementActivityBase.this.injectActivity();
            }
        });
    }

    private void initComponent() {
        // Component setup only happens when the application is a Ko.b_2.
        if (getApplication() instanceof Ko.b_2) {
            this.componentManager = getComponentManager().b();
            if (this.componentManager.b()) {
                this.componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectActivity() {
        // The flag makes injection run at most once, even if the listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((ReviewManagementInjector) s()).inject((ReviewManagementActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 hiltActivityManager = this.componentManager;
        // componentManager stays null when the application check fails, hence the null check.
        if (hiltActivityManager != null) {
            hiltActivityManager.a();
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    // Lazily creates the component manager once, guarded by double-checked locking.
    public final Io.a_2 getComponentManager() {
        if (this.componentContext == null) {
            synchronized (this.componentLock) {
                if (this.componentContext == null) {
                    this.componentContext = createComponentManager();
                }
            }
        }
        return this.componentContext;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }
}
