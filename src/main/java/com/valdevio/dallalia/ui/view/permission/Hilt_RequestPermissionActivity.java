/*
 * Injects a RequestPermissionActivity once, from a context-available listener registered in the
 * constructor. It has no manager of its own: generatedComponent asks the application, cast to
 * componentsupport.ComponentSource, for its component, and componentManager returns the activity
 * itself.
 */
package com.valdevio.dallalia.ui.view.permission;

import app.fragment2.BaseActivity2;

import app.permission.inject.RequestPermissionInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Uses its own flag, injected4, separate from anything in BaseActivity2.
 */
public abstract class Hilt_RequestPermissionActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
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

   public void injectActivity() {
      // Runs once, from the context-available callback, with the application's component.
      if (!this.injected4) {
         // Set before the lookup and the inject call, so a second context callback does not inject
         // again.
         this.injected4 = true;
         ((RequestPermissionInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((RequestPermissionActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      // Not cached, so each call goes back to the application, and the cast throws
      // ClassCastException if the application does not implement that interface.
      return ((componentsupport.ComponentSource) getApplication()).getComponent();
   }

   @Override
   public final GeneratedComponentManager<?> componentManager() {
      // Returning this routes componentManager().generatedComponent() to the application lookup
      // above.
      return this;
   }
}
