/*
 * Concrete HospitalBadgeBinding whose only view is the root FlowConstraintLayout. setBadgeInfo
 * stores the info, marks bit 0x1 and requests a rebind. executeBindings then reads the info's
 * resource id list and hands it to ReceiptBindings.bindBadges to fill the layout. The
 * constructor's invalidateAll sets bit 0x2, so the first pass binds even before any info is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.receipt.theme.ReceiptBindings;

import com.valdevio.dallalia.core_design.component.FlowConstraintLayout;
import com.valdevio.dallalia.presentation.model.search.HospitalListBadgeInfo;

import java.util.List;

public class HospitalBadgeBindingImpl extends HospitalBadgeBinding {

    @Nullable public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because no view is found by id: the single slot holds the root.
     */
    @Nullable public static final SparseIntArray VIEWS_WITH_IDS = null;

    // views
    @NonNull public final FlowConstraintLayout flowLayout;

    public HospitalBadgeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, index 0, for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    public HospitalBadgeBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0);
        this.flowLayout = (FlowConstraintLayout) bindings[0];
        this.flowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the badge-info variable id and must match the id passed to notifyPropertyChanged in
        // setBadgeInfo. Any other id returns false.
        if (5 == variableId) {
            setBadgeInfo((HospitalListBadgeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBadgeInfo(@Nullable HospitalListBadgeInfo BadgeInfo) {
        this.badgeInfo = BadgeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HospitalListBadgeInfo badgeInfo = this.badgeInfo;
        // badgeInfo.getResIdList()
        List badgeInfoResIdList = null;

        // Mask 0x3 covers both the badgeInfo bit and the full-invalidate bit, so either one makes
        // the badges rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (badgeInfo != null) {
                badgeInfoResIdList = badgeInfo.getResIdList();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // With no badge info set, this passes a null list; on the first pass after
                // construction, for example, bindBadges receives null.
                ReceiptBindings.bindBadges(this.flowLayout, badgeInfoResIdList);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): badgeInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
