/*
 * Binds one row of a user list: label1 gets a text built from the row's InputSsnUserData, and a
 * click on label1 hands that same row to the itemViewModel function. The click listener is
 * attached once, on the full rebind, and it reads both variables at click time, so later setters
 * take effect without reattaching it. No field is observed; only the two setters mark the row
 * dirty.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;
import callback.ClickHandler;
import reception.ssn.ReceptionInputSsnState;

import com.valdevio.dallalia.component.DotTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Row whose label1 shows the patient (name, birth date, a checked number) and whose click passes
 * sectionViewModel to itemViewModel. Bit 0x1 is itemViewModel, 0x2
 * is sectionViewModel, and 0x4 is a full rebind.
 */
public class DotTextItemBinding2 extends DetailBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.panel_title, 2);
        sViewsWithIds.put(ResourceIds.panel_message, 3);
        sViewsWithIds.put(ResourceIds.scroll, 4);
        sViewsWithIds.put(ResourceIds.bullet, 5);
    }

    /**
     * Starts as -1 and is narrowed to 4 by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    /**
     * Created with this binding as its listener; onClick ignores both of the arguments it
     * receives.
     */
    public final View.OnClickListener clickListener;

    public DotTextItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root, one view found by its binding tag and the four ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }

    public DotTextItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0   , (DotTextView) bindings[5], (TextView) bindings[1]
                , (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label1.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this)
        { this.dirtyFlags = 4; }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there is nothing observed that could
        // dirty the row here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (81 == variableId) {
            setItemViewModel((Function1) variable);
        }
        else if (41 == variableId) {
            setSectionViewModel((ReceptionInputSsnState.InputSsnUserData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSectionViewModel(ReceptionInputSsnState.InputSsnUserData SectionViewModel) {
        this.sectionViewModel = SectionViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setItemViewModel(Function1 ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener, so the setters never reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.label1.setOnClickListener(this.clickListener);
        }
        // The row reads who it is for (name and birth date) and, once checked, that the number is in.
        ReceptionInputSsnState.InputSsnUserData row = this.sectionViewModel;
        // 0x6 is a new row or a full rebind; with a null row label1 keeps its previous text. For
        // name N, birth date B and a VALIDATE type the text is N, two spaces, B, two spaces and
        // the check-mark suffix; a null birth date drops B and its spaces, and any other type
        // drops the suffix.
        if ((dirtyFlags & 0x6L) != 0 && row != null) {
            // getUser() is dereferenced without a check, so every row must carry a user.
            String birthDate = row.getUser().getBirthDate();
            this.label1.setText(row.getUser().getName() + (birthDate != null ? "  " + birthDate : "")
                    + (row.getSsnValidateType() == ReceptionInputSsnState.SsnValidateType.VALIDATE ? "  ✓ 입력 완료" : ""));
        }
    }
    // callbacks
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {

        // localize variables for thread safety
        // itemViewModel
        Function1 itemViewModel = this.itemViewModel;
        // sectionViewModel
        ReceptionInputSsnState.InputSsnUserData sectionViewModel = this.sectionViewModel;
        // With no callback the click does nothing; when a callback is set, a null row is still
        // passed to it. The Unit result is not used.
        if (itemViewModel != null) {
            // itemViewModel.invoke(sectionViewModel)
            Unit result = (Unit) itemViewModel.invoke(sectionViewModel);
        }
    }
}
