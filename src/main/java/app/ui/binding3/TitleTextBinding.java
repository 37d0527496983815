/*
 * Holds the single title text view of a layout. Its factories pass LayoutIds.titleTextLayout, the
 * caller's parent and the attach flag to w2.n_2.v and cast the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di.LayoutIds;

public abstract class TitleTextBinding extends databinding.ViewDataBinding {

  public final TextView titleText;

  public TitleTextBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
  }

  public static TitleTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Forwards a null component. The value from getDefaultComponent() is not used.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static TitleTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TitleTextBinding) w2.n_2.v(inflater, LayoutIds.titleTextLayout, root, attachToRoot,
        component);
  }
}
