/*
 * Binds a foldable check row to a SolriViaReservationViewModel and fills only the birth date text;
 * every other view is merely located. setCheckItem stores the model and schedules a rebind, and
 * executeBindings reads the birth date through the model's observables. Nothing here observes
 * those observables, so a changed birth date reaches the view only on a later setCheckItem or
 * invalidateAll.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ResourceIds;

import com.valdevio.dallalia.component.FoldableCheckBoxView;
import app.agreement3.SolriViaReservationViewModel;

public class FoldableCheckBinding extends FoldableCheckBindingBase {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 2 to 9 come from ids; slot 1 is the bound birth-date view and slot 0 is the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.foldableContentLayout, 2);
        viewsWithIds.put(ResourceIds.foldableTitleText, 3);
        viewsWithIds.put(ResourceIds.foldableValueText, 4);
        viewsWithIds.put(ResourceIds.foldableSubtitleText, 5);
        viewsWithIds.put(ResourceIds.foldableDetailText, 6);
        viewsWithIds.put(ResourceIds.foldableInfoText, 7);
        viewsWithIds.put(ResourceIds.foldableDescriptionText, 8);
        viewsWithIds.put(ResourceIds.foldableCheckBox, 9);
    }

    /**
     * Bit 1 marks a new checkItem and bit 2 a full invalidation; mask 3 covers both.
     */
    public long pendingFlags;
    public final ConstraintLayout constraintRoot;

    @Override
    public boolean onFieldChange(int index, Object object, int index2) {
        return false;
    }

    public FoldableCheckBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, because the highest index used is 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    public FoldableCheckBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0,
                (FoldableCheckBoxView) objs[9],
                (ConstraintLayout) objs[2],
                (TextView) objs[8],
                (TextView) objs[7],
                (TextView) objs[1],
                (TextView) objs[5],
                (TextView) objs[3],
                (TextView) objs[6],
                (TextView) objs[4]);
        pendingFlags = -1L;
        constraintRoot = (ConstraintLayout) objs[0];
        // Only the root and the birth-date view carry binding tags, so those are the two tags
        // cleared.
        constraintRoot.setTag((Object) null);
        birthDateView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 84 is the only one accepted; setCheckItem raises the same id.
        if (84 == variableId) {
            setCheckItem((SolriViaReservationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckItem(SolriViaReservationViewModel checkItem) {
        this.checkItem = checkItem;
        synchronized (this) {
            // OR-ing keeps an invalidation bit that is already pending instead of overwriting it.
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        SolriViaReservationViewModel checkUpItemViewModel = this.checkItem;
        SolriViaReservationViewModel.ReservationObservables checkUpItemViewModelObservables = null;
        String birthDate = null;

        // A null model or null observables leaves birthDate null, which empties the text rather
        // than keeping the old value.
        if ((dirtyFlags & 3) != 0) {
            if (checkUpItemViewModel != null) {
                checkUpItemViewModelObservables = checkUpItemViewModel.getObservables();
            }

            if (checkUpItemViewModelObservables != null) {
                birthDate = checkUpItemViewModelObservables.getBirthDate();
            }
        }
        // Example: right after construction dirtyFlags is 2, and 2 & 3 is 2, which is nonzero, so
        // the text is written (as null) even before any model is set.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.birthDateView, birthDate);
        }
    }
}
