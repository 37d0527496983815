/*
 * Injects AddressSectionFragment from a Dagger Hilt component and gives this BaseViewModelFragment
 * subclass a wrapped context. The FragmentComponentManager is created lazily under a lock. The
 * component it yields is cast to AddressSectionFragmentInjector at injection time. The wrapper is
 * made once from the superclass context and is shared by getContext, the layout inflater and the
 * activity check in onAttach(Activity).
 */
package com.valdevio.dallalia.ui.view.home.address;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import contextfix.ContextChecker;

import addressinjection.AddressSectionFragmentInjector;

import hiltsupport.ComponentManagerHolder;
import hiltsupport.PreconditionChecks;

import viewmodel.BaseViewModel;

import basefragment.BaseViewModelFragment;

import viewmodelfactory.DefaultViewModelFactories;

import hiltsupport.FragmentUnwrapper;

public abstract class Hilt_AddressSectionFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelFragment<B, VM> implements ComponentManagerHolder {

   public ContextWrapper componentContext;
   public boolean contextFromSuper;
   public boolean injected;
   /**
    * Volatile so the unlocked check in getComponentManager cannot observe a partly built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;

   public Hilt_AddressSectionFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Example: two threads call this while the field is null. Both pass the outer check, but only
    * the first to take componentLock creates the manager, and the second sees it set and returns
    * it.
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

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   /**
    * Guarded by the null check, so it builds the wrapper and reads the context-fix flag only once.
    * Both onAttach overloads can therefore call it.
    */
   public final void initContextWrapper() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFromSuper = ContextChecker.isGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * The flag is raised before injecting, so the second onAttach overload skips injection. The
    * cast needs the component to implement AddressSectionFragmentInjector and the unwrapped object
    * to be an AddressSectionFragment.
    */
   public void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((AddressSectionFragmentInjector)this.generatedComponent()).injectAddressSectionFragment((AddressSectionFragment)FragmentUnwrapper.unwrap(this));
      }

   }

   @Override
   public Context getContext() {
      // Once detached, only keep handing out the wrapper when the context fix is off
      if (super.getContext() == null && !this.contextFromSuper) {
         // Before attach, the superclass context is null and the flag keeps its initial false, so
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

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.injectOnce();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Gives back an inflater from a wrapper around the superclass inflater rather than that
      // inflater, so layouts are inflated through the wrapper.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // A retained fragment must not be re-attached to a different activity
      boolean attachedToSameActivity;
      // Passes on a first attach because componentContext is still null. If the wrapper's activity
      // differs from the one passed in, checkState receives false.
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
