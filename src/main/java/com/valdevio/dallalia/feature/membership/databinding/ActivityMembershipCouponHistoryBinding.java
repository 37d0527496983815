/*
 * Gives typed access to the coupon history screen's root LinearLayout and seven children,
 * including the design system's DDSSingleLineInputField for the code. IDs come from the membership
 * module's R. inflate inflates the layout detached, adds it to the parent when asked, then calls
 * bind, which resolves each child and throws NullPointerException naming the first missing one, so
 * a binding returned by bind has no null fields.
 */
package com.valdevio.dallalia.feature.membership.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.core_design.component.DDSSingleLineInputField;
import com.valdevio.dallalia.feature.membership.R;

/**
 * View binding for R.layout.activity_membership_coupon_history (the membership coupon history: back button, code field and register button, the two notes, the empty message and the coupon list).
 */
public final class ActivityMembershipCouponHistoryBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivBackButton;
   /**
    * Typed as the design component, so bind fails with ClassCastException rather than a null
    * result if input_field is some other view type.
    */
   public final DDSSingleLineInputField inputField;
   public final TextView buttonSubmit;
   public final TextView dotTextDescription1;
   public final TextView dotTextDescription2;
   public final TextView tvCouponHistoriesEmpty;
   public final RecyclerView rvCoupon;

   public ActivityMembershipCouponHistoryBinding(LinearLayout rootView, ImageView ivBackButton, DDSSingleLineInputField inputField, TextView buttonSubmit, TextView dotTextDescription1, TextView dotTextDescription2, TextView tvCouponHistoriesEmpty, RecyclerView rvCoupon) {
      this.root = rootView;
      this.ivBackButton = ivBackButton;
      this.inputField = inputField;
      this.buttonSubmit = buttonSubmit;
      this.dotTextDescription1 = dotTextDescription1;
      this.dotTextDescription2 = dotTextDescription2;
      this.tvCouponHistoriesEmpty = tvCouponHistoriesEmpty;
      this.rvCoupon = rvCoupon;
   }

   public static ActivityMembershipCouponHistoryBinding bind(View rootView) {
      // id is updated before each lookup; if the empty-state text is missing, the five earlier
      // lookups pass and the message names R.id.tv_coupon_histories_empty.
      int id = R.id.iv_back_button;
      // Any null breaks out to the shared error path; only finding all seven views reaches the
      // return.
      missingId: {
         ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
         if (ivBackButton == null) break missingId;
         id = R.id.input_field;
         DDSSingleLineInputField inputField = ViewBindings.findChildViewById(rootView, id);
         if (inputField == null) break missingId;
         id = R.id.button_submit;
         TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
         if (buttonSubmit == null) break missingId;
         id = R.id.dot_text_description1;
         TextView dotTextDescription1 = ViewBindings.findChildViewById(rootView, id);
         if (dotTextDescription1 == null) break missingId;
         id = R.id.dot_text_description2;
         TextView dotTextDescription2 = ViewBindings.findChildViewById(rootView, id);
         if (dotTextDescription2 == null) break missingId;
         id = R.id.tv_coupon_histories_empty;
         TextView tvCouponHistoriesEmpty = ViewBindings.findChildViewById(rootView, id);
         if (tvCouponHistoriesEmpty == null) break missingId;
         id = R.id.rv_coupon;
         RecyclerView rvCoupon = ViewBindings.findChildViewById(rootView, id);
         if (rvCoupon == null) break missingId;
         // The root is cast to LinearLayout and throws ClassCastException if the layout's root is
         // another type.
         return new ActivityMembershipCouponHistoryBinding((LinearLayout) rootView, ivBackButton, inputField, buttonSubmit, dotTextDescription1, dotTextDescription2, tvCouponHistoriesEmpty, rvCoupon);
      }
      // getResourceName turns the failing ID into its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityMembershipCouponHistoryBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityMembershipCouponHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent, if given, only supplies layout params; the root is added below when
      // attachToParent is true, which then needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_membership_coupon_history, parent, false);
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
