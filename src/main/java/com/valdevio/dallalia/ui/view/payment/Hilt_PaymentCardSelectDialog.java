/*
 * Injects a payment card selection dialog from a Hilt fragment component while keeping the binding
 * setup of BaseBindingDialog. The constructor only forwards the function that builds the binding.
 * Injection waits for onAttach, which wraps the context once and then injects the
 * PaymentCardSelectDialog subclass through componentManager. The stored wrapper backs getContext,
 * and onGetLayoutInflater wraps its inflaters with this dialog.
 */
package com.valdevio.dallalia.ui.view.payment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import contextcheck.ContextChecker;

import dialog.BaseBindingDialog;

import components.ComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import factories.DefaultViewModelFactories;

import paymentinjector.PaymentCardSelectDialogInjector;

import functions.Function1;

public abstract class Hilt_PaymentCardSelectDialog<VB extends ViewDataBinding>
    extends BaseBindingDialog<VB>
        implements ComponentManagerHolder {
  public ContextWrapper componentContext;
  public boolean disableGetContextFix;
  /**
   * volatile works with the lock in componentManager, so a reader outside the lock sees either
   * null or a fully built manager.
   */
  public volatile FragmentComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  /**
   * The function maps a LayoutInflater to the binding type VB and is passed unchanged to
   * BaseBindingDialog.
   */
  public Hilt_PaymentCardSelectDialog(final Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
    super(bindingInflater);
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
    return new FragmentComponentManager(this);
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapper ties this dialog to the context present at first attach. Because it is only
      // created while null, later attaches keep it.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecker.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no super context and the flag is false, which covers every
    // such call before the first wrapper is made.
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
      // The flag is set first and injection follows, so a repeat call from the other onAttach
      // overload sees true and does nothing.
      injected = true;
      ((PaymentCardSelectDialogInjector) generatedComponent()).injectPaymentCardSelectDialog(FragmentUnwrapper.<PaymentCardSelectDialog>cast(this));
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
    // Throws when a stored wrapper leads to a different activity than the one now attaching, so a
    // dialog injected for one activity is not silently reused with another.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
