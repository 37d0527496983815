/*
 * Shows a payment method summary row from the state flow of a PaymentViewModel. setStatus stores
 * the model and schedules a rebind. executeBindings registers the model's StateFlow as local field
 * 0, reads its current PaymentSectionState, and sets the row's visibility, the group's visibility
 * and three texts. Later emissions come back through onFieldChange and onValueChanged, which set
 * bit 1 so that the next rebind reads the new state.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.fragment2.ViewBindings;
import app.payment.presentation.PaymentSectionState;
import app.payment2.PaymentViewModel;
import app.di.ResourceIds;

import kotlinx.coroutines.flow.StateFlow;

@SuppressWarnings("unchecked")
public class StatusBinding extends SummaryRowBinding2 {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 5 and 6 come from ids; slots 0 to 4 are views found through binding tags.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.summaryLabelText, 5);
        viewsWithIds.put(ResourceIds.summaryDivider, 6);
    }

    /**
     * Bit 1 marks a new flow value, bit 2 a new status and bit 4 a full invalidation; every step
     * tests mask 7, so any one of them rebinds the whole row.
     */
    public long pendingFlags;

    public final Group statusGroup;

    @Override
    public boolean onFieldChange(int index, Object object, int index2) {
        // Local field 0 is the only one, the StateFlow registered in executeBindings; any other
        // index reports no change.
        switch (index) {
            case 0:
                return onValueChanged((StateFlow<PaymentSectionState>) object, index2);
        }

        return false;
    }

    public StatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    public StatusBinding(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The 1 declares a single observed local field, which the StateFlow registration uses as
        // slot 0.
        super(bindingComponent, root, 1,
                (ConstraintLayout) objs[0],
                (TextView) objs[3],
                (TextView) objs[2],
                (TextView) objs[1],
                (TextView) objs[5],
                (View) objs[6]);
        pendingFlags = -1L;
        rootLayout.setTag((Object) null);
        // The group has no base field, so it is kept here; its tag and the bound text views' tags
        // are cleared after mapping.
        statusGroup = (Group) objs[4];
        statusGroup.setTag((Object) null);
        titleView.setTag((Object) null);
        subtitleView.setTag((Object) null);
        valueView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 4L;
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
        if (82 == variableId) {
            setStatus((PaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(PaymentViewModel status) {
        this.status = status;
        synchronized (this) {
            // Bit 2 records the new status without disturbing a pending flow or invalidation bit.
            pendingFlags |= 2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    /**
     * Only field id 0 marks the value dirty and returns true, which makes the base class schedule
     * a rebind; any other id is ignored.
     */
    private boolean onValueChanged(StateFlow<PaymentSectionState> Value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    pendingFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        PaymentViewModel status = this.status;
        StateFlow<PaymentSectionState> ValueLiveData = null;

        if ((dirtyFlags & 7) != 0) {
            if (status != null) {
                ValueLiveData = status.getStateFlow();
            }

            // Registration runs on every dirty pass, so a flow from a previous model is replaced;
            // passing null when status is null drops the old registration.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ValueLiveData);
        }

        PaymentSectionState ValueValue = null;

        if ((dirtyFlags & 7) != 0) {
            if (ValueLiveData != null) {
                // Reads the current value directly; the flow's later emissions arrive through
                // onFieldChange.
                ValueValue = ValueLiveData.getValue();
            }
        }

        String paySubtitle3 = null;
        String payDate2 = null;
        String paySubtitle2 = null;
        boolean NameNotEmpty = false;
        boolean NickNameNotEmpty = false;

        // A null state leaves all texts null and both flags false, so setVisible receives false
        // for both the row and the group.
        if ((dirtyFlags & 7) != 0) {
            if (ValueValue != null) {
                paySubtitle3 = ValueValue.getNickName();
                payDate2 = ValueValue.getCardNum();
                paySubtitle2 = ValueValue.getPayMethodName();
                NickNameNotEmpty = ValueValue.isEnabled();
            }

            // The group's visibility follows whether the nickname is present, while the row's own
            // visibility follows isEnabled.
            NameNotEmpty = (paySubtitle3 != null);
        }

        if ((dirtyFlags & 7) != 0) {
            // Example: a state with isEnabled true, nickname null, card number "1234" and method
            // name "Card" passes true for the row and false for the group, clears the title, sets
            // the subtitle to 1234 and sets the value to Card.
            ViewBindings.setVisible(this.rootLayout, NickNameNotEmpty);
            ViewBindings.setVisible(this.statusGroup, NameNotEmpty);
            TextViewBindingAdapter.setText(this.titleView, paySubtitle3);
            TextViewBindingAdapter.setText(this.subtitleView, payDate2);
            TextViewBindingAdapter.setText(this.valueView, paySubtitle2);
        }
    }
}
