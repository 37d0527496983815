/*
 * Gets a MembershipUnsubscribeReasonsFragment injected on attach, through
 * MembershipUnsubscribeReasonsComponent. The host context is wrapped by
 * TextBuffer.createContextWrapper on first need, and that wrapper is what getContext returns and
 * what the layout inflater is cloned onto. The component itself comes from a TextBuffer manager
 * that is built lazily behind componentLock. Both onAttach overloads make the same two calls,
 * first the wrapper and then inject, so the component is fetched only after a context exists.
 */
package com.valdevio.dallalia.ui.view.membership.unsubscribe;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment2.BaseBindingFragment;

import androidx.databinding.ViewDataBinding;

import components.ComponentSource;
import managers.TextBuffer;
import viewmodels.ViewModelFactoryHelper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unsubscribe.MembershipUnsubscribeReasonsComponent;

import app.global.MessageViewModel;

public abstract class Hilt_MembershipUnsubscribeReasonsFragment<B extends ViewDataBinding, VM extends MessageViewModel> extends BaseBindingFragment<B, VM> implements ComponentSource {
   public ContextWrapper componentContext;
   public boolean hasBaseContext;
   public volatile TextBuffer componentManager;
   public final Object componentLock;
   public boolean injected;

   public Hilt_MembershipUnsubscribeReasonsFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      if (this.componentContext == null) {
         // Kept for the fragment's lifetime: a reattach to another activity would reuse it, and
         // the Activity overload of onAttach rejects that case.
         this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public void inject() {
      if (!this.injected) {
         // Flipped first, so an injection already under way or already done is not repeated by the
         // second onAttach overload.
         this.injected = true;
         ((MembershipUnsubscribeReasonsComponent)this.generatedComponent()).injectMembershipUnsubscribeReasonsFragment((MembershipUnsubscribeReasonsFragment)UnsafeCasts.unsafeCast(this));
      }
   }

   // Created lazily with double-checked locking.
   public final TextBuffer componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               // Only one manager is ever stored, because the second null check runs while holding
               // componentLock; the volatile field lets the unlocked first check see it.
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   public TextBuffer createComponentManager() {
      return new TextBuffer(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // When the host context is missing and hasBaseContext is false this returns null; in every
      // other case it returns the wrapper, creating it first if needed.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // A reattach whose stored wrapper maps back to a different activity throws here, before the
      // wrapper could be reused.
      Preconditions.checkState(context == null || TextBuffer.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Cloning the inflater onto the wrapped context means views inflated by this fragment see
      // that context.
      return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
   }
}
