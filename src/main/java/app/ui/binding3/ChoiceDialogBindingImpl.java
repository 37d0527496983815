/*
 * Connects the choice dialog's close image and action button to the current DialogViewModel's
 * click listener. The constructor maps nine slots, passes the radio widgets and containers to the
 * base, creates two ClickHandlers with ids 1 and 2, and calls invalidateAll so the first
 * executeBindings attaches them. onClick routes by that id to dismiss or onConfirmClick, reading
 * viewModel at tap time, while setViewModel only sets a bit and schedules a rebind.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.di.ResourceIds;
import app.period.viewmodel.BaseViewModel;
import app.period.viewmodel.DialogViewModel;

import com.valdevio.dallalia.component.MaxHeightNestedScrollView;
import com.valdevio.dallalia.core_design.component.CommonButton;

public class ChoiceDialogBindingImpl extends ChoiceDialogBinding implements ClickHandler.Listener {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 3 to 8 come from view ids; slots 0 to 2 are found through the layout's binding tags,
     * which is why those three views have their tags cleared in the constructor.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Callback id 1 belongs to imageView and dismisses. Id 2, on secondClickListener, belongs to
     * actionButton and confirms (onConfirmClick).
     */
    public final View.OnClickListener firstClickListener;
    /**
     * Bit 1 marks a new viewModel and bit 2 a full invalidation; only bit 2 makes executeBindings
     * attach the listeners.
     */
    public long pendingFlags;

    public final View.OnClickListener secondClickListener;
    /**
     * The root and the close image are kept in this class because the base class has no fields for
     * them.
     */
    public final ConstraintLayout constraintRoot;
    public final ImageView imageView;

    @Override
    public boolean onFieldChange(int index, Object object, int index2) {
        return false;
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.choiceTitleLayout, 3);
        viewsWithIds.put(ResourceIds.choiceScrollView, 4);
        viewsWithIds.put(ResourceIds.choiceRadioGroup, 5);
        viewsWithIds.put(ResourceIds.choiceFirstButton, 6);
        viewsWithIds.put(ResourceIds.choiceThirdButton, 7);
        viewsWithIds.put(ResourceIds.choiceSecondButton, 8);
    }

    public ChoiceDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public ChoiceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Slot order matters: secondOption takes slot 8 and thirdOption slot 7, matching the ids
        // registered above, and rootLayout receives the view with the choiceTitleLayout id.
        super(bindingComponent, root, 0,
                (CommonButton) objs[2],
                (RadioButton) objs[6],
                (RadioButton) objs[8],
                (RadioButton) objs[7],
                (RadioGroup) objs[5],
                (MaxHeightNestedScrollView) objs[4],
                (RelativeLayout) objs[3]);
        pendingFlags = -1L;
        actionButton.setTag((Object) null);
        this.constraintRoot = (ConstraintLayout) objs[0];
        this.constraintRoot.setTag((Object) null);
        this.imageView = (ImageView) objs[1];
        this.imageView.setTag((Object) null);
        setRootTag(root);
        // The listeners must exist before invalidateAll, because the rebind it schedules is what
        // sets them on the views.
        firstClickListener = new ClickHandler(this, 1);
        secondClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2L;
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
        // Only variable id 21 is accepted; any other id returns false to tell the caller the value
        // was ignored.
        if (21 == variableId) {
            setViewModel((DialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        // Raises the same id that setVariable accepts, so observers of this binding see the change
        // before the rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // If the viewModel or its click listener is null, the tap is dropped without effect.
            case 2: {
                DialogViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    BaseViewModel.ClickListener clickListener = viewModel.getClickListener();
                    if (clickListener != null) {
                        clickListener.onConfirmClick();
                    }
                }
                break;
            }
            case 1: {
                DialogViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    BaseViewModel.ClickListener clickListener = viewModel.getClickListener();
                    if (clickListener != null) {
                        clickListener.dismiss();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // Example: after the constructor dirtyFlags is 2, so both listeners are set. A later
        // setViewModel yields 1, and 1 & 2 is 0, so the listeners stay as they are; that is enough
        // because onClick looks up the view model itself.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(secondClickListener);
            this.imageView.setOnClickListener(firstClickListener);
        }
    }

}
