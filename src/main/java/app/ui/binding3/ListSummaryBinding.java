/*
 * Binds a summary layout to a PasswordEnrollViewModel. Five LiveData fields of its view states
 * fill the title, description and value texts, a boolean on the status view and an integer
 * attribute on the second list view. Setting the view model, or a change in any of the LiveData,
 * sets one bit in mDirtyFlags under a lock. executeBindings takes and clears those bits and
 * re-reads only the sources whose bit, view-model bit or invalidate bit is set. It re-registers
 * each LiveData under local field ids 0 to 4 and writes only the matching views.
 */
package app.ui.binding3;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import app.payment.viewmodel.PasswordEnrollViewModel;

import util.ViewAttributeAdapter;
import databinding.ViewDataBinding;
import databinding.ViewDataBinding.IncludedLayouts;
import adapters.TextViewBindingAdapter;

public class ListSummaryBinding extends ReservationDetailBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the barrier and the first list are in this table, in slots 6 and 7; slots 1 to 5
        // are not listed here.
        sViewsWithIds.put(ResourceIds.barrier, 6);
        sViewsWithIds.put(ResourceIds.list_view, 7);
    }

    public final ConstraintLayout rootLayout;

    public ListSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ListSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (Barrier) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondListView.setTag(null);
        this.titleView.setTag(null);
        this.statusView.setTag(null);
        this.descriptionView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate bit. Every mask tested in executeBindings includes it, so
                // the next pass reads every source and writes every view.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 82 is the only variable id accepted. Any other id leaves the binding unchanged and
        // returns false.
        if (82 == variableId) {
            setViewModel((PasswordEnrollViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PasswordEnrollViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is part of every per-source mask, so a new view model makes the next pass
            // re-read and re-register all five sources.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration calls in executeBindings: 0 title, 1
        // description, 2 subtitle, 3 visibility state, 4 input index. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData) object, fieldId);
            case 1 :
                return onChangeDescription((LiveData) object, fieldId);
            case 2 :
                return onChangeSubtitle((LiveData) object, fieldId);
            case 3 :
                return onChangeEnabled((LiveData) object, fieldId);
            case 4 :
                return onChangeColor((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. It sets the title bit 0x1 for the next pass. Any other
     * fieldId returns false and marks nothing.
     */
    public final boolean onChangeTitle(LiveData viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 4, which executeBindings registers from inputIndex, and marks bit 0x10.
     */
    public final boolean onChangeColor(LiveData viewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2, the subtitle source: marks bit 0x4.
     */
    public final boolean onChangeSubtitle(LiveData viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1, the description source: marks bit 0x2.
     */
    public final boolean onChangeDescription(LiveData viewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 3, registered from visibilityState, and marks bit 0x8.
     */
    public final boolean onChangeEnabled(LiveData viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives while
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PasswordEnrollViewModel viewModel = this.viewModel;
        PasswordEnrollViewModel.ViewStates viewModelViewStates = null;
        SpannableStringBuilder viewModelTitleGetValue = null;
        java.lang.String viewModelDescriptionGetValue = null;
        java.lang.String viewModelSubtitleGetValue = null;
        java.lang.Integer viewModelInputIndexGetValue = null;
        boolean viewModelEnabledFirst = false;

        // 0x7f covers the five sources, the view model and invalidate. When none is set, nothing
        // is read and the value locals stay null or false.
        if ((dirtyFlags & 0x7fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewStates
                    viewModelViewStates = viewModel.getViewStates();
                }

                // Example: a title change alone gives dirtyFlags 0x1. Since 0x1 & 0x61 is
                // non-zero, the title is re-read here and written by the setText below. Since 0x1
                // masked with 0x62, 0x64, 0x68 and 0x70 is zero each time, the other views keep
                // their current values.
                if ((dirtyFlags & 0x61L) != 0) {
                        LiveData viewModelTitle = null;
                        if (viewModelViewStates != null) {
                            // read viewModel.viewStates.title
                            viewModelTitle = viewModelViewStates.getTitle();
                        }
                        // Registration runs even when the LiveData is null, with whatever the
                        // current view states return.
                        updateLiveDataRegistration(0, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.viewStates.title.getValue()
                            viewModelTitleGetValue = (SpannableStringBuilder) viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        LiveData viewModelDescription = null;
                        if (viewModelViewStates != null) {
                            // read viewModel.viewStates.description
                            viewModelDescription = viewModelViewStates.getDescription();
                        }
                        updateLiveDataRegistration(1, viewModelDescription);

                        if (viewModelDescription != null) {
                            // read viewModel.viewStates.description.getValue()
                            viewModelDescriptionGetValue = (java.lang.String) viewModelDescription.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        LiveData viewModelSubtitle = null;
                        if (viewModelViewStates != null) {
                            // read viewModel.viewStates.subtitle
                            viewModelSubtitle = viewModelViewStates.getSubtitle();
                        }
                        updateLiveDataRegistration(2, viewModelSubtitle);

                        if (viewModelSubtitle != null) {
                            // read viewModel.viewStates.subtitle.getValue()
                            viewModelSubtitleGetValue = (java.lang.String) viewModelSubtitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        LiveData viewModelEnabled = null;
                        kotlin.Pair viewModelEnabledGetValue = null;
                        if (viewModelViewStates != null) {
                            // read viewModel.viewStates.visibilityState
                            viewModelEnabled = viewModelViewStates.getVisibilityState();
                        }
                        updateLiveDataRegistration(3, viewModelEnabled);

                        if (viewModelEnabled != null) {
                            // read viewModel.viewStates.visibilityState.getValue()
                            viewModelEnabledGetValue = (kotlin.Pair) viewModelEnabled.getValue();
                        }

                        // Only the first element of the Pair, read through c() as a Boolean, is
                        // used. A null LiveData or a null Pair gives null, which safeUnbox turns
                        // into the primitive passed to the status view.
                        viewModelEnabledFirst = ViewDataBinding.safeUnbox(viewModelEnabledGetValue != null ? (java.lang.Boolean) viewModelEnabledGetValue.c() : null);
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        LiveData viewModelInputIndex = null;
                        if (viewModelViewStates != null) {
                            // read viewModel.viewStates.inputIndex
                            viewModelInputIndex = viewModelViewStates.getInputIndex();
                        }
                        updateLiveDataRegistration(4, viewModelInputIndex);

                        if (viewModelInputIndex != null) {
                            // read viewModel.viewStates.inputIndex.getValue()
                            viewModelInputIndexGetValue = (java.lang.Integer) viewModelInputIndex.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // With no view model, or no input index value, null is passed to setIntAttribute.
            ViewAttributeAdapter.setIntAttribute(this.secondListView, viewModelInputIndexGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            ViewAttributeAdapter.setBooleanAttribute(this.statusView, viewModelEnabledFirst);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The subtitle source feeds valueView, not a separate subtitle view.
            TextViewBindingAdapter.setText(this.valueView, viewModelSubtitleGetValue);
        }
    }

    /**
     * Bits 0x1 to 0x10 are the five LiveData sources, 0x20 is the view model and 0x40 is
     * invalidate. The all-ones start is replaced by 0x40 in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewStates.title
        flag 1 (0x2L): viewModel.viewStates.description
        flag 2 (0x4L): viewModel.viewStates.subtitle
        flag 3 (0x8L): viewModel.viewStates.visibilityState
        flag 4 (0x10L): viewModel.viewStates.inputIndex
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
