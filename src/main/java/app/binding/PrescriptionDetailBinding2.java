/*
 * Abstract data-binding class for a prescription detail screen. It holds eighteen view references
 * and five variables: the response, image url, image name, loading flag and memo. Each variable is
 * set through an abstract setter that a subclass implements. The constructor receives the views in
 * a fixed positional order and stores them in final fields, and getResponse is the only getter for
 * a variable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity;

public abstract class PrescriptionDetailBinding2 extends w2.n_2 {
/**
 * These five fields hold the values last passed to the subclass setters; loading is a boxed
 * Boolean, so it can be null as well as true or false.
 */
public DdocdocPrescriptionEntity.Response response;
public String imageUrl;
public String imageName;
public Boolean loading;
public String memo;
public final ConstraintLayout container;
public final DDSButton actionButton;
public final View dividerView;
public final View emptyMedicineLayout;
public final ImageView iconImage;
public final ImageView image;
public final View separatorView;
public final RecyclerView medicineList;
public final TextView titleText;
public final TextView subtitleText;
public final TextView memoText;
public final TextView headerText;
public final TextView emptyMedicineText;
public final TextView hospitalNameText;
public final TextView footerText;
public final ConstraintLayout footerLayout;
public final TextView memoLabel;
public final TextView patientNameText;
/**
 * Parameters are matched by position only, and many share a type (two ConstraintLayouts, three
 * Views, nine TextViews), so swapped arguments would still compile but bind the wrong view.
 */
public PrescriptionDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
ConstraintLayout container, DDSButton actionButton, View dividerView,
View emptyMedicineLayout, ImageView iconImage, ImageView image, View separatorView,
RecyclerView medicineList, TextView titleText, TextView subtitleText, TextView memoText,
TextView headerText, TextView emptyMedicineText, TextView hospitalNameText,
TextView footerText, ConstraintLayout footerLayout, TextView memoLabel,
TextView patientNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.actionButton = actionButton;
    this.dividerView = dividerView;
    this.emptyMedicineLayout = emptyMedicineLayout;
    this.iconImage = iconImage;
    this.image = image;
    this.separatorView = separatorView;
    this.medicineList = medicineList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.memoText = memoText;
    this.headerText = headerText;
    this.emptyMedicineText = emptyMedicineText;
    this.hospitalNameText = hospitalNameText;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.memoLabel = memoLabel;
    this.patientNameText = patientNameText;
  }
public abstract void setImageUrl(String imageUrl);


public static PrescriptionDetailBinding2 inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot) {
  // Only this three-argument form calls DataBindingUtil.getDefaultComponent() before inflating. The four-argument overload
  // goes straight to inflation.
  androidx.databinding.DataBindingUtil.getDefaultComponent();
  return inflate(inflater, root, attachToRoot, null);
}

public static PrescriptionDetailBinding2 inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
  // The cast requires the class produced for the detail layout to extend this one.
  return (PrescriptionDetailBinding2)w2.n_2.v(inflater, res.LayoutIds.prescriptionDetail, root, attachToRoot, _bindingComponent);
}

public abstract void setMemo(String memo);

public DdocdocPrescriptionEntity.Response getResponse() {
  return response;
}

public abstract void setImageName(String imageName);

public abstract void setResponse(DdocdocPrescriptionEntity.Response response);

public abstract void setLoading(Boolean loading);

}
