/*
 * Abstract data-binding base for the questionnaire layout. It holds eleven view references and
 * three variables: a StringCallback adapter, a HospitalMedicalType and a PenaltyHistoryViewModel.
 * The concrete subclass implements the setters, records which inputs changed, and fills the
 * header, list and text views from these variables.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity;

import app.callback.StringCallback;

import app.hospital.review.R;

import penalty.PenaltyHistoryViewModel;

public abstract class QuestionnaireBinding extends ViewDataBinding {
   public final ConstraintLayout headerLayout;
   public final ConstraintLayout contentLayout;
   public final View divider;
   public final ImageView icon;
   public final RecyclerView recyclerView;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView descriptionText;
   public final TextView footerText;
   public final TextView actionText;
   public final TextView hintText;
   /**
    * Handed to the list binding together with the view model's list state when the views are
    * filled.
    */
   public StringCallback adapter;
   /**
    * Drives the title text and is also combined with the info state when the subtitle, description
    * and action texts are built.
    */
   public QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType medicalType;
   public PenaltyHistoryViewModel viewModel;

   public QuestionnaireBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout headerLayout, ConstraintLayout contentLayout, View divider, ImageView icon, RecyclerView recyclerView, TextView titleText, TextView subtitleText, TextView descriptionText, TextView footerText, TextView actionText, TextView hintText) {
      super(bindingComponent, root, localFieldCount);
      this.headerLayout = headerLayout;
      this.contentLayout = contentLayout;
      this.divider = divider;
      this.icon = icon;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.descriptionText = descriptionText;
      this.footerText = footerText;
      this.actionText = actionText;
      this.hintText = hintText;
   }

   public static QuestionnaireBinding inflate(LayoutInflater inflater) {
      // The default component result is discarded; inflateWithComponent receives null instead.
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, null);
   }

   public static QuestionnaireBinding inflateWithComponent(LayoutInflater inflater, Object component) {
      // Inflated with no parent and not attached, so the caller must add getRoot() to a view
      // hierarchy itself.
      return (QuestionnaireBinding)ViewDataBinding.inflateInternal(inflater, R.layout.questionnaire, null, false, component);
   }

   /**
    * Each setter is expected to store its value and schedule a rebind so that the views follow the
    * new input.
    */
   public abstract void setAdapter(StringCallback adapter);

   public abstract void setMedicalType(QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType medicalType);

   public abstract void setViewModel(PenaltyHistoryViewModel viewModel);
}
