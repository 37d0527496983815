package feature.document.guide;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.document.guide.DocumentPaperGuideActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Builds its component lazily and injects the activity exactly once.
 */
public abstract class DocumentPaperGuideBaseActivity extends ComponentActivity implements Ko.c_2 {
    public volatile Io.a_2 componentManager;
    public h_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public DocumentPaperGuideBaseActivity() {
        // The listener runs once a context is available, which in androidx ComponentActivity
        // happens before onCreate returns.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new e.b_2() {
            @Override // e.b_2
            public void a(Context context) {
                DocumentPaperGuideBaseActivity.this.injectActivity();
            }
        });
    }

    private void initComponent() {
        // The field is assigned whenever the application matches, even if b() is false, so
        // onDestroy may still call a() on it.
        if ((getApplication() instanceof Ko.b_2) && (this.generatedComponentManager = getComponentManager().b()).b()) {
            this.generatedComponentManager.c(getDefaultViewModelCreationExtras());
        }
    }

    public void injectActivity() {
        // The flag is set before inject runs, so a second or re-entrant call cannot inject twice.
        if (!this.injected) {
            this.injected = true;
            ((DocumentPaperGuideInjector) s()).inject((DocumentPaperGuideActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 savedStateHolder = this.generatedComponentManager;
        // Null when the application did not match in initComponent.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }

    @Override // Ko.c_2
    public final Object s() {
        return getComponentManager().s();
    }

    public final Io.a_2 getComponentManager() {
        // Double-checked locking; the volatile field makes a fully built manager visible to other
        // threads.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
