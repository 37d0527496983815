/*
 * Declares the five views of the paper item layout (the root, two icons, a label and a title) and
 * the PaperItem they show. Subclasses implement setItem and turn the item into view state. inflate
 * creates the layout, optionally under a parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.document.PaperItem;

public abstract class PaperItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  public PaperItem mItem;

  /**
   * The parameter order differs from the field order: the root comes first, then firstIcon,
   * secondIcon, firstLabel and titleView.
   */
  public PaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView firstIcon, ImageView secondIcon, TextView firstLabel,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstLabel = firstLabel;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable PaperItem item);

  @NonNull
  public static PaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates LayoutIds.paperItem under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<PaperItemBinding>inflateInternal(inflater, LayoutIds.paperItem, root, attachToRoot, component);
  }
}
