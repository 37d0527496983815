/*
 * Holds the views of the family detail layout: a title, an image, a list, name, email, phone and
 * status text views and the root ConstraintLayout. It also holds a Kotlin function listener and a
 * payment view model, which subclasses receive through the abstract setters. The inflate overloads
 * inflate LayoutIds.familyDetail with the given container and attach flag and cast the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import databinding.ViewDataBinding;
import app.payment.viewmodel.PaymentViewModel;
import app.di.LayoutIds;

public abstract class FamilyDetailBinding extends ViewDataBinding {

    public final android.widget.TextView titleView;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.widget.ImageView imageView;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final android.widget.TextView nameView, emailView, phoneView, statusView;

  /**
   * Function1 is used as a raw type, so its argument and return types are not checked at compile
   * time.
   */
  public kotlin.jvm.functions.Function1 listener;

  public PaymentViewModel viewModelData;

    /**
     * Stores each view reference once; the fields are final, so a binding instance stays tied to
     * the views it was created with.
     */
    public FamilyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView imageView, androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView nameView,
        android.widget.TextView emailView,
        android.widget.TextView phoneView,
        android.widget.TextView statusView
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.nameView = nameView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.statusView = statusView;
    }

  public abstract void setListener( kotlin.jvm.functions.Function1 listener);

  public abstract void setViewModelData( PaymentViewModel vm);

  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container,
      boolean attach) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, container, attach, null);
  }


  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container,
      boolean attach, Object component) {
    // container and attach go along with LayoutIds.familyDetail unchanged; the cast assumes that
    // layout yields a FamilyDetailBinding.
    return (FamilyDetailBinding)inflateInternal(inflater, LayoutIds.familyDetail, container, attach, component);
  }
}
