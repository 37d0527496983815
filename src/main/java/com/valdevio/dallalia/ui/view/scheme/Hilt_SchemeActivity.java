package com.valdevio.dallalia.ui.view.scheme;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.navigation2.Navigator;
import app.resources3.IntentProvider;

import base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;
import contextaware.OnContextAvailableListener;
import viewmodels.ViewModelFactoryHelper;

/**
 * Base of SchemeActivity: injects the activity's fields once its context is available, from the
 * application's component, and creates its view models through that component.
 */
public abstract class Hilt_SchemeActivity extends BaseActivity implements ComponentSource {
    public boolean injected = false;

    /**
     * Builds the intent that starts the app from its launch screen; used when the scheme screen is
     * the root of its task.
     */
    public IntentProvider intentFactory;

    public Hilt_SchemeActivity() {
        super();
        // Registered in the constructor so the listener is in place before onCreate runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SchemeActivity.this.inject();
            }
        });
    }

    public void inject() {
        // The flag limits injection to the first call.
        if (!injected) {
            injected = true;
            ((SchemeActivityInjector) generatedComponent()).injectSchemeActivity((SchemeActivity) UnsafeCasts.unsafeCast(this));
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

    /**
     * Leaves the link for the main screen: opens it and closes this screen.
     */
    public void navigateToMain() {
        Navigator.Companion.openMain(this);
        finish();
    }
}
