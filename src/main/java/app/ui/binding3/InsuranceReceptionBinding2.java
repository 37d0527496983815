/*
 * Binds a reception entity to three text views: the hospital title, the completion date and the
 * patient amount. setReceptions stores the entity and sets a dirty bit. k() takes and clears the
 * bits under the lock and, when either of the low two bits was set, writes the three values
 * through binding adapters. M routes the variable with id 41 to setReceptions, u reports whether
 * bits are pending, and w marks a full rebind. All of them share mDirtyFlags, guarded by
 * synchronizing on this.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity;

import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;

public class InsuranceReceptionBinding2 extends InsuranceReceptionBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Labels found by id take slots 4 to 6. Slot 0 is the root and slots 1 to 3 are not listed
    // here, so the array built in the constructor has 7 slots.
    sViewsWithIds.put(ResourceIds.hospital_title_label, 4);
    sViewsWithIds.put(ResourceIds.complete_date_label, 5);
    sViewsWithIds.put(ResourceIds.patient_amount_label, 6);
  }

  // views
  @NonNull
  public final ConstraintLayout content;

  /**
   * Bit 0x1 marks a new receptions value and bit 0x2 comes from w(). -1 sets both, so the first
   * k() writes the views.
   */
  public long mDirtyFlags = -1L;

  public InsuranceReceptionBinding2(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public InsuranceReceptionBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Views go to the superclass in its parameter order (slots 2, 3, 1, 4, 5, 6), not slot order;
    // reordering would put views in the wrong fields.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
    );
    this.content = (ConstraintLayout) bindings[0];
    this.content.setTag(null);
    // Clears the tags of the three views k() writes to.
    this.dateText.setTag(null);
    this.nameText.setTag(null);
    this.amountText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void w() {
    synchronized (this) {
      // Replaces any pending bits with 0x2. This still falls inside the 0x3 mask k() tests, so all
      // three views are rewritten.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean u() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean M(int variableId, @Nullable Object variable)  {
    boolean variableSet;
    // Only id 41 is accepted, and the value is cast to ReceptionsEntity, so another type throws
    // ClassCastException. Any other id returns false and leaves the state untouched.
    if (41 == variableId) {
      setReceptions((InsuranceResultEntity.ReceptionsEntity) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReceptions(InsuranceResultEntity.ReceptionsEntity reception) {
    this.receptions = reception;
    synchronized (this) {
      // ORs in bit 0x1 so that a pending 0x2 from w() is kept.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of id 41, the same id M accepts.
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  protected boolean B(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void k() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the lock. A setReceptions arriving after this sets a fresh bit
      // and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InsuranceResultEntity.ReceptionsEntity reception = this.receptions;
    // Example: after setReceptions alone the flags are 0x1, and 0x1 & 0x3 = 1, so the views are
    // written. With flags 0 nothing happens.
    long receptionDirty = dirtyFlags & 0x3L;
    int patientAmount;
    String hospitalTitle;
    String completeDate;
    // A dirty pass with a null entity still writes the views, with null text and an amount of 0.
    if (receptionDirty != 0 && reception != null) {
      patientAmount = reception.getPatientAmount();
      hospitalTitle = reception.getHospitalTitle();
      completeDate = reception.getCompleteDate();
    } else {
      hospitalTitle = null;
      patientAmount = 0;
      completeDate = null;
    }
    if (receptionDirty != 0) {
      FamilyBindingAdapters.setDateText(dateText, completeDate);
      TextViewBindingAdapter.setText(nameText, hospitalTitle);
      FamilyBindingAdapters.setWonAmount(amountText, patientAmount);
    }
  }
}
