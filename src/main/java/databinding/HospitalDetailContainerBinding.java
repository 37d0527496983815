/*
 * Wraps the single FrameLayout of the hospital detail container layout, which serves both as the
 * binding's root and as the place a fragment is put. inflate creates it and calls bind, which only
 * casts the view; no child is looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.hospital_detail_container (the hospital detail screen: the frame that holds its fragment).
 */
public final class HospitalDetailContainerBinding implements ViewBinding {
   public final FrameLayout root;
   /** The root itself holds the screen's fragment. */
   public final FrameLayout fragmentContainer;

   /**
    * Both fields point at the same view, so anything added to fragmentContainer is added to root
    * too.
    */
   public HospitalDetailContainerBinding(FrameLayout rootView) {
      this.root = rootView;
      this.fragmentContainer = rootView;
   }

   public static HospitalDetailContainerBinding bind(View rootView) {
      return new HospitalDetailContainerBinding((FrameLayout) rootView);
   }

   public static HospitalDetailContainerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * A null parent works unless attachToParent is true, in which case addView throws.
    */
   public static HospitalDetailContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.hospital_detail_container, parent, false);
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
