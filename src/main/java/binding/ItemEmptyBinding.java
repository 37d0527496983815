/*
 * Wraps the item_empty layout as a view binding that has only its root, which must be a
 * FrameLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_empty: the row that ReservationTimeAdapter shows when it has no
 * times.
 */
public final class ItemEmptyBinding implements ViewBinding {
   public final FrameLayout root;

   public ItemEmptyBinding(FrameLayout rootView) {
      this.root = rootView;
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }

   public static ItemEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated unattached so the parent only supplies layout params. Parent must be
      // non-null when attachToParent is true.
      FrameLayout root = (FrameLayout) inflater.inflate(R.layout.item_empty, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return new ItemEmptyBinding(root);
   }
}
