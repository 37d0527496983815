/*
 * Gives typed access to the login choice sheet's root LinearLayout and its three buttons. Each
 * inflate inflates the layout detached, adds it to the parent only when asked, and passes it to
 * bind, which looks up each button and throws if any is missing.
 */
package com.valdevio.dallalia.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.dialog_bottom_sns_login (LoginChoiceDialog): the web-login, app-login
 * and cancel buttons, all required.
 */
public final class DialogBottomSnsLoginBinding implements ViewBinding {
   public final LinearLayout root;
   public final Button btnWebLogin;
   public final Button btnAppLogin;
   public final Button btnCancel;

   public DialogBottomSnsLoginBinding(LinearLayout rootView, Button btnWebLogin, Button btnAppLogin, Button btnCancel) {
      this.root = rootView;
      this.btnWebLogin = btnWebLogin;
      this.btnAppLogin = btnAppLogin;
      this.btnCancel = btnCancel;
   }

   /**
    * Looks up web login, then app login, then cancel; id is reset before each lookup, so if app
    * login is missing the exception names R.id.btnAppLogin. The root must be a LinearLayout or the
    * cast throws.
    */
   public static DialogBottomSnsLoginBinding bind(View rootView) {
      int id = R.id.btnWebLogin;
      Button btnWebLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWebLogin != null) {
         id = R.id.btnAppLogin;
         Button btnAppLogin = (Button) ViewBindings.findChildViewById(rootView, id);
         if (btnAppLogin != null) {
            id = R.id.btnCancel;
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
               return new DialogBottomSnsLoginBinding((LinearLayout) rootView, btnWebLogin, btnAppLogin, btnCancel);
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static DialogBottomSnsLoginBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DialogBottomSnsLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attach false gives the root the parent's layout params; with
      // attachToParent true, parent must not be null.
      View root = inflater.inflate(R.layout.dialog_bottom_sns_login, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
