/*
 * Binds an InsuranceListItemEntity to a list row made of a status icon, a company icon, a
 * claim-date title, an insurant subtitle and a value line. setItem or setVariable store the entity
 * and mark it dirty, and invalidateAll requests a full refresh. executeBindings later takes and
 * clears the flags under the object lock, derives the display strings and pushes them to the
 * views. Bit 1 means the item changed and bit 2 means a full refresh. Bits 4 and 8 are set only on
 * the local copy inside executeBindings, to choose between diagnosis name and injury type.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.joda.time.format.DateTimeFormat;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.di.ResourceIds;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import app.ui.adapter.InsuranceBindingsKt;
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity;
import databinding.ViewDataBinding;
import org.joda.time.DateTime;

public class InsuranceListItemBinding2 extends InsuranceListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the divider view's id to slot 6 of the array that mapBindings fills. Slots 0 to 5 hold
     * the root and the five views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.dividerView, 6);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 2.
     */
    public long mDirtyFlags = -1L;

    public InsuranceListItemBinding2(DataBindingComponent bindingComponent, View view) {
        // Seven slots cover the root at index 0, the five bound views at 1 to 5 and the divider at
        // 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public InsuranceListItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass receives slots in the order 1, 5, 4, 3, 2, 6. Reordering them changes
        // which view each inherited field points to.
        super(bindingComponent, view, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (View) bindings[6]);

        ImageView imageView = this.leftIcon;
        imageView.setTag(null);

        ImageView imageView2 = this.rightIcon;
        imageView2.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);

        TextView textView = this.titleText;
        textView.setTag(null);

        TextView textView2 = this.subtitleText;
        textView2.setTag(null);

        TextView textView3 = this.valueText;
        textView3.setTag(null);

        // Links the root view to this binding, after which invalidateAll schedules the first full
        // bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the full-refresh bit 2.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing replaces any pending bits. Bit 2 lies inside the mask
            // 3 that executeBindings checks, so the next pass still rebuilds every view.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 41 is the only variable id this binding accepts. Any other id returns false without
        // touching state.
        if (41 != variableId) {
            return false;
        }


        // The cast throws ClassCastException for a value of another type. A null value is
        // accepted, and executeBindings then treats every entity field as null.
        this.setItem((InsuranceListItemEntity) value);

        return true;
    }

    @Override
    public void setItem(InsuranceListItemEntity item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 lies inside mask 3, so the next executeBindings refreshes all five views.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        String diagnosisName;
        String insuranceCompanyIcon;
        String claimDateText;
        String insurantText;
        String state;
        boolean isEmpty;
        long dirtyFlags;

        synchronized (this) {
            // Flags are read and cleared together under the lock, so a setter that runs during
            // binding sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InsuranceListItemEntity insuranceListItemEntity = this.item;

        // Mask 3 covers bit 1 (item set) and bit 2 (full refresh); either one forces every string
        // to be recomputed.
        long itemFlags = dirtyFlags & 3L;
        if (itemFlags != 0) {
            String insurantName;
            String claimDate;
            if (insuranceListItemEntity != null) {
                insuranceCompanyIcon = insuranceListItemEntity.getInsuranceCompanyIcon();
                insurantName = insuranceListItemEntity.getInsurantName();
                claimDate = insuranceListItemEntity.getClaimDate();
                diagnosisName = insuranceListItemEntity.getDiagnosisName();
                state = insuranceListItemEntity.getState();
            } else {
                diagnosisName = null;
                insuranceCompanyIcon = null;
                insurantName = null;
                claimDate = null;
                state = null;
            }


            // String.format fills the resource pattern with the insurant name. If the pattern uses
            // %s, a null name appears as the text null.
            String rString = this.subtitleText.getResources().getString(StringResources.insurantNameFormat);
            insurantText = String.format(rString, insurantName);

            // Joda's DateTime.parse expects an ISO 8601 string. A malformed claim date throws
            // IllegalArgumentException and aborts the bind.
            DateTime parsedDateStart = claimDate != null ? DateTime.parse(claimDate) : null;
            // isEmpty is true only when diagnosisName is null; an empty string still counts as a
            // present diagnosis.
            isEmpty = diagnosisName == null;

            if (itemFlags != 0) {
                if (isEmpty) {
                    // Bit 8 routes the value line to the injury type and bit 4 to the diagnosis
                    // name. Both are set only on the local dirtyFlags, never on mDirtyFlags.
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            String reString2;
            if (parsedDateStart != null) {
                // Reformats the parsed date with the pattern yyyy/MM/dd: a four-digit year, then
                // two-digit month and day, separated by slashes.
                reString2 = parsedDateStart.toString(DateTimeFormat.forPattern("yyyy/MM/dd"));
            } else {
                reString2 = null;
            }


            // The claim-date pattern is read through titleText's resources, and the result goes
            // into the title view.
            String rString2 = this.titleText.getResources().getString(StringResources.claimDateFormat);
            claimDateText = String.format(rString2, reString2);
        } else {
            // With neither bit 1 nor bit 2 set, every value is cleared, and the later mask check
            // skips all view updates.
            claimDateText = null;
            isEmpty = false;
            insurantText = null;
            insuranceCompanyIcon = null;
            state = null;
            diagnosisName = null;
        }

        // The injury type is only needed when there is no diagnosis name
        String valueText = null;
        // injuryFlags is nonzero only when this pass set bit 8 above. A null entity leaves
        // valueText null.
        long injuryFlags = dirtyFlags & 8L;


        if (injuryFlags != 0 && insuranceListItemEntity != null) {

            valueText = insuranceListItemEntity.getInjuryType();
        }

        // Trace: an item with diagnosis "X" gives flags 1|4, so valueText becomes "X". With a null
        // diagnosis the flags are 1|8, and valueText keeps the injury type read above.
        long bindFlags = dirtyFlags & 3L;

        if (bindFlags != 0) {
            if (!isEmpty) {
                valueText = diagnosisName;
            }
        } else {
            valueText = null;
        }

        if (bindFlags != 0) {
            // Views are written only when bit 1 or bit 2 was set. Mapping the state to an icon and
            // loading the company icon are left to the binding adapters.
            InsuranceBindingsKt.bindRequestStatusIcon(this.leftIcon, state);
            FamilyBindingAdapters.loadImage(this.rightIcon, insuranceCompanyIcon);

            TextViewBindingAdapter.setText(this.titleText, claimDateText);
            TextViewBindingAdapter.setText(this.subtitleText, insurantText);
            TextViewBindingAdapter.setText(this.valueText, valueText);
        }
    }
}
