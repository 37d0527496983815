/*
 * Wires the drugstore detail fragment, a BaseViewModelFragment, to a Dagger Hilt component and
 * injects DrugStoreDetailFragment on attach. The FragmentComponentManager is created on first use
 * inside a lock. A context wrapper, built once from the superclass context, backs getContext and
 * the layout inflater and is checked against the activity in onAttach(Activity). The ViewModel
 * factory is taken from DefaultViewModelFactories.
 */
package com.valdevio.dallalia.ui.view.medical.drugstore.detail;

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

import drugstoreinjection.DrugStoreDetailFragmentInjector;

import viewmodelfactory.DefaultViewModelFactories;

import hiltsupport.FragmentUnwrapper;

public abstract class Hilt_DrugStoreDetailFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelFragment<B, VM> implements ComponentManagerHolder {

   public ContextWrapper componentContext;
   /**
    * Read from the context-fix check when the wrapper is made. If it is false, getContext returns
    * null whenever the superclass has no context.
    */
   public boolean contextFromSuper;
   public boolean injected;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;

   public Hilt_DrugStoreDetailFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Returns the cached manager without locking once set. The inner check under componentLock
    * means two racing first callers still share one manager.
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
    * Not final, so subclasses may return another manager; getComponentManager invokes it at most
    * once per instance.
    */
   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * Runs its body only while componentContext is null, so repeat calls from getContext and both
    * onAttach overloads keep the first wrapper.
    */
   public final void initContextWrapper() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFromSuper = ContextChecker.isGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * The flag is set before the injector call, so the second onAttach overload skips injection.
    * The component must implement DrugStoreDetailFragmentInjector for the cast to succeed.
    */
   public void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((DrugStoreDetailFragmentInjector)this.generatedComponent()).injectDrugStoreDetailFragment((DrugStoreDetailFragment)FragmentUnwrapper.unwrap(this));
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
      // Returns an inflater taken from a wrapper around the superclass inflater, so layouts
      // inflate through the wrapper.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // A retained fragment must not be re-attached to a different activity
      boolean attachedToSameActivity;
      // Example: the wrapper came from activity A and this call passes activity B, so findActivity
      // returns A and checkState receives false. A first attach, with a null wrapper, passes.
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
