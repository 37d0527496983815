package app.injection.communitysearch;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.community.search.CommunitySearchActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseCommunitySearchActivity extends ComponentActivity
        implements Ko.c_2 {

    /**
     * The listener is registered in the constructor so that it is in place before any context
     * becomes available to the activity.
     */
    public BaseCommunitySearchActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }
    public h_2 componentManager;
    public final Object componentLock = new Object();
    public volatile Io.a_2 component;
    public boolean injected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
    }

    /**
     * componentManager stays null unless the application is a Ko.b_2, which is why onDestroy
     * checks for null.
     */
    private void initComponent() {
        if (getApplication() instanceof Ko.b_2) {
            componentManager = getComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    /**
     * Double-checked locking. volatile makes the published component visible to every thread, and
     * the lock ensures only one is created.
     */
    public final Io.a_2 getComponentManager() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    /**
     * getComponentManager calls this at most once, under componentLock. Subclasses may override
     * it.
     */
    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public void inject() {
        // The flag is set before injecting, so a second context callback, or an injection that
        // throws, never injects again. A ClassCastException follows if s() does not return a
        // CommunitySearchInjector.
        if (!injected) {
            injected = true;
            ((CommunitySearchInjector)
                    s()).injectCommunitySearchActivity((CommunitySearchActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
