/*
 * Binds the signed-out state of the recent visits area, a LinearLayout whose only bound child is
 * the login button. inflate creates the layout and calls bind, which requires the button and
 * throws if it is absent. A built binding therefore always has the button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.layout_recent_visited_not_login (the recent visits' signed-out state).
 */
public final class LayoutRecentVisitedNotLoginBinding implements ViewBinding {
   public final LinearLayout root;
   public final Button buttonLogin;

   public LayoutRecentVisitedNotLoginBinding(LinearLayout rootView, Button buttonLogin) {
      this.root = rootView;
      this.buttonLogin = buttonLogin;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static LayoutRecentVisitedNotLoginBinding bind(View rootView) {
      int id;
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast requires a LinearLayout root; buttonLogin is non-null once past the check above.
      return new LayoutRecentVisitedNotLoginBinding((LinearLayout) rootView, buttonLogin);
   }

   public static LayoutRecentVisitedNotLoginBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * With attachToParent true, the view is added before bind checks it, so a failed lookup leaves
    * the view in parent.
    */
   public static LayoutRecentVisitedNotLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_recent_visited_not_login, parent, false);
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
