package app.document.familyrelation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.document.relation.DocumentFamilyRelationActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDocumentFamilyRelationActivity extends ComponentActivity implements Ko.c_2 {
   /**
    * Volatile is needed for the double-checked locking below. Without it, another thread could see
    * a partly built manager.
    */
   public volatile Io.a_2 cachedComponentManager;
   public final Object componentLock = new Object();
   public Io.h_2 savedStateHolder;
   public boolean injected = false;

   public HiltDocumentFamilyRelationActivity() {
      // Registered in the constructor so that injection runs as soon as a context becomes
      // available.
      this.setupInjection();
   }

   private void setupInjection() {
      this.addOnContextAvailableListener(new e.b_2() {
         @Override
         public void a(Context context) {
            HiltDocumentFamilyRelationActivity.this.inject();
         }
      });
   }

   public void inject() {
      // The flag is set before injecting, so repeated or re-entrant calls inject only once.
      if (!this.injected) {
         this.injected = true;
         ((ActivityInjector)this.s()).injectDocumentFamilyRelationActivity((DocumentFamilyRelationActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   private void initializeInjectionState() {
      // The saved-state holder is only set up when the application implements Ko.b_2. Otherwise it
      // stays null.
      if (this.getApplication() instanceof Ko.b_2) {
         this.savedStateHolder = this.getComponentManager().b();
         if (this.savedStateHolder.b()) {
            this.savedStateHolder.c(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory rather than replacing it.
      return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.initializeInjectionState();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Null when initializeInjectionState skipped setup.
      if (this.savedStateHolder != null) {
         this.savedStateHolder.a();
      }
   }

   @Override
   public final Object s() {
      return this.getComponentManager().s();
   }

   // Created lazily with double-checked locking.
   public final Io.a_2 getComponentManager() {
      if (this.cachedComponentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.cachedComponentManager == null) {
               this.cachedComponentManager = this.createComponentManager();
            }
         }
      }

      return this.cachedComponentManager;
   }

   /**
    * Called at most once per instance through getComponentManager, under componentLock.
    */
   public Io.a_2 createComponentManager() {
      return new Io.a_2(this);
   }
}
