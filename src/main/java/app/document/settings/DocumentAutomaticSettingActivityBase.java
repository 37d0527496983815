package app.document.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.document.automatic.DocumentAutomaticSettingActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DocumentAutomaticSettingActivityBase extends ComponentActivity implements Ko.c_2 {
    public volatile Io.a_2 componentManagerHolder;
    public Io.h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DocumentAutomaticSettingActivityBase() {
        // Registering in the constructor makes injection run as soon as a context exists, before
        // onCreate continues.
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
        // The component manager is set up only when the application supports it; otherwise it
        // stays null.
        if (getApplication() instanceof Ko.b_2) {
            componentManager = componentManagerHolderGetter().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // The flag makes injection run at most once, even if the context becomes available again.
        if (!injected) {
            injected = true;
            ((DocumentAutomaticSettingInjector) s()).inject((DocumentAutomaticSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application check in initComponentManager failed.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return componentManagerHolderGetter().s();
    }

    public final Io.a_2 componentManagerHolderGetter() {
        // Double-checked locking; the volatile field makes the created holder visible to other
        // threads.
        if (componentManagerHolder == null) {
            synchronized (componentLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = createComponentManager();
                }
            }
        }
        return componentManagerHolder;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }
}
