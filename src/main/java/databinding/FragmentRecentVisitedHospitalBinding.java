/*
 * Gives the recently visited hospitals tab typed access to its refresh wrapper, its list, the
 * empty-state layout and its button, and the nested not-logged-in layout. bind checks each
 * required view in turn and throws on the first one missing, then wraps the included layout in its
 * own binding. Both inflate overloads create the tree and route through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.fragment_recent_visited_hospital (the recently visited hospitals tab).
 */
public final class FragmentRecentVisitedHospitalBinding implements ViewBinding {
   public final FrameLayout root;
   public final SwipeRefreshLayout swipeRefresh;
   public final RecyclerView recyclerView;
   public final LinearLayout layoutEmpty;
   public final Button btnFindHospital;
   /**
    * A nested binding built from the included layout's root, which it uses to reach its own
    * children.
    */
   public final LayoutRecentVisitedNotLoginBinding layoutNotLogin;

   public FragmentRecentVisitedHospitalBinding(FrameLayout rootView, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, LinearLayout layoutEmpty, Button btnFindHospital, LayoutRecentVisitedNotLoginBinding layoutNotLogin) {
      this.root = rootView;
      this.swipeRefresh = swipeRefresh;
      this.recyclerView = recyclerView;
      this.layoutEmpty = layoutEmpty;
      this.btnFindHospital = btnFindHospital;
      this.layoutNotLogin = layoutNotLogin;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentRecentVisitedHospitalBinding bind(View rootView) {
      // The order of the checks decides which missing id gets reported. If both recyclerView and
      // layoutEmpty are absent, the message names recyclerView.
      int id;
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnFindHospital;
      Button btnFindHospital = ViewBindings.findChildViewById(rootView, id);
      if (btnFindHospital == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutNotLogin;
      // Typed as a plain View because it is the included layout's root, which is passed on to the
      // nested bind.
      View layoutNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotLogin == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentRecentVisitedHospitalBinding((FrameLayout) rootView, swipeRefresh, recyclerView, layoutEmpty, btnFindHospital, LayoutRecentVisitedNotLoginBinding.bind(layoutNotLogin));
   }

   public static FragmentRecentVisitedHospitalBinding inflate(LayoutInflater inflater) {
      // Inflates without a parent, so nothing is attached.
      return inflate(inflater, null, false);
   }

   public static FragmentRecentVisitedHospitalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is added to parent only when attachToParent is true, and parent must be non-null
      // in that case.
      View root = inflater.inflate(R.layout.fragment_recent_visited_hospital, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
