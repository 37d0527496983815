/*
 * Binds a receipt selection layout to an InspectionReceiptViewModel. executeBindings reads ten
 * LiveData values from the model's receipt state provider and writes texts, visibility, a selected
 * state and a status icon into the views, and a click callback confirms the receipt. setReceipt
 * sets bit 0x400 and requests a rebind. Each observed LiveData reports through onFieldChange,
 * which dispatches by local field id to a handler that ORs one bit. executeBindings takes and
 * clears the flags, then tests one mask per value group; each mask joins that group's bit with
 * 0x400 (receipt) and 0x800 (invalidate), so only views whose inputs changed are written again.
 */
package app.ui.binding3;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.di.ResourceIds;
import app.inspection2.InspectionReceiptViewModel;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import callback.ClickHandler;
import com.valdevio.dallalia.component.ReceiptBottomView;
import com.valdevio.dallalia.presentation.enumeration.ReceiptState;
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption;
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin;
import com.valdevio.dallalia.ui.view.reception.receipt.AdditionalSelectView;

public class ReceiptBinding extends ReceiptSelectBinding implements ClickHandler.Listener {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three rows, the additional select view and the content layout are found by id into
        // slots 9 to 13. Slots 0 to 8 hold views found by their binding tags.
        sViewsWithIds.put(ResourceIds.receiptFirstRow, 9);
        sViewsWithIds.put(ResourceIds.receiptSecondRow, 10);
        sViewsWithIds.put(ResourceIds.receiptThirdRow, 11);
        sViewsWithIds.put(ResourceIds.additionalSelectView, 12);
        sViewsWithIds.put(ResourceIds.receiptContentLayout, 13);
    }
    // views
    public final ConstraintLayout rootLayout7;
    public final TextView titleView3;
    public final TextView subtitleView2;
    public final TextView detailView;
    // listeners
    public final View.OnClickListener clickCallback;

    public ReceiptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ReceiptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ten local fields match the LiveData registration slots 0 to 9 used in
        // executeBindings. The fourteen-slot array is split between the superclass views and the
        // four views kept here.
        super(bindingComponent, root, 10
            , (AdditionalSelectView) bindings[12]
            , (ReceiptBottomView) bindings[4]
            , (ConstraintLayout) bindings[13]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // The tags used to find these views are cleared once the views are stored in fields.
        this.receiptBottomView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout7 = (ConstraintLayout) bindings[0];
        this.rootLayout7.setTag(null);
        this.titleView3 = (TextView) bindings[1];
        this.titleView3.setTag(null);
        this.subtitleView2 = (TextView) bindings[2];
        this.subtitleView2.setTag(null);
        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickHandler(this, 1);
        // The click callback is created before invalidateAll, so the first pass, which has bit
        // 0x800 set, can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x800 alone attaches the click listener. Combined with 0x400 it forms the
                // 0xc00 part of every group mask, so a full invalidate refreshes every view.
                mDirtyFlags = 0x800L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (84 == variableId) {
            setReceipt((InspectionReceiptViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReceipt(InspectionReceiptViewModel Receipt) {
        this.receipt = Receipt;
        synchronized(this) {
            // Every group mask includes 0x400, so a new receipt reads all ten LiveData values
            // again and moves every registration to the new provider.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the registration slots from executeBindings, not the LiveData that
        // the handler names suggest. For example, slot 0 holds the patient-name LiveData and is
        // routed to onChangeOffice, whose bit 0x1 is read only by the 0xc01 group.
        switch (localFieldId) {
            case 0 :
                return onChangeOffice((LiveData) object, fieldId);
            case 1 :
                return onChangeDetail((LiveData) object, fieldId);
            case 2 :
                return onChangeState((LiveData) object, fieldId);
            case 3 :
                return onChangeTreatWaiting((LiveData) object, fieldId);
            case 4 :
                return onChangeTitle((LiveData) object, fieldId);
            case 5 :
                return onChangeDoctorName((LiveData) object, fieldId);
            case 6 :
                return onChangeAddress((LiveData) object, fieldId);
            case 7 :
                return onChangeSubtitle((LiveData) object, fieldId);
            case 8 :
                return onChangeWaitCount((LiveData) object, fieldId);
            case 9 :
                return onChangeSelection((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 3 (wait count) lands here. Each handler accepts only fieldId 0, ORs its bit and returns
     * true to ask for a rebind; any other fieldId leaves the flags as they are and returns false.
     */
    public final boolean onChangeTreatWaiting(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 (the possible flag) sets bit 0x20, which is read by the 0xc20 group that sets the
     * selected state of titleView.
     */
    public final boolean onChangeDoctorName(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 (arrive time enabled) sets bit 0x40, which is read by the 0xc40 group that controls
     * the visibility of receiptBottomView.
     */
    public final boolean onChangeAddress(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 (waiting required) sets bit 0x100, which the 0xd00 group uses to show or hide three
     * views together.
     */
    public final boolean onChangeWaitCount(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 (unit title) sets bit 0x4, which is read by the 0xc04 group that writes
     * subtitleView2.
     */
    public final boolean onChangeState(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 0 (patient name) sets bit 0x1, which feeds titleView3 through the 0xc01 group.
     */
    public final boolean onChangeOffice(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        InspectionReceiptViewModel receipt7 = receipt;
        boolean receiptNonNull = receipt7 != null;
        if (receiptNonNull) {
            InspectionReceiptViewModel.ReceiptInputListener receiptActions;
            receiptActions = receipt7.getReceiptActions();
            boolean hasReceiptActions = receiptActions != null;
            if (hasReceiptActions) {
                receiptActions.onReceiptConfirmed();
            }
        }
    }
    /**
     * Slot 4 (symptom name) sets bit 0x10, which is read by the 0xc10 group that writes
     * detailView.
     */
    public final boolean onChangeTitle(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9 (state sub info) sets bit 0x200, which the 0xe00 group writes into subtitleView.
     */
    public final boolean onChangeSelection(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 (state text) sets bit 0x80, which the 0xc80 group writes into valueView as styled
     * text.
     */
    public final boolean onChangeSubtitle(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 (treatment) sets bit 0x2, which is part of the 0xc0a icon group together with the
     * wait-count bit 0x8.
     */
    public final boolean onChangeDetail(LiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so changes that arrive during this
            // pass set new bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InspectionReceiptViewModel receipt7 = receipt;

        java.lang.String doctorNameOfficeReceiptTelvoLinGetName = null;
        java.lang.Boolean waitingRequired = null;
        SpannableStringBuilder detailValue = null;
        ReceiptState officeReceiptTelvoLinGetState = null;
        java.lang.Boolean addressOfficeReceiptTelvoLinIsAddressExist = null;
        java.lang.String subtitleValue = null;
        java.lang.Boolean selectionIsAppointionEmpty = null;
        java.lang.String titleValue = null;
        int officeReceiptTelvoLinGetTreatWaiting = 0;
        ReceiptTelvoLin office = null;
        WaitCountOption waitCount = null;
        java.lang.String stateSubInfoValue = null;
        InspectionReceiptViewModel.ReceiptStateProvider receiptGetReceiptStates = null;


        // Mask 0xfff covers all twelve bits, so the state provider is fetched whenever anything is
        // pending. Each group below then checks its own narrower mask.
        if ((dirtyFlags & 0xfffL) != 0) {



                if (receipt7 != null) {
                    // read receipt.receiptStates
                    receiptGetReceiptStates = receipt7.getReceiptStates();
                }


                // For example, flags 0x1 pass this test (0x1 & 0xc01 = 0x1) but skip the treatment
                // group (0x1 & 0xc0a = 0). Only titleView3 is then written.
                if ((dirtyFlags & 0xc01L) != 0) {
                    LiveData receiptStatesDoctorName = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.doctorName
                        receiptStatesDoctorName = receiptGetReceiptStates.getPatientName();
                    }
                    // Registration happens even when the LiveData is null, so a null provider
                    // drops the earlier observation for this slot.
                    updateLiveDataRegistration(0, receiptStatesDoctorName);
                    if (receiptStatesDoctorName != null) {
                        doctorNameOfficeReceiptTelvoLinGetName = (java.lang.String) receiptStatesDoctorName.getValue();
                    }
                }


                // Treatment and wait count share a group because the icon needs both values, so a
                // change in either, bit 0x2 or 0x8, reads both again.
                if ((dirtyFlags & 0xc0aL) != 0) {
                    LiveData receiptStatesOffice = null;
                    LiveData receiptStatesWaitCount = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.office
                        receiptStatesOffice = receiptGetReceiptStates.getTreatment();
                        // read receipt.receiptStates.waitCount
                        receiptStatesWaitCount = receiptGetReceiptStates.getWaitCountOption2();
                    }
                    updateLiveDataRegistration(1, receiptStatesOffice);
                    updateLiveDataRegistration(3, receiptStatesWaitCount);
                    if (receiptStatesOffice != null) {
                        office = (ReceiptTelvoLin) receiptStatesOffice.getValue();
                    }
                    if (receiptStatesWaitCount != null) {
                        waitCount = (WaitCountOption) receiptStatesWaitCount.getValue();
                    }

                        // When there is no treatment value, treatWaiting stays 0 and state stays
                        // null, and these defaults still reach setReceiptIcon.
                        if (office != null) {
                            // read receipt.receiptStates.office.treatWaiting
                            officeReceiptTelvoLinGetTreatWaiting = office.getTreatWaiting();
                            // read receipt.receiptStates.office.state
                            officeReceiptTelvoLinGetState = office.getState();
                        }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                    LiveData receiptStatesUnitTitle = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.unitTitle
                        receiptStatesUnitTitle = receiptGetReceiptStates.getUnitTitle2();
                    }
                    updateLiveDataRegistration(2, receiptStatesUnitTitle);
                    if (receiptStatesUnitTitle != null) {
                        subtitleValue = (java.lang.String) receiptStatesUnitTitle.getValue();
                    }
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                    LiveData receiptStatesSymptoms = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.symptoms
                        receiptStatesSymptoms = receiptGetReceiptStates.getSymptomName();
                    }
                    updateLiveDataRegistration(4, receiptStatesSymptoms);
                    if (receiptStatesSymptoms != null) {
                        titleValue = (java.lang.String) receiptStatesSymptoms.getValue();
                    }
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                    LiveData receiptStatesPossible = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.possible
                        receiptStatesPossible = receiptGetReceiptStates.isPossible();
                    }
                    updateLiveDataRegistration(5, receiptStatesPossible);
                    if (receiptStatesPossible != null) {
                        selectionIsAppointionEmpty = (java.lang.Boolean) receiptStatesPossible.getValue();
                    }
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                    LiveData receiptStatesArriveTimeEnabled = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.arriveTimeEnabled
                        receiptStatesArriveTimeEnabled = receiptGetReceiptStates.isArriveTimeEnabled();
                    }
                    updateLiveDataRegistration(6, receiptStatesArriveTimeEnabled);
                    if (receiptStatesArriveTimeEnabled != null) {
                        addressOfficeReceiptTelvoLinIsAddressExist = (java.lang.Boolean) receiptStatesArriveTimeEnabled.getValue();
                    }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                    LiveData receiptStatesStateText = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.stateText
                        receiptStatesStateText = receiptGetReceiptStates.getStateText();
                    }
                    updateLiveDataRegistration(7, receiptStatesStateText);
                    if (receiptStatesStateText != null) {
                        detailValue = (SpannableStringBuilder) receiptStatesStateText.getValue();
                    }
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    LiveData receiptStatesWaitingRequired = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.waitingRequired
                        receiptStatesWaitingRequired = receiptGetReceiptStates.isWaitingRequired();
                    }
                    updateLiveDataRegistration(8, receiptStatesWaitingRequired);
                    if (receiptStatesWaitingRequired != null) {
                        waitingRequired = (java.lang.Boolean) receiptStatesWaitingRequired.getValue();
                    }
                }
                // 0xe00 combines the slot 9 bit 0x200 with the receipt and invalidate bits.
                if ((dirtyFlags & 0xe00L) != 0) {
                    LiveData receiptStatesStateSubInfo = null;
                    if (receiptGetReceiptStates != null) {
                        // read receipt.receiptStates.stateSubInfo
                        receiptStatesStateSubInfo = receiptGetReceiptStates.getStateSubInfo();
                    }
                    updateLiveDataRegistration(9, receiptStatesStateSubInfo);
                    if (receiptStatesStateSubInfo != null) {
                        stateSubInfoValue = (java.lang.String) receiptStatesStateSubInfo.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc40L) != 0) {

            // A null Boolean, which a LiveData that has never been set would give, is passed to
            // setVisibleIf unchanged.
            ViewBindings.setVisibleIf(this.receiptBottomView, addressOfficeReceiptTelvoLinIsAddressExist);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // One waitingRequired value controls three views, so all three are shown or hidden
            // together in the same pass.
            ViewBindings.setVisibleIf(this.imageView, waitingRequired);
            ViewBindings.setVisibleIf(this.subtitleView, waitingRequired);
            ViewBindings.setVisibleIf(this.valueView, waitingRequired);
        }
        if ((dirtyFlags & 0xc0aL) != 0) {

            // The icon is worked out from the treatment's state, the wait count option and the
            // treatment's treat-waiting count, and is redrawn when any of these changes.
            analytics2.ViewBindings.setReceiptIcon(this.imageView, officeReceiptTelvoLinGetState, waitCount, officeReceiptTelvoLinGetTreatWaiting);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.titleView3, doctorNameOfficeReceiptTelvoLinGetName);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView2, subtitleValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.detailView, titleValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            FamilyBindingAdapters.setSelectedState(this.titleView, selectionIsAppointionEmpty);
        }
        // Only a full invalidate attaches the listener. Because the callback looks up the receipt
        // on each click, a new receipt does not need it again.
        if ((dirtyFlags & 0x800L) != 0) {

            this.titleView.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, stateSubInfoValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // The state text is a SpannableStringBuilder, so any spans it carries reach valueView
            // unchanged.
            TextViewBindingAdapter.setText(this.valueView, detailValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
