/*
 * Binds a pager screen to a MainPagerViewModel by observing the view model's fragment-type
 * LiveData. That one value drives three binding adapters: the container's visibility and the two
 * text views. setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots the bits, re-registers observer slot 0 on the current fragment-type
 * source and, when any bit is set, applies the adapters. Because typeFlags masks all three bits,
 * every pass that runs with a dirty flag re-reads the type.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.claim.MainPagerViewModel;
import app.di.ResourceIds;
import app.ui.adapter.InsuranceBindingsKt;

import com.valdevio.dallalia.component.viewpager.NonSwipeableViewPager;
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType;

public class FragmentTabBinding extends MainPagerBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    /**
     * The progress bar and view pager have no expressions and are found by id in slots 4 and 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.pagerProgress, 4);
        sViewsWithIds.put(ResourceIds.fragmentPager, 5);
    }

    public final ConstraintLayout rootLayout3;

    public long mDirtyFlags = -1L;

    public FragmentTabBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, indices 0 to 5, cast by position in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single observer slot for the fragment-type LiveData.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[1], (ProgressBar) bindings[4]
                , (TextView) bindings[2], (TextView) bindings[3]
                , (NonSwipeableViewPager) bindings[5]);
        // Clears the tags that mapBindings used to find the views bound by expressions.
        this.container.setTag(null);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x4 alone is enough, since typeFlags (0x7) includes it.
                mDirtyFlags = 0x4L;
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
        // Any id other than 82 leaves viewModel unchanged and returns false.
        if (82 == variableId) {
            setViewModel((MainPagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainPagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Field id 0 is what the LiveData observer reports; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
                        return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MainPagerViewModel viewModel = this.viewModel;
        // 0x7 is every flag, so typeFlags is nonzero whenever liveData (0x1), viewModel (0x2) or
        // the full rebind (0x4) is pending. For example, a fragment-type update sets 0x1 and
        // re-runs all three adapters.
        long typeFlags = dirtyFlags & 0x7L;
        FragmentType fragmentType = null;

        if (typeFlags != 0) {
            MainPagerViewModel.TypeProvider viewModelGetTypeProvider = null;
            if (viewModel != null) {
                viewModelGetTypeProvider = viewModel.getTypeProvider();
            }
            LiveData fragmentTypeSource = null;
            if (viewModelGetTypeProvider != null) {
                fragmentTypeSource = viewModelGetTypeProvider.getFragmentType();
            }
            // Passing null when the view model or provider is null unregisters slot 0, so a
            // replaced view model stops driving this binding.
            updateLiveDataRegistration(0, fragmentTypeSource);
            if (fragmentTypeSource != null) {
                // A null view model, provider, source or unset value leaves fragmentType null, and
                // that null is still handed to each adapter.
                fragmentType = (FragmentType) fragmentTypeSource.getValue();
            }
        }
        if (typeFlags != 0) {
            // All three adapters receive the same fragmentType read in this pass, so they stay
            // consistent with each other.
            InsuranceBindingsKt.setVisibilityByFragmentType(this.container, fragmentType);
            InsuranceBindingsKt.bindPreviousButton(this.titleView, fragmentType);
            InsuranceBindingsKt.bindNextButton(this.subtitleView, fragmentType);
        }
    }

    /* flag mapping
        flag 0 (0x1L): liveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
