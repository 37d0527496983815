/*
 * Gives the payment method web view fragment a context wrapper and a component, and fills its
 * injected fields once. On attach, ensureContextWrapper builds the wrapper over the host context.
 * Then inject takes the component from a TextBuffer made on first use, casts it to
 * MembershipPaymentMethodWebViewFragmentInjector and passes it this fragment. getContext and
 * onGetLayoutInflater then hand out contexts built from this fragment.
 */
package com.valdevio.dallalia.ui.view.membership;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.ui.view.webview.AbstractWebViewFragment;

import components.ComponentSource;
import managers.TextBuffer;
import viewmodels.ViewModelFactoryHelper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;



import ui.WebCallbacks;
import ui.WebViewController;

/**
 * The three type parameters pass straight to AbstractWebViewFragment; this class adds only the
 * component wiring.
 */
public abstract class Hilt_MembershipPaymentMethodWebViewFragment<VB extends ViewDataBinding, WVC extends WebViewController, WCC extends WebCallbacks> extends AbstractWebViewFragment<VB, WVC, WCC> implements ComponentSource {
   public ContextWrapper componentContext;
   /**
    * Set from the same base context as the wrapper; getContext consults it only when the base
    * context is null.
    */
   public boolean hasBaseContext;
   public volatile TextBuffer componentManager;
   public final Object componentLock;
   public boolean injected;

   public Hilt_MembershipPaymentMethodWebViewFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      if (this.componentContext == null) {
         // Runs once per instance, and the flag below is read in the same step, so both reflect
         // one context.
         this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public void inject() {
      if (!this.injected) {
         // Set before injecting, so a re-entrant call does nothing, and a failed injection is not
         // retried.
         this.injected = true;
         ((MembershipPaymentMethodWebViewFragmentInjector)this.generatedComponent()).injectMembershipPaymentMethodWebViewFragment((MembershipPaymentMethodWebViewFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   // Created lazily with double-checked locking.
   public final TextBuffer componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Public and non-final, so a subclass can supply its own TextBuffer; the lazy getter calls it
    * at most once.
    */
   public TextBuffer createComponentManager() {
      return new TextBuffer(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Example: before any attach, a null base and a false flag give null; with the flag true,
      // the stored wrapper outlives the base.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // An existing wrapper must belong to this activity, or the check throws.
      Preconditions.checkState(context == null || TextBuffer.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
   }
}
