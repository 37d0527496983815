/*
 * Binds one reception status card from a MedicalStatusItem, passed in through setVariable or
 * setProgressState, onto views held by ProgressCardBinding. The constructor maps 20 view slots,
 * sets their tags to null and calls invalidateAll; each later change sets a dirty bit and asks for
 * a rebind. executeBindings then reads the item and its entity once, derives visibility and the
 * missing family member flag, and pushes each value to the views through methods in
 * ReceptionBindings, MedicalRecordBindings, FamilyBindingAdapters and TextViewBindingAdapter.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;
import com.valdevio.dallalia.shared.model.reception.SharesEntity;
import com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.fragment2.FamilyBindingAdapters;
import app.home.reception.ArriveBadge;
import app.home.reception.MedicalStatusItem;
import app.reception.ui3.ReceptionBindings;
import app.di.ResourceIds;
import app.reception.waitstatus.ReceptionGaugeState;

public class ReceptionItemBinding2 extends ProgressCardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 13 to 19 are for views found by id, slots 1 to 12 are filled by mapBindings from other
     * views, and slot 0 is the root; the casts in the constructor depend on these indexes.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.contentCard, 13);
        sViewsWithIds.put(ResourceIds.guideline3, 14);
        sViewsWithIds.put(ResourceIds.guideline, 15);
        sViewsWithIds.put(ResourceIds.backgroundView, 16);
        sViewsWithIds.put(ResourceIds.iconImage, 17);
        sViewsWithIds.put(ResourceIds.labelText, 18);
        sViewsWithIds.put(ResourceIds.guideline2, 19);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks a new progress state and bit 2 a full invalidation; -1 keeps hasPendingBindings
     * true until the constructor's invalidateAll sets it to 2.
     */
    public long mDirtyFlags = -1L;

    public ReceptionItemBinding2(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 20, sIncludes, sViewsWithIds));
    }

    public ReceptionItemBinding2(DataBindingComponent component, View rootView, Object[] bindings) {
        super(component, rootView, 0,
                (View) bindings[16],
                (CardView) bindings[8],
                (CardView) bindings[13],
                (Guideline) bindings[15],
                (Guideline) bindings[19],
                (Guideline) bindings[14],
                (ImageView) bindings[12],
                (ImageView) bindings[17],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (LinearProgressIndicator) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[1],
                (TextView) bindings[6],
                (TextView) bindings[11],
                (TextView) bindings[18],
                (TextView) bindings[7],
                (TextView) bindings[2],
                (TextView) bindings[4]);

        // The bound views have their tags set to null once mapBindings has placed them in their
        // slots.
        topCard.setTag(null);
        iconStart.setTag(null);
        iconTop.setTag(null);
        iconBottom.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        progressBar.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        valueText.setTag(null);
        unitText.setTag(null);
        hintText.setTag(null);
        captionText.setTag(null);
        footerText.setTag(null);

        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 41 is the only variable id accepted; any other id returns false so the caller knows the
        // value was not taken.
        if (41 == variableId) {
            setProgressState((MedicalStatusItem) value);
            return true;
        }
        return false;
    }

    @Override
    public void setProgressState(MedicalStatusItem progressState) {
        this.progressState = progressState;

        synchronized (this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock, so a change that lands during a pass is kept for the next one.
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long local;
        // Snapshots and clears the flags together; for example after setProgressState the snapshot
        // is 1, and 1 & 3 is nonzero, so the views are rebound.
        synchronized (this) {
            local = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MedicalStatusItem statusItem = progressState;
        long mask = local & 3L;

        ReceptionGaugeState gauge = null;
        String subtitle = null;
        String mainValue = null;
        ArriveBadge arriveBadge = null;
        ReceptionEntity.Response entity = null;
        String deviceName = null;
        String mainValueCopy = null;
        SharesEntity shares = null;
        String avatarUrl = null;
        String gender = null;
        String familyType = null;
        Object familyMemberId = null;
        boolean isActive = false;
        boolean hasValue = false;
        boolean missingMember = false;

        if (mask != 0L) {
            // With a null item every value stays null or false, so the views are reset: topCard is
            // hidden, while valueText, given a null description, stays visible.
            if (statusItem != null) {
                avatarUrl = statusItem.getProfileImage();
                subtitle = statusItem.getDescription();
                entity = statusItem.getEntity();
                arriveBadge = statusItem.getArriveBadge();
                deviceName = statusItem.getHospitalTitle();
                mainValue = statusItem.getName();
                mainValueCopy = statusItem.getStatus();
                gauge = statusItem.getGauge();
            }

            // Only an empty description hides the value text: "" gives false, while null or
            // "Ready" both give true.
            hasValue = !(subtitle != null && subtitle.isEmpty());

            if (entity != null) {
                familyMemberId = entity.getFamilyMemberId();
                shares = entity.getShares();
                gender = entity.getGender();
                familyType = entity.getFamilyType();
            }
            // Without an entity there is no family member id either
            missingMember = familyMemberId == null;

            // A missing gauge counts as inactive, which hides topCard through toVisibility.
            isActive = gauge != null ? gauge.isVisible() : false;

            if (mask != 0L) {
                local |= (missingMember ? 8L : 4L);
            }
        }

        // Either bit of the mask triggers the same full pass, so a new state and invalidateAll
        // both write all twelve views alike.
        if ((local & 3L) != 0L) {
            topCard.setVisibility(FamilyBindingAdapters.toVisibility(isActive));
            MedicalRecordBindings.applyStateElevation(topCard, gauge);
            ReceptionBindings.bindStatusIcon(iconStart, gauge);
            FamilyBindingAdapters.loadProfileImage(iconTop, avatarUrl, gender, missingMember, familyType);
            ReceptionBindings.bindArriveBadge(iconBottom, arriveBadge);
            MedicalRecordBindings.applyStateProgress(progressBar, gauge);
            ReceptionBindings.bindStatusText(titleText, gauge);
            // The text views receive values under different names: subtitleText gets the hospital
            // title, valueText the description, captionText the status, and footerText the name.
            TextViewBindingAdapter.setText(subtitleText, deviceName);
            TextViewBindingAdapter.setText(valueText, subtitle);
            valueText.setVisibility(FamilyBindingAdapters.toVisibility(hasValue));
            MedicalRecordBindings.applyStateTextColor(unitText, gauge);
            ReceptionBindings.bindOwnerName(hintText, shares);
            TextViewBindingAdapter.setText(captionText, mainValueCopy);
            ReceptionBindings.bindMaskedName(footerText, mainValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone, replacing a pending bit 1; nothing is lost because both bits lead
            // to the same full rebind.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
