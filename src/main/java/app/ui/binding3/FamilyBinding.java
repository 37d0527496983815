/*
 * Declares the view fields and the bound Family of the family list item layout, and inflates that
 * layout into its concrete binding through ViewDataBinding. The constructor takes five views from
 * its caller and looks up the delete button itself. Subclasses implement setFamily and keep
 * mFamily, the value returned by getFamily.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.domain.entity.family.Family;
import com.google.android.material.card.MaterialCardView;

public abstract class FamilyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView nameView;

  /** The share-account row's delete button. */
  @NonNull
  public final ImageView ivDelete;

  /**
   * Holds the bound Family that getFamily returns; it may be null.
   */
  public Family mFamily;

  public FamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, MaterialCardView cardView,
      TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.cardView = cardView;
    this.nameView = nameView;
    // Found by id under the root view instead of being passed in, unlike the other five views.
    this.ivDelete = _root.findViewById(com.valdevio.dallalia.R.id.ivDelete);
  }

  public abstract void setFamily(@Nullable Family family);

  @Nullable
  public Family getFamily() {
    return mFamily;
  }

  @NonNull
  public static FamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates LayoutIds.familyItem under root, attaching it when attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<FamilyBinding>inflateInternal(inflater, LayoutIds.familyItem, root, attachToRoot, component);
  }
}
