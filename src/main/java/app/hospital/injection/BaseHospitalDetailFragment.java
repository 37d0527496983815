package app.hospital.injection;

import Io.g_2;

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

public abstract class BaseHospitalDetailFragment<VB extends ViewBinding> extends BaseWebFragment<VB> implements Ko.c_2 {

  public ContextWrapper contextWrapper;
  public boolean disabledContext;
  public volatile g_2 componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public BaseHospitalDetailFragment(Function1<? super LayoutInflater, ? extends VB> inflate) {
    super(inflate);
  }

  @Override
  public void onAttach(final Context context) {
    // Both attach overloads build the context wrapper before injecting, so injected code can
    // already use getContext.
    super.onAttach(context);
    this.initContext();
    this.inject();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.contextWrapper;
    // A second attach must come from the same activity the wrapper was built for; a retained
    // fragment would fail here.
    Preconditions.checkState(
      wrapper == null || g_2.d(wrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    this.initContext();
    this.inject();
  }

  private void initContext() {
    // The wrapper and disabledContext are computed once, on first use.
    if (this.contextWrapper == null) {
      this.contextWrapper = g_2.b(super.getContext(), this);
      this.disabledContext = Eo.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless disabledContext was set; otherwise it returns the
    // wrapper, never the raw context.
    if (super.getContext() == null && !this.disabledContext) {
      return null;
    } else {
      this.initContext();
      return this.contextWrapper;
    }
  }

  /**
   * Same double-checked locking as the activity base; the volatile field keeps creation to a
   * single instance.
   */
  public final g_2 getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object s() {
    return this.getComponentManager().s();
  }

  public void inject() {
    // The flag is set before injecting, so the two onAttach paths inject only once.
    if (!this.injected) {
      this.injected = true;
      ((HospitalDetailFragmentInjector) this.s()).injectFragment((HospitalDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Ho.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned, so the original one is left unchanged.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }
}
