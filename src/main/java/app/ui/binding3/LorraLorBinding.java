/*
 * Abstract data binding base for the lorraLor layout. It holds the layout's root ConstraintLayout
 * and title text alongside the lorraLor and listener fields that the subclass setters fill.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity;
import kotlin.jvm.functions.Function1;
import app.di.LayoutIds;

/**
 * Binds one LorraLor to a row. listener is a one-argument callback whose setter, like
 * setLorraLor, the subclass implements.
 */
public abstract class LorraLorBinding extends ViewDataBinding {
   public LorraLorEntity.Response.LorraLor lorraLor;
   public Function1 listener;
   public final ConstraintLayout rootLayout;
   public final TextView titleText;

   /**
    * localFieldCount comes from the subclass; both views stay fixed for the life of the binding.
    */
   public LorraLorBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.rootLayout = rootLayout;
      this.titleText = titleText;
   }

   public static LorraLorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Here DataBindingUtil's default component is passed on to inflateInternal, rather than
      // null.
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   public static LorraLorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // When attachToParent is true, the root is added to parent. The cast relies on the layout id
      // producing a subclass of this type.
      return (LorraLorBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.lorraLor, parent, attachToParent, bindingComponent);
   }

   public abstract void setLorraLor(LorraLorEntity.Response.LorraLor lorraLor);

   public abstract void setListener(Function1 listener);
}
