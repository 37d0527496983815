/*
 * Abstract data-binding base that keeps final references to seven views of an action-buttons
 * layout. A concrete subclass resolves those views from the inflated layout and supplies the
 * binding logic.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

public abstract class ActionButtonsBinding extends ViewDataBinding {
   public final DDSButton button;
   public final ImageView imageView;
   public final LinearLayout layout;
   public final DDSDrawableButton drawableButton;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView descriptionText;

   /**
    * The views arrive already resolved, so this class does no lookup of its own. The component,
    * root and local field count go straight to ViewDataBinding.
    */
   public ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DDSButton button, ImageView imageView, LinearLayout layout, DDSDrawableButton drawableButton,
      TextView titleText, TextView subtitleText, TextView descriptionText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.button = button;
      this.imageView = imageView;
      this.layout = layout;
      this.drawableButton = drawableButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.descriptionText = descriptionText;
   }
}
