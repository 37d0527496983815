/*
 * Connects the health check-up detail fragment, a BaseViewModelFragment, to a Dagger Hilt
 * component through a FragmentComponentManager that is created on first request. The wrapper made
 * by initContextWrapper is cached and serves getContext, the layout inflater and the activity
 * comparison in onAttach(Activity). The default view-model factory is replaced by one from
 * DefaultViewModelFactories, which is handed the superclass default.
 */
package com.valdevio.dallalia.ui.view.document.detail;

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

import healthcheckupinjection.DetailSolriViaFragmentInjector;

import viewmodelfactory.DefaultViewModelFactories;

import hiltsupport.FragmentUnwrapper;

import basefragment.BaseViewModelFragment;

/**
 * Base for the health check-up detail screen. It supplies the component context and performs a
 * single injection of DetailSolriViaFragment on attach.
 */
public abstract class Hilt_DetailSolriViaFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelFragment<B, VM> implements ComponentManagerHolder {

   public ContextWrapper componentContext;
   public boolean contextFromSuper;
   public boolean injected;
   /**
    * Volatile, so the lock-free read at the top of getComponentManager sees either null or a fully
    * constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;

   public Hilt_DetailSolriViaFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Double-checked locking. Two threads that both see null serialize on componentLock; the first
    * creates the manager, and the second finds it set and returns the same object.
    * createComponentManager therefore runs at most once per fragment.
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
    * The null guard means only the first call builds the wrapper and reads the context-fix flag.
    * Later calls, including the one from the second onAttach overload, change nothing.
    */
   public final void initContextWrapper() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFromSuper = ContextChecker.isGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * The object returned by generatedComponent must implement DetailSolriViaFragmentInjector, or
    * the first cast throws ClassCastException.
    */
   public void injectOnce() {
      if (!this.injected) {
         // Marking the flag first makes a repeat call a no-op, because both onAttach overloads
         // call this method. The cast fails unless the unwrapped object is a
         // DetailSolriViaFragment.
         this.injected = true;
         ((DetailSolriViaFragmentInjector)this.generatedComponent()).injectDetailSolriViaFragment((DetailSolriViaFragment)FragmentUnwrapper.unwrap(this));
      }

   }

   @Override
   public Context getContext() {
      // Once detached, only keep handing out the wrapper when the context fix is off
      if (super.getContext() == null && !this.contextFromSuper) {
         // Before the first attach, the superclass has no context and contextFromSuper is still
         // false, so this returns null.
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
      // Returns an inflater obtained from a wrapper around the superclass's inflater, not the
      // superclass inflater itself, so layouts are inflated through the wrapper.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // A retained fragment must not be re-attached to a different activity
      boolean attachedToSameActivity;
      // Example: the wrapper was made while attached to activity A, and this call passes activity
      // B. findActivity yields A, so the flag is false and checkState receives false.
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
