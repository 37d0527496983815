/*
 * Holds the views of a recommended-hospital list item: a flow layout, an image, five text views
 * and two divider views. It also holds the Response object being shown. getResponse returns the
 * stored field, and setResponse is abstract, so the subclass decides how a new value reaches the
 * views. The inflate overloads inflate LayoutIds.hospitalItem into the given container and cast
 * the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class HospitalItemBinding extends ViewDataBinding {

    public final com.valdevio.dallalia.core_design.component.FlowConstraintLayout flowLayout;

    public final android.widget.ImageView imageView;

    public final android.widget.TextView nameText, addressText, distanceText, phoneText, ratingText;

    public final android.view.View dividerTop, dividerBottom;

  /**
   * Public and non-final, so it can also be assigned directly, bypassing setResponse.
   */
  public com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity.Response response;

    public HospitalItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valdevio.dallalia.core_design.component.FlowConstraintLayout flowLayout, android.widget.ImageView imageView, android.widget.TextView nameText, android.widget.TextView addressText
        , android.widget.TextView distanceText
        , android.widget.TextView phoneText
        , android.widget.TextView ratingText
        , View dividerTop
       , View dividerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowLayout = flowLayout;
        this.imageView = imageView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.phoneText = phoneText;
        this.ratingText = ratingText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

  /**
   * Returns null until a response has been stored.
   */
  public com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity.Response getResponse() {
    return this.response;
  }

  public abstract void setResponse(@Nullable com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity.Response response);

  public static HospitalItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container,
      boolean attach) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, container, attach, null);
  }


  /**
   * The three-argument overload reaches this with a null component; the cast assumes
   * LayoutIds.hospitalItem yields this type.
   */
  public static HospitalItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup container,
      boolean attach, Object component) {
    return (HospitalItemBinding)inflateInternal(inflater, LayoutIds.hospitalItem, container, attach, component);
  }
}
