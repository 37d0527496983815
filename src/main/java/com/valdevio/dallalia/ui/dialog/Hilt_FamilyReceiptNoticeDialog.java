/*
 * Adds Hilt field injection to a BindingDialogFragment that uses a ViewBinding type. Attaching
 * creates one context wrapper around the fragment's context, then injects the object as a
 * FamilyReceiptNoticeDialog through the component that componentManager() creates once, under its
 * own lock. getContext(), the layout inflater and the default ViewModel factory all go through
 * Hilt's wrappers, so code running inside the dialog sees the component-bound context.
 */
package com.valdevio.dallalia.ui.dialog;

import Eo.FragmentGetContextFix;

import Io.FragmentComponentManager;

import Ko.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BindingDialogFragment;
import base.FamilyReceiptNoticeInjector;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

public abstract class Hilt_FamilyReceiptNoticeDialog<VB extends ViewBinding> extends BindingDialogFragment<VB> implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public boolean usesHiltContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FamilyReceiptNoticeDialog(Function1<LayoutInflater, VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // If super.onAttach(context) already reached onAttach(Activity), the wrapper exists and
    // injected is true, so both calls here return without work.
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach passes because componentContext is null. A later attach passes only if the
    // kept wrapper resolves to the same activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  private void initComponentContext() {
    // Only the first call builds the wrapper, so the context seen at first attach stays wrapped
    // for the fragment's lifetime.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked read of the volatile field skips the lock once the manager exists, and the
    // locked re-check keeps creation to a single instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment has no context and usesHiltContext is false. Otherwise
    // it makes sure the wrapper exists and returns it.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injection, so re-entry returns at once. The unchecked cast requires
      // this object to be a FamilyReceiptNoticeDialog.
      injected = true;
      ((FamilyReceiptNoticeInjector) generatedComponent()).injectFamilyReceiptNoticeDialog((FamilyReceiptNoticeDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in for Hilt's fragment factory to wrap.
    return Ho.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
