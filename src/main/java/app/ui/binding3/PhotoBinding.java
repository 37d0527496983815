/*
 * Declares the typed base for a photo layout, holding only the PhotoView that concrete bindings
 * pass in; it declares no variables and no inflate helper.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import uk.co.senab.photoview.PhotoView;

public abstract class PhotoBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  public PhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
  }
}
