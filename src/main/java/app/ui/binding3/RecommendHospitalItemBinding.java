/*
 * Binds one hospital recommendation row to a RecommendHospitalEntity.Response. setResponse stores
 * the response, sets dirty bit 1 and requests a rebind, while invalidateAll uses bit 2.
 * executeBindings clears the flags, reads every field of the response once and hands them to
 * HospitalBindings helpers and TextViewBindingAdapter. There are no observable fields, so the row
 * updates only when the response is set again or the binding is invalidated.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.core_design.component.FlowConstraintLayout;
import com.valdevio.dallalia.shared.model.hospital.MainDepartment;
import com.valdevio.dallalia.shared.model.hospital.PositionEntity;
import com.valdevio.dallalia.shared.model.hospital.ServiceEntity;
import com.valdevio.dallalia.shared.model.hospital.TreatmentEntity;
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity;

import java.util.List;

import app.R;
import app.hospital.view.HospitalBindings;

public class RecommendHospitalItemBinding extends HospitalItemBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 means the response changed and bit 2 means invalidate all; mask 3 tests either.
     */
    public long dirtyFlags;
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Divider and thumbnail are found by id in slots 8 and 9, and slots 1 to 7 come from
        // binding tags.
        sparseIntArray.put(R.id.viewDivider, 8);
        viewsWithIds.put(R.id.imageThumbnail, 9);
    }

    public RecommendHospitalItemBinding(DataBindingComponent dataBindingComponent, View root2) {
        this(dataBindingComponent, root2, ViewDataBinding.mapBindings(dataBindingComponent, root2, 10, includes, viewsWithIds));
    }

    public RecommendHospitalItemBinding(DataBindingComponent localBindingComponent, View root2, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange returns false.
        super(localBindingComponent, root2, 0, (FlowConstraintLayout) bindings[1], (ImageView) bindings[9], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (View) bindings[8], (View) bindings[5]);
        // -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1;
        this.flowLayout.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.root = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.addressText.setTag((Object) null);
        this.distanceText.setTag((Object) null);
        this.phoneText.setTag((Object) null);
        this.ratingText.setTag((Object) null);
        this.dividerBottom.setTag((Object) null);
        setRootTag(root2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 41 is accepted, and it is routed to setResponse.
        if (41 != variableId) {
            return false;
        }
        setResponse((RecommendHospitalEntity.Response) variable);
        return true;
    }

    @Override
    public void setResponse(RecommendHospitalEntity.Response response2) {
        this.response = response2;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners for id 41, then schedules executeBindings rather than binding
        // immediately.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Locals start null for the branch where neither bit is set. The second mask test is then
        // false and no view is touched.
        long dirtyFlags2;
        String mainDepartmentName;
        List<ServiceEntity.Response> serviceList;
        PositionEntity.Response position;
        MainDepartment.Response mainDepartment;
        String title;
        PositionEntity.Response position2;
        TreatmentEntity.Response treatment;
        String bCodeAddress;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecommendHospitalEntity.Response response2 = this.response;
        if ((dirtyFlags2 & 3) != 0) {
            // A null response leaves every value null, so the helpers and each setText call below
            // receive null.
            if (response2 != null) {
                serviceList = response2.getServiceBadges();
                position = response2.getCurrentPosition();
                mainDepartment = response2.getMainDepartment();
                title = response2.getTitle();
                position2 = response2.getPosition();
                treatment = response2.getTreatment();
                bCodeAddress = response2.getBCodeAddress();
            } else {
                serviceList = null;
                position = null;
                mainDepartment = null;
                title = null;
                position2 = null;
                treatment = null;
                bCodeAddress = null;
            }
            // The department name is taken only when the department itself is non-null.
            if (mainDepartment != null) {
                mainDepartmentName = mainDepartment.getName();
            } else {
                mainDepartmentName = null;
            }
        } else {
            mainDepartmentName = null;
            position = null;
            title = null;
            position2 = null;
            treatment = null;
            bCodeAddress = null;
            serviceList = null;
        }
        // Uses the same mask as above, so values are computed and applied in the same pass.
        if ((dirtyFlags2 & 3) != 0) {
            HospitalBindings.bindServiceImages(this.flowLayout, serviceList, false);
            // nameText gets the distance computed from the response's position and its current
            // position.
            HospitalBindings.bindDistance(this.nameText, position2, position);
            // addressText shows bCodeAddress, distanceText the main department name, and phoneText
            // the title.
            TextViewBindingAdapter.setText(this.addressText, (CharSequence) bCodeAddress);
            TextViewBindingAdapter.setText(this.distanceText, (CharSequence) mainDepartmentName);
            TextViewBindingAdapter.setText(this.phoneText, (CharSequence) title);
            // ratingText and dividerBottom both depend only on treatment, so they are bound
            // together.
            HospitalBindings.bindWaitCount(this.ratingText, treatment);
            HospitalBindings.setWaitCountVisibility(this.dividerBottom, treatment);
        }
    }
}
