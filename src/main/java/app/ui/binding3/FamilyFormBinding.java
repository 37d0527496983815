/*
 * Concrete binding for the family member form layout. mapBindings walks the root into a 20-slot
 * array, placing the nineteen views with ids in the slots sViewsWithIds assigns and the root
 * ConstraintLayout in slot 0. The constructor passes those slots to FamilyMemberFormBinding in its
 * parameter order. The only variable, body, is stored by setBody but not read by executeBindings,
 * so binding writes nothing into the views, and callers fill and read the form through the view
 * fields.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class FamilyFormBinding extends FamilyMemberFormBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 1 to 19 are each used once, and
   * slot 0 is left for the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.seventh_label, 1);
    sViewsWithIds.put(ResourceIds.submit_button, 2);
    sViewsWithIds.put(ResourceIds.fourth_label, 3);
    sViewsWithIds.put(ResourceIds.last_name_input, 4);
    sViewsWithIds.put(ResourceIds.third_label, 5);
    sViewsWithIds.put(ResourceIds.ninth_label, 6);
    sViewsWithIds.put(ResourceIds.first_name_input, 7);
    sViewsWithIds.put(ResourceIds.first_label, 8);
    sViewsWithIds.put(ResourceIds.ssn_input, 9);
    sViewsWithIds.put(ResourceIds.eighth_label, 10);
    sViewsWithIds.put(ResourceIds.first_value, 11);
    sViewsWithIds.put(ResourceIds.gender_group, 12);
    sViewsWithIds.put(ResourceIds.female_button, 13);
    sViewsWithIds.put(ResourceIds.male_button, 14);
    sViewsWithIds.put(ResourceIds.second_label, 15);
    sViewsWithIds.put(ResourceIds.first_group, 16);
    sViewsWithIds.put(ResourceIds.second_group, 17);
    sViewsWithIds.put(ResourceIds.sixth_label, 18);
    sViewsWithIds.put(ResourceIds.fifth_label, 19);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public long dirtyFlags = -1;
  public FamilyFormBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 is the array size: the root plus nineteen mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public FamilyFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means there are no observed fields, so onFieldChange has no local ids to handle. Each
    // cast must match the view type in that slot; for example, slot 9 must hold an SsnInputView
    // and slot 2 a RoundedButton.
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[7]
      , (android.widget.EditText) bindings[4]
      , (androidx.constraintlayout.widget.Group) bindings[16]
      , (androidx.constraintlayout.widget.Group) bindings[17]
      , (android.widget.RadioButton) bindings[14]
      , (android.widget.RadioButton) bindings[13]
      , (com.valdevio.dallalia.component.RoundedButton) bindings[2]
      , (android.widget.RadioGroup) bindings[12]
      , (com.valdevio.dallalia.component.DotTextView) bindings[8]
      , (android.widget.TextView) bindings[11]
      , (com.valdevio.dallalia.component.DotTextView) bindings[15]
      , (com.valdevio.dallalia.component.DotTextView) bindings[5]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[18]
      , (android.widget.TextView) bindings[1]
      , (com.valdevio.dallalia.component.DotTextView) bindings[10]
      , (android.widget.TextView) bindings[6]
      , (com.valdevio.dallalia.component.input.SsnInputView) bindings[9]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to locate the root.
    this.rootLayout.setTag(null);

    setRootTag(root);
    // Sets 0x2 and requests a rebind; the pass that follows only clears the flag.
    invalidateAll();

  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites dirtyFlags, including the initial -1, with the single refresh bit.
      dirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 41 is the variable id for body, and other ids return false. A value that is not a
    // FamilyForm.Body throws ClassCastException in the cast.
    if (41 == variableId) {
      setBody((com.valdevio.dallalia.domain.entity.family.FamilyForm.Body) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value: no flag is set and no rebind is requested, so nothing on screen
   * changes.
   */
  public void setBody(@Nullable com.valdevio.dallalia.domain.entity.family.FamilyForm.Body Body) {
    this.body = Body;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Clears the pending flags without touching any view, after which hasPendingBindings returns
   * false.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
