/*
 * Registers a listener from the constructor that calls inject, and a flag limits injection of the
 * EarlyChildhoodActivity subclass to one run per instance.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.detail;

import android.content.Context;

import contextaware.ContextAvailableListener;

import components.ComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import scheduleinjector.EarlyChildhoodActivityInjector;

import v2.BaseActivity;

public abstract class Hilt_EarlyChildhoodActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_EarlyChildhoodActivity() {
    super();
    _initHiltInternal();
  }

  // Injection runs once a context is available to the activity.
  private void _initHiltInternal() {
    // Registered from the constructor, so the listener is in place before any context is
    // delivered.
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      // The flag stops a second injection if inject is called again, whether by a repeated
      // callback or directly, since the method is public.
      injected = true;
      ((EarlyChildhoodActivityInjector) ((ComponentManagerHolder) FragmentUnwrapper.<ComponentManagerHolder>cast(this)).generatedComponent()).injectEarlyChildhoodActivity(FragmentUnwrapper.<EarlyChildhoodActivity>cast(this));
    }
  }
}
