package prescription.qrcode;

import Io.h_2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.prescription.qrcode.QRCodeReadActivity;

// Generated-style base that creates the component lazily and injects the activity once a context is available.
public abstract class QRCodeReadBaseActivity extends i.c_2 implements Ko.c_2 {

    /**
     * Volatile so the double-checked read below never sees a partly built manager from another
     * thread.
     */
    public volatile Io.a_2 componentManagerCache;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public h_2 activityComponentManager = null;

    public QRCodeReadBaseActivity() {
        // Registered in the constructor so injection happens once a context is available.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                QRCodeReadBaseActivity.this.inject();
            }
        });
    }

    private void initSavedStateHolder() {
        Application application = getApplication();
        // Skipped unless the application implements Ko.b_2, leaving activityComponentManager null
        // for onDestroy to ignore.
        if (application instanceof Ko.b_2) {
            this.activityComponentManager = getComponentManager().b();
            if (this.activityComponentManager.b()) {
                this.activityComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    public final Io.a_2 getComponentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                // Second check under the lock stops two threads from each creating a manager.
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public void inject() {
        // Prevents a second injection if the context listener is invoked again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        QRCodeReadInjector qRCodeReadInjector = (QRCodeReadInjector) s();
        // Ko.e_2.a(this) must yield a QRCodeReadActivity, or the cast throws ClassCastException.
        qRCodeReadInjector.injectActivity((QRCodeReadActivity) Ko.e_2.a(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 savedStateHolder = this.activityComponentManager;
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }
}
