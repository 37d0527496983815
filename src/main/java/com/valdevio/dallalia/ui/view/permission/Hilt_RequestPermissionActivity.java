package com.valdevio.dallalia.ui.view.permission;

import app.fragment2.BaseActivity2;

import app.permission.inject.RequestPermissionInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Uses its own flag, injected4, separate from anything in BaseActivity2.
 */
public abstract class Hilt_RequestPermissionActivity extends BaseActivity2 {
   public boolean injected4;

   public Hilt_RequestPermissionActivity() {
      this.injected4 = false;
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_RequestPermissionActivity.this.injectActivity();
         }
      });
   }

   @Override
   public void injectActivity() {
      // Runs once, from the context-available callback. The cast needs this instance to implement
      // GeneratedComponentManagerHolder, which this class does not declare itself.
      if (!this.injected4) {
         this.injected4 = true;
         ((RequestPermissionInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((RequestPermissionActivity)UnsafeCasts.unsafeCast(this));
      }
   }
}
