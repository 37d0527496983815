/*
 * Abstract data binding base for the formDetail layout. It holds the layout's barrier, two
 * constraint layouts, divider, text input, two groups, two icons, three buttons and seven labels,
 * plus a SendPrescriptionViewModel variable. A concrete subclass fills the view fields through the
 * constructor and implements setFormModel. The inflate overloads build the layout through
 * inflateInternal and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.RoundedButton;
import app.flags.SendPrescriptionViewModel;
import app.di.LayoutIds;

public abstract class FormDetailBinding extends ViewDataBinding {
   public SendPrescriptionViewModel formModel;
   public final Barrier barrier;
   public final ConstraintLayout rootLayout;
   public final ConstraintLayout contentLayout;
   public final View divider;
   public final EditText inputField;
   public final Group firstGroup;
   public final Group secondGroup;
   public final ImageView firstIcon;
   public final ImageView secondIcon;
   public final RoundedButton firstButton;
   public final RoundedButton secondButton;
   public final RoundedButton thirdButton;
   public final TextView firstLabel;
   public final TextView secondLabel;
   public final TextView thirdLabel;
   public final TextView fourthLabel;
   public final TextView fifthLabel;
   public final TextView sixthLabel;
   public final TextView seventhLabel;

   public FormDetailBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier, ConstraintLayout rootLayout, ConstraintLayout contentLayout, View divider, EditText inputField, Group firstGroup, Group secondGroup, ImageView firstIcon, ImageView secondIcon, RoundedButton firstButton, RoundedButton secondButton, RoundedButton thirdButton, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel) {
      // localFieldCount is the number of observable slots the subclass tracks. Every view is
      // resolved before this call, and the final fields never change afterwards.
      super(bindingComponent, root, localFieldCount);
      this.barrier = barrier;
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.divider = divider;
      this.inputField = inputField;
      this.firstGroup = firstGroup;
      this.secondGroup = secondGroup;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.seventhLabel = seventhLabel;
   }

   public static FormDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The default component is fetched and discarded, and null is what reaches inflateInternal
      // as the binding component.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, parent, attachToParent, null);
   }

   public static FormDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // When attachToParent is true, inflateInternal adds the root to parent. The cast assumes the
      // layout id produces a subclass of this type.
      return (FormDetailBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.formDetail, parent, attachToParent, bindingComponent);
   }

   public abstract void setFormModel(SendPrescriptionViewModel formModel);
}
