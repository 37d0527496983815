/*
 * Observes three LiveData values of a SelectionListener and copies them into the filter layout:
 * the title's value goes to subtitleView, the subtitle's value to valueView, and the enabled flag
 * to contentLayout. setSelection marks bit 0x8; executeBindings then re-reads each LiveData,
 * re-registers it under local field 0, 1 or 2, and writes its current value. Later LiveData
 * changes come back through onFieldChange, which sets bit 0x1, 0x2 or 0x4, so only the view for
 * that value is refreshed.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.select.SelectionListener;

/**
 * Binds a SelectionListener's title, subtitle and enabled LiveData onto the filter layout. The other
 * views are only looked up.
 */
public class RadioFilterBinding extends RadioSelectBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten views are looked up by id into slots 4 to 13. Slots 0 to 3 are the tag-found views
        // whose tags are cleared below, which gives an array size of 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.di.ResourceIds.topLayout, 4);
        sViewsWithIds.put(app.di.ResourceIds.radioTitle, 5);
        sViewsWithIds.put(app.di.ResourceIds.contentFrame, 6);
        sViewsWithIds.put(app.di.ResourceIds.radioGroup, 7);
        sViewsWithIds.put(app.di.ResourceIds.radioOption1, 8);
        sViewsWithIds.put(app.di.ResourceIds.radioOption2, 9);
        sViewsWithIds.put(app.di.ResourceIds.radioOption4, 10);
        sViewsWithIds.put(app.di.ResourceIds.radioOption3, 11);
        sViewsWithIds.put(app.di.ResourceIds.noticeView, 12);
        sViewsWithIds.put(app.di.ResourceIds.confirmButton, 13);
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags;
    public RadioFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));

    }
    public RadioFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, one per LiveData: title in slot 0, subtitle in
        // slot 1 and enabled in slot 2.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[6]
            , (com.valdevio.dallalia.core_design.component.CommonButton) bindings[13]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 (0x10) is the full-refresh bit and lies inside all three masks 0x19, 0x1a and
            // 0x1c, so invalidateAll rebinds all three views.
            mDirtyFlags = 16L;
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
          if (15 == variableId) {
            setSelection((SelectionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelection(SelectionListener Selection) {
        this.mSelection = Selection;
        synchronized(this) {
            // 0x8 is in every mask, so a new SelectionListener re-reads and re-registers all three
            // LiveData objects, replacing the observers on the old listener's ones.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> selectionTitle, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole LiveData value changed. Returning true tells
            // ViewDataBinding to schedule a rebind once the flag is set.
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> selectionSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> selectionEnabled, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 4;
                }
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
        SelectionListener selection = this.mSelection;
        androidx.lifecycle.LiveData<java.lang.String> selectionTitle = null;
        java.lang.String selectionSubtitleGet = null;
        java.lang.String selectionTitleGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> selectionEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> selectionSubtitle = null;
        java.lang.Boolean selectionEnabledGet = null;

        // 0x1f is the union of all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x1 (title value) | 0x8 (selection) | 0x10 (full refresh). After setSelection
            // alone, flags 0x8 match all three inner masks. After a title change alone, flags 0x1
            // match only 0x19, so subtitle and enabled are neither re-read nor rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                if (selection != null) {
                    // read selection.title
                    selectionTitle = selection.getTitle();
                }
                // Registration runs even when selectionTitle is null, which drops any earlier
                // title LiveData from observation.
                updateLiveDataRegistration(0, selectionTitle);


                // getValue returns the current value, which is null until one is set; setText then
                // gets null and the view shows no text.
                if (selectionTitle != null) {
                    // read selection.title.get()
                    selectionTitleGet = selectionTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (selection != null) {
                    // read selection.subtitle
                    selectionSubtitle = selection.getSubtitle();
                }
                // Local field 1 must match case 1 in onFieldChange, or subtitle changes would set
                // the wrong bit.
                updateLiveDataRegistration(1, selectionSubtitle);


                if (selectionSubtitle != null) {
                    // read selection.subtitle.get()
                    selectionSubtitleGet = selectionSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (selection != null) {
                    // read selection.enabled
                    selectionEnabled = selection.getEnabled();
                }
                updateLiveDataRegistration(2, selectionEnabled);


                if (selectionEnabled != null) {
                    // read selection.enabled.get()
                    selectionEnabledGet = selectionEnabled.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Guarded by the title mask, so subtitleView shows the title LiveData's value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, selectionTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The value is a Boolean, not a boolean, so a missing LiveData or an unset value
            // passes null to setViewEnabled.
            app.fragment2.ViewBindings.setViewEnabled(this.contentLayout, selectionEnabledGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // valueView shows the subtitle LiveData's value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, selectionSubtitleGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): selection.title
        flag 1 (0x2L): selection.subtitle
        flag 2 (0x4L): selection.enabled
        flag 3 (0x8L): selection
        flag 4 (0x10L): null
    flag mapping end*/
}
