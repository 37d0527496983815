/*
 * Binds one tab item. A TabViewModel supplies the icon and name shown in secondImage and
 * titleText, and two LiveData booleans, selected and enabled, drive firstImage and the selected
 * state of secondImage and titleText. Setters and LiveData callbacks only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose inputs changed. The constructor ends with invalidateAll, so the
 * first pass binds everything.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import app.config2.TabViewModel;
import app.fragment2.ViewBindings;
import app.ui.banner.BannerViewBindings;
import w2.ViewDataBinding;

public class CalendarItemBinding extends ImageTextBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // bit 0: selected, bit 1: enabled, bit 2: tabViewModel, bit 3: full rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;

    /**
     * mapBindings collects four views, indices 0 to 3, from the inflated root, and the second
     * constructor casts them by position.
     */
    public CalendarItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CalendarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots: 0 for selected and 1 for enabled, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit, so the first executeBindings refreshes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 3 alone is enough: every mask in
                // executeBindings (0xc, 0xd, 0xe, 0xf) includes 0x8.
                mDirtyFlags = 0x8L;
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
        // 77 is the only variable id accepted, and it is the same id that setTabViewModel
        // notifies. Any other id returns false and leaves state untouched.
        if (77 == variableId) {
            setTabViewModel((TabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabViewModel(TabViewModel TabViewModel) {
        this.mTabViewModel = TabViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These slot numbers must match the ones passed to updateLiveDataRegistration in
                // executeBindings.
                return onSelectedChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onSelectedChanged(LiveData<Boolean> TabViewModelSelected, int fieldId) {
        // Only fieldId 0 sets the selected bit; any other id is ignored and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onEnabledChanged(LiveData<Boolean> TabViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // The flags are copied and cleared inside the lock. A change that arrives while views
            // are being updated therefore sets a fresh bit for the next pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        Boolean androidxLifecycleLiveDataOfEnabledGetValue = null;
        LiveData<Boolean> tabViewModelEnabled = null;
        LiveData<Boolean> tabViewModelSelected = null;
        String tabViewModelIcon = null;
        String tabViewModelName = null;
        Boolean androidxLifecycleLiveDataOfSelectedGetValue = null;
        TabViewModel tabViewModel = mTabViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
                // Icon and name depend only on the view model itself, so they are reread on bit 2
                // or bit 3 (mask 0xc), not when only a LiveData value changes.
                if ((dirtyFlags & 0xcL) != 0 && tabViewModel != null) {
                    // read tabViewModel.icon
                    tabViewModelIcon = tabViewModel.getIcon();
                    // read tabViewModel.name
                    tabViewModelName = tabViewModel.getName();
                }
            // Mask 0xd covers selected, tabViewModel and full rebind. Example: a change to
            // selected alone sets 0x1. Then 0x1 & 0xc is 0, so icon and name are skipped; 0x1 &
            // 0xd is nonzero, so selected is reread; 0x1 & 0xe is 0, so enabled is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (tabViewModel != null) {
                        // read tabViewModel.selected
                        tabViewModelSelected = tabViewModel.getSelected();
                    }
                    // Slot 0 is tied to whatever selected LiveData the current view model returns,
                    // including null when there is no view model.
                    updateLiveDataRegistration(0, tabViewModelSelected);


                    if (tabViewModelSelected != null) {
                        // read tabViewModel.selected.getValue()
                        androidxLifecycleLiveDataOfSelectedGetValue = tabViewModelSelected.getValue();
                    }
            }
            // Mask 0xe covers enabled, tabViewModel and full rebind; the enabled LiveData is
            // registered in slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (tabViewModel != null) {
                        // read tabViewModel.enabled
                        tabViewModelEnabled = tabViewModel.getEnabled();
                    }
                    updateLiveDataRegistration(1, tabViewModelEnabled);


                    if (tabViewModelEnabled != null) {
                        // read tabViewModel.enabled.getValue()
                        androidxLifecycleLiveDataOfEnabledGetValue = tabViewModelEnabled.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // If the view model or its LiveData value is missing, null reaches the adapter.
            ViewBindings.setBooleanState(this.firstImage, androidxLifecycleLiveDataOfSelectedGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BannerViewBindings.setImageResId(this.secondImage, tabViewModelIcon);
            TextViewBindingAdapter.setText(this.titleText, tabViewModelName);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The enabled value is applied as the selected state of both secondImage and
            // titleText.
            BannerViewBindings.setSelectedState(this.secondImage, androidxLifecycleLiveDataOfEnabledGetValue);
            BannerViewBindings.setSelectedState(this.titleText, androidxLifecycleLiveDataOfEnabledGetValue);
        }
    }
}
