/*
 * Adds Hilt field injection to InputAddressFragment, which extends BaseViewModelFragment. Both
 * onAttach overloads wrap the host context once, then inject the fragment via
 * InputAddressComponent. The component is fetched from a FragmentComponentManager that is built
 * lazily under a lock. getContext, the layout inflater and the view model factory all go through
 * Hilt wrappers, so dependencies resolve against this fragment's component.
 */
package com.valdevio.dallalia.ui.view.address;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import flags.ContextChecker;

import injector.InputAddressComponent;

import lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import component.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import viewmodel.BaseViewModel;

import v2.BaseViewModelFragment;

public abstract class Hilt_InputAddressFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelFragment<B, VM> implements GeneratedComponentManager {
  /**
   * Read without the lock on the fast path. Volatile makes a manager assigned inside the
   * synchronized block visible once it is non-null.
   */
  public volatile FragmentComponentManager componentManager;

  public ContextWrapper componentContext;

  /**
   * Stays false until initComponentContext runs. It decides whether getContext may return the
   * wrapper when no host context exists.
   */
  public boolean contextFixDisabled;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @NonNull
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initComponentContext() {
    // The wrapper is built from the first host context seen and is never rebuilt afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = ContextChecker.isFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the call, so inject does its work at most once per instance, even
      // if injection throws.
      injected = true;
      ((InputAddressComponent) generatedComponent()).inject(
          ((InputAddressFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A fragment that was never attached has no host and a false flag, so it gets null. After
    // attach, the cached wrapper is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // inject runs after initComponentContext, following the same sequence as the Activity
    // overload.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @CallSuper
  @TargetApi(23)
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // This passes on the first attach, when no wrapper exists yet. If an existing wrapper leads to
    // another activity, the state check stops the attach.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
