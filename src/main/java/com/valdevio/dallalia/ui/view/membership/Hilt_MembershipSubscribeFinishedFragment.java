/*
 * Gives the subscription finished fragment a context wrapper and a component, and fills its
 * injected fields once. Both attach overloads build the wrapper over the host context and then
 * call inject. inject casts the component of a lazily made TextBuffer to
 * MembershipSubscribeFinishedFragmentInjector and passes it this fragment. Contexts from
 * getContext and the inflater are built from this fragment.
 */
package com.valdevio.dallalia.ui.view.membership;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment2.BaseBindingFragment;

import androidx.databinding.ViewDataBinding;

import components.ComponentSource;
import managers.TextBuffer;
import viewmodels.ViewModelFactoryHelper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;



import app.global.MessageViewModel;

public abstract class Hilt_MembershipSubscribeFinishedFragment<B extends ViewDataBinding, VM extends MessageViewModel> extends BaseBindingFragment<B, VM> implements ComponentSource {
   public ContextWrapper componentContext;
   /**
    * Taken from the base context in the same step as the wrapper; getContext reads it only when
    * that base is null.
    */
   public boolean hasBaseContext;
   public volatile TextBuffer componentManager;
   public final Object componentLock;
   /**
    * Never reset, so fields are injected once per instance however often it attaches.
    */
   public boolean injected;

   public Hilt_MembershipSubscribeFinishedFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      if (this.componentContext == null) {
         // Skipped once a wrapper exists, so a later base context is never rewrapped.
         this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((MembershipSubscribeFinishedFragmentInjector)this.generatedComponent()).injectMembershipSubscribeFinishedFragment((MembershipSubscribeFinishedFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   // Created lazily with double-checked locking.
   public final TextBuffer componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               // Runs under the lock after a second null check, so only one manager is ever
               // stored.
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   public TextBuffer createComponentManager() {
      return new TextBuffer(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Example: with no wrapper yet the flag is false, so a null base yields null; only a flag
      // read true lets the stored wrapper be returned without a base.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The default factory is handed with this fragment to ViewModelFactoryHelper.forFragment,
      // whose result is returned in its place.
      return ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // Reattaching to another activity while a wrapper exists fails this check.
      Preconditions.checkState(context == null || TextBuffer.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      // A repeat after the Activity overload is a no-op, since both calls are guarded.
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
   }
}
