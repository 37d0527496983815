/*
 * Maps the reception_item layout's fourteen id'd views, hands them to ReceptionItemBinding3, and
 * writes one ReceptionItem into them on each rebind. A single dirty flag tracks pending work:
 * setReceptionItem and invalidateAll set it and request a rebind. executeBindings clears the flag
 * and copies the item's fields into the views. The item can arrive only through setReceptionItem,
 * because setVariable accepts nothing.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem;
import com.valdevio.dallalia.ui.view.medical_record.MedicalRecordBindings;

/**
 * The reception_item binding (a row of the medical records list): the reception's state, date, hospital,
 * patient, office and symptom, and the review button with its deadline while a review can be written.
 */
public class ReceptionItemBinding3Impl extends ReceptionItemBinding3 {
    /**
     * There are no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots. Slot 0 is the root, so the ids fill 1 through 14.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.receptionItemBarrier, 1);
        viewsWithIds.put(R.id.receptionItemAction, 2);
        viewsWithIds.put(R.id.receptionItemActionTime, 3);
        viewsWithIds.put(R.id.receptionItemGuideline, 4);
        viewsWithIds.put(R.id.receptionItemStatusIcon, 5);
        viewsWithIds.put(R.id.receptionItemName, 6);
        viewsWithIds.put(R.id.receptionItemArrow, 7);
        viewsWithIds.put(R.id.receptionItemBorder, 8);
        viewsWithIds.put(R.id.receptionItemTime, 9);
        viewsWithIds.put(R.id.receptionItemDoctor, 10);
        viewsWithIds.put(R.id.receptionItemState, 11);
        viewsWithIds.put(R.id.receptionItemStation, 12);
        viewsWithIds.put(R.id.receptionItemSymptom, 13);
        viewsWithIds.put(R.id.receptionItemSymptomPre, 14);
    }

    /**
     * Starts true, so the first executeBindings gets past the flag check even before an item is
     * set.
     */
    private boolean dirty = true;

    public ReceptionItemBinding3Impl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root plus the fourteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private ReceptionItemBinding3Impl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (Barrier) views[1], (CommonButton) views[2], (TextView) views[3],
                (Guideline) views[4], (ImageView) views[5], (TextView) views[6], (ImageView) views[7], (View) views[8],
                (TextView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12],
                (TextView) views[13], (TextView) views[14]);
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setReceptionItem(ReceptionItem receptionItem) {
        // The field is written outside the lock. Setting the flag under the lock makes the next
        // executeBindings read the new item.
        this.mReceptionItem = receptionItem;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false because no variable id is handled, so callers must use setReceptionItem.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is tested and cleared under the lock, so two calls in a row write the views
            // only once.
            if (!dirty) return;
            dirty = false;
        }
        ReceptionItem item = this.mReceptionItem;
        // With no item the flag is already cleared, so the views keep their old contents until the
        // next setReceptionItem or invalidateAll.
        if (item == null) return;
        // The state icon is set through MedicalRecordBindings, while the state text is set
        // directly on tvState.
        MedicalRecordBindings.setStateIcon(ivStatus, item.getState());
        tvState.setText(item.stateText());
        com.valdevio.dallalia.presentation.model.medical_record.BaseReceptionItem.ReservationState date = item.getConvertedUpdatedAt();
        // The converted update time supplies both the text and its colour.
        timeView.setText(date.getMessage());
        timeView.setTextColor(date.getTextColor());
        nameView.setText(item.getHospital().getTitle());
        tvStation.setText(item.getUserName());
        tvDoctor.setText(item.getUnitTitle());
        tvSymptom.setText(item.getSymptomText());
        // Comparing against Boolean.TRUE treats a null result from isReviewWritable as false,
        // which hides the button and the deadline.
        boolean reviewWritable = Boolean.TRUE.equals(item.isReviewWritable());
        btnAction.setVisibility(reviewWritable ? View.VISIBLE : View.GONE);
        btnActionTime.setVisibility(reviewWritable ? View.VISIBLE : View.GONE);
        // The deadline text is cleared when no review can be written, so the view does not keep a
        // date from an earlier item.
        btnActionTime.setText(reviewWritable ? item.getReviewExpiredDate() : null);
    }
}
