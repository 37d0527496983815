/*
 * Supplies a Dagger Hilt component to the hospital notice list fragment, an
 * AbsListForViewModelFragment, and injects HospitalNoticeListFragment. A lazily built
 * FragmentComponentManager provides the component. A single ContextWrapper created from the
 * superclass context is returned by getContext and underlies the layout inflater. Each onAttach
 * overload calls initContextWrapper and then injectOnce, and both calls are guarded so the second
 * overload changes nothing.
 */
package com.valdevio.dallalia.ui.view.hospital.notice;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.base.AbsListForViewModelFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import hospitalnoticeinjection.HospitalNoticeListFragmentInjector;

import contextfix.ContextChecker;

import hiltsupport.ComponentManagerHolder;
import hiltsupport.PreconditionChecks;

import viewmodel.BaseViewModel;

import viewmodelfactory.DefaultViewModelFactories;

import hiltsupport.FragmentUnwrapper;

public abstract class Hilt_HospitalNoticeListFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends AbsListForViewModelFragment<B, VM> implements ComponentManagerHolder {

   /**
    * Set once in initContextWrapper and never reassigned here, so it keeps pointing at the first
    * attached context.
    */
   public ContextWrapper componentContext;
   public boolean contextFromSuper;
   public boolean injected;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;

   public Hilt_HospitalNoticeListFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Private and guarded by the null check. Only the first call builds the wrapper and reads the
    * context-fix flag from that same superclass context.
    */
   private void initContextWrapper() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFromSuper = ContextChecker.isGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * Double-checked locking on componentLock with the volatile field. Concurrent first callers all
    * receive the single manager created by whichever thread enters the lock first.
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

   @Override
   public Context getContext() {
      // Once detached, only keep handing out the wrapper when the context fix is off
      if (super.getContext() == null && !this.contextFromSuper) {
         // Example: before the first attach, super.getContext() is null and contextFromSuper is
         // false, so this returns null instead of building a wrapper.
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
    * Setting the flag first turns the call from the second onAttach overload into a no-op. The
    * component must implement HospitalNoticeListFragmentInjector, or the cast throws
    * ClassCastException.
    */
   public void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((HospitalNoticeListFragmentInjector)this.generatedComponent()).injectHospitalNoticeListFragment((HospitalNoticeListFragment)FragmentUnwrapper.unwrap(this));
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
      // Example: the wrapper is tied to activity A and this call brings activity B, so
      // findActivity returns A and checkState receives false. On a first attach the null wrapper
      // lets the check pass.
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
