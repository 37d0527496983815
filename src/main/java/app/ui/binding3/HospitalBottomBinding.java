/*
 * Shows a HospitalListBottomInfo in a LinearLayout row. Its bottom message goes into the TextView,
 * and its bottom state picks the icon through ReceiptBindings.bindIconResource. viewsWithIds is
 * null, so mapBindings fills the 3 slots without an id table. setVariable routes id 7 to setInfo,
 * which stores the info, sets bit 0x1, notifies and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and rewrites both views when either
 * bit is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.presentation.model.search.HospitalListBottomInfo;

import app.receipt.theme.ReceiptBindings;

public class HospitalBottomBinding extends BaseHospitalBottomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    @NonNull
    public final LinearLayout container;


    // bit 0x1: info, bit 0x2: initial binding
    public long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = null;
    }

    public HospitalBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public HospitalBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the superclass takes the message text before the state icon.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.messageView.setTag(null);
        this.stateIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setInfo((HospitalListBottomInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable HospitalListBottomInfo info) {
        this.info = info;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7); // Always 7 for 'info'
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        Integer infoBottomState = null;
        String messageBottomMessage = null;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Read once after the flags are taken, so both views get their values from the same info
        // object.
        HospitalListBottomInfo info = this.info;

        // Mask 0x3 covers both the info change and the initial binding, so the first pass runs
        // even when no info was ever set.
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            // With null info both values stay null: the text is set to null, and the icon adapter
            // receives a null state.
            if (info != null) {
                infoBottomState = info.getBottomState();
                messageBottomMessage = info.getBottomMessage();
            }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, messageBottomMessage);
            ReceiptBindings.bindIconResource(this.stateIcon, infoBottomState);
        }
    }
}
