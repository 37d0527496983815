/*
 * Sets up dependency injection for DocumentPasswordActivity. The constructor registers a
 * context-available listener, and when that listener fires, inject() casts the lazily created
 * component to DocumentPasswordActivityInjector and injects the activity at most once per
 * instance. The component manager is created on first demand under componentLock. That same
 * manager supplies the saved-state holder that onCreate sets up and onDestroy clears.
 */
package app.password.events;


import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdevio.dallalia.feature.document.password.DocumentPasswordActivity;
import dagger.hilt.internal.UnsafeCasts;


public abstract class DocumentPasswordActivityBase extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked first null check in getComponentManager sees a fully built
   * manager published by another thread.
   */
  public volatile Io.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the inject call, so repeated calls to inject() do nothing; if that call throws, the
   * flag stays true.
   */
  public boolean injected = false;

  /**
   * Stays null unless the application is a Ko.ComponentApplication, which is why onDestroy checks
   * it before clearing.
   */
  public Io.SavedStateHandleHolder lifecycleHandle;

  public DocumentPasswordActivityBase() {
    this.registerInjectionListener();
  }

  // Injection runs once the activity's context becomes available.
  private void registerInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        DocumentPasswordActivityBase.this.inject();
      }
    });
  }

  private void initLifecycleHandle() {
    if (this.getApplication() instanceof Ko.ComponentApplication) {
      this.lifecycleHandle = this.getComponentManager().getSavedStateHandleHolder();
      if (this.lifecycleHandle.isInvalid()) {
        this.lifecycleHandle.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((DocumentPasswordActivityInjector) this.generatedComponent()).inject((DocumentPasswordActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle arg0) {
    // super.onCreate comes first because ComponentActivity dispatches context-available listeners
    // there, so injection has already run when initLifecycleHandle reads the component manager.
    super.onCreate(arg0);
    this.initLifecycleHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.lifecycleHandle != null) {
      this.lifecycleHandle.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  public final Io.ActivityComponentManager getComponentManager() {
    if (this.componentManager == null) {
      Object lock = this.componentLock;
      synchronized (lock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  public Io.ActivityComponentManager createComponentManager() {
    return new Io.ActivityComponentManager(this);
  }
}
