/*
 * Binds the refund row: it shows the response's refund reason as the checkbox text and routes
 * checkbox clicks to onRefundClick with the response id. Setters store the variable and set a
 * dirty bit, and invalidateAll requests a full refresh. executeBindings takes and clears the bits
 * under the lock before updating views. Bit 1 is the response, bit 2 the callback, and bit 4 a
 * full refresh that also installs the click listener.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.di.ResourceIds;
import callback.ClickHandler;
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity;
import databinding.ViewDataBinding;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class MembershipRefundItemBinding extends MembershipRefundBinding implements ClickHandler.Listener {


    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the status icon's id to slot 2 of the three-slot bindings array. Slot 0 is the root
        // and slot 1 the checkbox.
        sViewsWithIds.put(ResourceIds.statusIcon, 2);
    }

    public final
    ConstraintLayout rootLayout;
    public final
    View.OnClickListener clickListener;

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 4.
     */
    public long mDirtyFlags = -1;

    public MembershipRefundItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MembershipRefundItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatCheckBox) bindings[1],
                (ImageView) bindings[2]
        );

        // Only the checkbox and root tags are cleared; the status icon, found through
        // sViewsWithIds, is not touched here.
        checkBox.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // The listener is assigned before invalidateAll requests the first bind.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 41 sets the response and 57 the callback. A value of the wrong type throws
        // ClassCastException in the cast, and any other id returns false.
        if (variableId == 41) {
            setResponse((MembershipRefundEntity.Response) value);
        } else if (variableId == 57) {
            setOnRefundClick((Function1) value);
        } else {
            return  false;
        }

        return  true;
    }

    @Override
    public void setResponse(MembershipRefundEntity.Response response) {
        this.response = response;
        synchronized (this) {
            // Bit 1 lies inside mask 5, so a new response refreshes the checkbox text.
            mDirtyFlags |= 1;
        }

        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setOnRefundClick(Function1 function1) {
        onRefundClick = function1;
        synchronized (this) {
            // Bit 2 lies outside both masks that executeBindings checks, so a new callback causes
            // a rebind that changes no view. onClick reads the field at the moment of the click
            // instead.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        MembershipRefundEntity.Response response = this.response;
        Function1 refundClick = this.onRefundClick;
        // A click does nothing until both the callback and the response are set. sourceId and the
        // clicked view are not used.
        if (refundClick != null && response != null) {
            // The callback's return value is cast to Unit and discarded, so a callback that
            // returns anything else throws ClassCastException.
            Unit unit = (Unit) refundClick.invoke(response.getId());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MembershipRefundEntity.Response data = this.response;
        // Mask 5 joins bit 1 (response) and bit 4 (full refresh). With either bit set and a
        // non-null response, the refund reason is shown; otherwise the text is null.
        String text = ((dirtyFlags & 5) == 0 || data == null) ? null : data.getRefundReason();
        // The listener is attached only on a full refresh, and after the constructor's first bind
        // it stays attached across later passes.
        if ((dirtyFlags & 4) != 0) {
            checkBox.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 4 replaces any pending bits. Because 4 passes both masks, the next pass sets
            // the text and attaches the listener.
            mDirtyFlags = 4;
        }

        requestRebind();
    }
}
