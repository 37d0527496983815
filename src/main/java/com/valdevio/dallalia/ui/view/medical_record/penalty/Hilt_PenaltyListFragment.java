/*
 * Gives a penalty-list fragment its dependencies from a Hilt fragment component. On attach, a
 * context wrapper bound to this fragment is built once, and the PenaltyListFragment subclass is
 * injected through the component held by componentManager. Later attaches reuse both. getContext
 * and onGetLayoutInflater hand out contexts wrapped with this fragment, and ViewModel creation
 * defaults to the factory from DefaultViewModelFactories.
 */
package com.valdevio.dallalia.ui.view.medical_record.penalty;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import contextcheck.ContextChecker;

import components.ComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import factories.DefaultViewModelFactories;

import penaltyinjector.PenaltyListFragmentInjector;

import viewmodel.BaseViewModel;

import v2.BaseViewModelFragment;

public abstract class Hilt_PenaltyListFragment<B extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseViewModelFragment<B, VM>
        implements ComponentManagerHolder {
  /**
   * Null until the first attach; once set it is never replaced, even after detach.
   */
  public ContextWrapper componentContext;
  public boolean disableGetContextFix;
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public Hilt_PenaltyListFragment() {
  }

  // Lazily creates the component manager with double-checked locking.
  public final FragmentComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  /**
   * Create a new component manager for this Fragment.
   */
  public FragmentComponentManager createComponentManager() {
    // Not final, so a subclass may return a different manager; componentManager calls it at most
    // once per instance.
    return new FragmentComponentManager(this);
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecker.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: if this fragment was never attached, the flag is still false and null is returned.
    // If it was attached with the flag set, the old wrapper is still returned after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void injectIfNeeded() {
    if (!injected) {
      // Marked before the injection call, so the other onAttach overload or a re-entrant call
      // finds it set and skips injection.
      injected = true;
      ((PenaltyListFragmentInjector) generatedComponent()).injectPenaltyListFragment(FragmentUnwrapper.<PenaltyListFragment>cast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that is re-attached must stay with the activity it was first wrapped for.
    ContextWrapper wrappedContext = componentContext;
    // A retained fragment moved to a new activity fails here: findActivity on the old wrapper
    // yields the earlier activity, which differs from the one passed in.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
