/*
 * Holds the image view and index pager of the full-screen image layout and inflates that layout
 * into its concrete binding. It declares no bound variables, so subclasses only wire views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.ui.view.image_fullscreen.IndexViewPager;

public abstract class ImageFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IndexViewPager pager;

  /**
   * Views come from the caller image first and pager second. The local field count goes to the
   * superclass unchanged.
   */
  public ImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, IndexViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.pager = pager;
  }

  @NonNull
  public static ImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload, passing null as the component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates LayoutIds.imageFullscreen under root, attaching it only when attachToRoot is true,
    // and returns the binding created for that layout.
    return ViewDataBinding.<ImageFullscreenBinding>inflateInternal(inflater, LayoutIds.imageFullscreen, root, attachToRoot, component);
  }
}
