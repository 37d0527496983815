/*
 * Gives typed access to the coupon notice sheet: a CoordinatorLayout root and five children.
 * inflate inflates the layout detached, adds it to the parent when asked, then calls bind, which
 * resolves the children in a fixed order and throws NullPointerException naming the first missing
 * one.
 */
package com.valdevio.dallalia.feature.membership.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.feature.membership.R;

/**
 * View binding for R.layout.dialog_membership_coupon_notice (the coupon notice sheet: its content layout, the period text, the agreement box, cancel and apply).
 */
public final class DialogMembershipCouponNoticeBinding implements ViewBinding {
   /**
    * The root is a CoordinatorLayout, so getRoot returns that type, and bind casts the passed view
    * to it.
    */
   public final CoordinatorLayout root;
   public final LinearLayout contentLayout;
   public final TextView noticeText;
   public final CheckBox agreeCheckBox;
   public final TextView cancelButton;
   public final TextView submitButton;

   public DialogMembershipCouponNoticeBinding(CoordinatorLayout rootView, LinearLayout contentLayout, TextView noticeText, CheckBox agreeCheckBox, TextView cancelButton, TextView submitButton) {
      this.root = rootView;
      this.contentLayout = contentLayout;
      this.noticeText = noticeText;
      this.agreeCheckBox = agreeCheckBox;
      this.cancelButton = cancelButton;
      this.submitButton = submitButton;
   }

   public static DialogMembershipCouponNoticeBinding bind(View rootView) {
      // Lookups run content layout, notice text, check box, cancel, submit; with the check box
      // missing, id stays at R.id.agree_check_box and the message names it.
      int id = R.id.content_layout;
      // A null lookup breaks to the error path; only finding all five views reaches the return.
      missingId: {
         LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) break missingId;
         id = R.id.notice_text;
         TextView noticeText = ViewBindings.findChildViewById(rootView, id);
         if (noticeText == null) break missingId;
         id = R.id.agree_check_box;
         CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
         if (agreeCheckBox == null) break missingId;
         id = R.id.cancel_button;
         TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
         if (cancelButton == null) break missingId;
         id = R.id.submit_button;
         TextView submitButton = ViewBindings.findChildViewById(rootView, id);
         if (submitButton == null) break missingId;
         // The cast throws ClassCastException if the root view is not a CoordinatorLayout.
         return new DialogMembershipCouponNoticeBinding((CoordinatorLayout) rootView, contentLayout, noticeText, agreeCheckBox, cancelButton, submitButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static DialogMembershipCouponNoticeBinding inflate(LayoutInflater inflater) {
      // No parent is given, so the root gets no layout params from one.
      return inflate(inflater, null, false);
   }

   public static DialogMembershipCouponNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent, if given, only supplies layout params; the root is added below when
      // attachToParent is true, which then needs a non-null parent.
      View root = inflater.inflate(R.layout.dialog_membership_coupon_notice, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public CoordinatorLayout getRoot() {
      return root;
   }
}
