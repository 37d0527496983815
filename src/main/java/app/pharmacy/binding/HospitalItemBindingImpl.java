/*
 * Binds a HospitalEntity.Response to the hospital item views. setItem and invalidateAll mark work
 * in mDirtyFlags under a lock. executeBindings then snapshots and clears the flags and, when bit
 * 0x1 or 0x2 is set, reads the item, its theme and its main department and writes text, distance,
 * schedule, badges and features into the views. The constructor ends with invalidateAll, so a new
 * binding always has a pass pending.
 */
package app.pharmacy.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewDataBinding;

public class HospitalItemBindingImpl extends HospitalItemBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.valdevio.dallalia.R.id.icon, 9);
    sViewsWithIds.put(com.valdevio.dallalia.R.id.firstDivider, 10);
    sViewsWithIds.put(com.valdevio.dallalia.R.id.secondDivider, 11);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts with every bit set so the first executeBindings() binds everything.
   */
  public long mDirtyFlags = -1L;

  public HospitalItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
  }

  public HospitalItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order in bindings: 0 root, 1 badgesFlow, 2 title, 3 schedule, 4 thirdDivider, 5
    // department, 6 location, 7 address, 8 featuresFlow, 9 to 11 the id-mapped views; these
    // indices must stay in step with the casts.
    super(bindingComponent, root, 0
        , (com.valdevio.dallalia.core_design.component.FlowConstraintLayout) bindings[1]
        , (com.valdevio.dallalia.core_design.component.FlowConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[4]
        );
    // Tags are cleared on the root and on every view executeBindings writes to, while icon,
    // firstDivider and secondDivider, which it never writes, keep theirs.
    this.badgesFlow.setTag(null);
    this.featuresFlow.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.addressText.setTag(null);
    this.titleText.setTag(null);
    this.locationText.setTag(null);
    this.departmentText.setTag(null);
    this.scheduleText.setTag(null);
    this.thirdDivider.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 2, so a freshly built binding has exactly bit 0x2 pending and
    // its first executeBindings binds every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. Bit 0x2 alone still passes the 0x3 check in executeBindings().
      mDirtyFlags = 2L;
    }
    F();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero flag counts, for example 0x1 after setItem or 0x2 after invalidateAll.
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
    // Only the item id is handled, and any other id returns false without touching state. A value
    // of another type fails the cast, while null is accepted and clears the item.
    if (resources.BindingIds.item == variableId) {
      setItem((com.valdevio.dallalia.domain.entity.hospital.HospitalEntity.Response) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.valdevio.dallalia.domain.entity.hospital.HospitalEntity.Response Item) {
    // The field is written before the flag so that executeBindings() sees the new item.
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    d(resources.BindingIds.item);
    super.F();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every id; the constructor gives the superclass zero local fields to track.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copied and cleared under the lock. A setItem during executeBindings() sets the bit again for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<com.valdevio.dallalia.domain.entity.hospital.HospitalServiceTypeEntity.Response> serviceBadges = null;
    com.valdevio.dallalia.shared.model.hospital.PositionEntity.Response currentPosition = null;
    java.util.List themeFeatures = null;
    com.valdevio.dallalia.domain.entity.theme.ThemeListEntity.Response theme = null;
    java.lang.String mainDepartmentName = null;
    java.lang.String title = null;
    java.lang.String address = null;
    java.util.List<com.valdevio.dallalia.shared.model.day.DayOfWeekEntity.Response> schedules = null;
    boolean holiday = false;
    com.valdevio.dallalia.domain.entity.hospital.PositionEntity.Response position = null;
    com.valdevio.dallalia.domain.entity.hospital.HospitalSubjectItemEntity.Response mainDepartment = null;
    // Read once into a local so every getter below uses the same object, even if setItem replaces
    // the field during the pass.
    com.valdevio.dallalia.domain.entity.hospital.HospitalEntity.Response item = this.item;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item every local keeps its default, so the views are bound with null values
        // and holiday false.
        if (item != null) {
          // read item.serviceBadges
          serviceBadges = item.getServiceBadges();
          // read item.currentPosition
          currentPosition = item.getCurrentPosition();
          // read item.theme
          theme = item.getTheme();
          // read item.mainDepartment
          mainDepartment = item.getMainDepartment();
          // read item.title
          title = item.getTitle();
          // read item.address
          address = item.getAddress();
          // read item.schedules
          schedules = item.getSchedules();
          // read item.holiday
          holiday = item.getHoliday();
          // read item.position
          position = item.getPosition();
        }


        // Checked separately, so a missing theme gives null features but still yields a department
        // name.
        if (theme != null) {
          // read theme.features
          themeFeatures = theme.getFeatures();
        }
        if (mainDepartment != null) {
          // read mainDepartment.name
          mainDepartmentName = mainDepartment.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      app.ui.binding.ViewBindings.setServiceBadges(this.badgesFlow, serviceBadges);
      app.ui.binding.ViewBindings.setFeatures(this.featuresFlow, themeFeatures);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, address);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
      app.ui.binding.ViewBindings.setDistanceText(this.locationText, position, currentPosition);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentText, mainDepartmentName);
      app.ui.binding.ViewBindings.setScheduleText(this.scheduleText, schedules, holiday);
      // Takes the same schedules and holiday as scheduleText, so both views are driven by the same
      // inputs from one pass.
      app.ui.binding.ViewBindings.setScheduleIndicator(this.thirdDivider, schedules, holiday);
    }
  }
}
