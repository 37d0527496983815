/*
 * Abstract data-binding base for the penalty_item layout, holding eight view references and one
 * PenaltyItem variable. Its inflate helpers go through ViewDataBinding.inflateInternal, which
 * returns the concrete binding class for that layout; the static method then casts it to this
 * type.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity;

import app.hospital.review.R;

public abstract class PenaltyItemBinding extends ViewDataBinding {
   public final Guideline startGuideline;
   public final Guideline endGuideline;
   public final TextView titleText;
   public final TextView dateText;
   public final TextView amountText;
   public final TextView reasonText;
   public final TextView statusText;
   public final ImageView icon;
   /**
    * Null until a subclass stores a value through setPenaltyItem; getPenaltyItem reads this field
    * directly.
    */
   public PenaltyHistoryEntity.Response.PenaltyItem penaltyItem;

   public PenaltyItemBinding(Object bindingComponent, View root, int localFieldCount, Guideline startGuideline, Guideline endGuideline, TextView titleText, TextView dateText, TextView amountText, TextView reasonText, TextView statusText, ImageView icon) {
      super(bindingComponent, root, localFieldCount);
      this.startGuideline = startGuideline;
      this.endGuideline = endGuideline;
      this.titleText = titleText;
      this.dateText = dateText;
      this.amountText = amountText;
      this.reasonText = reasonText;
      this.statusText = statusText;
      this.icon = icon;
   }

   public static PenaltyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The default component returned here is discarded, and null is passed on as the component.
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, parent, attachToParent, null);
   }

   public static PenaltyItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // The cast holds only while penalty_item is bound to a subclass of this type.
      return (PenaltyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.penalty_item, parent, attachToParent, component);
   }

   public PenaltyHistoryEntity.Response.PenaltyItem getPenaltyItem() {
      return this.penaltyItem;
   }

   /**
    * Implementations store the item so that getPenaltyItem can return it.
    */
   public abstract void setPenaltyItem(PenaltyHistoryEntity.Response.PenaltyItem penaltyItem);
}
