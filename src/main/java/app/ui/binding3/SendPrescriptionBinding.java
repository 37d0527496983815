/*
 * Binds the send-prescription form to a SendPrescriptionViewModel whose state is a StateFlow of
 * SendPrescriptionState. Setting the view model or an emission on the observed flow sets bits in
 * mDirtyFlags. executeBindings then reads the current state value and pushes its input state,
 * button state and contents into the input field, both groups, the icon, two buttons and two
 * labels. Because the only mask covers all three bits, any change rebinds every bound view. The
 * constructor ends with invalidateAll, which gives a full first pass.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState;

import app.di.ResourceIds;
import app.flags.SendPrescriptionViewModel;
import app.fragment2.ViewBindings;
import app.prescription.SendPrescriptionBindings;
import w2.ViewDataBinding;
import kotlinx.coroutines.flow.StateFlow;

public class SendPrescriptionBinding extends FormDetailBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the resource ids of views that executeBindings never writes to their slots, 9 to 19, in
     * the array that mapBindings fills.
     */
    public static final SparseIntArray viewsWithIds;

    static {

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.prescriptionBarrier, 9);
        viewsWithIds.put(ResourceIds.prescriptionSecondButton, 10);
        viewsWithIds.put(ResourceIds.prescriptionFourthLabel, 11);
        viewsWithIds.put(ResourceIds.prescriptionFirstContainer, 12);
        viewsWithIds.put(ResourceIds.prescriptionSecondLabel, 13);
        viewsWithIds.put(ResourceIds.prescriptionFirstLabel, 14);
        viewsWithIds.put(ResourceIds.prescriptionSecondContainer, 15);
        viewsWithIds.put(ResourceIds.prescriptionSecondIcon, 16);
        viewsWithIds.put(ResourceIds.prescriptionDivider, 17);
        viewsWithIds.put(ResourceIds.prescriptionSixthLabel, 18);
        viewsWithIds.put(ResourceIds.prescriptionFifthLabel, 19);
    }

    // bit 0: state, bit 1: formModel, bit 2: full rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout6;

    public SendPrescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // There are 20 slots: 0 is the root layout, 1 to 8 are the views whose tags are cleared
        // below, and 9 to 19 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewsWithIds));
    }

    public SendPrescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional and must line up with the base class constructor. The 1 is the
        // number of observed slots; the state flow uses slot 0.
        super(bindingComponent, root, 1
                , (Barrier) bindings[9]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[15]
                , (View) bindings[17]
                , (EditText) bindings[4]
                , (Group) bindings[7]
                , (Group) bindings[8]
                , (ImageView) bindings[1]
                , (ImageView) bindings[16]
                , (RoundedButton) bindings[5]
                , (RoundedButton) bindings[10]
                , (RoundedButton) bindings[6]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[2]
        );
        // Tags are cleared only on the views that executeBindings updates.
        this.inputField.setTag(null);
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        this.firstIcon.setTag(null);
        this.rootLayout6 = (ConstraintLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.firstButton.setTag(null);
        this.thirdButton.setTag(null);
        this.thirdLabel.setTag(null);
        this.seventhLabel.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 2, the full-rebind bit.
        invalidateAll();
    }

    private boolean onStateChanged(StateFlow<SendPrescriptionState> sendModelState, int fieldId) {
        // Only fieldId 0 sets the state bit; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 matches the slot passed to updateStateFlowRegistration in
                // executeBindings.
                return onStateChanged((StateFlow<SendPrescriptionState>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 84 is the only id accepted, and it is the same id that setFormModel notifies; any other
        // id returns false.
        if (84 == variableId) {
            setFormModel((SendPrescriptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFormModel(SendPrescriptionViewModel FormModel) {
        this.formModel = FormModel;
        synchronized (this) {
            // Bit 1 falls inside mask 0x7, so a new model triggers a full recompute of every view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so an emission during the pass is
            // kept for the next one.
            mDirtyFlags = 0;
        }
        boolean inputStateEnabled = false;
        boolean isAfterArrival = false;
        String contentsDescription = null;
        StateFlow<SendPrescriptionState> sendModelState = null;
        String contentsTitle = null;
        SendPrescriptionViewModel formModel = this.formModel;
        boolean isBeforeArrival = false;
        SendPrescriptionState.ButtonState sendModelStateButtonState = null;
        SendPrescriptionState.InputState sendModelStateInputState = null;
        SendPrescriptionState.Contents sendModelStateContents = null;
        SendPrescriptionState sendModelStateGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (formModel != null) {
                // read formModel.state
                sendModelState = formModel.getState();
            }
            // Slot 0 is tied to the current model's state flow, which is null when no model is
            // set.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, sendModelState);


            if (sendModelState != null) {
                // read formModel.state.getValue()
                sendModelStateGetValue = sendModelState.getValue();
            }


            // A null state value leaves contents, button state and input state null. In that case
            // both groups get false, the labels get null and the input is disabled.
            if (sendModelStateGetValue != null) {
                // read formModel.state.getValue().contents
                sendModelStateContents = sendModelStateGetValue.getContents();
                // read formModel.state.getValue().buttonState
                sendModelStateButtonState = sendModelStateGetValue.getButtonState();
                // read formModel.state.getValue().inputState
                sendModelStateInputState = sendModelStateGetValue.getInputState();
            }

            // At most one of the two flags can be true; any other contents value, or null, gives
            // false for both groups. Example: contents BEFORE_ARRIVAL gives isAfterArrival false
            // and isBeforeArrival true, so secondGroup receives true and firstGroup false.
            isAfterArrival = sendModelStateContents == SendPrescriptionState.Contents.AFTER_ARRIVAL;
            isBeforeArrival = sendModelStateContents == SendPrescriptionState.Contents.BEFORE_ARRIVAL;
            if (sendModelStateContents != null) {
                // read formModel.state.getValue().contents.getTitle()
                contentsTitle = sendModelStateContents.getTitle();
                // read formModel.state.getValue().contents.getDescription()
                contentsDescription = sendModelStateContents.getDescription();
            }
            // read formModel.state.getValue().inputState.enabled
            if (sendModelStateInputState != null) {
                // Without an input state, inputStateEnabled keeps its default of false.
                inputStateEnabled = sendModelStateInputState.getEnabled();
            }
        }
        // This uses the same mask as the read block, so all views are rewritten together even if
        // only one value changed.
        if ((dirtyFlags & 0x7L) != 0) {
            SendPrescriptionBindings.setInputEnabled(this.inputField, inputStateEnabled);
            ViewBindings.setBooleanState(this.firstGroup, isAfterArrival);
            ViewBindings.setBooleanState(this.secondGroup, isBeforeArrival);
            SendPrescriptionBindings.setContentsIcon(this.firstIcon, sendModelStateContents);
            // Both buttons receive the same button state.
            SendPrescriptionBindings.setButtonState(this.firstButton, sendModelStateButtonState);
            SendPrescriptionBindings.setButtonState(this.thirdButton, sendModelStateButtonState);
            // The description goes to thirdLabel and the title to seventhLabel.
            TextViewBindingAdapter.setText(this.thirdLabel, contentsDescription);
            TextViewBindingAdapter.setText(this.seventhLabel, contentsTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
