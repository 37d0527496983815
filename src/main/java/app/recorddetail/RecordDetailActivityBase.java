package app.recorddetail;

import Io.h_2;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity;

/**
 * Same injection pattern as BaseHospitalDetailActivity: listener-driven inject, lazy component
 * manager, and cleanup only when one was obtained.
 */
public abstract class RecordDetailActivityBase extends ComponentActivity implements Ko.c_2 {

  public volatile Io.a_2 componentManagerLazy;
  public final Object componentLock = new Object();
  public h_2 componentManager;
  public boolean injected = false;

  public RecordDetailActivityBase() {
    super();
    this.setupContextListener();
  }

  private void setupContextListener() {
    this.addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(final Context context) {
        RecordDetailActivityBase.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    if (this.getApplication() instanceof Ko.b_2) {
      this.componentManager = this.getComponentManager().b();
      if (this.componentManager.b()) {
        this.componentManager.c(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking. The volatile field keeps createComponentManager to one call.
   */
  public final Io.a_2 getComponentManager() {
    if (this.componentManagerLazy == null) {
      synchronized (this.componentLock) {
        if (this.componentManagerLazy == null) {
          this.componentManagerLazy = this.createComponentManager();
        }
      }
    }
    return this.componentManagerLazy;
  }

  public Io.a_2 createComponentManager() {
    return new Io.a_2(this);
  }

  @Override
  public final Object s() {
    return this.getComponentManager().s();
  }

  public void inject() {
    // The flag is set first, so the context listener injects only once.
    if (!this.injected) {
      this.injected = true;
      ((RecordDetailActivityInjector) this.s()).injectActivity((RecordDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    h_2 holder = this.componentManager;
    // Null when the application does not implement Ko.b_2.
    if (holder != null) {
      holder.a();
    }
  }
}
