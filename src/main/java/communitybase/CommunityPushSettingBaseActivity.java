package communitybase;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.misc.CommunityPushSettingActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that creates the component manager and injects {@link CommunityPushSettingActivity}.
 */
public abstract class CommunityPushSettingBaseActivity extends androidx.appcompat.app.AppCompatActivity implements Ko.c_2 {

    public final Object componentLock;

    public volatile Io.a_2 componentManager;

    public boolean injected;

    /**
     * The listener is registered in the constructor so inject() runs when the context-available
     * callback fires.
     */
    public CommunityPushSettingBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Runs only when the application implements Ko.b_2. Otherwise viewModelLifecycle stays null
     * and onDestroy skips it.
     */
    private void initComponentManager() {
        if ((getApplication() instanceof Ko.b_2)) {
            Io.h_2 viewModelLifecycle = getComponentManager().b();
            this.viewModelLifecycle = viewModelLifecycle;
            // Creation extras are passed in only when b() reports true.
            if (viewModelLifecycle.b()) {
                viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked locking. The field is volatile, so every thread sees the finished instance
     * and createComponentManager() runs at most once.
     */
    public final Io.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    /**
     * The injected flag keeps repeated calls to a single injection. The flag itself is not
     * synchronized.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CommunityPushSettingInjector) s()).injectCommunityPushSetting((CommunityPushSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public Io.h_2 viewModelLifecycle;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory rather than replacing it.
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
        // Null when initComponentManager skipped its setup.
        Io.h_2 viewModelLifecycle = this.viewModelLifecycle;
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }
}
