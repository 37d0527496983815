/*
 * Injects a TossPaymentWebViewActivity through TossPaymentComponent once a context is available,
 * using a listener registered in the constructor. The component comes from an
 * ActivityComponentManager that is created lazily with double-checked locking. After onCreate, if
 * the application implements ComponentFactoryOwner, the manager's SavedStateHandleHolder is
 * fetched and may receive the default ViewModel creation extras; onDestroy clears it. ViewModel
 * factories go through ViewModelFactoryHelper.getActivityFactory.
 */
package com.valdevio.dallalia.ui.view.payment;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.ui.view.webview.BaseWebViewActivity;

import viewmodels.ViewModelFactoryHelper;
import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;
import components.ComponentFactoryOwner;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

import payment.TossPaymentComponent;

import ui.WebCallbacks;
import ui.WebViewController;

public abstract class Hilt_TossPaymentWebViewActivity<VB extends ViewDataBinding, WVC extends WebViewController, WCC extends WebCallbacks> extends BaseWebViewActivity implements ComponentSource {
   public SavedStateHandleHolder componentHandleHolder;
   public volatile ActivityComponentManager componentManager;
   public final Object componentManagerLock;
   public boolean injected;

   public Hilt_TossPaymentWebViewActivity(int layoutId) {
      super(layoutId);
      this.componentManagerLock = new Object();
      this.injected = false;
      // Registered in the constructor so that injection runs when the context becomes available,
      // which is during super.onCreate, before the code a subclass places after that call.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_TossPaymentWebViewActivity.this.inject();
         }
      });
   }

   private void initComponentHolder() {
      // Skipped when the application does not implement ComponentFactoryOwner, leaving
      // componentHandleHolder null, which onDestroy allows for.
      if (this.getApplication() instanceof ComponentFactoryOwner) {
         this.componentHandleHolder = this.componentManager().getSavedStateHandleHolder();
         // Extras are set only when isInvalid() reports true, so a holder that is already valid
         // keeps the extras it has.
         if (this.componentHandleHolder.isInvalid()) {
            this.componentHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   public void inject() {
      if (!this.injected) {
         // Set before injecting, so a second context callback does not inject again.
         this.injected = true;
         ((TossPaymentComponent)this.generatedComponent()).injectTossPaymentWebViewActivity((TossPaymentWebViewActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   // Created lazily with double-checked locking.
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // By this point the context listener has already injected the activity during
      // super.onCreate.
      this.initComponentHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.componentHandleHolder;
      // Null when initComponentHolder skipped the holder because of the application type.
      if (holder != null) {
         holder.clear();
      }

   }
}
