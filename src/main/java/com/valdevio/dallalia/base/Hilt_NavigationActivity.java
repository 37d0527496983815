package com.valdevio.dallalia.base;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.fragment2.NavigationActivityInjector;
import callbacks.ContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import v2.BaseActivity;
import viewmodels.ViewModelFactoryHelper;

/**
 * Base of NavigationActivity: injects it from the application's component once its context is
 * available (the component cannot be reached from the constructor).
 */
public abstract class Hilt_NavigationActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_NavigationActivity() {
        super();
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void inject() {
        // At most once, whichever of the listener or a subclass calls it first.
        if (!injected) {
            injected = true;
            ((NavigationActivityInjector) generatedComponent())
                    .injectNavigationActivity((NavigationActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
