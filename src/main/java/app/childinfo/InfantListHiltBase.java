package app.childinfo;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Lazily creates its component manager and injects the activity once, from a context-available
 * listener.
 */
public abstract class InfantListHiltBase extends androidx.appcompat.app.AppCompatActivity implements Ko.c_2 {

    public h_2 componentHolder;
    public volatile Io.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InfantListHiltBase() {
        // Registered in the constructor so the listener exists before any context becomes
        // available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new e.b_2() {
                    @Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    private void initHiltViewModel() {
        // componentHolder stays null unless the application is a Ko.b_2, hence the null check in
        // onDestroy.
        if (getApplication() instanceof Ko.b_2) {
            componentHolder = getComponentManager().b();

            if (componentHolder.b()) {
                componentHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Io.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // Double-checked locking; componentManager is volatile so other threads never see
                // a half-built manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public void inject() {
        if (!injected) {
            // Set before injecting so a second call does nothing; the flag is not synchronized.
            injected = true;
            ((InfantListInjector) (((InfantListInjector) s())))
                    .injectActivity((InfantListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHiltViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 holder = componentHolder;
        if (holder != null) {
            holder.a();
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }
}
