/*
 * Binds a treatment-way selection screen to a LorraLorViewModel and a click callback. The view
 * model's selection object is registered as observed field 0. Its current value supplies a
 * treatment-way list, which is handed with the callback to LorraLorBindingsKt.bindTreatmentWays
 * for the RecyclerView. The root layout is passed a visible flag that is true only when the list
 * has more than one entry. The dirtyFlags bits are 0x1 for a selection change, 0x2 for the
 * listener, 0x4 for the view model and 0x8 for a full refresh.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import bindingadapter.VisibilityAdapters;
import lorralor.LorraLorViewModel;
import app.lorralor.ui.LorraLorBindingsKt;
import app.presentation.lorralor.LorraLorSectionState;
import app.di.ResourceIds;

import com.valdevio.dallalia.ui.view.reception.ReceptionSelectTitleView;

import java.util.List;

public class ReceptionSelectBinding extends ReceptionSelectBindingBase {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the title view is located by ID, into slot 2; slots 0 and 1 are the root and the
        // list.
        sViewsWithIds.put(ResourceIds.receptionSelectTitle, 2);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public ReceptionSelectBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ReceptionSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local ID 0, the selection registered in executeBindings.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]

                , (ReceptionSelectTitleView) bindings[2]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks used in executeBindings, 0xf and 0xd, so the first
                // pass sets visibility and binds the list.
                dirtyFlags = 0x8L;
        }
        requestRebind();

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // ID 42 sets the listener and ID 82 the view model; any other ID returns false.
        if (42 == variableId) {
            setListener((kotlin.jvm.functions.Function1) variable);
        }
        else if (82 == variableId) {
            setViewModel((LorraLorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(kotlin.jvm.functions.Function1 Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setViewModel(LorraLorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast relies on slot 0 only ever holding the selection registered through
                // updateStateFlowRegistration.
                return onChangeSelection((zr.P_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelection(zr.P_2 Selection, int fieldId) {
        // Field ID 0 marks a change to the selection's value.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock before reading the variables, so later setter
        // calls schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1 listener = mListener;
        LorraLorViewModel viewModel = mViewModel;
        List viewModelSelectionStateValueTreatmentWays = null;
        LorraLorSectionState viewModelSelectionStateValue = null;
        zr.P_2 viewModelSelection = null;
        boolean viewModelSelectionStateValueTreatmentWaysSizeInt1Boolean = false;

        // 0xf is every bit, so any change re-reads the selection; even a listener-only change
        // (0x2) re-reads it because the list binding needs the current treatment ways.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSelection()
                    viewModelSelection = viewModel.getSelection();
                }
                // Registers slot 0 again each pass so the binding observes the current view
                // model's selection; a null selection clears the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelection);


                if (viewModelSelection != null) {
                    // read viewModel.getSelection().getValue()
                    viewModelSelectionStateValue = (LorraLorSectionState) viewModelSelection.getValue();
                }


                if (viewModelSelectionStateValue != null) {
                    // read viewModel.getSelection().getValue().getTreatmentWays()
                    viewModelSelectionStateValueTreatmentWays = viewModelSelectionStateValue.getTreatmentWays();
                }
                // Visibility uses 0xd, the bits other than the listener, and a null list counts as
                // size 0. For example, a list of one entry leaves the flag false, while two
                // entries set it true.
                if ((dirtyFlags & 0xdL) != 0 && ((viewModelSelectionStateValueTreatmentWays == null) ? 0 : viewModelSelectionStateValueTreatmentWays.size()) > 1) {

                    // read viewModel.getSelection().getValue().getTreatmentWays().size() > 1
                    viewModelSelectionStateValueTreatmentWaysSizeInt1Boolean = true;
                }
        }
        // Skipped on a listener-only change, so the visibility set by an earlier pass stays as it
        // was.
        if ((dirtyFlags & 0xdL) != 0) {

            VisibilityAdapters.setVisible(this.rootLayout, (viewModelSelectionStateValueTreatmentWaysSizeInt1Boolean));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The list passed here is null when the view model, the selection or its value is
            // absent.
            LorraLorBindingsKt.bindTreatmentWays(this.list, viewModelSelectionStateValueTreatmentWays, listener);
        }
    }
}
