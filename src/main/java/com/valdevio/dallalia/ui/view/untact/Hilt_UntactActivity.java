/*
 * Defers injection of the concrete UntactActivity to a context-available callback registered in
 * the constructor, then runs it through the component's untactdi.UntactActivityInjector view.
 */
package com.valdevio.dallalia.ui.view.untact;

import android.content.Context;

import contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentManagerHolder;

import baseui.BaseActivity;

public abstract class Hilt_UntactActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_UntactActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_UntactActivity.this.injectInternal();
            }
        });
    }

    @Override // BaseActivity
    public void injectInternal() {
        if (this.injected) {
            return;
        }
        // The flag is set before the call. The ComponentManagerHolder cast succeeds only if the
        // runtime object implements that interface, since this class does not declare it.
        this.injected = true;
        ((untactdi.UntactActivityInjector) ((ComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUntactActivity((UntactActivity) UnsafeCasts.unsafeCast(this));
    }
}
