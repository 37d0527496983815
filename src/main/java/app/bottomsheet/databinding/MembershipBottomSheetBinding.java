/*
 * Holds the views of the membership bottom sheet that callers reach directly. Instances come from
 * inflate, which inflates the layout, or from bind, which takes an already inflated view; both end
 * in the constructor. bind needs all four child views to be present and the layout's root to be a
 * LinearLayout.
 */
package app.bottomsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.membership_bottom_sheet (the live waiting of a hospital's treatment rooms, with the membership banner).
 */
public final class MembershipBottomSheetBinding implements ViewBinding {
   /**
    * Set once in the constructor; getRoot returns this same view.
    */
   public final LinearLayout root;
   public final RecyclerView waitingsRecyclerview;
   public final LinearLayout noTreatWaitingContainer;
   public final LinearLayout layoutMembershipSubscription;
   public final TextView btnConfirm;

   public MembershipBottomSheetBinding(LinearLayout rootView, RecyclerView waitingsRecyclerview, LinearLayout noTreatWaitingContainer, LinearLayout layoutMembershipSubscription, TextView btnConfirm) {
      this.root = rootView;
      this.waitingsRecyclerview = waitingsRecyclerview;
      this.noTreatWaitingContainer = noTreatWaitingContainer;
      this.layoutMembershipSubscription = layoutMembershipSubscription;
      this.btnConfirm = btnConfirm;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static MembershipBottomSheetBinding bind(View rootView) {
      // id is reassigned before each lookup, so the resource name in the exception is that of the
      // view just searched for.
      int id;
      id = R.id.waitingsRecyclerview;
      // findChildViewById searches below rootView, so each id must belong to a descendant of the
      // root.
      RecyclerView waitingsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (waitingsRecyclerview == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.noTreatWaitingContainer;
      LinearLayout noTreatWaitingContainer = ViewBindings.findChildViewById(rootView, id);
      if (noTreatWaitingContainer == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutMembershipSubscription;
      LinearLayout layoutMembershipSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembershipSubscription == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new MembershipBottomSheetBinding((LinearLayout) rootView, waitingsRecyclerview, noTreatWaitingContainer, layoutMembershipSubscription, btnConfirm);
   }

   public static MembershipBottomSheetBinding inflate(LayoutInflater inflater) {
      // With no parent the layout is inflated without parent layout params and is not attached
      // anywhere.
      return inflate(inflater, null, false);
   }

   public static MembershipBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached and added afterwards, so bind gets the layout's own root
      // rather than the parent. When attachToParent is true, parent must not be null, or addView
      // throws.
      View root = inflater.inflate(R.layout.membership_bottom_sheet, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      // Returns the same view that bind received as rootView.
      return root;
   }
}
