/*
 * Concrete data binding with one variable and no observed fields. setTelvoLin stores the value,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then snapshots and clears the bits and
 * copies subject, unit title and state text from the current object into the text views. Views are
 * mapped into a twelve-slot array and passed to AbstractReceptionTelvoLinBinding in its
 * constructor order, and this class only touches the root and three text views.
 */
package app.ui.binding3;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.ViewDataBinding;
import app.di.ResourceIds;
import app.fragment2.ViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin;

/**
 * Binds one ReceptionTelvoLin to the name, address and state text views.
 */
public class TelvoLinBinding extends AbstractReceptionTelvoLinBinding {
    public static final IncludedLayouts includes = null;

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Only views that are not bound are looked up by id, at slots 4 to 11. Slots 0 to 3 hold
        // the root and the three text views whose tags are cleared in the constructor.
        viewIndexMap.put(ResourceIds.officeFlow, 4);
        viewIndexMap.put(ResourceIds.officeIcon, 5);
        viewIndexMap.put(ResourceIds.officeImage, 6);
        viewIndexMap.put(ResourceIds.officeLabel, 7);
        viewIndexMap.put(ResourceIds.officeBarrier, 8);
        viewIndexMap.put(ResourceIds.officeCaption, 9);
        viewIndexMap.put(ResourceIds.officeDivider, 10);
        viewIndexMap.put(ResourceIds.officeFooter, 11);
    }

    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;

    public TelvoLinBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, includes, viewIndexMap));
    }

    public TelvoLinBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0
                , (Barrier) bindings[8]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[10]
                , (ImageView) bindings[6]
                , (Flow) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (ImageView) bindings[5]
                , (TextView) bindings[11]
        );
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        this.addressText.setTag(null);
        this.emailText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind and 0x1 marks a telvoLin change. executeBindings tests
            // both with mask 3 (0x1 | 0x2).
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean handled;
        // 41 must match the id passed to notifyPropertyChanged in setTelvoLin. Any other id
        // returns false.
        if (41 == variableId) {
            setTelvoLin((ReceptionTelvoLin) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setTelvoLin(@Nullable ReceptionTelvoLin telvoLin) {
        this.telvoLin = telvoLin;
        synchronized (this) {
            // ORs rather than overwrites, so a pending full invalidation is kept alongside this
            // change.
            dirtyFlags |= 1;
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
        long dirtyFlags;
        String receptionTelvoLinSubject = null;
        SpannableStringBuilder receptionTelvoLinStateText = null;
        String receptionTelvoLinUnitTitle = null;
        boolean receptionTelvoLinSubjectTextViewVisible = false;

        // Copying and clearing under the lock means a setTelvoLin that arrives during binding sets
        // a new bit and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ReceptionTelvoLin telvoLin = this.telvoLin;

        if ((dirtyFlags & 3) != 0) {
            // With a null telvoLin all three values stay null, so the texts are cleared and
            // nameText is hidden.
            if (telvoLin != null) {
                receptionTelvoLinSubject = telvoLin.getSubject();
                receptionTelvoLinStateText = telvoLin.getStateText();
                receptionTelvoLinUnitTitle = telvoLin.getUnitTitle();
            }
            // TextUtils.isEmpty treats null and a zero-length subject alike, so either one hides
            // nameText.
            receptionTelvoLinSubjectTextViewVisible = !TextUtils.isEmpty(receptionTelvoLinSubject);
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(nameText, receptionTelvoLinSubject);
            ViewBindings.setVisible(nameText, receptionTelvoLinSubjectTextViewVisible);
            // addressText receives the unit title. emailText receives the state text, a
            // SpannableStringBuilder, so any spans it carries reach the view.
            TextViewBindingAdapter.setText(addressText, receptionTelvoLinUnitTitle);
            TextViewBindingAdapter.setText(emailText, receptionTelvoLinStateText);
        }
    }
}
