/*
 * Binds a period-filter sheet to a PeriodViewModel. It shows two date texts taken from the view
 * model's LiveData, shows or hides a container depending on whether thirdOption is checked, and
 * routes clicks on four views back to the view model's listener. Setters, LiveData callbacks and
 * the checked-change listener only OR a bit into dirtyFlags and request a rebind. executeBindings
 * later takes and clears the flags under the lock and updates only the views whose bits are set.
 * The bits are 0x1 and 0x2 for the two observed LiveData, 0x4 for the view model, 0x8 for
 * thirdOption's checked state and 0x10 for a full refresh.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import callback.ClickHandler;
import app.di.ResourceIds;
import app.period.viewmodel.BaseViewModel;
import app.period.viewmodel.PeriodViewModel;

import com.valdevio.dallalia.component.MaxHeightNestedScrollView;

public class FilterSheetBinding extends FilterSheetBindingBase implements ClickHandler.Listener {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views that have no binding expression to their slots 6 to 13 in the bindings
     * array, so mapBindings can find them by ID.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.headerLayout, 6);
        sViewsWithIds.put(ResourceIds.scrollView, 7);
        sViewsWithIds.put(ResourceIds.radioGroup, 8);
        sViewsWithIds.put(ResourceIds.firstOption, 9);
        sViewsWithIds.put(ResourceIds.secondOption, 10);
        sViewsWithIds.put(ResourceIds.fourthOption, 11);
        sViewsWithIds.put(ResourceIds.thirdOption, 12);
        sViewsWithIds.put(ResourceIds.labelText, 13);
    }

    public final ConstraintLayout rootLayout;

    public final ImageView icon;

    /**
     * Each listener is a ClickHandler carrying a source number; onClick switches on that number to
     * decide which view-model callback to run.
     */
    public final android.view.View.OnClickListener clickListener2;
    public final android.view.View.OnClickListener clickListener4;
    public final android.view.View.OnClickListener clickListener3;
    public final android.view.View.OnClickListener clickListener1;

    // Re-runs the bindings that depend on the checked state of checkBox
    public InverseBindingListener invalidator = new InverseBindingListener() {
        // Runs when thirdOption's checked state changes; setting 0x8 makes the next
        // executeBindings read isChecked and update the container's visibility.
        @Override
        public void onChange() {
            synchronized (FilterSheetBinding.this) {
                dirtyFlags |= 0x8L;
            }
            requestRebind();
        }
    };
    // dirty flag
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public FilterSheetBinding(DataBindingComponent bindingComponent, View root) {

        // Asks mapBindings for a 14-slot array: slots 0 to 5 are the views with bindings, and
        // slots 6 to 13 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FilterSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching the local field IDs 0 and 1 handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[2], (TextView) bindings[13], (TextView) bindings[4], (RadioButton) bindings[9], (RadioButton) bindings[10], (RadioButton) bindings[12], (RadioButton) bindings[11], (MaxHeightNestedScrollView) bindings[7], (RadioGroup) bindings[8], (RelativeLayout) bindings[6]
                , (TextView) bindings[3], (TextView) bindings[5]
        );

        // Clears the tags that mapBindings used to locate these views.
        this.container.setTag(null);
        this.endDate.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.startDate.setTag(null);
        this.periodPicker.setTag(null);

        // Tags the root with this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // listeners
        clickListener4 = new ClickHandler(this, 4);
        clickListener2 = new ClickHandler(this, 2);
        clickListener3 = new ClickHandler(this, 3);
        clickListener1 = new ClickHandler(this, 1);

        // Schedules the first full binding pass, which is also the pass that attaches the
        // listeners.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x10 set. Every mask in executeBindings
                // includes 0x10, so all views are refreshed and the listeners are wired.
                dirtyFlags = 0x10L;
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
        // Only variable ID 65 is accepted; any other ID leaves the binding unchanged and returns
        // false.
        if (65 == variableId) {
            setViewModel((PeriodViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PeriodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of property 65 before requesting the rebind that applies the new view
        // model.
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in slot 0 (endDateTextLiveData) and field 1 is
        // the one in slot 1 (startDateTextLiveData); any other index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUiState((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeStatus((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUiState(androidx.lifecycle.LiveData UiState, int fieldId) {
        // Only field ID 0, the LiveData value itself, marks the binding dirty. Returning true lets
        // the data-binding base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStatus(androidx.lifecycle.LiveData Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during the pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String endDateText = null;
        boolean checkBoxCheckedBoolean0 = false;
        java.lang.String startDateText = null;
        PeriodViewModel viewModel = mViewModel;

        // 0x17 is 0x1|0x2|0x4|0x10: either LiveData changing, a new view model or a full refresh
        // means the binding state has to be read again.
        if ((dirtyFlags & 0x17L) != 0) {
                PeriodViewModel.PeriodBindings bindingState = null;

                if (viewModel != null) {
                    // read viewModel.getBindingState()
                    bindingState = viewModel.getBindings();
                }

                // 0x15 covers the slot-0 LiveData, the view model and a full refresh. For example,
                // after setViewModel alone (0x4) both this block and the next run, while the
                // visibility block is skipped because 0x4 & 0x18 is 0.
                if ((dirtyFlags & 0x15L) != 0) {
                    androidx.lifecycle.LiveData endDateTextLiveData = null;
                    if (bindingState != null) {
                        // read viewModel.getBindingState().getEndDateText()
                        endDateTextLiveData = bindingState.getStartDateData();
                    }
                    // Registers slot 0 again on every pass, so observation follows the current
                    // LiveData. A null LiveData clears the slot and the text stays null.
                    updateLiveDataRegistration(0, endDateTextLiveData);

                    if (endDateTextLiveData != null) {
                        endDateText = (String) endDateTextLiveData.getValue();
                    }
                }

                // 0x16 covers the slot-1 LiveData, the view model and a full refresh.
                if ((dirtyFlags & 0x16L) != 0) {
                    androidx.lifecycle.LiveData startDateTextLiveData = null;
                    if (bindingState != null) {
                        // read viewModel.getBindingState().getStartDateText()
                        startDateTextLiveData = bindingState.getStartPickerData();
                    }
                    updateLiveDataRegistration(1, startDateTextLiveData);

                    if (startDateTextLiveData != null) {
                        startDateText = (String) startDateTextLiveData.getValue();
                    }
                }
        }
        // 0x18 is the checked-change bit 0x8 plus the full-refresh bit.
        if ((dirtyFlags & 0x18L) != 0) {

                    // read thirdOption.isChecked() (the custom-period option)
                    checkBoxCheckedBoolean0 = thirdOption.isChecked();
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Uses the same mask as the read above, so the value applied is always the one just
            // read from thirdOption, never the default false.
            ViewBindings.setVisibility(this.container, (checkBoxCheckedBoolean0));
        }
        // Listeners are attached only on a full refresh; later partial passes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {

            // Passes no checked-change listener, only the inverse-binding listener, so
            // thirdOption's changes reach invalidator.
            CompoundButtonBindingAdapter.setListeners(this.thirdOption, null, invalidator);
            this.icon.setOnClickListener(clickListener1);
            this.startDate.setOnClickListener(clickListener2);
            this.endDate.setOnClickListener(clickListener3);
            this.periodPicker.setOnClickListener(clickListener4);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // endDateText is null when the view model, its binding state or the LiveData is
            // absent, and that null is passed on.
            FamilyBindingAdapters.setDateText(this.endDate, endDateText);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            FamilyBindingAdapters.setDateText(this.startDate, startDateText);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        PeriodViewModel viewModel = this.mViewModel;

        switch(sourceId) {
        case 1:
            {
                if (viewModel != null) {
                    BaseViewModel.ClickListener viewModelGetListener = viewModel.getListener();

                    if (viewModelGetListener != null) {
                        viewModelGetListener.dismiss();
                    }
                }
                break;
            }
        case 2:
            {
                if (viewModel != null) {
                    PeriodViewModel.PeriodListener viewModelGetListener = viewModel.getListener();

                    if (viewModelGetListener != null) {
                        viewModelGetListener.onStartDateClick();
                    }
                }
                break;
            }
        case 3:
            {
                if (viewModel != null) {
                    PeriodViewModel.PeriodListener viewModelGetListener = viewModel.getListener();

                    if (viewModelGetListener != null) {
                        viewModelGetListener.onEndDateClick();
                    }
                }
                break;
            }
        case 4:
            {
                if (viewModel != null) {
                    BaseViewModel.ClickListener viewModelGetListener = viewModel.getListener();

                    if (viewModelGetListener != null) {
                        viewModelGetListener.onConfirmClick();
                    }
                }
                break;
            }
        }
    }
}
