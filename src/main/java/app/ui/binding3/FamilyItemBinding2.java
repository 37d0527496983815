/*
 * Holds the name TextView of a family list item layout and a public family field. The field has no
 * setter, so callers assign it directly. The inflate overloads inflate LayoutIds.familyItem into
 * the given container and cast the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class FamilyItemBinding2 extends ViewDataBinding {

    public final android.widget.TextView nameText;

  public com.valdevio.dallalia.domain.entity.family.Family family;

    public FamilyItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameText
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

  public static FamilyItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup container,
      boolean attach) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, container, attach, null);
  }


  public static FamilyItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup container,
      boolean attach, Object component) {
    // The cast assumes the binding created for LayoutIds.familyItem is of this type.
    return (FamilyItemBinding2)inflateInternal(inflater, LayoutIds.familyItem, container, attach, component);
  }
}
