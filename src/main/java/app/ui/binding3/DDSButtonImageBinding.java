/*
 * Holds a DDSButton and an ImageView for one layout. Two static factories hand
 * LayoutIds.ddsButtonImage, a null parent and false to w2.n_2.v, then cast the result to this
 * type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.di.LayoutIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public abstract class DDSButtonImageBinding extends databinding.ViewDataBinding {

  public final DDSButton button;
  public final ImageView imageView;

  public DDSButtonImageBinding(Object bindingComponent, View root, int localFieldCount,
      DDSButton button, ImageView imageView) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.imageView = imageView;
  }

  public static DDSButtonImageBinding inflate(LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Forwards a null component, so both overloads end in the same w2.n_2.v call. The value
    // returned by getDefaultComponent() is not used.
    return inflate(inflater, null);
  }

  public static DDSButtonImageBinding inflate(LayoutInflater inflater,
      Object component) {
    return (DDSButtonImageBinding) w2.n_2.v(inflater, LayoutIds.ddsButtonImage, null, false,
        component);
  }
}
