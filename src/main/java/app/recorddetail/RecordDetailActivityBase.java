/*
 * Injects dependencies into RecordDetailActivity, built on ComponentActivity rather than
 * AppCompatActivity. A context-available listener registered in the constructor triggers inject,
 * which uses the component of the lazily created Io.ActivityComponentManager as a
 * RecordDetailActivityInjector. onCreate keeps the manager's SavedStateHandleHolder in
 * componentManager and gives it default view-model creation extras while it reports isInvalid;
 * onDestroy calls clear on it.
 */
package app.recorddetail;

import Io.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity;

public abstract class RecordDetailActivityBase extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {

  /**
   * Written inside componentLock; volatile so that the unlocked null check in getComponentManager
   * never reads a half-built manager.
   */
  public volatile Io.ActivityComponentManager componentManagerLazy;
  public final Object componentLock = new Object();
  public SavedStateHandleHolder componentManager;
  public boolean injected = false;

  public RecordDetailActivityBase() {
    super();
    this.setupContextListener();
  }

  private void setupContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(final Context context) {
        RecordDetailActivityBase.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    if (this.getApplication() instanceof Ko.ComponentApplication) {
      this.componentManager = this.getComponentManager().getSavedStateHandleHolder();
      if (this.componentManager.isInvalid()) {
        this.componentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  public final Io.ActivityComponentManager getComponentManager() {
    if (this.componentManagerLazy == null) {
      synchronized (this.componentLock) {
        if (this.componentManagerLazy == null) {
          this.componentManagerLazy = this.createComponentManager();
        }
      }
    }
    return this.componentManagerLazy;
  }

  /**
   * Public and overridable, but reached only from getComponentManager, under the lock.
   */
  public Io.ActivityComponentManager createComponentManager() {
    return new Io.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!this.injected) {
      // Set before injectActivity runs, so a second trigger returns early and an injection that
      // throws is not retried.
      this.injected = true;
      ((RecordDetailActivityInjector) this.generatedComponent()).injectActivity((RecordDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to Ho.DefaultViewModelFactories.getActivityFactory, and
    // that call's result is returned instead.
    return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = this.componentManager;
    // Null when the application does not implement Ko.ComponentApplication.
    if (holder != null) {
      holder.clear();
    }
  }
}
