/*
 * Abstract data binding base for the main page header that only holds the header's views: a root
 * ConstraintLayout, an avatar image, two DotTextView stat views and several texts. It declares no
 * variable and no inflate method, so a subclass created over an inflated tree must supply every
 * view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.DotTextView;

public abstract class MainPageHeaderBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final ImageView avatarImage;

  public final TextView nameText;

  public final TextView levelText;

  public final DotTextView firstStatView;

  public final DotTextView secondStatView;

  public final TextView pointText;

  public final TextView couponText;

  /**
   * Passes the component, root view and observed-field count to ViewDataBinding, then copies each
   * view in parameter order. The root field is the ConstraintLayout argument, kept apart from the
   * _root view given to the superclass.
   */
  public MainPageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView avatarImage, TextView nameText, TextView levelText,
      DotTextView firstStatView, DotTextView secondStatView, TextView pointText,
      TextView couponText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.levelText = levelText;
    this.firstStatView = firstStatView;
    this.secondStatView = secondStatView;
    this.pointText = pointText;
    this.couponText = couponText;
  }
}
