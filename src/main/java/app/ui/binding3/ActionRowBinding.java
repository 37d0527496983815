/*
 * Binds a row of two text actions to an SnsLinkViewModel and sends taps to the view model's dialog
 * listener. The constructor maps the views into slots, clears their tags, creates one ClickHandler
 * per action and calls invalidateAll, which sets bit 0x2 and asks for a rebind. executeBindings
 * then attaches the two click listeners. Setting the view model only marks bit 0x1 and never
 * touches views, because onClick reads the current view model at tap time. Dirty bits are read and
 * cleared under the object's lock, so a setter that races a rebind marks work for the next pass.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import login.SnsLinkViewModel;

public class ActionRowBinding extends InfoBinding implements ClickHandler.Listener {

    @Nullable public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to slots of the bindings array: the three views found by id take slots 3 to 5,
     * and slots 0 to 2 hold the root and the other mapped views.
     */
    @Nullable public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.valdevio.dallalia.R.id.layout_action_row, 3);
        VIEWS_WITH_IDS.put(com.valdevio.dallalia.R.id.text_view_success, 4);
        VIEWS_WITH_IDS.put(com.valdevio.dallalia.R.id.text_view_cancel, 5);
    }
    // views
    @NonNull public final ConstraintLayout container;
    @NonNull public final View.OnClickListener mCallback1;
    @NonNull public final View.OnClickListener mCallback2;

    public ActionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 must cover the highest slot index used below, which is 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActionRowBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes 0 observed fields because nothing here is watched through onFieldChange. The text
        // views go to the parent as slots 1, 4, 2, 5, 3, so the parent's parameter order, not slot
        // order, decides which field gets each view.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Runs after the field initializer has set mDirtyFlags to all ones and narrows it to 0x2,
        // so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 82 is the view model's variable id and must match the id passed to notifyPropertyChanged
        // in setViewModel.
        if (82 == variableId) {
            setViewModel((SnsLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SnsLinkViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The rebind this schedules finds only bit 0x1 set and leaves the views unchanged.
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Read at tap time, so a view model set after the last rebind is still used. If
                // the view model or its dialog listener is null, the tap does nothing.
                SnsLinkViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelDialogListenerJavaLangObjectNull = false;
                SnsLinkViewModel.SnsLinkDialogListener viewModelDialogListener = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelDialogListener = viewModel.getDialogListener();

                    viewModelDialogListenerJavaLangObjectNull = (viewModelDialogListener) != (null);
                    if (viewModelDialogListenerJavaLangObjectNull) {
                        viewModelDialogListener.onConfirm();
                    }
                }
                break;
            }
            case 2: {
                SnsLinkViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                SnsLinkViewModel.SnsLinkDialogListener viewModelDialogListener = null;
                boolean viewModelDialogListenerJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelDialogListener = viewModel.getDialogListener();

                    viewModelDialogListenerJavaLangObjectNull = (viewModelDialogListener) != (null);
                    if (viewModelDialogListenerJavaLangObjectNull) {
                        viewModelDialogListener.onCancel();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners
            if ((dirtyFlags & 0x2L) != 0) {
                // Only the full-invalidate bit attaches listeners, so they are set after
                // construction or invalidateAll, not on every view-model change.
                this.confirmText.setOnClickListener(mCallback1);
                this.cancelText.setOnClickListener(mCallback2);
            }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
