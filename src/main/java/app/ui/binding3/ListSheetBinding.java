/*
 * Concrete data binding for a sheet that lists accident sites and has a close button.
 * RelativeItemBinding supplies the header container, the title view and the listener and viewModel
 * fields, and this class adds the root, the close button and the RecyclerView. Setting either
 * variable, or a change in the items LiveData, sets a dirty bit and requests a rebind.
 * executeBindings then reads the current list through the view model's LiveData provider and
 * passes list, listener and view model together to InsuranceBindingsKt.bindAccidentSiteList. Close
 * clicks reach onClick, which dismisses through the view model's action listener.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import java.util.List;

import app.claim.InsuranceAgreementViewModel;
import app.databinding.ViewDataBinding;
import app.di.ResourceIds;
import app.ui.adapter.InsuranceBindingsKt;
import app.ui.adapter.AccidentSiteClickListener;
import callback.ClickHandler;

public class ListSheetBinding extends RelativeItemBinding implements ClickHandler.Listener {
    public static final IncludedLayouts includes = null;

    /**
     * Only the header and title are located by id, at slots 3 and 4. Slots 0 to 2 hold the root,
     * close button and RecyclerView, giving the five slots passed to mapBindings.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(ResourceIds.listSheetHeader, 3);
        viewIndexMap.put(ResourceIds.listSheetTitle, 4);
    }

    public final ConstraintLayout rootLayout;

    public final ImageView closeButton;

    public final RecyclerView recyclerView;

    public final View.OnClickListener closeClickListener;

    /**
     * Bits: 0x1 items LiveData changed, 0x2 new listener, 0x4 new view model, 0x8 full
     * invalidation. The starting -1 is replaced by 8 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public ListSheetBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewIndexMap));
    }

    public ListSheetBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observed LiveData slot, id 0, used for the accident site items.
        super(bindingComponent, view, 1
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        setRootTag(view);
        // Source id 1 routes close button clicks into onClick.
        this.closeClickListener = new ClickHandler(this, 1);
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
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean handled = true;
        // 1 and 82 must equal the ids passed to notifyPropertyChanged in setListener and
        // setViewModel; any other id returns false.
        if (1 == variableId) {
            setListener((AccidentSiteClickListener) object);
        } else if (82 == variableId) {
            setViewModel((InsuranceAgreementViewModel) object);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration made in executeBindings, so any other slot is not a
        // change this binding tracks.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAccidentSiteItems((androidx.lifecycle.LiveData) object, fieldId);
    }

    public final boolean onChangeAccidentSiteItems(androidx.lifecycle.LiveData viewModelAccidentSiteItemsSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable AccidentSiteClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable InsuranceAgreementViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        List viewModelAccidentSiteItems = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccidentSiteClickListener listener = this.listener;

        InsuranceAgreementViewModel viewModel = this.viewModel;

        // Mask 0xf covers all four bits, so any change re-reads the list and rebinds the whole
        // RecyclerView, even one that only replaces the listener. Example: setListener sets 0x2,
        // the mask passes, and bindAccidentSiteList receives the unchanged list with the new
        // listener.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.lifecycle.LiveData viewModelAccidentSiteItemsSource = null;
            InsuranceAgreementViewModel.LiveDataProvider viewModelLiveDataProvider = null;

            // A null view model or provider leaves the source null. Slot 0 is then registered with
            // null, and a null list is passed on.
            if (viewModel != null) {
                viewModelLiveDataProvider = viewModel.getLiveDataProvider();
            }
            if (viewModelLiveDataProvider != null) {
                viewModelAccidentSiteItemsSource = viewModelLiveDataProvider.accidentSiteItemsSource();
            }
            updateLiveDataRegistration(0, viewModelAccidentSiteItemsSource);
            if (viewModelAccidentSiteItemsSource != null) {
                viewModelAccidentSiteItems = (List) viewModelAccidentSiteItemsSource.getValue();
            }
        }

        // Only a full invalidation wires the close listener. The listener reads this.viewModel
        // when clicked, so a later setViewModel needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(this.closeClickListener);
        }

        if ((dirtyFlags & 0xfL) != 0) {
            InsuranceBindingsKt.bindAccidentSiteList(this.recyclerView, viewModelAccidentSiteItems, listener, viewModel);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        InsuranceAgreementViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            InsuranceAgreementViewModel.ActionListener actionListener = viewModel.getActionListener();
            if (actionListener != null) {
                actionListener.dismiss();
            }
        }
    }
}
