/*
 * Binds a family list screen: a photo and a title that act as dismiss and confirm buttons, and a
 * RecyclerView filled from the footer handler's family state. Setters store handlers and set bits
 * in dirtyFlags. The StateFlow and LiveData taken from the footer handler are observed in local
 * slots 1 and 0, and their changes come back through onFieldChange as bits 0x2 and 0x1.
 * executeBindings snapshots and clears the bits, re-registers the observed sources and passes the
 * family list, item handler and selected item to bindFamilyMembers. Clicks go through two
 * ClickHandler instances into onClick, which reads the handler at click time.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.di.ResourceIds;
import app.family.FamilyViewModel;
import app.period.viewmodel.BaseViewModel;
import app.period.viewmodel.FamilyDetailViewModel;
import app.ui.adapter.InsuranceBindingsKt;
import callback.ClickHandler;

import com.valdevio.dallalia.domain.entity.family.Family;
import com.valdevio.dallalia.domain.entity.family.state.FamilyState;
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;

import kotlinx.coroutines.flow.StateFlow;

@SuppressWarnings("unchecked")
public class FamilyListBinding extends BaseListBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are found by view id. Slots 1 to 3 are not listed here, so mapBindings
        // fills them from the views' binding tags, which the constructor later clears.
        sViewsWithIds.put(ResourceIds.topBarLayout, 4);
        sViewsWithIds.put(ResourceIds.familyScrollView, 5);
        sViewsWithIds.put(ResourceIds.bottomContainer, 6);
    }
    /**
     * Bits: 0x1 selected-item LiveData changed, 0x2 family StateFlow changed, 0x4 handler, 0x8
     * itemHandler, 0x10 footerHandler, 0x20 full invalidation. The value is all ones until the
     * constructor's invalidateAll narrows it.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView photoView;
    @NonNull
    public final android.widget.TextView titleView;
    public final android.view.View.OnClickListener dismissClickListener;
    public final android.view.View.OnClickListener actionClickListener;

    public FamilyListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FamilyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the selected-item LiveData and slot
        // 1 for the family StateFlow. Observing another source would need a new slot and a larger
        // count.
        super(bindingComponent, root, 2
            , (com.valdevio.dallalia.component.MaxHeightNestedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photoView = (android.widget.ImageView) bindings[1];
        this.photoView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Each ClickHandler carries the source id that onClick switches on: 1 for the photo, which
        // dismisses, and 2 for the title, which confirms.
        dismissClickListener = new ClickHandler(this, 1);
        actionClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 also lies inside the 0x3b mask, so a full invalidation re-reads the footer
                // handler and rebinds the list as well as attaching the listeners.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones each setter passes to notifyPropertyChanged. Any other id
        // returns false, telling the caller the variable does not belong to this layout.
        if (20 == variableId) {
            setHandler((app.period.viewmodel.FamilyDetailViewModel) variable);
        } else if (22 == variableId) {
            setItemHandler((app.ui.adapter.FamilyParcelableClickListener) variable);
        } else if (82 == variableId) {
            setFooterHandler((app.family.FamilyViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable app.period.viewmodel.FamilyDetailViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            // 0x4 is in no mask in executeBindings (0x3b & 0x4 is 0), so a new handler updates no
            // views. onClick picks up the new value on the next click.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setItemHandler(@Nullable app.ui.adapter.FamilyParcelableClickListener ItemHandler) {
        this.itemHandler = ItemHandler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setFooterHandler(@Nullable app.family.FamilyViewModel FooterHandler) {
        this.footerHandler = FooterHandler;
        synchronized(this) {
            // 0x10 passes the 0x3b mask, so a new footer handler re-reads its flow and selected
            // item and rebinds the list. The click listeners are not touched, because 0x10 & 0x20
            // is 0.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onParcelableChanged((androidx.lifecycle.LiveData<FamilyParcelable>) object, fieldId);
            case 1 :
                return onFamilyStateChanged((StateFlow<FamilyState>) object, fieldId);
        }
        return false;
    }
    public final boolean onParcelableChanged(androidx.lifecycle.LiveData<FamilyParcelable> ParcelableLiveData, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true records the change so the base
        // binding schedules a rebind; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFamilyStateChanged(StateFlow<FamilyState> FamilyStateFlow, int fieldId) {
        if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 1: {
                // Reads handler once into a local so the null check and the call use the same
                // object. With no handler or no listener, the click does nothing.
                app.period.viewmodel.FamilyDetailViewModel Handler = handler;
                if (Handler != null) {
                    BaseViewModel.ClickListener Listener = Handler.getListener();
                    if (Listener != null) {
                        Listener.dismiss();
                    }
                }
                break;
            }
            case 2: {
                app.period.viewmodel.FamilyDetailViewModel Handler = handler;
                if (Handler != null) {
                    BaseViewModel.ClickListener Listener = Handler.getListener();
                    if (Listener != null) {
                        Listener.onConfirmClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them under the lock, so bits that setters on other threads
        // set during this pass carry over to the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.ui.adapter.FamilyParcelableClickListener itemHandler = this.itemHandler;
        app.family.FamilyViewModel footerHandler = this.footerHandler;
        java.util.List<Family> FamilyStateFamilyList = null;
        FamilyParcelable ParcelableParcelable;

        // footer handler, its state flow and the selected item
        if ((dirtyFlags & 0x3bL) != 0) {
            FamilyViewModel.DialogProvider DialogProvider;
            StateFlow<FamilyState> FamilyStateFlow;
            if (footerHandler != null) {
                DialogProvider = footerHandler.getDialogProvider();
                FamilyStateFlow = footerHandler.getStateFlow();
            } else {
                FamilyStateFlow = null;
                DialogProvider = null;
            }
            // Points observable slot 1 at the current flow, or at nothing when there is no footer
            // handler, so a flow no longer in use stops setting 0x2.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, FamilyStateFlow);
            androidx.lifecycle.LiveData<FamilyParcelable> Parcelable;
            if (DialogProvider != null) {
                Parcelable = DialogProvider.getSelectedLiveData();
            } else {
                Parcelable = null;
            }
            // Does the same for slot 0 and the selected-item LiveData taken from the dialog
            // provider.
            updateLiveDataRegistration(0, Parcelable);
            FamilyState FamilyStateState;
            if (FamilyStateFlow != null) {
                FamilyStateState = FamilyStateFlow.getValue();
            } else {
                FamilyStateState = null;
            }
            // Values are read once. A missing handler, provider, flow or LiveData becomes a null
            // state or a null selected item rather than an exception.
            ParcelableParcelable = Parcelable != null ? Parcelable.getValue() : null;
            if (FamilyStateState != null) {
                // The list stays null without a footer handler or a state, and bindFamilyMembers then
                // gets null.
                FamilyStateFamilyList = FamilyStateState.getFamily();
            }
        } else {
            ParcelableParcelable = null;
        }
        // listeners are attached once after invalidateAll
        if ((dirtyFlags & 0x20L) != 0) {
                    this.photoView.setOnClickListener(dismissClickListener);
                    this.titleView.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
                    // Example: a StateFlow emission leaves dirtyFlags at 0x2, which passes 0x3b
                    // but not 0x20. Only the list is rebound with the new family list, and the
                    // listeners stay as they are.
                    InsuranceBindingsKt.bindFamilyMembers(this.recyclerView, FamilyStateFamilyList, itemHandler, ParcelableParcelable);
        }
    }
}
