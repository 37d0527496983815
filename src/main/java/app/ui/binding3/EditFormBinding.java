/*
 * Declares the abstract base for the edit_form layout binding. It keeps a LoginViewModel reference
 * and seventeen final view fields, and both inflate overloads end in n_2.v with
 * LayoutIds.edit_form. setViewModel is left to subclasses; CredentialsFormBinding's version stores
 * the model, sets bit 32, and calls d and F.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import login.LoginViewModel;
import w2.n_2;

public abstract class EditFormBinding extends n_2 {
   /**
    * Public and not final. CredentialsFormBinding reads it in k() and in its two text listeners,
    * and writes it in setViewModel.
    */
   public LoginViewModel viewModel;

   public final ConstraintLayout bodyLayout;
   public final ConstraintLayout actionLayout;
   public final FrameLayout containerFrame;
   public final ConstraintLayout headerLayout;
   public final ImageView iconImage;
   public final ConstraintLayout footerLayout;
   public final EditText firstEditText;
   public final TextView titleText;
   public final ScrollView scrollContainer;
   public final EditText secondEditText;
   public final TextView subtitleText;
   public final TextView labelText;
   public final TextView valueText;
   public final TextView errorText;
   public final TextView hintText;
   public final View spacerView;
   public final View dividerView;

   /**
    * Parameters come in a different order from the field declarations, and many share a type.
    * Callers must follow this signature's order; CredentialsFormBinding passes slot 9 as
    * actionLayout and slot 0 as footerLayout.
    */
   public EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout actionLayout, ConstraintLayout bodyLayout, ConstraintLayout footerLayout, ConstraintLayout headerLayout, EditText firstEditText, EditText secondEditText, FrameLayout containerFrame, ImageView iconImage, ScrollView scrollContainer, TextView titleText, TextView subtitleText, TextView labelText, TextView valueText, TextView hintText, TextView errorText, View dividerView, View spacerView) {
      // super must run first, and each final field is then assigned exactly once; leaving one out
      // would not compile.
      super(_bindingComponent, _root, _localFieldCount);
         this.headerLayout = headerLayout;
         this.bodyLayout = bodyLayout;
            this.footerLayout = footerLayout;
         this.actionLayout = actionLayout;
         this.firstEditText = firstEditText;
         this.secondEditText = secondEditText;
         this.containerFrame = containerFrame;
         this.iconImage = iconImage;
         this.scrollContainer = scrollContainer;
         this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.labelText = labelText;
            this.valueText = valueText;
            this.hintText = hintText;
            this.errorText = errorText;
            this.dividerView = dividerView;
            this.spacerView = spacerView;
      }

   public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // the default component is looked up, but null is passed on
      DataBindingUtil.getDefaultComponent();
      // Delegating here means both overloads inflate through a single path.
      return inflate(inflater, root, attachToRoot, null);
   }

   public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast throws ClassCastException if n_2.v returns a binding of another type.
      return (EditFormBinding)n_2.v(inflater, LayoutIds.edit_form, root, attachToRoot, component);
   }

   /**
    * Implementations decide how the model is stored and which views are marked for refresh.
    */
   public abstract void setViewModel(LoginViewModel model);
}
