package favoritehospital;

import Io.h_2;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.hospital.favorite.FavoriteHospitalActivity;

public abstract class HospitalBaseActivity extends AppCompatActivity implements Ko.c_2 {

  public volatile Io.a_2 componentManagerLazy;
  public final Object componentLock = new Object();
  public h_2 componentManager;
  public boolean injected = false;

  public HospitalBaseActivity() {
    super();
    // Registered in the constructor so inject runs as soon as a context is available, before
    // subclasses touch injected members.
    this.setupContextListener();
  }

  private void setupContextListener() {
    this.addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(final Context context) {
        HospitalBaseActivity.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Runs only when the application implements Ko.b_2. Otherwise componentManager stays null and
    // onDestroy skips its cleanup.
    if (this.getApplication() instanceof Ko.b_2) {
      this.componentManager = this.getComponentManager().b();
      if (this.componentManager.b()) {
        this.componentManager.c(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking. The field must stay volatile so other threads never see a partly built
   * instance. createComponentManager runs at most once.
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
    // The flag is set before injecting, so repeated listener callbacks or calls never inject
    // twice.
    if (!this.injected) {
      this.injected = true;
      ((FavoriteHospitalActivityInjector) this.s()).injectFavoriteHospitalActivity((FavoriteHospitalActivity) UnsafeCasts.unsafeCast(this));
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
    // Null when injectIfNeeded found no matching application.
    if (holder != null) {
      holder.a();
    }
  }
}
