/*
 * Base activity that injects itself once its context is available. The constructor registers a
 * listener that calls inject(), which gets the generated component from a lazily built
 * Io.ActivityComponentManager and passes this activity to it as a DocumentFamilyRelationActivity.
 * onCreate then sets up the saved-state holder and onDestroy clears it. The default ViewModel
 * factory is wrapped through Ho.DefaultViewModelFactories.
 */
package app.document.familyrelation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdevio.dallalia.feature.document.relation.DocumentFamilyRelationActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDocumentFamilyRelationActivity extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {
   public volatile Io.ActivityComponentManager cachedComponentManager;
   public final Object componentLock = new Object();
   public Io.SavedStateHandleHolder savedStateHolder;
   public boolean injected = false;

   public HiltDocumentFamilyRelationActivity() {
      this.setupInjection();
   }

   private void setupInjection() {
      // The listener fires during super.onCreate, so injection is done before
      // initializeInjectionState runs.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            HiltDocumentFamilyRelationActivity.this.inject();
         }
      });
   }

   public void inject() {
      // The flag keeps injection to one run, even if the context-available callback fires again.
      if (!this.injected) {
         this.injected = true;
         ((ActivityInjector)this.generatedComponent()).injectDocumentFamilyRelationActivity((DocumentFamilyRelationActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   private void initializeInjectionState() {
      // The saved-state holder is only set up when the application implements Ko.ComponentApplication. Otherwise it
      // stays null.
      if (this.getApplication() instanceof Ko.ComponentApplication) {
         this.savedStateHolder = this.getComponentManager().getSavedStateHandleHolder();
         // An invalid holder receives this activity's default ViewModel creation extras.
         if (this.savedStateHolder.isInvalid()) {
            this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.initializeInjectionState();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.savedStateHolder != null) {
         this.savedStateHolder.clear();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   // Created lazily with double-checked locking.
   public final Io.ActivityComponentManager getComponentManager() {
      // The field is volatile, so the unlocked first check sees a fully built manager. The second
      // check under componentLock keeps two threads from each creating one.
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
    * getComponentManager calls this at most once per activity, under the lock.
    */
   public Io.ActivityComponentManager createComponentManager() {
      return new Io.ActivityComponentManager(this);
   }
}
