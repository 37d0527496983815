/*
 * Binds a bottom-sheet layout to an InsuranceAgreementViewModel item and a click listener. The
 * list view is filled from the item's injury-items LiveData, and the close button forwards clicks
 * to the item's action listener. Setters and LiveData callbacks only OR bits into mDirtyFlags
 * under the object lock and then request a rebind. executeBindings later snapshots and clears
 * those bits, re-registers the LiveData observer in slot 0, and redraws only what the set bits
 * cover. The constructor runs invalidateAll last so that the first pass sets the click listener
 * and binds the list.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.claim.InsuranceAgreementViewModel;
import app.di.ResourceIds;
import app.ui.adapter.InsuranceBindingsKt;

import callback.ClickHandler;

import java.util.List;

public class BottomSheetBinding extends ButtonSheetBinding implements ClickHandler.Listener {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    /**
     * Maps resource ids of views that have no binding expressions to their slots in the bindings
     * array; slots 0 to 2 are filled from layout tags instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.bottomSheetHeader, 3);
        sViewsWithIds.put(ResourceIds.bottomSheetTitle, 4);
    }

    public final ConstraintLayout rootLayout4;

    public final ImageView closeButton;

    /**
     * Created once in the constructor with source id 1, and attached to closeButton only during a
     * full rebind (flag 0x8).
     */
    public final View.OnClickListener closeClickListener;

    public final RecyclerView listView;

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x8. Every
     * read and write happens under synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public BottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns a 5-slot array, indices 0 to 4, which
        // the other constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public BottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single LiveData observer slot used by
        // updateLiveDataRegistration(0, ...).
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[3], (TextView) bindings[4]);
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; the same is done for the other
        // two tagged views below.
        this.rootLayout4.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.listView = (RecyclerView) bindings[2];
        this.listView.setTag(null);
        setRootTag(root);
        // listeners
        this.closeClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x8. executeBindings treats that bit as covering
                // both the list (mask 0xf) and the close listener.
                mDirtyFlags = 8;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 29 or 82 returns false and leaves both fields untouched.
        if (29 == variableId) {
            setListener((app.ui.adapter.InjuryTypeClickListener) variable);
        }
        else if (82 == variableId) {
            setItem((InsuranceAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable app.ui.adapter.InjuryTypeClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x2 lies inside the list mask 0xf, so a new listener rebinds the list on the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable InsuranceAgreementViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x4 also lies inside 0xf, so a new item re-reads its LiveData provider and
            // rebinds the list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((LiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeLiveData(LiveData LiveData, int fieldId) {
        // LiveData observers report changes with field id 0. Such a change marks bit 0x1, which
        // only re-reads and rebinds the list; returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
                        return true;
            }
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        InsuranceAgreementViewModel item = this.item;
        // Reads item at click time, so a setItem after binding takes effect without reattaching
        // the listener. A null item or a null action listener makes the click do nothing.
        if (item != null) {
            InsuranceAgreementViewModel.ActionListener actionListener = item.getActionListener();
            if (actionListener != null) {
                actionListener.dismiss();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock. Bits set by setters during this pass stay
            // set and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        app.ui.adapter.InjuryTypeClickListener listener = this.listener;
        InsuranceAgreementViewModel item = this.item;
        // 0xf covers every flag, so any change re-reads the LiveData and rebinds the list. For
        // example, setItem alone gives 0x4, listFlags is then 0x4, and the list is rebound with
        // the new item.
        long listFlags = dirtyFlags & 0xfL;
        List injuryItems = null;

        if (listFlags != 0) {
            InsuranceAgreementViewModel.LiveDataProvider itemGetLiveDataProvider = null;
            if (item != null) {
                itemGetLiveDataProvider = item.getLiveDataProvider();
            }
            LiveData injuryItemsSource = null;
            if (itemGetLiveDataProvider != null) {
                injuryItemsSource = itemGetLiveDataProvider.injuryItemsSource();
            }
            // Re-registers observer slot 0 on the current source. Passing null when the item or
            // provider is null drops the earlier observation, so an old item's LiveData stops
            // triggering rebinds.
            updateLiveDataRegistration(0, injuryItemsSource);
            if (injuryItemsSource != null) {
                // A source with no value yet yields null, which is still passed on to
                // bindInjuryTypeList.
                injuryItems = (List) injuryItemsSource.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full rebind, since the listener object never changes and reads item
            // itself on each click.
            this.closeButton.setOnClickListener(closeClickListener);
        }
        if (listFlags != 0) {
            InsuranceBindingsKt.bindInjuryTypeList(this.listView, injuryItems, listener, item);
        }
    }
    /* flag mapping
        flag 0 (0x1L): liveData
        flag 1 (0x2L): listener
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
