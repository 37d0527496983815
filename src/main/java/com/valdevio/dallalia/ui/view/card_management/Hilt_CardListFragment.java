/*
 * Injects CardListFragment from a Dagger Hilt component and gives this AbsListForViewModelFragment
 * subclass a component-aware context. A FragmentComponentManager is built lazily and supplies the
 * component. A context wrapper built from the superclass context is returned by getContext and is
 * also used for the layout inflater. Both onAttach overloads ensure the wrapper exists and then
 * inject, and each step is guarded so the second call does nothing.
 */
package com.valdevio.dallalia.ui.view.card_management;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.base.AbsListForViewModelFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import cardinjection.CardListFragmentInjector;

import hiltsupport.ComponentManagerHolder;
import hiltsupport.PreconditionChecks;

import viewmodel.BaseViewModel;

import contextfix.ContextChecker;

import viewmodelfactory.DefaultViewModelFactories;

import hiltsupport.FragmentUnwrapper;

public abstract class Hilt_CardListFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends AbsListForViewModelFragment<B, VM> implements ComponentManagerHolder {

   public ContextWrapper componentContext;
   public boolean contextFromSuper;
   public boolean injected;
   /**
    * Volatile so the unlocked null check in getComponentManager never sees a half-built manager.
    * Together with componentLock, it gives two threads racing on first use one shared instance,
    * because the second thread finds the field already set inside the lock.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;

   public Hilt_CardListFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Builds the wrapper only while componentContext is null, so repeated calls keep the first
    * wrapper. The context-fix flag is read from the same superclass context at that moment.
    */
   private void initContextWrapper() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFromSuper = ContextChecker.isGetContextFixDisabled(super.getContext());
      }
   }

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

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public Context getContext() {
      // Once detached, only keep handing out the wrapper when the context fix is off
      if (super.getContext() == null && !this.contextFromSuper) {
         // Before the first attach, the superclass has no context and the flag is still false, so
         // callers get null.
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

   /**
    * The flag is set before the injector call, so the repeat from the second onAttach overload
    * returns at once. The component must implement CardListFragmentInjector, or the cast throws
    * ClassCastException.
    */
   public void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((CardListFragmentInjector)this.generatedComponent()).injectCardListFragment((CardListFragment)FragmentUnwrapper.unwrap(this));
      }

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
      // Example: on the first attach componentContext is null, so the check passes. If the wrapper
      // was built for activity A and this call passes activity B, findActivity returns A and
      // checkState receives false.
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
