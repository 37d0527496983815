/*
 * Injects the concrete SplashActivity once its context becomes available: the constructor
 * registers a listener whose callback runs injectInternal, which casts this to
 * ComponentManagerHolder and its component to SplashInjector.
 */
package com.valdevio.dallalia.ui.view.splash;

import android.content.Context;

import contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentManagerHolder;

import splashdi.SplashInjector;

import baseui.BaseActivity;

public abstract class Hilt_SplashActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_SplashActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_SplashActivity.this.injectInternal();
            }
        });
    }

    @Override // BaseActivity
    public void injectInternal() {
        // The flag makes injection one-shot if the listener fires again or if injectInternal is
        // called directly.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SplashInjector) ((ComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
    }
}
