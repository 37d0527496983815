/*
 * Attaches dependency injection to a MyPageFragment, using MyPageComponent from a TextBuffer
 * manager that is built lazily. On attach the host context is wrapped once and then inject runs
 * once, guarded by the injected flag. From then on, getContext and onGetLayoutInflater expose the
 * wrapper, and the default ViewModel factory is wrapped by ViewModelFactoryHelper.
 */
package com.valdevio.dallalia.ui.view.mypage;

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

import mypage.MyPageComponent;

import app.global.MessageViewModel;

public abstract class Hilt_MyPageFragment<B extends ViewDataBinding, VM extends MessageViewModel> extends BaseBindingFragment<B, VM> implements ComponentSource {
   public ContextWrapper componentContext;
   public boolean hasBaseContext;
   public volatile TextBuffer componentManager;
   public final Object componentLock;
   public boolean injected;

   public Hilt_MyPageFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      if (this.componentContext == null) {
         // Only the first call builds the wrapper; onAttach(Activity) checks on each attach that a
         // kept wrapper still maps to the activity it is attaching to.
         this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public void inject() {
      if (!this.injected) {
         // Set ahead of the component call, so the second inject call made by the other onAttach
         // overload does nothing.
         this.injected = true;
         ((MyPageComponent)this.generatedComponent()).injectMyPageFragment((MyPageFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   // Created lazily with double-checked locking.
   public final TextBuffer componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               // The second check, made while holding componentLock, lets only one thread create
               // the manager when several saw null.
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
      // Returns null only for a missing host context with hasBaseContext false; otherwise it
      // returns the wrapper, creating it first if needed.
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
      // Rejects a reattach to a different activity, since the wrapper and the completed injection
      // belong to the first one.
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
      // Inflated views receive the wrapped context because the inflater is cloned onto it.
      return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
   }
}
