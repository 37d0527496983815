package app.search.filter;

import Io.a_2;
import Io.h_2;
import Ko.c_2;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.search.filter.SearchFilterActivity;

import e.b_2;

public abstract class InjectingActivity extends ComponentActivity implements c_2 {

    public volatile a_2 component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public h_2 componentManager;

    public InjectingActivity() {
       registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context becomes available
        addOnContextAvailableListener(new b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void initComponent() {
        // Other application types leave componentManager null, which onDestroy allows for.
        if (getApplication() instanceof Ko.b_2) {
            componentManager = getComponent().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject() {
        // Injection happens at most once per instance, even if a context becomes available again.
        if (injected) {
            return;
        }
        // The flag is set before injecting, so a re-entrant call returns instead of injecting
        // twice.
        this.injected = true;
        ((SearchFilterInjector) s()).inject((SearchFilterActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object s() {
        return getComponent().s();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a();
        }
    }

    /**
     * Double-checked locking: the volatile field makes the created component visible to other
     * threads, so createComponent runs at most once.
     */
    public final a_2 getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * Overridable factory, called at most once and only under componentLock.
     */
    public a_2 createComponent() {
        return new a_2(this);
    }

}
