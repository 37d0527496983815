/*
 * Declares the typed base for a clickable text layout. It holds a text view and a Kotlin Function0
 * click action that concrete bindings set through setOnClickAction, plus inflate helpers. Unlike
 * the other inflate helpers in this package, these take a parent and attachToRoot, so the root can
 * be added to the given ViewGroup during inflation.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import kotlin.jvm.functions.Function0;

public abstract class TextActionBinding extends ViewDataBinding {
  /**
   * Read by TextActionImplBinding at click time; a null value makes the click do nothing.
   */
  public Function0 onClickAction;

  @NonNull
  public final TextView textView;

  public TextActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static TextActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static TextActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (TextActionBinding) inflateInternal(inflater, LayoutIds.textAction, root, attachToRoot, bindingComponent);
  }

  public abstract void setOnClickAction(@Nullable Function0 onClickAction);
}
