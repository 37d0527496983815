/*
 * Fragment base that sets up a context wrapper and runs one-time field injection on attach. Both
 * onAttach overloads call initializeComponentContext, which builds componentContext3 once from the
 * fragment's own context. They then call inject, which casts this fragment to ComponentSource,
 * takes its generated component and injects into itself, guarded by injected3. getContext returns
 * the wrapper, and onGetLayoutInflater returns an inflater cloned onto the context from
 * TextBuffer.wrapInflaterContext.
 */
package com.valdevio.dallalia.feature.shopping;

import components.ComponentSource;
import managers.TextBuffer;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.inject.web.ShoppingInjector;
import app.inject.web.ShoppingWebFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class ShoppingAltBaseFragment extends ShoppingWebFragment {
  public ContextWrapper componentContext3;

  public boolean disableGetContextFix;

  public boolean injected3 = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Once the wrapper exists, the activity found from it must be the one passed in. A second
    // attach to a different activity fails with IllegalStateException.
    Preconditions.checkState(componentContext3 == null || TextBuffer.findActivity(componentContext3) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Built once per instance, so a later attach reuses the first wrapper and the flag value read
    // at that time.
    if (componentContext3 == null) {
      componentContext3 = TextBuffer.createContextWrapper(super.getContext(), this);
      disableGetContextFix = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void inject() {
    // Field injection runs only once per instance
    if (!injected3) {
      injected3 = true;
      ((ShoppingInjector) ((ComponentSource) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<NormalWebFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With the fix enabled, a detached fragment reports null. With it disabled, the cached wrapper
    // is returned even after the fragment's own context is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext3;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
  }
}
