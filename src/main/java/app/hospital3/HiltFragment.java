package app.hospital3;

import Eo.FragmentGetContextFix;

import managers.TextBuffer;

import factories.ViewModelFactoryHelper;

import dagger.hilt.internal.UnsafeCasts;
import internal.ComponentSource;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * Base for a fragment injected from a generated component; each instance builds one component
 * context and injects at most once.
 */
public abstract class HiltFragment<VB extends ViewBinding> extends HospitalMapBaseFragment implements ComponentSource {
  /** The ContextWrapper for the component. */
  @Nullable public ContextWrapper componentContext;

  /** The component manager, created on first use. */
  public volatile TextBuffer componentManager;

  /**
   * Guards only the creation of componentManager.
   */
  public final Object componentLock = new Object();

  /**
   * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled when the wrapper is built; when true, getContext
   * returns the wrapper even with no base context.
   */
  public boolean injected = false;
  /**
   * Makes inject run once although both onAttach overloads call it.
   */
  public boolean injectionDone = false;

  /** Constructs a {@link HiltFragment} with the given binding factory. */
  public HiltFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingFactory) {
    super(bindingFactory);
  }

  // Clones the inflater into the component context.
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment see the context returned by createLayoutInflater.
    return inflater.cloneInContext(
        TextBuffer.wrapInflaterContext(inflater, this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = componentContext;
    // Throws when a wrapper already exists for a different activity, so a wrapper around an
    // earlier host is never reused.
    Preconditions.checkState(
        contextWrapper == null
            || TextBuffer.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    inject();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built once from the base context at first attach; later calls reuse it.
      componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /** Returns the component manager that manages the component. */
  public final TextBuffer getComponentManager() {
    // Double-checked locking; the volatile field publishes the finished manager to other threads.
    if (componentManager == null){
      synchronized (componentLock){
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. */
  public TextBuffer createComponentManager() {
    return new TextBuffer(this);
  }

  /** Inject the Hilt generated members into the fragment. */
  public void inject() {
    if (!injectionDone) {
      // Set before injecting, so a re-entrant call does nothing and a failed injection is not
      // retried.
      injectionDone = true;
      ListFragmentInjector injector = ((ListFragmentInjector) generatedComponent());
      // The result must be a PharmacyFavoriteFragment, otherwise this cast throws
      // ClassCastException.
      PharmacyFavoriteFragment fragment = (PharmacyFavoriteFragment) UnsafeCasts.unsafeCast(this);
      injector.injectList(fragment);
    }
  }

  @Override
  public Context getContext() {
    // Return null if the super getContext is null and the flag is not set.
    // Otherwise return the component ContextWrapper.
    if (super.getContext() == null && !injected) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory is handed to ViewModelFactoryHelper, and the factory it returns is the one
    // used.
    return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
