/*
 * Sets up the dormant user fragment, a BaseViewModelFragment, with a Dagger Hilt component held by
 * a FragmentComponentManager that is built only when first requested. Attach, getContext and
 * layout inflation all rely on one cached ContextWrapper. The default ViewModel factory comes from
 * DefaultViewModelFactories. The two onAttach overloads share their steps, and the guards on the
 * wrapper and on the injected flag make the second run do nothing.
 */
package com.valdevio.dallalia.ui.view.dormant_user;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import contextfix.ContextChecker;

import hiltsupport.ComponentManagerHolder;
import hiltsupport.PreconditionChecks;

import viewmodel.BaseViewModel;

import basefragment.BaseViewModelFragment;

import dormantuserinjection.DravaVanFragmentInjector;

import viewmodelfactory.DefaultViewModelFactories;

import hiltsupport.FragmentUnwrapper;

/**
 * Base for the dormant user screen. On attach it wires a component context and injects
 * DravaVanFragment exactly once.
 */
public abstract class Hilt_DravaVanFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelFragment<B, VM> implements ComponentManagerHolder {

   public ContextWrapper componentContext;
   /**
    * Captured alongside the wrapper from the context-fix check. While it is false, getContext
    * returns null whenever the superclass has no context.
    */
   public boolean contextFromSuper;
   public boolean injected;
   public volatile FragmentComponentManager componentManager;
   /**
    * Final monitor for getComponentManager, so every thread locks the same object.
    */
   public final Object componentLock;

   public Hilt_DravaVanFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Returns the cached manager without locking once it is set. Only the first caller, or callers
    * racing at that moment, enter the lock, and the inner check stops a second manager from being
    * created.
    */
   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Public and not final, so a subclass may supply a different manager; getComponentManager calls
    * it at most once.
    */
   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * Only the first call with componentContext still null builds the wrapper. The wrapper is never
    * reassigned afterwards, which onAttach(Activity) relies on for its comparison.
    */
   public final void initContextWrapper() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFromSuper = ContextChecker.isGetContextFixDisabled(super.getContext());
      }

   }

   public void injectOnce() {
      if (!this.injected) {
         // The flag is set before the injector call, so the second onAttach overload skips
         // injection. The unwrapped instance must be a DravaVanFragment, or a
         // ClassCastException follows.
         this.injected = true;
         ((DravaVanFragmentInjector)this.generatedComponent()).injectDravaVanFragment((DravaVanFragment)FragmentUnwrapper.unwrap(this));
      }

   }

   @Override
   public Context getContext() {
      // Once detached, only keep handing out the wrapper when the context fix is off
      if (super.getContext() == null && !this.contextFromSuper) {
         return null;
      } else {
         this.initContextWrapper();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands DefaultViewModelFactories this fragment and the superclass's default factory. View
      // models requested through the default provider use the factory returned here.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.injectOnce();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // A retained fragment must not be re-attached to a different activity
      boolean attachedToSameActivity;
      // Example: on a first attach componentContext is null and the check passes. On a later
      // attach to activity B while the wrapper still belongs to activity A, findActivity returns
      // A, so checkState receives false.
      if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
         attachedToSameActivity = false;
      } else {
         attachedToSameActivity = true;
      }

      PreconditionChecks.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectOnce();
   }
}
