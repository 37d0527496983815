/*
 * Sets up injection for HospitalDetailFragment on top of BaseWebFragment, which receives the
 * view-binding inflate function. Either onAttach overload builds a context wrapper once and then
 * runs inject. inject hands this fragment, cast to HospitalDetailFragment, to the component cast
 * as HospitalDetailFragmentInjector, guarded by the injected flag. getContext and
 * onGetLayoutInflater both hand out wrapped contexts, so callers get the wrapper rather than the
 * raw context.
 */
package app.hospital.injection;

import Io.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.core_web.BaseWebFragment;
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailFragment;

public abstract class BaseHospitalDetailFragment<VB extends ViewBinding> extends BaseWebFragment<VB> implements Ko.GeneratedComponentManagerHolder {

  public ContextWrapper contextWrapper;
  /**
   * Holds the result of Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled, read once
   * alongside the wrapper; getContext uses it to decide what a detached fragment returns.
   */
  public boolean disabledContext;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public BaseHospitalDetailFragment(Function1<? super LayoutInflater, ? extends VB> inflate) {
    super(inflate);
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    this.initContext();
    this.inject();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.contextWrapper;
    // A first attach passes because the wrapper is still null; a later attach must resolve to the
    // same activity, or checkState fails with this message.
    Preconditions.checkState(
      wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    this.initContext();
    this.inject();
  }

  private void initContext() {
    // Both onAttach overloads and getContext call this, so the null check keeps the first wrapper
    // and flag.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disabledContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: when detached, with super.getContext() null and the flag false, this returns null;
    // with the flag true it returns the wrapper instead.
    if (super.getContext() == null && !this.disabledContext) {
      return null;
    } else {
      this.initContext();
      return this.contextWrapper;
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((HospitalDetailFragmentInjector) this.generatedComponent()).injectFragment((HospitalDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Ho.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
