/*
 * Concrete detail binding that turns the five variables into view state. Each setter stores its
 * value, ORs in its own bit (imageUrl 0x1, imageName 0x2, response 0x4, memo 0x8, loading 0x10)
 * and then calls d and F, while w sets 0x20 as the full-rebind bit. k snapshots and clears the
 * flags, then updates only the view groups whose input bits are set. The response drives the
 * empty-medicine, hospital, patient and memo-label views, the three image inputs drive the image,
 * and the memo drives the memo text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity;

public class PrescriptionDetailBindingImpl extends PrescriptionDetailBinding2  {

public static final w2.n_2.i_2 sIncludes;
public static final SparseIntArray sViewsWithIds;
static {
    sIncludes = null;
    // Eleven id-mapped views fill slots 8 to 18. Slots 0 to 7 are the root and the seven views
    // whose tags the constructor clears, which makes the 19 slots requested in the first
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(res.ViewIds.separatorView, 8);
    sViewsWithIds.put(res.ViewIds.headerText, 9);
    sViewsWithIds.put(res.ViewIds.container, 10);
    sViewsWithIds.put(res.ViewIds.iconImage, 11);
    sViewsWithIds.put(res.ViewIds.subtitleText, 12);
    sViewsWithIds.put(res.ViewIds.titleText, 13);
    sViewsWithIds.put(res.ViewIds.actionButton, 14);
    sViewsWithIds.put(res.ViewIds.medicineList, 15);
    sViewsWithIds.put(res.ViewIds.footerLayout, 16);
    sViewsWithIds.put(res.ViewIds.footerText, 17);
    sViewsWithIds.put(res.ViewIds.dividerView, 18);
}
  /**
   * The constructor's call to w replaces this -1 with 0x20, and every mask in k (0x24, 0x33, 0x28)
   * includes 0x20, so the first k updates all view groups.
   */
  public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public PrescriptionDetailBindingImpl(w2.e_2 bindingComponent, View root) {
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public PrescriptionDetailBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings0) {
      // Slots map to parameters by position: for example, slot 10 becomes container, slot 1
      // becomes image, slot 2 becomes patientNameText and slot 5 becomes emptyMedicineLayout.
      super(bindingComponent, root, 0 
          , (ConstraintLayout) bindings0[10]
          , (DDSButton) bindings0[14]
          , (View) bindings0[18]
          , (View) bindings0[5]
          , (ImageView) bindings0[11]
          , (ImageView) bindings0[1]
          , (View) bindings0[8]
          , (RecyclerView) bindings0[15]
          , (TextView) bindings0[13]
          , (TextView) bindings0[12]
          , (TextView) bindings0[3]
          , (TextView) bindings0[9]
          , (TextView) bindings0[6]
          , (TextView) bindings0[4]
          , (TextView) bindings0[17]
          , (ConstraintLayout) bindings0[16]
          , (TextView) bindings0[7]
          , (TextView) bindings0[2]
        );
        this.emptyMedicineLayout.setTag(null);
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings0[0]; 
        this.rootLayout.setTag(null);
        this.memoText.setTag(null);
        this.emptyMedicineText.setTag(null);
        this.hospitalNameText.setTag(null);
        this.memoLabel.setTag(null);
        this.patientNameText.setTag(null);
        K(root);
        w();
    }


    @Override
    public boolean u() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any setter bits already pending, which is
            // harmless because 0x20 alone passes every mask in k.
            dirtyFlags = 0x20L;
        }
        F();
    }

    @Override
    public boolean M(int variableId, Object value) {
    boolean variableSet = true;
        if (res.BindingTags.imageUrl == variableId) {
            setImageUrl((String) value);
        }
        else if (res.BindingTags.imageName == variableId) {
            setImageName((String) value);
        }
        else if (res.BindingTags.item == variableId) {
            setResponse((DdocdocPrescriptionEntity.Response) value);
        }
        else if (res.BindingTags.memo == variableId) {
            setMemo((String) value);
        }
        else if (res.BindingTags.loading == variableId) {
            setLoading((Boolean) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        d(res.BindingTags.imageUrl);
        super.F();
    }
    @Override
    public void setImageName(String ImageName) {
        this.imageName = ImageName;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        d(res.BindingTags.imageName);
        super.F();
    }
    @Override
    public void setResponse(DdocdocPrescriptionEntity.Response Response) {
        this.response = Response;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        d(res.BindingTags.item);
        super.F();
    }
    @Override
    public void setMemo(String Memo) {
        this.memo = Memo;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        d(res.BindingTags.memo);
        super.F();
    }
    @Override
    public void setLoading(Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        d(res.BindingTags.loading);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void k() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            // The snapshot lets the mask tests below work on a stable copy while setters that run
            // in the meantime mark bits for the next pass.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String imageUrl = this.imageUrl;
        java.lang.String imageName = this.imageName;
        com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity.Response response = this.response;
        java.lang.String memo = this.memo;
        java.lang.Boolean loading = this.loading;
        java.lang.String hospitalName = null;
        java.lang.String patientName = null;
        java.lang.String emptyMedicineMessage = null;
        boolean hasEmptyMedicine = false;
        boolean hasMemo = false;

        // 0x24: response changed or a full rebind was requested
        if ((dirtyFlagsLocal & 0x24L) != 0) {
            int emptyMedicineCount = 0;
            java.lang.String responseMemo = null;
            // With a null response the count stays 0 and the names and memo stay null, so both
            // empty-medicine views are hidden, the message is formatted with 0, and the memo label
            // is hidden.
            if(response != null) {
                emptyMedicineCount = response.getEmptyMedicineCount();
                responseMemo = response.getMemo();
                hospitalName = response.getHospitalName();
                patientName = response.getPatientName();
            }
            // For example, a count of 3 makes hasEmptyMedicine true and formats the string
            // resource with 3, while a count of 0 or less leaves the flag false.
            hasEmptyMedicine = emptyMedicineCount > 0;
            emptyMedicineMessage = java.lang.String.format(this.emptyMedicineText.getResources().getString(res.StringIds.emptyMedicineFormat), java.lang.Integer.valueOf(emptyMedicineCount));
            // An empty memo and a null memo both give length 0, so either one hides the label.
            hasMemo = (responseMemo != null ? responseMemo.length() : 0) > 0;
        }
        if ((dirtyFlagsLocal & 0x24L) != 0) {
            // The same boolean, converted by toVisibility, sets both the empty-medicine layout and
            // its text, so the two show or hide together.
            this.emptyMedicineLayout.setVisibility(app.inject.fragment.ImageBindings.toVisibility(hasEmptyMedicine));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyMedicineText, emptyMedicineMessage);
            this.emptyMedicineText.setVisibility(app.inject.fragment.ImageBindings.toVisibility(hasEmptyMedicine));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hospitalNameText, hospitalName);
            // The label follows the response's memo, while memoText below shows the separately set
            // memo variable, so they depend on different inputs.
            this.memoLabel.setVisibility(app.inject.fragment.ImageBindings.toVisibility(hasMemo));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientNameText, patientName);
        }
        // 0x33: image url, image name, loading state or a full rebind
        if ((dirtyFlagsLocal & 0x33L) != 0) {
            // This runs when any of the three image inputs or the rebind bit is set, and it always
            // passes all three current values, so changing one input reapplies the image with the
            // other two unchanged.
            app.inject.fragment.ImageBindings.loadProfileImage(this.image, imageName, imageUrl, loading);
        }
        // 0x28: memo changed or a full rebind was requested
        if ((dirtyFlagsLocal & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memoText, memo);
        }
    }

}
