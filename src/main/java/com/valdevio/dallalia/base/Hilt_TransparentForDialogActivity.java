/*
 * Injects TransparentForDialogActivity's dependencies through a generated component once the
 * activity's context is available. The constructor registers the listener, and the listener calls
 * inject. inject looks up the generated component on this activity and hands the activity to
 * TransparentForDialogActivityInjector.
 */
package com.valdevio.dallalia.base;

import android.content.Context;

import callbacks.ContextAvailableListener;

import component.ComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import v2.BaseActivity;
import v2.TransparentForDialogActivityInjector;

public abstract class Hilt_TransparentForDialogActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_TransparentForDialogActivity() {
        super();
        registerInjectionListener();
    }

    // Dependencies are injected once the activity's context becomes available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        // Checking and setting injected first turns repeated calls into no-ops: only the first
        // call reaches the injector.
        if (!injected) {
            injected = true;
            ((TransparentForDialogActivityInjector) ((ComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectTransparentForDialogActivity(((TransparentForDialogActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
