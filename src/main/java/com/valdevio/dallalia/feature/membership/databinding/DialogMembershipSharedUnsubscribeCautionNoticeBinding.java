/*
 * Gives typed access to the shared-membership unsubscribe caution dialog's root LinearLayout and
 * four TextViews. inflate inflates the layout detached, adds it to the parent when asked, then
 * calls bind, which looks up each view and throws NullPointerException naming the first missing
 * one.
 */
package com.valdevio.dallalia.feature.membership.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.feature.membership.R;

/**
 * View binding for R.layout.dialog_membership_shared_unsubscribe_caution_notice (the partner membership unsubscribe caution: title, message, cancel and unsubscribe).
 */
public final class DialogMembershipSharedUnsubscribeCautionNoticeBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView titleText;
   public final TextView messageText;
   public final TextView buttonCancel;
   public final TextView buttonUnsubscribe;

   public DialogMembershipSharedUnsubscribeCautionNoticeBinding(LinearLayout rootView, TextView titleText, TextView messageText, TextView buttonCancel, TextView buttonUnsubscribe) {
      this.root = rootView;
      this.titleText = titleText;
      this.messageText = messageText;
      this.buttonCancel = buttonCancel;
      this.buttonUnsubscribe = buttonUnsubscribe;
   }

   public static DialogMembershipSharedUnsubscribeCautionNoticeBinding bind(View rootView) {
      // Lookup order is title, message, cancel, unsubscribe; if only the unsubscribe button is
      // missing, the first three succeed and id is left at R.id.button_unsubscribe for the
      // message.
      int id = R.id.title_text;
      // Each null breaks to the error path below; the return is reached only with all four views.
      missingId: {
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) break missingId;
         id = R.id.message_text;
         TextView messageText = ViewBindings.findChildViewById(rootView, id);
         if (messageText == null) break missingId;
         id = R.id.button_cancel;
         TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
         if (buttonCancel == null) break missingId;
         id = R.id.button_unsubscribe;
         TextView buttonUnsubscribe = ViewBindings.findChildViewById(rootView, id);
         if (buttonUnsubscribe == null) break missingId;
         // The cast throws ClassCastException if the layout's root is not a LinearLayout.
         return new DialogMembershipSharedUnsubscribeCautionNoticeBinding((LinearLayout) rootView, titleText, messageText, buttonCancel, buttonUnsubscribe);
      }
      // getResourceName turns the ID into its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static DialogMembershipSharedUnsubscribeCautionNoticeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DialogMembershipSharedUnsubscribeCautionNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent, if given, only supplies layout params; the root is added below when
      // attachToParent is true, which then needs a non-null parent.
      View root = inflater.inflate(R.layout.dialog_membership_shared_unsubscribe_caution_notice, parent, false);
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
