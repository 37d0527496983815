package com.valdevio.dallalia.ui.view.webview;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;
import contextaware.OnContextAvailableListener;
import viewmodels.ViewModelFactoryHelper;

/**
 * Base of WebViewActivity: injects the activity's fields once its context is available, from the
 * application's component, and creates its view models through that component.
 */
public abstract class Hilt_WebViewActivity extends BaseActivity implements ComponentSource {
    public boolean injected = false;

    public Hilt_WebViewActivity() {
        super();
        // Registered in the constructor so the listener is in place before onCreate runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WebViewActivity.this.inject();
            }
        });
    }

    public void inject() {
        // The flag limits injection to the first call.
        if (!injected) {
            injected = true;
            ((WebViewActivityInjector) generatedComponent()).injectWebViewActivity((WebViewActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return ((componentsupport.ComponentSource) getApplication()).getComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
