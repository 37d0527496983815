/*
 * Injects dependencies into HospitalDetailContainerActivity through a lazily built
 * Io.ActivityComponentManager. The constructor registers a context-available listener that calls
 * inject, and inject hands this activity to the component cast as HospitalDetailActivityInjector,
 * guarded by the injected flag. onCreate then stores the manager's SavedStateHandleHolder in
 * componentManager, and onDestroy clears it. The view-model factory is the superclass factory
 * passed through Ho.DefaultViewModelFactories.getActivityFactory.
 */
package app.hospital.injection;

import Io.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity;

public abstract class BaseHospitalDetailActivity extends AppCompatActivity implements Ko.GeneratedComponentManagerHolder {

  /**
   * Volatile so that a thread which sees this field as non-null in the unlocked check in
   * getComponentManager also sees a fully built manager.
   */
  public volatile Io.ActivityComponentManager componentManagerLazy;
  public final Object componentLock = new Object();
  public SavedStateHandleHolder componentManager;
  public boolean injected = false;

  public BaseHospitalDetailActivity() {
    super();
    this.setupContextListener();
  }

  private void setupContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(final Context context) {
        BaseHospitalDetailActivity.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Runs only when the application implements Ko.ComponentApplication. Otherwise componentManager stays null and
    // onDestroy skips its cleanup.
    if (this.getApplication() instanceof Ko.ComponentApplication) {
      this.componentManager = this.getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder gets the activity's default view-model creation extras; a valid
      // holder is left as it is.
      if (this.componentManager.isInvalid()) {
        this.componentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  public final Io.ActivityComponentManager getComponentManager() {
    // Double-checked: the lock is taken only while the field is null, and the inner check stops
    // two racing threads from both creating a manager.
    if (this.componentManagerLazy == null) {
      synchronized (this.componentLock) {
        if (this.componentManagerLazy == null) {
          this.componentManagerLazy = this.createComponentManager();
        }
      }
    }
    return this.componentManagerLazy;
  }

  public Io.ActivityComponentManager createComponentManager() {
    return new Io.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!this.injected) {
      // Set before injecting, so a repeat call returns early; if injectActivity throws, no later
      // call retries it.
      this.injected = true;
      ((HospitalDetailActivityInjector) this.generatedComponent()).injectActivity((HospitalDetailContainerActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    if (holder != null) {
      holder.clear();
    }
  }
}
