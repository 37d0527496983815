/*
 * Ties the reader settings layout to its thirteen views and one settings variable, with no
 * expressions to evaluate. Views are found by id into slots 1 to 13 of a fourteen-slot array, and
 * the root ConstraintLayout takes slot 0. executeBindings only clears the flags. setSettings
 * stores the settings variable, a FamilyAdapter.ItemClickListener, in the superclass's viewModel
 * field, and no binding pass here reads it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;
import app.family3.FamilyAdapter;

import com.valdevio.dallalia.component.FoldableCheckBoxView;
import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.component.StyleableRecyclerView;

public class ReaderSettingsBinding extends FoldableListBinding {
  public static final IncludedLayouts sIncludes = null;

  /**
   * Slot numbers must match the constructor's casts: slot 3 is the content layout, 12 and 11 the
   * check boxes, 2 the scroll view, 13 the button and 8 the recycler view.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.settingsTitleText, 1);
    sViewsWithIds.put(ResourceIds.settingsScrollView, 2);
    sViewsWithIds.put(ResourceIds.settingsContentLayout, 3);
    sViewsWithIds.put(ResourceIds.settingsInfoText, 4);
    sViewsWithIds.put(ResourceIds.settingsSecondDivider, 5);
    sViewsWithIds.put(ResourceIds.settingsSubtitleText, 6);
    sViewsWithIds.put(ResourceIds.settingsLabelText, 7);
    sViewsWithIds.put(ResourceIds.settingsRecyclerView, 8);
    sViewsWithIds.put(ResourceIds.settingsFirstDivider, 9);
    sViewsWithIds.put(ResourceIds.settingsFoldText, 10);
    sViewsWithIds.put(ResourceIds.settingsSecondCheckBox, 11);
    sViewsWithIds.put(ResourceIds.settingsFirstCheckBox, 12);
    sViewsWithIds.put(ResourceIds.settingsButton, 13);
  }

  @NonNull
  public final ConstraintLayout rootLayout3;

  /**
   * Every bit stays set until the constructor's invalidateAll narrows it to 2.
   */
  public long mDirtyFlags = -1;

  public ReaderSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  public ReaderSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, so no observable field is registered, and onFieldChange
    // accordingly returns false.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (FoldableCheckBoxView) bindings[12], (FoldableCheckBoxView) bindings[11], (NestedScrollView) bindings[2], (TextView) bindings[10], (RoundedButton) bindings[13], (StyleableRecyclerView) bindings[8], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[1], (View) bindings[9], (View) bindings[5]);
    this.rootLayout3 = (ConstraintLayout) bindings[0];
    this.rootLayout3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit marks a full pass. Since executeBindings writes no views, the pass only
        // clears it.
        mDirtyFlags = 2;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 11 goes to setSettings; any other id returns false.
    if (11 == variableId) {
        setSettings((FamilyAdapter.ItemClickListener) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

  public void setSettings(@Nullable FamilyAdapter.ItemClickListener settings) {
    // No dirty bit is set and no rebind is requested; executeBindings does not read this value.
    this.viewModel = settings;
  }
}
